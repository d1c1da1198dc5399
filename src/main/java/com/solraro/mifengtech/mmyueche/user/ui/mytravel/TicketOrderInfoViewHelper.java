/*
 * Builds and refreshes the parts of a ticket-order detail screen from one TicketOrderInfoResult: a
 * swipeable pager of bar/QR code cards, a passenger list, a price summary, per-passenger insurance
 * results and a refund summary. Each section follows the same pattern: a create method adds a new
 * vertical container to a caller-supplied parent, inflates one row view per item, binds it, and
 * keeps the container (and, for per-passenger sections, a map from order_detail_id to row view).
 * The update methods rebind those saved views in place with a newer result, so a create call must
 * come before its update or show/hide call. The bar-code pager shares one current-index field
 * between swipe events and the previous/next buttons.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.common.core.utils.ImageLoaderUtils;
import com.common.core.utils.MoneyCalculateUtils;
import com.common.core.utils.ResourceUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketOrderInfoResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns no views of its own until the create methods run. The root-layout and map fields stay null
 * until then.
 */
public class TicketOrderInfoViewHelper {

    private Context mContext;

    private LinearLayout mPassengerRootLayout;
    /**
     * Passenger row views keyed by order_detail_id. Built in createPassenger and read by
     * updatePassenger to find the row for each detail.
     */
    private ArrayMap<String, View> mPassengerMap;

    private LinearLayout mAmountRootLayout;
    /**
     * The single amount row inflated by createAmount. updateAmount rebinds this same view instead
     * of inflating a new one.
     */
    private View mAmountView;

    private LinearLayout mInsuranceRootLayout;
    /**
     * Insurance row views keyed by order_detail_id, filled in createInsurance and looked up in
     * updateInsurance.
     */
    private ArrayMap<String, View> mInsuranceMap;

    private LinearLayout mRefundAmountRootLayout;
    private View mRefundAmountView;

    /**
     * Zero-based page shown in the bar-code pager. onPageSelected writes it on swipes and the
     * previous/next buttons step from it, so both paths stay in step.
     */
    private int mViewPagerIndex = 0;

    /**
     * Kept so a later createBarCode call on the same pager can remove the old listener before
     * adding a new one, rather than stacking listeners that each rewrite the index text.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    public TicketOrderInfoViewHelper(Context context) {
        mContext = context;
    }

    /**
     * Rebuilds the pager from scratch and resets the index to the first page. The buttons are
     * hidden only when there is exactly one detail. The choice counts details, not the cards
     * actually built, because details with an empty bar path are skipped below.
     */
    public void createBarCode(ViewPager viewPager, TextView lastButton, TextView nextButton, TextView indexText, TicketOrderInfoResult result) {
        mViewPagerIndex = 0;
        List<TicketOrderInfoResult.Details> detailsList = result.details;

        if (detailsList.size() == 1) {
            lastButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        } else {
            lastButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }

        // Only details with a non-empty ticket_bar_path get a card, so the page count can be lower
        // than the detail count. For example, 3 details with one empty path give 2 pages.
        List<View> viewList = new ArrayList<>();
        for (int i = 0; i < detailsList.size(); i++){
            TicketOrderInfoResult.Details details = detailsList.get(i);
            if (TextUtils.isEmpty(details.ticket_bar_path)) continue;
            // Inflated with no parent, so the item stays detached until
            // BarCodeAdapter.instantiateItem adds it to the pager.
            View barCodeItem = LayoutInflater.from(mContext).inflate(R.layout.layout_ticket_order_info_bar_code_item, null);
            viewList.add(barCodeItem);
            ImageView barCodePathImage = barCodeItem.findViewById(R.id.iv_ticket_order_info_bar_code_item_bar_path);
            ImageView qRCodePathImage = barCodeItem.findViewById(R.id.iv_ticket_order_info_bar_code_item_qr_path);
            TextView nameText = barCodeItem.findViewById(R.id.tv_ticket_order_info_bar_code_item_name);
            ImageView baby = barCodeItem.findViewById(R.id.iv_ticket_order_info_bar_code_item_baby);
            TextView idText = barCodeItem.findViewById(R.id.iv_ticket_order_info_bar_code_item_id);
            ImageView sex = barCodeItem.findViewById(R.id.iv_ticket_order_info_bar_code_item_sex);

            nameText.setText(details.name);
            // Type 2 shows the ID card, the adult icon and the extra baby marker. Type 0 shows the
            // ID card and the adult icon. Every other type shows the birthday and the child icon,
            // with the baby marker hidden.
            if (details.type == 2) {
                idText.setText(details.id_card);
                sex.setImageResource(R.mipmap.icon_adult);
                baby.setVisibility(View.VISIBLE);
            } else {
                if (details.type == 0) {
                    idText.setText(details.id_card);
                    sex.setImageResource(R.mipmap.icon_adult);
                } else  {
                    idText.setText(details.birthday);
                    sex.setImageResource(R.mipmap.icon_child);
                }
                baby.setVisibility(View.GONE);
            }
            ImageLoaderUtils.displayImage(details.ticket_bar_path, barCodePathImage);
            ImageLoaderUtils.displayImage(details.qr_code_path, qRCodePathImage);
        }

        // Starts the page label at 1 of the card count, e.g. "第1张/共2张" for two cards. The colour
        // span covers the first three characters, which are "第1张" while the page number is one
        // digit.
        SpannableString spannableString = new SpannableString(String.format("第%1$s张/共%2$s张", 1, viewList.size()));
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_666666)), 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        indexText.setText(spannableString);

        BarCodeAdapter adapter = new BarCodeAdapter(viewList);
        viewPager.setAdapter(adapter);
        // Without this removal, each rebuild would add another listener to the same pager.
        if (mPageChangeListener != null) {
            viewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        viewPager.addOnPageChangeListener(mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Syncs the shared index on swipes as well, so a later button press moves from the
                // page on screen and not from a stale value.
                mViewPagerIndex = position;
                SpannableString spannableString = new SpannableString(String.format("第%1$s张/共%2$s张", position + 1, viewList.size()));
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_666666)), 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                indexText.setText(spannableString);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        lastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamped at 0, so pressing previous on the first page leaves the pager where it
                // is.
                mViewPagerIndex--;
                if (mViewPagerIndex < 0) {
                    mViewPagerIndex = 0;
                }
                viewPager.setCurrentItem(mViewPagerIndex);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamped to the last page. With 3 pages at index 2, the step to 3 is pulled back
                // to 2.
                mViewPagerIndex++;
                if (mViewPagerIndex >= adapter.getCount()) {
                    mViewPagerIndex = adapter.getCount() - 1;
                }
                viewPager.setCurrentItem(mViewPagerIndex);
            }
        });
    }

    /**
     * Adds a fresh container to the given layout and binds one passenger row per detail. Calling
     * it again adds a second container and replaces the map, so older rows are no longer updated.
     */
    public void createPassenger(LinearLayout layout, TicketOrderInfoResult result) {
        mPassengerMap = new ArrayMap<>();
        mPassengerRootLayout = new LinearLayout(mContext);
        mPassengerRootLayout.setOrientation(LinearLayout.VERTICAL);
        mPassengerRootLayout.setPadding(0, ResourceUtils.dipToPx(mContext, 10.0F), 0, 0);
        layout.addView(mPassengerRootLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        List<TicketOrderInfoResult.Details> detailsList = result.details;
        int size = detailsList.size();
        for (int i = 0; i < size; i++) {
            TicketOrderInfoResult.Details details = detailsList.get(i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            View passenger = LayoutInflater.from(mContext).inflate(R.layout.layout_ticket_order_info_passenger_item, null);
            mPassengerRootLayout.addView(passenger, layoutParams);
            // A repeated order_detail_id overwrites the earlier entry, so only the last row with
            // that id is refreshed by updatePassenger.
            mPassengerMap.put(details.order_detail_id, passenger);

            String seatNum = "";
            // A missing seat number or "0" leaves the seat text empty. Otherwise it becomes e.g.
            // "座位号12" for seat 12.
            if (!TextUtils.isEmpty(details.seat_num) && !"0".equals(details.seat_num)) {
                seatNum = "座位号" + details.seat_num;
            }
            // Only the final row gets the contact phone block, passed the order-level
            // common_people_phone.
            bindPassenger(result.status, details, seatNum, passenger, i == size - 1, result.common_people_phone);
        }
    }

    /**
     * Rebinds existing rows in place. Details whose id was not present at create time are skipped,
     * and nothing is added or removed.
     */
    public void updatePassenger(TicketOrderInfoResult result) {
        List<TicketOrderInfoResult.Details> detailsList = result.details;
        int size = detailsList.size();
        for (int i = 0; i < size; i++) {
            TicketOrderInfoResult.Details details = detailsList.get(i);
            if (mPassengerMap == null || !mPassengerMap.containsKey(details.order_detail_id)) {
                continue;
            }
            String seatNum = "";
            // Unlike createPassenger, this also blanks the seat when ticket_status is 3. A detail
            // with seat "12" and ticket_status 3 therefore shows no seat after an update.
            if (!(details.ticket_status == 3 || TextUtils.isEmpty(details.seat_num) || "0".equals(details.seat_num))) {
                seatNum = "座位号" + details.seat_num;
            }
            bindPassenger(result.status, details, seatNum, mPassengerMap.get(details.order_detail_id), i == size - 1, result.common_people_phone);
        }
    }

    /**
     * Needs createPassenger to have run first, since the root layout is null before then. The same
     * holds for hidePassenger.
     */
    public void showPassenger() {
        mPassengerRootLayout.setVisibility(View.VISIBLE);
    }

    public void hidePassenger() {
        mPassengerRootLayout.setVisibility(View.GONE);
    }

    /**
     * Writes every passenger field on each call, so the same view can be rebound repeatedly by
     * updatePassenger. The phone block is only ever set visible here, never hidden.
     */
    private void bindPassenger(int orderStatus, TicketOrderInfoResult.Details details, String seatNum, View baseView, boolean isLast, String adultPhone) {
        TextView nameText = baseView.findViewById(R.id.tv_ticket_order_info_passenger_item_name);
        ImageView baby = baseView.findViewById(R.id.iv_ticket_order_info_passenger_item_baby);
        TextView codeText = baseView.findViewById(R.id.tv_ticket_order_info_passenger_item_code);
        ImageView flag = baseView.findViewById(R.id.iv_ticket_order_info_passenger_item_flag);
        LinearLayout infoLayout = baseView.findViewById(R.id.layout_ticket_order_info_passenger_item_ticket_info);
        TextView ticketTypeName = baseView.findViewById(R.id.tv_ticket_order_info_passenger_item_ticket_type);
        TextView viewSeatNoText = baseView.findViewById(R.id.tv_ticket_order_info_passenger_item_seat_num);
        ImageView sex = baseView.findViewById(R.id.iv_ticket_order_info_passenger_item_sex);

        nameText.setText(details.name);
        if (details.type == 2) {
            codeText.setText(details.id_card);
            sex.setImageResource(R.mipmap.icon_adult);
            baby.setVisibility(View.VISIBLE);
        } else {
            if (details.type == 0) {
                codeText.setText(details.id_card);
                sex.setImageResource(R.mipmap.icon_adult);
            } else {
                codeText.setText(details.birthday);
                sex.setImageResource(R.mipmap.icon_child);
            }
            baby.setVisibility(View.GONE);
        }
        // The flag is shown and the ticket info hidden only when the ticket has status 3 and the
        // order status is not 16. Any other combination shows the info and hides the flag.
        if (orderStatus == 16 || details.ticket_status != 3) {
            flag.setVisibility(View.GONE);
            infoLayout.setVisibility(View.VISIBLE);
        } else {
            flag.setVisibility(View.VISIBLE);
            infoLayout.setVisibility(View.GONE);
        }

        // Types 0 and 2 read "全票" and type 1 reads "半票". Any other type leaves the label's
        // existing text unchanged.
        if (details.type == 0 || details.type == 2) {
            ticketTypeName.setText("全票");
        } else if(details.type == 1) {
            ticketTypeName.setText("半票");
        }
        viewSeatNoText.setText(seatNum);

        if (isLast) {
            View phone = baseView.findViewById(R.id.layout_ticket_order_info_passenger_item_phone);
            phone.setVisibility(View.VISIBLE);
            TextView phoneText = baseView.findViewById(R.id.tv_ticket_order_info_passenger_item_phone);
            phoneText.setText(adultPhone);
        }
    }

    public void showAmount() {
        mAmountRootLayout.setVisibility(View.VISIBLE);
    }

    public void hideAmount() {
        mAmountRootLayout.setVisibility(View.GONE);
    }

    /**
     * Builds the price summary on the same layout that is reused for refunds. The handling-fee row
     * is hidden here because bindAmount never sets it.
     */
    public void createAmount(LinearLayout layout, TicketOrderInfoResult result) {
        mAmountRootLayout = new LinearLayout(mContext);
        mAmountRootLayout.setOrientation(LinearLayout.VERTICAL);
        mAmountRootLayout.setPadding(0, ResourceUtils.dipToPx(mContext, 10.0F), 0, 0);
        layout.addView(mAmountRootLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        View amount = LayoutInflater.from(mContext).inflate(R.layout.layout_ticket_order_info_amount_item, null);
        mAmountRootLayout.addView(amount, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mAmountView = amount;

        View handlingFeeLayout = amount.findViewById(R.id.layout_ticket_order_info_amount_item_handling_fee);
        handlingFeeLayout.setVisibility(View.GONE);

        bindAmount(result, amount);
    }

    /**
     * Requires createAmount first. mAmountView is null until then.
     */
    public void updateAmount(TicketOrderInfoResult result) {
        bindAmount(result, mAmountView);
    }

    /**
     * Groups details into adults (type 0 or 2) and children (any other type), counting each group
     * and taking its unit price from the first detail in it. Service and insurance are counted
     * only for amounts that are non-empty and not the literal "0.00".
     */
    private void bindAmount(TicketOrderInfoResult result, View baseView) {
        TextView adultText = baseView.findViewById(R.id.tv_ticket_order_info_amount_item_adult_price);
        RelativeLayout childrenLayout = baseView.findViewById(R.id.layout_ticket_order_info_amount_item_children_price);
        TextView childrenText = baseView.findViewById(R.id.tv_ticket_order_info_amount_item_children_price);
        TextView serviceText = baseView.findViewById(R.id.tv_ticket_order_info_amount_item_service_price);
        RelativeLayout insuranceLayout = baseView.findViewById(R.id.layout_ticket_order_info_amount_item_insurance_price);
        TextView insuranceText = baseView.findViewById(R.id.tv_ticket_order_info_amount_item_insurance_price);

        String adultPrice = null;
        String childrenPrice = null;
        String servicePrice = null;
        String insurancePrice = null;

        int adultNum = 0;
        int childrenNum = 0;
        int serviceNum = 0;
        int insuranceNum = 0;

        List<TicketOrderInfoResult.Details> detailsList = result.details;
        // Example: types 0, 1, 2 priced "50.00", "25.00", "50.00" give adultNum 2 at "50.00" and
        // childrenNum 1 at "25.00". Later prices in a group are never compared with the first.
        for (TicketOrderInfoResult.Details details : detailsList) {
            if (details.type != 0 && details.type != 2) {
                childrenNum++;
                if (childrenPrice == null) {
                    childrenPrice = details.price;
                }
            } else {
                adultNum++;
                if (adultPrice == null) {
                    adultPrice = details.price;
                }
            }

            if (!TextUtils.isEmpty(details.service_amount) && !"0.00".equals(details.service_amount)) {
                serviceNum++;
                if (servicePrice == null) {
                    servicePrice = details.service_amount;
                }
            }

            if (!TextUtils.isEmpty(details.insurance_amount) && !"0.00".equals(details.insurance_amount)) {
                insuranceNum++;
                if (insurancePrice == null) {
                    insurancePrice = details.insurance_amount;
                }
            }
        }

        // The adult and service rows always show, falling back to "0.00" when no price was found.
        // With no adults, the adult row reads "¥0.00*0人".
        adultText.setText("¥" + (TextUtils.isEmpty(adultPrice) ? "0.00" : adultPrice) + "*" + adultNum + "人");
        serviceText.setText("¥" + (TextUtils.isEmpty(servicePrice) ? "0.00" : servicePrice) + "*" + serviceNum + "人");

        // Children and insurance rows appear only when their count is above zero, so their
        // first-found price is non-null whenever it is printed.
        if (childrenNum > 0) {
            childrenLayout.setVisibility(View.VISIBLE);
            childrenText.setText("¥" + childrenPrice + "*" + childrenNum + "人");
        } else {
            childrenLayout.setVisibility(View.GONE);
        }

        if (insuranceNum > 0) {
            insuranceLayout.setVisibility(View.VISIBLE);
            insuranceText.setText("¥" + insurancePrice + "*" + insuranceNum + "人");
        } else {
            insuranceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors createPassenger: one container per call and one insurance row per detail, stored by
     * order_detail_id for later updates.
     */
    public void createInsurance(LinearLayout layout, TicketOrderInfoResult result) {
        mInsuranceMap = new ArrayMap<>();
        mInsuranceRootLayout = new LinearLayout(mContext);
        mInsuranceRootLayout.setOrientation(LinearLayout.VERTICAL);
        mInsuranceRootLayout.setPadding(0, ResourceUtils.dipToPx(mContext, 10.0F), 0, 0);
        layout.addView(mInsuranceRootLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        List<TicketOrderInfoResult.Details> detailsList = result.details;
        int size = detailsList.size();
        for (int i = 0; i < size; i++) {
            TicketOrderInfoResult.Details details = detailsList.get(i);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            View insuranceItem = LayoutInflater.from(mContext).inflate(R.layout.layout_ticket_order_info_insurance_item, null);
            mInsuranceRootLayout.addView(insuranceItem, layoutParams);
            mInsuranceMap.put(details.order_detail_id, insuranceItem);

            bindInsurance(details, insuranceItem);
        }
    }

    public void updateInsurance(TicketOrderInfoResult result) {
        List<TicketOrderInfoResult.Details> detailsList = result.details;
        int size = detailsList.size();
        for (int i = 0; i < size; i++) {
            TicketOrderInfoResult.Details details = detailsList.get(i);
            // Rows are matched by id, and details unknown at create time are ignored.
            if (mInsuranceMap == null || !mInsuranceMap.containsKey(details.order_detail_id)) {
                continue;
            }
            bindInsurance(details, mInsuranceMap.get(details.order_detail_id));
        }
    }

    /**
     * Valid only after createInsurance has built the container, and the same goes for
     * hideInsurance.
     */
    public void showInsurance() {
        mInsuranceRootLayout.setVisibility(View.VISIBLE);
    }

    public void hideInsurance() {
        mInsuranceRootLayout.setVisibility(View.GONE);
    }

    /**
     * Status 2 shows the policy-number label and insurance_sn. Status 3 is a failed purchase, and
     * 4 or 5 a cancelled policy, both with a refund note. Any other status clears all three texts.
     * Each branch sets every field so a reused row keeps nothing from its previous binding.
     */
    private void bindInsurance(TicketOrderInfoResult.Details details, View baseView) {
        TextView nameText = baseView.findViewById(R.id.tv_ticket_order_info_insurance_item_name);
        TextView codeName = baseView.findViewById(R.id.tv_ticket_order_info_insurance_item_code);
        TextView typeText = baseView.findViewById(R.id.tv_ticket_order_info_insurance_item_type);
        TextView textText = baseView.findViewById(R.id.tv_ticket_order_info_insurance_item_text);
        nameText.setText(details.name);

        if (details.insurance_status == 2) {
            codeName.setText("保单号");
            typeText.setText("购保成功");
            textText.setText(details.insurance_sn);
        } else {
            codeName.setText("");
            if (details.insurance_status == 3) {
                typeText.setText("购保失败");
                textText.setText("保费会原路返还至您的支付账户");
            } else if (details.insurance_status == 4 || details.insurance_status == 5) {
                typeText.setText("退保成功");
                textText.setText("保费会原路返还至您的支付账户");
            } else {
                typeText.setText("");
                textText.setText("");
            }
        }
    }

    public void showRefundAmount() {
        mRefundAmountRootLayout.setVisibility(View.VISIBLE);
    }

    public void hideRefundAmount() {
        mRefundAmountRootLayout.setVisibility(View.GONE);
    }

    /**
     * Inflates the same amount layout as createAmount but binds it with refund rules. The
     * container holds a single child, so its default horizontal orientation is left as is.
     */
    public void createRefundAmount(LinearLayout layout, TicketOrderInfoResult result) {
        mRefundAmountRootLayout = new LinearLayout(mContext);
        mRefundAmountRootLayout.setPadding(0, ResourceUtils.dipToPx(mContext, 10.0F), 0, 0);
        layout.addView(mRefundAmountRootLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        View amount = LayoutInflater.from(mContext).inflate(R.layout.layout_ticket_order_info_amount_item, null);
        mRefundAmountRootLayout.addView(amount, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mRefundAmountView = amount;
        bindRefundAmount(result, amount);
    }

    /**
     * Requires createRefundAmount first, since mRefundAmountView is null before it.
     */
    public void updateRefundAmount(TicketOrderInfoResult result) {
        bindRefundAmount(result, mRefundAmountView);
    }

    /**
     * Only details with ticket_status 3 add to the ticket, service and handling-fee figures.
     * Insurance is counted from insurance_status 4 or 5 on any detail, whatever its ticket status.
     */
    private void bindRefundAmount(TicketOrderInfoResult result, View baseView) {
        RelativeLayout adultPriceLayout = baseView.findViewById(R.id.layout_ticket_order_info_amount_item_adult_price);
        TextView adultText = baseView.findViewById(R.id.tv_ticket_order_info_amount_item_adult_price);
        RelativeLayout childrenLayout = baseView.findViewById(R.id.layout_ticket_order_info_amount_item_children_price);
        TextView childrenText = baseView.findViewById(R.id.tv_ticket_order_info_amount_item_children_price);
        RelativeLayout serviceLayout = baseView.findViewById(R.id.layout_ticket_order_info_amount_item_service);
        TextView serviceText = baseView.findViewById(R.id.tv_ticket_order_info_amount_item_service_price);
        RelativeLayout handlingFeeLayout = baseView.findViewById(R.id.layout_ticket_order_info_amount_item_handling_fee);
        TextView handlingFeeText = baseView.findViewById(R.id.tv_ticket_order_info_amount_item_handling_fee);
        RelativeLayout insuranceLayout = baseView.findViewById(R.id.layout_ticket_order_info_amount_item_insurance_price);
        TextView insuranceText = baseView.findViewById(R.id.tv_ticket_order_info_amount_item_insurance_price);

        String adultPrice = null;
        String childrenPrice = null;
        String servicePrice = null;
        // Starts at "0.00" so the first addition has a base value. If no ticket has status 3, the
        // value stays "0.00" and the fee row is hidden.
        String handlingPrice = "0.00";
        String insurancePrice = null;

        int adultNum = 0;
        int childrenNum = 0;
        int serviceNum = 0;
        int insuranceNum = 0;

        List<TicketOrderInfoResult.Details> detailsList = result.details;
        for (TicketOrderInfoResult.Details details : detailsList) {
            if (details.ticket_status == 3){
                // Accumulates each refunded ticket's handling fee as text through
                // MoneyCalculateUtils.addition rather than by parsing to a floating-point number.
                handlingPrice = MoneyCalculateUtils.addition(handlingPrice, details.ticket_hand_amount);
                if (details.type != 0 && details.type != 2) {
                    childrenNum++;
                    if (childrenPrice == null) {
                        childrenPrice = details.price;
                    }
                } else {
                    adultNum++;
                    if (adultPrice == null) {
                        adultPrice = details.price;
                    }
                }

                // Service is refunded only when is_return_service is 1 and the amount is non-empty
                // and not "0.00". Other refunded tickets leave the service count unchanged.
                if (details.is_return_service == 1 && !TextUtils.isEmpty(details.service_amount) && !"0.00".equals(details.service_amount)) {
                    serviceNum++;
                    if (servicePrice == null) {
                        servicePrice = details.service_amount;
                    }
                }
            }

            if ((details.insurance_status == 4 || details.insurance_status == 5) && !TextUtils.isEmpty(details.insurance_amount) && !"0.00".equals(details.insurance_amount)) {
                insuranceNum++;
                if (insurancePrice == null) {
                    insurancePrice = details.insurance_amount;
                }
            }
        }

        // The fee is shown as a deduction, e.g. a total of "5.00" displays as "-¥5.00". It is
        // hidden for an empty total or exactly "0.00".
        if (TextUtils.isEmpty(handlingPrice) || "0.00".equals(handlingPrice)) {
            handlingFeeLayout.setVisibility(View.GONE);
        } else {
            handlingFeeLayout.setVisibility(View.VISIBLE);
            handlingFeeText.setText("-¥"+handlingPrice);
        }
        // Unlike bindAmount, every row here, including adults and service, is hidden when its
        // count is zero, so a refund summary with no refunded tickets shows only rows that still
        // apply.
        if (adultNum > 0) {
            adultPriceLayout.setVisibility(View.VISIBLE);
            adultText.setText("¥" + (TextUtils.isEmpty(adultPrice) ? "0.00" : adultPrice) + "*" + adultNum + "人");
        } else {
            adultPriceLayout.setVisibility(View.GONE);
        }
        if (childrenNum > 0) {
            childrenLayout.setVisibility(View.VISIBLE);
            childrenText.setText("¥" + childrenPrice + "*" + childrenNum  + "人");
        } else {
            childrenLayout.setVisibility(View.GONE);
        }
        if (insuranceNum > 0) {
            insuranceLayout.setVisibility(View.VISIBLE);
            insuranceText.setText("¥" + insurancePrice + "*" + insuranceNum + "人");
        } else {
            insuranceLayout.setVisibility(View.GONE);
        }
        if (serviceNum > 0) {
            serviceLayout.setVisibility(View.VISIBLE);
            serviceText.setText("¥" + (TextUtils.isEmpty(servicePrice) ? "0.00" : servicePrice) + "*" + serviceNum + "人");
        } else {
            serviceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Serves the prebuilt card views directly and creates nothing on demand. The page count is
     * fixed to the list passed in.
     */
    private class BarCodeAdapter extends PagerAdapter {
        private List<View> mViewList;

        BarCodeAdapter(List<View> viewList){
            mViewList = viewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the view itself as the
            // page key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each stored view is added to the pager when its page is created. This needs the view
            // to have no parent, which holds because destroyItem removes it before the page can be
            // created again.
            View view = mViewList.get(position);
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position));
        }
    }

}
