/*
 * Static helpers used across the app: city lookups through the area manager, search highlighting,
 * dictionary conversion for a wheel picker, default paging parameters, order confirmation dialogs,
 * date and payment countdown helpers, phone and ID text parsing, an unread feedback request,
 * duration formatting and QR code bitmaps. Most methods stand alone; the network request and the
 * countdown report back through the two callback interfaces declared here. Date strings are parsed
 * with SimpleDateFormat patterns, and parse failures are printed and turned into a fallback result
 * instead of being thrown.
 */
package com.solraro.mifengtech.mmyueche.user.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.common.core.utils.DateUtils;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.UserCenterTask;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.WheelSingleBean;
import com.solraro.mifengtech.mmyueche.user.model.response.CommonDictResult;
import com.solraro.mifengtech.mmyueche.user.model.response.GetAreaAllResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.DelBtnDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class CommonUtils {

    /**
     * 获取到服务器需要的城市id
     * @param cityCode
     */
    public static String getAreaId(String cityCode){

        // The area manager returns null when the city code is not known.
        GetAreaAllResult result = MmApplication.getInstance().getAreaManager().getCurrentAreaWithCityCode(cityCode);
        if(result != null)
            return result.areaid;

        // Unknown or missing cities fall back to the area id "1".
        return "1";
    }

    /**
     * 判断当前城市是否已经开通服务
     * @param cityCode
     * @return 当前城市已经开通则true， 没有开通则false
     */
    public static boolean isOpenArea(String cityCode){

        GetAreaAllResult result = MmApplication.getInstance().getAreaManager().getCurrentAreaWithCityCode(cityCode);
        // A city counts as open exactly when the area manager finds an area for its code.
        return result != null ? true : false;
    }

    /**
     * 显示高亮搜索内容
     * @param color 高亮显示的颜色
     * @param title
     * @param matcher
     */
    public static SpannableString matcherSearchTitle(int color, String title, String matcher){
        SpannableString spannableString=new SpannableString(title);
        // matcher is quoted before compiling, so characters such as "." or "(" are matched as
        // literal text.
        Pattern p = Pattern.compile(Pattern.quote(matcher));
        // Every occurrence is coloured; for example, title "a.b x a.b" with matcher "a.b" gets
        // spans over 0 to 3 and 6 to 9.
        Matcher m = p.matcher(spannableString);
        while (m.find()) {
            int s = m.start();
            int e = m.end();
            spannableString.setSpan(new ForegroundColorSpan(color), s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 把服务器返回的字典转化成wheel单项选择器显示的list格式
     * @param dicts
     */
    public static List<WheelSingleBean> convertDict2WheelSingleList(List<CommonDictResult> dicts){
        // Never returns null: null or empty input gives an empty list.
        List<WheelSingleBean> beans = new ArrayList<>();
        if(dicts != null && dicts.size() > 0){
            for(CommonDictResult dict : dicts){
                WheelSingleBean bean = new WheelSingleBean();
                bean.setName(dict.dict_name);
                // The original dictionary entry is kept on the bean so the picked item can be
                // mapped back to it.
                bean.setObj(dict);
                beans.add(bean);
            }
        }
        return beans;
    }

    /**
     * 自动生成分页信息
     */
    public static BaseRequest.CommonParamBean createCommonParam(){
        BaseRequest.CommonParamBean commonParam = new BaseRequest.CommonParamBean();
        //是否统计
        commonParam.is_couting = 1;
        //是否分页
        commonParam.is_paging = 1;
        // Requests start at the first page with 20 items per page.
        commonParam.page_size = 20;
        commonParam.page_index = 1;
        return commonParam;
    }

    /**
     * 弹出取消订单确认对话框
     * @param context
     * @param onClickListener
     */
    public static void createCancelOrderDialog(Context context, View.OnClickListener onClickListener){

        // The dialog is shown at once and not returned, so the caller reacts only through the
        // submit listener.
        DelBtnDialog dialog = new DelBtnDialog(context);
        dialog.setSubmitListener(onClickListener);
        dialog.setContent("确认要取消该订单么？");
        dialog.setBtnText("暂不取消", "确认取消");
        dialog.show();
    }

    /**
     * 弹出删除订单确认对话框
     * @param context
     * @param onClickListener
     */
    public static void createDeleteOrderDialog(Context context, View.OnClickListener onClickListener){

        DelBtnDialog dialog = new DelBtnDialog(context);
        dialog.setSubmitListener(onClickListener);
        dialog.setContent("确认要删除该订单？");
        dialog.setBtnText("暂不删除", "确认删除");
        dialog.show();
    }

    /**
     * 根据时间判断是否是今天
     * @param date
     */
    public static boolean isToday(String date){
        String today = DateSynchronizationManager.getCurrentDate();
        // Plain string equality, so the date must use exactly the format getCurrentDate returns; a
        // null date gives false.
        if(today.equals(date))
            return true;
        return false;
    }

    /**
     * 获取订单支付倒计时的时间
     * @param payTimeStr
     * @param countDownTimerCallback
     */
    public static CountDownTimer createPayCountDownTime(String payTimeStr, CountDownTimerCallback countDownTimerCallback){

        String payTime = payTimeStr;
        CountDownTimer countDownTimer=null;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The end time is parsed as yyyy-MM-dd HH:mm:ss and compared with the network time,
            // not the device clock.
            long endTime = format.parse(payTime).getTime();
            long nowTime = DateUtils.getNetWorkDate().getTime();
            // Returns null when the end time has already passed or the string fails to parse;
            // otherwise the timer is already started.
            if(endTime - nowTime > 0){
                format.applyPattern("mm:ss");
                // Ticks every 1000 ms and passes the remaining milliseconds to the callback; a
                // null callback silently ignores ticks and the finish.
                countDownTimer=new CountDownTimer(endTime - nowTime , 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                        if(countDownTimerCallback != null){
                            countDownTimerCallback.onTick(millisUntilFinished);
                        }
                    }

                    @Override
                    public void onFinish() {

                        if(countDownTimerCallback != null){
                            countDownTimerCallback.onFinish();
                        }
                    }
                }.start();
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return countDownTimer;
    }

    public interface CountDownTimerCallback{
        public void onTick(long millisUntilFinished);
        public void onFinish();
    }

    /**
     * 根据日期得到星期几
     * @param strDate
     */
    public static String getWeek(String strDate) {

        String Week = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        try {
            // On a parse failure the Calendar keeps the current time, so the current weekday is
            // returned.
            c.setTime(simpleDateFormat.parse(strDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Calendar numbers days 1 for Sunday through 7 for Saturday; the result is only the
        // Chinese day character, without a prefix.
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            Week += "日";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 2) {
            Week += "一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 3) {
            Week += "二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 4) {
            Week += "三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 5) {
            Week += "四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 6) {
            Week += "五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == 7) {
            Week += "六";
        }
        return Week;
    }

    /**
     *  通讯录手机号只保留其中的数字
     * @param phoneNumber
     */
    public static String conversionAddressBookPhoneNumber(String phoneNumber){

        StringBuilder newString = new StringBuilder();
        int length = phoneNumber.length();
        char dest;
        for (int i = 0; i < length; i++) {
            dest = phoneNumber.charAt(i);
            try {
                // Each character is parsed on its own; non-digits throw and are skipped, so "(12)
                // 3-4" becomes "1234".
                int ascllCode = Integer.valueOf(String.valueOf(dest)).intValue();
                newString.append(ascllCode);
            } catch (Exception e) {
                continue;
            }
        }
        return newString.toString();
    }

    /**
     * 根据身份证获取出生年月日
     * @param IdCode
     */
    public static String getBirthdayByIdCode(String IdCode){
        String regularExpression = "";
        int idCodeLen = IdCode.length();
        // A 15-character ID holds a 6-digit birth date and an 18-character ID an 8-digit one; any
        // other length returns "".
        if(idCodeLen == 15){
            //15位的
            regularExpression = "^(\\d{6})(\\d{6})(.*)";
        }else if(idCodeLen == 18){
            //18位的
            regularExpression = "^(\\d{6})(\\d{8})(.*)";
        }
        if(regularExpression.isEmpty()){
            return "";
        }
        Pattern p = Pattern.compile(regularExpression);
        Matcher matcher = p.matcher(IdCode);
        // Example: an 18-character ID starting "110101" then "19900101" returns "19900101"; if the
        // leading digits do not match, "" is returned.
        if(matcher.find()){
            //第二组为出生日期
            return matcher.group(2);
        }
        return "";
    }

    /**
     * 请求未读反馈信息是否存在
     */
    public static void getFeedbackUnreadMessageNum(OnShowCallback onShowCallback){

        UserInfoResult userInfo = GlobalData.getInstance().getLoginUserInfo();
        // With no logged-in user the method returns without calling the callback at all.
        if(userInfo == null)return;

        new UserCenterTask(MmApplication.getInstance()).getFeedbackUnreadMessageNum(
                userInfo.user_id,
                new SimpleCallback<BaseResponse<String>>(){
                    @Override
                    public void onError(ResponseException e, int id) {
                        if(onShowCallback != null) onShowCallback.onShow(false);
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse, int id) {
                        int feedback_num = 0;
                        if(baseResponse != null && baseResponse.result != null){
                            try {
                                // The first element of the result list is parsed as a JSON string;
                                // a parse failure leaves the count at 0, which reports false.
                                JSONObject jsonObject = new JSONObject(baseResponse.result.get(0));
                                feedback_num = jsonObject.getInt("feedback_num");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if(feedback_num > 0){
                                if(onShowCallback != null) onShowCallback.onShow(true);
                                return;
                            }
                        }

                        if(onShowCallback != null) onShowCallback.onShow(false);
                    }
                }
        );
    }

    public interface OnShowCallback{
        public void onShow(boolean isShow);
    }

    /**
     * 把时间的毫秒数，转换成 2天3时5分6秒（为0的单位不显示）
     * @param millisonSecond
     */
    public static String formatRemainingTime(long millisonSecond){

        // The value is truncated to whole seconds, a year counts as 365 days and a month as 30
        // remaining days; example: 90061000 ms gives 90061 s, then 1 day, 1 hour, 1 minute, 1
        // second, "1天1时1分1秒". Less than one second gives "".
        long millsecond = millisonSecond / 1000l;
        long s = millsecond;
        long m = s / 60l;
        long h = m / 60l;
        long d = h / 24l;
        long y = d / 365l;
        h = h % 24l;
        m = m % 60l;
        s = s % 60l;
        StringBuilder builder = new StringBuilder();
        if(y > 0){
            builder.append(y);
            builder.append("年");
            d = d % 365l;
        }
        long mo = d / 30l;
        if(mo > 0){
            builder.append(mo);
            builder.append("月");
            d = d % 30l;
        }
        if(d > 0){
            builder.append(d);
            builder.append("天");
        }
        if(h > 0){
            builder.append(h);
            builder.append("时");
        }
        if(m > 0){
            builder.append(m);
            builder.append("分");
        }
        if(s > 0){
            builder.append(s);
            builder.append("秒");
        }
        return builder.toString();
    }

    /**
     * 生成二维码
     * @param content
     */
    public static Bitmap createBarcode(String content){
        // Defaults to 512 by 512 pixels.
        return createBarcode(content,512,512);
    }

    /**
     * 生成二维码
     * @param content
     * @param width
     * @param height
     */
    public static Bitmap createBarcode(String content ,int width ,int  height){
        // Defaults to black modules.
        return createBarcode(content,width,height, Color.BLACK);
    }

    /**
     * 生成二维码
     * @param content
     * @param width
     * @param height
     * @param color
     */
    public static Bitmap createBarcode(String content ,int width ,int height, int color){

        Map<EncodeHintType ,Object> hst = new HashMap<>();				//编码参数
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");	//设置字符集
        hst.put(EncodeHintType.MARGIN, 1);			//设置margin，也就是二维码四周留白的边框

        // Shorter content gets stronger error correction: under 10 characters level H, 10 to 19
        // level Q, 20 or more level L.
        if(content.length() < 10)
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        else if(content.length() >= 10 && content.length() < 20)
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.Q);
        else
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);

        BitMatrix matrix = null;
        MultiFormatWriter writer = new MultiFormatWriter();

        Bitmap bitmap = null;
        try {
            matrix = writer.encode(content, BarcodeFormat.QR_CODE,width,height,hst);
            int matrixWidth=matrix.getWidth();			//获取二维码宽度
            int matrixHeight=matrix.getHeight();		//获取二维码高度
            //生成像素数组
            int[] pixels=new int[matrixWidth*matrixHeight];
            //绘制二维码
            for (int y = 0; y < matrixHeight; y++) {
                for (int x = 0; x < matrixWidth; x++) {
                    // Pixels are row-major, so index y times width plus x maps each matrix cell;
                    // set cells take the given colour, others white.
                    pixels[y * matrixWidth + x] = matrix.get(x, y)? color : Color.WHITE;
                }
            }
            //生成二维码图片
            bitmap=Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.RGB_565);
            // RGB_565 carries no alpha channel, so the white background is opaque.
            bitmap.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure in encoding or drawing is printed and leaves the result null.
        return bitmap;
    }

    /**
     * 判断是否在支付时间之内
     * @param now
     * @param payTime
     * @return true 时间晚了，false没晚
     */
    public static boolean isPayOverTime(long now , String payTime){

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long nowTime = now;
            long endTime = format.parse(payTime).getTime();
            // True only when now is strictly after the deadline; an unparseable payTime gives
            // false.
            if((nowTime - endTime) > 0){
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Private constructor so the class is used only through its static methods.
     */
    private CommonUtils(){}
}
