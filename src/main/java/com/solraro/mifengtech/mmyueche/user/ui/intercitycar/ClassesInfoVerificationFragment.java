/*
 * Shows the passengers chosen for a class from the contact picker and tracks which adults carry a
 * baby. newInstance puts a ClassesInfoResult into the arguments, and initLoad reads it and builds
 * the SelectLimitBean that caps how many contacts the picker may return. Tapping the add row runs
 * the isStop limit check and then launches the picker. onActivityResult replaces the whole
 * passenger list and rebuilds one row per contact, each with a delete button and, for adults, a
 * baby toggle. mCarryChildCount and carryBabyPassengerList are kept in step by those row
 * listeners. mLimitBean.selectedId holds the chosen ids as a comma-joined string, which is re-sent
 * to the picker.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.StringUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.SelectLimitBean;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ContactsInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ContentDialog;
import com.solraro.mifengtech.mmyueche.user.ui.ticket.FrequentContactActivity;

import java.util.ArrayList;
import java.util.List;

public class ClassesInfoVerificationFragment extends DefaultFragment {
    /**
     * The same key is used for the fragment argument and for the picker's result extra.
     */
    private static final String DATA_KEY = "data.key";
    private static final int REQUEST_PASSENGER_CODE = 1200;


    @BindView(R.id.layout_stroke_confirm_verification_passenger)
    LinearLayout mPassengerLayout;

    @BindView(R.id.layout_stroke_confirm_verification_add_passenger)
    LinearLayout mAddPassengerLayout;

    private ClassesInfoResult mClassesInfo;
    /**
     * The number of adults currently marked as carrying a baby; clamped at zero and capped at
     * baby_sell_num when toggling.
     */
    private int mCarryChildCount;
    private SelectLimitBean mLimitBean;
    private ContentDialog mCarryChildrenDialog;
    private List<ContactsInfoResult> passengerList = new ArrayList<>();
    /**
     * Contact ids marked as carrying a baby; kept across picker rounds so a re-chosen adult keeps
     * its baby mark.
     */
    private List<String> carryBabyPassengerList = new ArrayList<>();

    public static ClassesInfoVerificationFragment newInstance(ClassesInfoResult classesInfo) {
        ClassesInfoVerificationFragment fragment = new ClassesInfoVerificationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DATA_KEY, classesInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns the live list itself, so callers see later adds and deletes.
     */
    public List<ContactsInfoResult> getPassengerList(){
        return passengerList;
    }

    public int getBabyCount(){
        return mCarryChildCount;
    }

    /**
     * number is the count already chosen. For a rolling class (classes_type 2) with
     * rolling_max_passenger_num 5, a count of 5 stops with the rolling message. Because that check
     * comes first, its message wins over the sold-out one when both limits are reached.
     */
    private boolean isStop(int number) {
        if (mClassesInfo.classes_type == 2 && number >= mClassesInfo.rolling_max_passenger_num) {
            showToast("滚动班一个订单最多只能订购" + mClassesInfo.rolling_max_passenger_num + "个座位");
            return true;
        }
        if (number >= mClassesInfo.sell_num) {
            showToast("没有更多的票了");
            return true;
        }
        return false;
    }

    @OnClick(R.id.layout_stroke_confirm_verification_add_passenger)
    public void onClick(View v) {
        if (v.getId() == R.id.layout_stroke_confirm_verification_add_passenger) {
            if (isStop(passengerList.size())) {
                return;
            }

            // mLimitBean carries the max count and the already selected ids, so the picker can
            // enforce the same limits.
            Intent intent = FrequentContactActivity.jumpToMeBySelect(getActivity(), mLimitBean, 0, null);
            startActivityForResultWithAnim(intent, REQUEST_PASSENGER_CODE);

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PASSENGER_CODE && resultCode == Activity.RESULT_OK) {
            List<ContactsInfoResult> list = (List<ContactsInfoResult>) data.getSerializableExtra(DATA_KEY);
            // A null or empty result leaves the previous passengers, rows and baby marks
            // untouched.
            if (list != null && list.size() > 0) {
                // The new selection replaces the old one entirely, so selectedId is rebuilt from
                // the returned list rather than merged.
                mLimitBean.selectedId = getSelectId(list);
                mPassengerLayout.removeAllViews();
                passengerList.clear();
                passengerList.addAll(list);
                int len = passengerList.size();
                List<String> keptBabyIds = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    final ContactsInfoResult info = passengerList.get(i);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_stroke_confirm_verification_item, null);
                    // Inserting each row at index 0 reverses the order on screen: the last contact
                    // in the list appears at the top.
                    mPassengerLayout.addView(view, 0, layoutParams);

                    TextView tvPassengerName = view.findViewById(R.id.tv_stroke_confirm_verification_item_name);
                    ImageView tvPassengerGender = view.findViewById(R.id.tv_stroke_confirm_verification_item_gender);
                    TextView tvPassengerNumber = view.findViewById(R.id.tv_stroke_confirm_verification_item_number);
                    tvPassengerName.setText(info.name);
                    tvPassengerNumber.setText(StringUtils.encryptionID("*", info.id_card));
                    // Only types "0" and "1" get an icon; any other type leaves the layout's
                    // default image.
                    if ("0".equals(info.type)) {
                        tvPassengerGender.setImageResource(R.mipmap.icon_child);
                    } else if ("1".equals(info.type)) {
                        tvPassengerGender.setImageResource(R.mipmap.icon_adult);
                    }

                    ImageView tvPassengerDelete = view.findViewById(R.id.tv_stroke_confirm_verification_item_del);
                    // The delete button is tagged with its row and the row with its contact, so
                    // the delete listener can recover both from the clicked view alone.
                    tvPassengerDelete.setTag(view);
                    view.setTag(info);
                    LinearLayout carryChildrenLayout = view.findViewById(R.id.layout_stroke_confirm_verification_item_baby);
                    // The baby toggle is offered only on adult rows, and only when the class sells
                    // baby tickets.
                    if (mClassesInfo.isSellBabyTicket() && "1".equals(info.type)) {
                        carryChildrenLayout.setVisibility(View.VISIBLE);
                        final ImageView carryChildren = view.findViewById(R.id.iv_stroke_confirm_verification_item_baby);
                        // Restores an earlier baby mark for a contact chosen again, and records it
                        // in keptBabyIds for the cleanup after the loop.
                        if (carryBabyPassengerList.contains(info.id)) {
                            carryChildren.setSelected(true);
                            info.is_carry_baby = 1;
                            keptBabyIds.add(info.id);

                        }else{
                            carryChildren.setSelected(false);
                            info.is_carry_baby = 0;
                        }
                        carryChildren.setTag(info);
                        carryChildrenLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (carryChildren.isSelected()) {
                                    carryChildren.setSelected(false);
                                    mCarryChildCount--;
                                    if (mCarryChildCount < 0) {
                                        mCarryChildCount = 0;
                                    }
                                    ContactsInfoResult child = (ContactsInfoResult) carryChildren.getTag();
                                    child.is_carry_baby = 0;
                                    carryBabyPassengerList.remove(child.id);
                                } else {
                                    // A baby_sell_num of 0 means none can be added, so the dialog
                                    // shows can_not_sell_baby. Otherwise, with baby_sell_num 2 and
                                    // two already marked, the third tap shows can_sell_baby
                                    // instead of selecting.
                                    if (mClassesInfo.baby_sell_num == 0) {
                                        showCarryChildrenDialog(mClassesInfo.can_not_sell_baby);
                                        return;
                                    } else if (mCarryChildCount < mClassesInfo.baby_sell_num) {
                                        carryChildren.setSelected(true);
                                        mCarryChildCount++;
                                        ContactsInfoResult child = (ContactsInfoResult) carryChildren.getTag();
                                        child.is_carry_baby = 1;
                                        carryBabyPassengerList.add(child.id);
                                    } else {
                                        showCarryChildrenDialog(mClassesInfo.can_sell_baby);
                                    }
                                }
                            }
                        });
                    } else {
                        // INVISIBLE rather than GONE keeps child rows aligned with adult rows that
                        // show the toggle.
                        carryChildrenLayout.setVisibility(View.INVISIBLE);
                    }


                    tvPassengerDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            View v1 = (View) v.getTag();
                            ContactsInfoResult contactsInfo = (ContactsInfoResult) v1.getTag();
                            // The baby count drops only when the removed contact was marked as
                            // carrying a baby.
                            if(contactsInfo.is_carry_baby == 1) {
                                mCarryChildCount--;
                                if (mCarryChildCount < 0) {
                                    mCarryChildCount = 0;
                                }
                            }
                            mPassengerLayout.removeView(v1);
                            passengerList.remove(contactsInfo);
                            notifyCountChange();
                            carryBabyPassengerList.remove(contactsInfo.id);
                            // The deleted id is also removed from selectedId, so the picker no
                            // longer shows it as chosen.
                            processSelectId(contactsInfo.id);
                        }
                    });
                }

                // Drops baby marks for contacts missing from the new selection, then recounts. For
                // example, if A and B were marked and only A is chosen again, the count becomes 1.
                carryBabyPassengerList.retainAll(keptBabyIds);
                mCarryChildCount = carryBabyPassengerList.size();
                notifyCountChange();
            }
        }
    }

    /**
     * Rebuilds the comma list without any entry equal to id. For example, "3,7,9" with id "7"
     * gives "3,9". Only reached from a row delete, after onActivityResult has set selectedId.
     */
    private void processSelectId(String id) {
        String[] strings = mLimitBean.selectedId.split(",");
        StringBuffer stringBuffer = new StringBuffer();
        for(String str:strings){
            if(!str.equals(id)){
                stringBuffer.append(str).append(",");
            }
        }
        if(stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        mLimitBean.selectedId = stringBuffer.toString();
    }

    /**
     * Joins the contact ids with commas; for ids 3 and 7 the result is "3,7", and an empty list
     * gives "".
     */
    private String getSelectId(List<ContactsInfoResult> list) {
        StringBuffer stringBuffer = new StringBuffer();
        for (ContactsInfoResult infoResult : list) {
            stringBuffer.append(infoResult.id).append(",");
        }
        if(stringBuffer.length() > 0) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        return stringBuffer.toString();
    }

    private void notifyCountChange() {
        if (!(getActivity() instanceof ClassesInfoActivity)) {
            return;
        }

        // Walks the passenger types; nothing is reported to the activity
        for (ContactsInfoResult info : passengerList) {
            if ("1".equals(info.type)) {
                continue;
            }
            "0".equals(info.type);
        }
    }

    private void showCarryChildrenDialog(String content) {


        // The dialog is created on first use and reused afterwards, so only its text changes
        // between calls.
        if (mCarryChildrenDialog == null) {
            mCarryChildrenDialog = new ContentDialog(getActivity());
        }


        mCarryChildrenDialog.showDialog(content, "我知道了");

    }


    @Override
    protected void initLoad() {
        Bundle bundle = getArguments();
        mClassesInfo = (ClassesInfoResult) bundle.getSerializable(DATA_KEY);
        mLimitBean = new SelectLimitBean();
        // A rolling class is capped by the smaller of sell_num and rolling_max_passenger_num, each
        // with its own prompt. For example, sell_num 3 and rolling 5 gives a max of 3 with the
        // over-sell prompt; equal values take the rolling branch.
        if (mClassesInfo.classes_type == 2) {
            if (mClassesInfo.sell_num < mClassesInfo.rolling_max_passenger_num) {
                mLimitBean.maxSelectCount = mClassesInfo.sell_num;
                mLimitBean.notChoosePrompt = "人数超过可售票数了";
            } else {
                mLimitBean.maxSelectCount = mClassesInfo.rolling_max_passenger_num;
                mLimitBean.notChoosePrompt = "滚动班一个订单最多只能订购" + mClassesInfo.rolling_max_passenger_num + "个座位";
            }
        } else {
            mLimitBean.maxSelectCount = mClassesInfo.sell_num;
            mLimitBean.notChoosePrompt = "人数超过可售票数了";
        }
        notifyCountChange();
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_classes_info_verification;
    }

}
