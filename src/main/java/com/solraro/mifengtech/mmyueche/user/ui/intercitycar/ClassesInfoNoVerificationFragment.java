/*
 * Lets the user set passenger counts from a ClassesInfoResult passed in through newInstance.
 * initLoad picks one of four ticket types from whether children and baby tickets are sold, then
 * shows or hides the adult, children, baby and carry-children rows to match. onClick runs the plus
 * and minus buttons and the carry-children toggle. It enforces a floor for each counter, keeps
 * carried babies from exceeding adults, and checks seat limits through isStop against the
 * pre-click total from getTotalCountByType. The counts live only in the TextViews, so each step
 * parses their text, and getBabyCount exposes the carried-baby count to callers.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ContentDialog;

public class ClassesInfoNoVerificationFragment extends DefaultFragment {
    private static final String DATA_KEY = "data.key";
    private static final int TYPE_ALL_TICKET = 1;
    private static final int TYPE_ONLY_ADULT_BABY_TICKET = 3;
    private static final int TYPE_ONLY_ONE_TICKET = 2;
    private static final int TYPE_TICKET_ONLY_CHILDREN = 0;
    /**
     * Rewritten on every getBabyCount call, so it holds the last value returned rather than a live
     * count.
     */
    private int mBabyCount;
    /**
     * Becomes visible only while the carry-children toggle is selected; otherwise it is INVISIBLE.
     */
    @BindView(R.id.layout_classes_info_no_verification_baby_group)
    LinearLayout mBabyGroup;
    /**
     * Created on first use by showCarryChildrenDialog and reused after that.
     */
    private ContentDialog mCarryChildrenDialog;
    @BindView(R.id.iv_stroke_confirm_baby)
    ImageView mCarryChildrenIv;
    @BindView(R.id.layout_stroke_confirm_baby)
    LinearLayout mCarryChildrenLayout;
    private ClassesInfoResult mClassesInfo;
    @BindView(R.id.layout_stroke_confirm_no_verification_adult_count)
    LinearLayout mNoVerificationAdultCountLayout;
    @BindView(R.id.tv_stroke_confirm_no_verification_adult_count)
    TextView mNoVerificationAdultCountTv;
    @BindView(R.id.iv_stroke_confirm_no_verification_adult_less)
    ImageView mNoVerificationAdultLessIv;
    @BindView(R.id.iv_stroke_confirm_no_verification_adult_plus)
    ImageView mNoVerificationAdultPlusIv;
    @BindView(R.id.tv_stroke_confirm_no_verification_adult_text)
    TextView mNoVerificationAdultTv;
    @BindView(R.id.tv_stroke_confirm_no_verification_baby_count)
    TextView mNoVerificationBabyCountTv;
    @BindView(R.id.iv_stroke_confirm_no_verification_baby_less)
    ImageView mNoVerificationBabyLessIv;
    @BindView(R.id.iv_stroke_confirm_no_verification_baby_plus)
    ImageView mNoVerificationBabyPlusIv;
    @BindView(R.id.tv_stroke_confirm_no_verification_children_count)
    TextView mNoVerificationChildrenCountTv;
    @BindView(R.id.layout_stroke_confirm_no_verification_children)
    LinearLayout mNoVerificationChildrenLayout;
    @BindView(R.id.iv_stroke_confirm_no_verification_children_less)
    ImageView mNoVerificationChildrenLessIv;
    @BindView(R.id.iv_stroke_confirm_no_verification_children_plus)
    ImageView mNoVerificationChildrenPlusIv;
    @BindView(R.id.tv_stroke_confirm_no_verification_instructions)
    TextView mNoVerificationInstructions;
    /**
     * Set once in initLoad to one of the four TYPE_ constants; every count and visibility branch
     * below switches on it.
     */
    private int mType;

    /**
     * The arguments go under DATA_KEY, the key initLoad reads.
     */
    public static ClassesInfoNoVerificationFragment newInstance(ClassesInfoResult classesInfo) {
        ClassesInfoNoVerificationFragment fragment = new ClassesInfoNoVerificationFragment();
        Bundle args = new Bundle();
        args.putSerializable(DATA_KEY, classesInfo);
        fragment.setArguments(args);
        return fragment;
    }

    public int getBabyCount() {
        // Carried babies count only while the toggle is selected, so a deselected toggle reports 0
        // even if the baby TextView still shows a number. The text must parse as an int, or
        // Integer.valueOf throws NumberFormatException.
        if (this.mCarryChildrenIv.isSelected()) {
            this.mBabyCount = Integer.valueOf(this.mNoVerificationBabyCountTv.getText().toString().trim()).intValue();
        } else {
            this.mBabyCount = 0;
        }
        return this.mBabyCount;
    }

    @Override
    protected void initLoad() {
        this.mClassesInfo = (ClassesInfoResult) getArguments().getSerializable(DATA_KEY);
        // Inside this branch at least one flag is true, so exactly one inner branch assigns mType.
        // Both flags give TYPE_ALL_TICKET, children only gives TYPE_TICKET_ONLY_CHILDREN, baby
        // only gives TYPE_ONLY_ADULT_BABY_TICKET, and neither gives TYPE_ONLY_ONE_TICKET.
        if (this.mClassesInfo.isSellChildrenTicket() || this.mClassesInfo.isSellBabyTicket()) {
            if (this.mClassesInfo.isSellChildrenTicket() && this.mClassesInfo.isSellBabyTicket()) {
                this.mType = TYPE_ALL_TICKET;
            } else if (this.mClassesInfo.isSellChildrenTicket() && !this.mClassesInfo.isSellBabyTicket()) {
                this.mType = TYPE_TICKET_ONLY_CHILDREN;
            } else if (!this.mClassesInfo.isSellChildrenTicket() && this.mClassesInfo.isSellBabyTicket()) {
                this.mType = TYPE_ONLY_ADULT_BABY_TICKET;
            }
        } else {
            this.mType = TYPE_ONLY_ONE_TICKET;
        }
        if (this.mType == TYPE_ONLY_ONE_TICKET) {
            // In this type the adult row is hidden and getTotalCountByType reads only the baby
            // TextView, so the baby counter serves as the single ticket count.
            this.mNoVerificationAdultTv.setText("票数");
            // GONE, so the row takes no space.
            this.mNoVerificationAdultCountLayout.setVisibility(View.GONE);
            this.mNoVerificationChildrenLayout.setVisibility(View.GONE);
            this.mNoVerificationInstructions.setText(getActivity().getString(R.string.stroke_confirm_no_verification_explanation_a));
        } else if (this.mType == TYPE_TICKET_ONLY_CHILDREN) {
            // The adult row is hidden here too; the total is the baby counter plus the children
            // counter.
            this.mNoVerificationAdultCountLayout.setVisibility(View.GONE);
            this.mNoVerificationInstructions.setText("");
            this.mNoVerificationInstructions.setVisibility(View.GONE);
        } else if (this.mType == TYPE_ONLY_ADULT_BABY_TICKET) {
            this.mNoVerificationChildrenLayout.setVisibility(View.GONE);
            this.mCarryChildrenLayout.setVisibility(View.VISIBLE);
            // INVISIBLE: the baby row keeps its space but stays hidden until
            // carry-children is toggled on.
            this.mBabyGroup.setVisibility(View.INVISIBLE);
            this.mNoVerificationInstructions.setText(getActivity().getString(R.string.stroke_confirm_no_verification_explanation_d));
        } else if (this.mType == TYPE_ALL_TICKET) {
            this.mCarryChildrenLayout.setVisibility(View.VISIBLE);
            this.mBabyGroup.setVisibility(View.INVISIBLE);
            this.mNoVerificationInstructions.setText(getActivity().getString(R.string.stroke_confirm_no_verification_explanation_c));
        }
        calculation();
    }

    @OnClick({R.id.layout_stroke_confirm_baby, R.id.iv_stroke_confirm_no_verification_adult_less, R.id.iv_stroke_confirm_no_verification_adult_plus, R.id.iv_stroke_confirm_no_verification_children_less, R.id.iv_stroke_confirm_no_verification_children_plus, R.id.iv_stroke_confirm_no_verification_baby_plus, R.id.iv_stroke_confirm_no_verification_baby_less})
    public void onClick(View view) {
        // Computed before any counter changes, so isStop judges the count as it was before the
        // click.
        int totalCount = getTotalCountByType();
        switch (view.getId()) {
            case R.id.iv_stroke_confirm_no_verification_adult_less:
                // Adults cannot go below 1; for example, text "1" gives max(1, 0) = 1. If the new
                // adult count would fall below the carried babies (2 adults and 2 babies, lowering
                // to 1), the dialog shows and nothing changes.
                int countInt = Math.max(1, Integer.valueOf(this.mNoVerificationAdultCountTv.getText().toString().trim()).intValue() - 1);
                if (countInt < getBabyCount()) {
                    showCarryChildrenDialog("携童数不能大于成人数");
                    return;
                }
                // Image level 1 marks the minus button as able to lower the count further, and
                // level 0 marks it as at its floor.
                if (countInt > 1) {
                    this.mNoVerificationAdultLessIv.setImageLevel(1);
                } else {
                    this.mNoVerificationAdultLessIv.setImageLevel(0);
                }
                this.mNoVerificationAdultCountTv.setText(String.valueOf(countInt));
                break;
            case R.id.iv_stroke_confirm_no_verification_adult_plus:
                // When isStop blocks, the method returns early, so neither the count nor
                // calculation is touched.
                if (!isStop(totalCount)) {
                    this.mNoVerificationAdultLessIv.setImageLevel(1);
                    countInt = Integer.valueOf(this.mNoVerificationAdultCountTv.getText().toString().trim()).intValue();
                    this.mNoVerificationAdultCountTv.setText(String.valueOf(countInt + 1));
                    break;
                }
                return;
            case R.id.iv_stroke_confirm_no_verification_baby_less:
                int minZero;
                // While the carry-children layout is shown the baby counter holds carried infants
                // and may drop to 0. Otherwise it stands for ticket holders and stops at 1.
                // initLoad makes that layout visible only for the two types that sell baby
                // tickets.
                if (this.mCarryChildrenLayout.isShown()) {
                    minZero = 0;
                } else {
                    minZero = 1;
                }
                countInt = Math.max(minZero, Integer.valueOf(this.mNoVerificationBabyCountTv.getText().toString().trim()).intValue() - 1);
                if (this.mCarryChildrenLayout.isShown()) {
                    if (countInt > 0) {
                        this.mNoVerificationBabyLessIv.setImageLevel(1);
                    } else {
                        this.mNoVerificationBabyLessIv.setImageLevel(0);
                    }
                } else if (countInt > 1) {
                    this.mNoVerificationBabyLessIv.setImageLevel(1);
                } else {
                    this.mNoVerificationBabyLessIv.setImageLevel(0);
                }
                this.mNoVerificationBabyCountTv.setText(String.valueOf(countInt));
                break;
            case R.id.iv_stroke_confirm_no_verification_baby_plus:
                countInt = Integer.valueOf(this.mNoVerificationBabyCountTv.getText().toString().trim()).intValue();
                // Carried babies are limited by the adult count first and then by baby_sell_num.
                // For example, with 3 adults, 1 baby and baby_sell_num 1, the new value 2 passes
                // the adult check but fails the second one, so the can_sell_baby message shows and
                // the count stays.
                if (this.mCarryChildrenLayout.isShown()) {
                    countInt++;
                    if (countInt <= Integer.valueOf(this.mNoVerificationAdultCountTv.getText().toString().trim()).intValue()) {
                        if (countInt <= this.mClassesInfo.baby_sell_num.intValue()) {
                            this.mNoVerificationBabyLessIv.setImageLevel(1);
                            this.mNoVerificationBabyCountTv.setText(String.valueOf(countInt));
                            break;
                        }
                        showCarryChildrenDialog(this.mClassesInfo.can_sell_baby);
                        break;
                    }
                    showCarryChildrenDialog("携童数不能大于成人数");
                    break;
                } else if (!isStop(totalCount)) {
                    this.mNoVerificationBabyLessIv.setImageLevel(1);
                    this.mNoVerificationBabyCountTv.setText(String.valueOf(countInt + 1));
                    break;
                } else {
                    return;
                }
            case R.id.iv_stroke_confirm_no_verification_children_less:
                // Children may drop to 0, since adults or babies already cover the minimum.
                countInt = Math.max(0, Integer.valueOf(this.mNoVerificationChildrenCountTv.getText().toString().trim()).intValue() - 1);
                if (countInt > 0) {
                    this.mNoVerificationChildrenLessIv.setImageLevel(1);
                } else {
                    this.mNoVerificationChildrenLessIv.setImageLevel(0);
                }
                this.mNoVerificationChildrenCountTv.setText(String.valueOf(countInt));
                break;
            case R.id.iv_stroke_confirm_no_verification_children_plus:
                if (!isStop(totalCount)) {
                    this.mNoVerificationChildrenLessIv.setImageLevel(1);
                    countInt = Integer.valueOf(this.mNoVerificationChildrenCountTv.getText().toString().trim()).intValue();
                    this.mNoVerificationChildrenCountTv.setText(String.valueOf(countInt + 1));
                    break;
                }
                return;
            case R.id.layout_stroke_confirm_baby:
                // A class with baby_sell_num 0 refuses the toggle outright. Otherwise the toggle
                // flips, and turning it on resets the baby text to "0" so getBabyCount starts from
                // zero. Every path returns without calling calculation.
                if (this.mClassesInfo.baby_sell_num.intValue() == 0) {
                    showCarryChildrenDialog(this.mClassesInfo.can_not_sell_baby);
                    return;
                } else if (this.mCarryChildrenIv.isSelected()) {
                    this.mCarryChildrenIv.setSelected(false);
                    this.mBabyGroup.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    this.mCarryChildrenIv.setSelected(true);
                    this.mBabyGroup.setVisibility(View.VISIBLE);
                    this.mNoVerificationBabyCountTv.setText("0");
                    return;
                }
        }
        // Reached only after a counter actually changed or a dialog was shown from the baby plus
        // branch.
        calculation();
    }

    private boolean isStop(int totalCount) {
        // The rolling-class cap, for classes_type 2, is checked before the remaining-seat limit.
        // Because the total is taken before the increment, it can reach the limit exactly: with
        // sell_num 5, a total of 4 passes and becomes 5, and the next click shows the toast and
        // returns true.
        if (this.mClassesInfo.classes_type.intValue() == 2 && totalCount >= this.mClassesInfo.rolling_max_passenger_num.intValue()) {
            showToast("滚动班一个订单最多只能订购" + this.mClassesInfo.rolling_max_passenger_num + "个座位");
            return true;
        } else if (totalCount < this.mClassesInfo.sell_num.intValue()) {
            return false;
        } else {
            showToast("没有更多的票了");
            return true;
        }
    }

    // Only parses the counts of the current type; the results are not used
    private void calculation() {
        // For any host other than ClassesInfoActivity this does nothing. Otherwise each parse
        // throws NumberFormatException if its TextView holds no integer.
        if (getActivity() instanceof ClassesInfoActivity) {
            if (this.mType == TYPE_ONLY_ONE_TICKET) {
                Integer.valueOf(this.mNoVerificationBabyCountTv.getText().toString().trim()).intValue();
            } else if (this.mType == TYPE_TICKET_ONLY_CHILDREN) {
                Integer.valueOf(this.mNoVerificationBabyCountTv.getText().toString().trim()).intValue();
                Integer.valueOf(this.mNoVerificationChildrenCountTv.getText().toString().trim()).intValue();
            } else if (this.mType == TYPE_ONLY_ADULT_BABY_TICKET) {
                Integer.valueOf(this.mNoVerificationAdultCountTv.getText().toString().trim()).intValue();
            } else if (this.mType == TYPE_ALL_TICKET) {
                Integer.valueOf(this.mNoVerificationAdultCountTv.getText().toString().trim()).intValue();
                Integer.valueOf(this.mNoVerificationChildrenCountTv.getText().toString().trim()).intValue();
            }
        }
    }

    /**
     * Carried babies are never added for the two types with a carry-children row, so only adults
     * and children use up seats there. In the other two types the baby counter is a seat count and
     * is summed. The fallback 0 applies only to a value of mType outside the four constants.
     */
    private int getTotalCountByType() {
        int countByType = 0;
        if (this.mType == TYPE_ONLY_ONE_TICKET) {
            return Integer.valueOf(this.mNoVerificationBabyCountTv.getText().toString().trim()).intValue();
        }
        if (this.mType == TYPE_TICKET_ONLY_CHILDREN) {
            return Integer.valueOf(this.mNoVerificationBabyCountTv.getText().toString().trim()).intValue() + Integer.valueOf(this.mNoVerificationChildrenCountTv.getText().toString().trim()).intValue();
        }
        if (this.mType == TYPE_ONLY_ADULT_BABY_TICKET) {
            return Integer.valueOf(this.mNoVerificationAdultCountTv.getText().toString().trim()).intValue();
        }
        if (this.mType == TYPE_ALL_TICKET) {
            return Integer.valueOf(this.mNoVerificationAdultCountTv.getText().toString().trim()).intValue() + Integer.valueOf(this.mNoVerificationChildrenCountTv.getText().toString().trim()).intValue();
        }
        return countByType;
    }

    private void showCarryChildrenDialog(String message) {
        // The dialog is built lazily so each message reuses one ContentDialog with the same button
        // label.
        if (this.mCarryChildrenDialog == null) {
            this.mCarryChildrenDialog = new ContentDialog(getActivity());
        }
        this.mCarryChildrenDialog.showDialog(message, "我知道了");
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_classes_info_no_verification;
    }
}
