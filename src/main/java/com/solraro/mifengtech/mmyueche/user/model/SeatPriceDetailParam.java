/*
 * Tracks selected seats and their surcharges, with the same class serving both as the container
 * and as each seat entry in selectedSeatList. addSeat keeps seat numbers unique by dropping any
 * earlier entry for that number and appending the new one, so list order is selection order, which
 * removeLastSeat relies on. The read methods never reorder the stored list: getSeatList sorts a
 * copy by seat number, and the grouping methods bucket seats by addPrice, then sort by price or by
 * lowest seat. Every reader returns null, not an empty list, until the first addSeat.
 */
package com.solraro.mifengtech.mmyueche.user.model;

import com.common.core.utils.CmLog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class SeatPriceDetailParam implements Serializable {
    public int seatNum;
    public String addPrice;
    /**
     * Created lazily by addSeat; while null, removeSeat does nothing and removeLastSeat returns
     * null.
     */
    public List<SeatPriceDetailParam> selectedSeatList ;

    /**
     * Example: seats added as 7, 2, 5 come back as 2, 5, 7.
     */
    public List<SeatPriceDetailParam> getSeatList() {
        if (selectedSeatList == null) {
            return null;
        }
        
        // The copy is shallow, so entries are shared, but sorting it leaves selectedSeatList in
        // selection order; sorting the field in place would make removeLastSeat drop the highest
        // seat instead of the latest one.
        List<SeatPriceDetailParam> seatPriceDetailParams = new ArrayList<>(selectedSeatList);
        
        // 按照座位号大小升序排列
        Collections.sort(seatPriceDetailParams, new Comparator<SeatPriceDetailParam>() {
            @Override
            public int compare(SeatPriceDetailParam seat1, SeatPriceDetailParam seat2) {
                // 按照座位号升序排列（从小到大）
                return Integer.compare(seat1.seatNum, seat2.seatNum);
            }
        });
        
        return seatPriceDetailParams;
    }

    /**
     * Re-adding a seat replaces it: addSeat(3,"10"), addSeat(1,"5"), addSeat(3,"20") leave [1:"5",
     * 3:"20"], making seat 3 the most recent entry.
     */
    public void addSeat(int seatNum, String addPrice) {
        if (selectedSeatList == null) {
            selectedSeatList = new ArrayList<>();
        }
        // After logging, every entry with this seat number is dropped whatever its price; without
        // that a re-selected seat would be counted twice in the grouping results.
        CmLog.d("座位="+"addSeat", "seatNum: " + seatNum + ", addPrice: " + addPrice);
        
        // 检查并移除相同座位号的记录
        removeSeat(seatNum );
        SeatPriceDetailParam seat = new SeatPriceDetailParam();
        seat.seatNum = seatNum;
        seat.addPrice = addPrice;
        selectedSeatList.add(seat);
    }

    /**
     * Removes only the first entry matching both seat number and price; Objects.equals lets a null
     * price match only null, and a seat stored with another price is kept without logging.
     */
    public void removeSeat(int seatNum, String addPrice) {
        if (selectedSeatList == null) {
            return;
        }
        Iterator<SeatPriceDetailParam> iterator = selectedSeatList.iterator();
        while (iterator.hasNext()) {
            SeatPriceDetailParam seat = iterator.next();
            if (seat.seatNum == seatNum && java.util.Objects.equals(seat.addPrice, addPrice)) {
                iterator.remove();
                CmLog.d("座位="+"removeSeat", "seatNum: " + seatNum + ", addPrice: " + addPrice);
                break;
            }
        }
    }
    
    /**
     * 根据座位号移除座位
     * @param seatNum 要移除的座位号
     */
    private void removeSeat(int seatNum) {
        if (selectedSeatList == null) {
            return;
        }
        // Removes every entry with this number regardless of price, unlike the public two-argument
        // overload.
        selectedSeatList.removeIf(seat -> seat.seatNum == seatNum);
    }

    /**
     * 移除最后一个选中的座位
     * @return 被移除的座位的加价，如果没有座位则返回null
     */
    public String removeLastSeat() {
        // Null is returned both before the first addSeat and after the list has been emptied.
        if (selectedSeatList == null || selectedSeatList.isEmpty()) {
            return null;
        }
        
        // 移除最后一个座位
        SeatPriceDetailParam lastSeat = selectedSeatList.remove(selectedSeatList.size() - 1);
        // Returns the price of the most recently appended entry, e.g. "20" after the sequence
        // shown for addSeat.
        return lastSeat.addPrice;
    }

    /**
     * 按照加价分组，生成价格对应的号码列表
     * @return 包含价格和对应座位号码列表的Map，按价格降序排列
     */
    public List<java.util.Map.Entry<String, List<SeatPriceDetailParam>>> getSeatListGroupedByPriceDesc() {
        // Example: seats 5:"10", 2:"20", 8:"10" give ["20" -> [2], "10" -> [5, 8]].
        if (selectedSeatList == null) {
            return null;
        }
        
        // 使用Map按价格分组
        java.util.Map<String, List<SeatPriceDetailParam>> priceGroupMap = new java.util.HashMap<>();
        
        // 遍历所有座位，按加价分组
        for (SeatPriceDetailParam seat : selectedSeatList) {
            // A null price shares the empty-string group with any seat whose price is literally
            // empty.
            String priceKey = seat.addPrice != null ? seat.addPrice : "";
            
            // 如果这个价格还没有分组，创建新的列表
            if (!priceGroupMap.containsKey(priceKey)) {
                priceGroupMap.put(priceKey, new ArrayList<>());
            }
            
            // 将座位添加到对应群组
            priceGroupMap.get(priceKey).add(seat);
        }
        
        // 对每组号码列表按号码大小升序排列
        for (List<SeatPriceDetailParam> seatList : priceGroupMap.values()) {
            // Each group is sorted in place; these lists are new, but they hold the same seat
            // objects as selectedSeatList.
            Collections.sort(seatList, new Comparator<SeatPriceDetailParam>() {
                @Override
                public int compare(SeatPriceDetailParam seat1, SeatPriceDetailParam seat2) {
                    // 按号码大小升序排列
                    return Integer.compare(seat1.seatNum, seat2.seatNum);
                }
            });
        }
        
        // 将Map转换为List并按价格降序排列
        List<java.util.Map.Entry<String, List<SeatPriceDetailParam>>> result = 
            new ArrayList<>(priceGroupMap.entrySet());
        
        // Keys compare as numbers, so "10" ranks above "9" although string order would put "9"
        // first; "10" and "10.0" compare equal yet remain separate groups because their map keys
        // differ.
        Collections.sort(result, new Comparator<java.util.Map.Entry<String, List<SeatPriceDetailParam>>>() {
            @Override
            public int compare(java.util.Map.Entry<String, List<SeatPriceDetailParam>> entry1, 
                             java.util.Map.Entry<String, List<SeatPriceDetailParam>> entry2) {
                // new BigDecimal throws NumberFormatException for a non-numeric key such as the
                // empty one from a null price; that pair then falls back to reverse string order,
                // which places the empty key after "10".
                try {
                    // 按价格降序排列（从大到小）
                    BigDecimal price1 = new BigDecimal(entry1.getKey());
                    BigDecimal price2 = new BigDecimal(entry2.getKey());
                    return price2.compareTo(price1);
                } catch (NumberFormatException e) {
                    // 如果价格格式不正确，按字符串降序排列
                    return entry2.getKey().compareTo(entry1.getKey());
                }
            }
        });
        
        return result;
    }

    /**
     * 价格群组统计信息
     */
    public static class PriceGroupInfo {
        /**
         * Holds the raw group key, so a null price shows up here as the empty string.
         */
        public String addPrice;           // 加价
        /**
         * Equal to seatNumbers.size() when built by the statistics methods.
         */
        public int count;                 // 数量
        public List<Integer> seatNumbers; // 座位号列表
        
        @Override
        public String toString() {
            return "加价：" + addPrice + "，数量：" + count + "，座位号：" + seatNumbers;
        }
    }

    /**
     * 获取按价格分组的统计数据
     * @return 包含每个价格组统计信息的列表
     */
    public List<PriceGroupInfo> getPriceGroupStatistics() {
        // Groups exactly as getSeatListGroupedByPriceDesc does, but no order is imposed on the
        // groups, so they come out in HashMap iteration order.
        if (selectedSeatList == null) {
            return null;
        }
        
        // 使用Map按价格分组
        java.util.Map<String, List<SeatPriceDetailParam>> priceGroupMap = new java.util.HashMap<>();
        
        // 遍历所有座位，按加价分组
        for (SeatPriceDetailParam seat : selectedSeatList) {
            // The same null-to-empty key mapping as in the grouping method.
            String priceKey = seat.addPrice != null ? seat.addPrice : "";
            
            // 如果这个价格还没有分组，创建新的列表
            if (!priceGroupMap.containsKey(priceKey)) {
                priceGroupMap.put(priceKey, new ArrayList<>());
            }
            
            // 将座位添加到对应群组
            priceGroupMap.get(priceKey).add(seat);
        }
        
        // 转换为 PriceGroupInfo 列表
        List<PriceGroupInfo> result = new ArrayList<>();
        
        for (java.util.Map.Entry<String, List<SeatPriceDetailParam>> entry : priceGroupMap.entrySet()) {
            String addPrice = entry.getKey();
            List<SeatPriceDetailParam> seats = entry.getValue();
            
            PriceGroupInfo groupInfo = new PriceGroupInfo();
            groupInfo.addPrice = addPrice;
            groupInfo.count = seats.size();
            groupInfo.seatNumbers = new ArrayList<>();
            
            // 提取座位号
            for (SeatPriceDetailParam seat : seats) {
                groupInfo.seatNumbers.add(seat.seatNum);
            }
            
            // 按座位号升序排列
            Collections.sort(groupInfo.seatNumbers);
            
            result.add(groupInfo);
        }
        
        return result;
    }

    /**
     * 获取按座位号排列的价格群组统计信息
     * @return 包含每个价格组统计信息的列表，按最小座位号升序排列
     */
    public List<PriceGroupInfo> getPriceGroupStatisticsBySeatNumber() {
        // Example: groups "10" -> [5, 8] and "20" -> [2] come out with "20" first, because its
        // lowest seat 2 is below 5.
        if (selectedSeatList == null) {
            return null;
        }
        
        // 使用Map按价格分组
        java.util.Map<String, List<SeatPriceDetailParam>> priceGroupMap = new java.util.HashMap<>();
        
        // 遍历所有座位，按加价分组
        for (SeatPriceDetailParam seat : selectedSeatList) {
            String priceKey = seat.addPrice != null ? seat.addPrice : "";
            
            // 如果这个价格还没有分组，创建新的列表
            if (!priceGroupMap.containsKey(priceKey)) {
                priceGroupMap.put(priceKey, new ArrayList<>());
            }
            
            // 将座位添加到对应群组
            priceGroupMap.get(priceKey).add(seat);
        }
        
        // 转换为 PriceGroupInfo 列表
        List<PriceGroupInfo> result = new ArrayList<>();
        
        for (java.util.Map.Entry<String, List<SeatPriceDetailParam>> entry : priceGroupMap.entrySet()) {
            String addPrice = entry.getKey();
            List<SeatPriceDetailParam> seats = entry.getValue();
            
            PriceGroupInfo groupInfo = new PriceGroupInfo();
            groupInfo.addPrice = addPrice;
            groupInfo.count = seats.size();
            groupInfo.seatNumbers = new ArrayList<>();
            
            // 提取座位号
            for (SeatPriceDetailParam seat : seats) {
                groupInfo.seatNumbers.add(seat.seatNum);
            }
            
            // 按座位号升序排列
            Collections.sort(groupInfo.seatNumbers);
            
            result.add(groupInfo);
        }
        
        // 按每组的最小座位号升序排列
        Collections.sort(result, new Comparator<PriceGroupInfo>() {
            // An empty seat list would sort ahead of any non-empty one.
            @Override
            public int compare(PriceGroupInfo group1, PriceGroupInfo group2) {
                // 获取每组的最小座位号进行比较
                if (group1.seatNumbers.isEmpty() && group2.seatNumbers.isEmpty()) {
                    return 0;
                }
                if (group1.seatNumbers.isEmpty()) {
                    return -1;
                }
                if (group2.seatNumbers.isEmpty()) {
                    return 1;
                }
                
                // seatNumbers was sorted ascending above, so index 0 is each group's lowest seat.
                int minSeat1 = group1.seatNumbers.get(0);
                int minSeat2 = group2.seatNumbers.get(0);
                return Integer.compare(minSeat1, minSeat2);
            }
        });
        
        return result;
    }
}
