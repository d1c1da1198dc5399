/*
 * Shows a chartered-order's pricing rules, read from the BcOrderInfoResult that newInstance puts
 * into the fragment's arguments under the key "bcOrderInfoResult". initLoad reads that object back
 * and fills the layout. It shows the pricing method label and either a manual-quote notice or the
 * price block, plus an optional fee remark. The price table is either one fixed start-to-end row
 * (method 4) or a four-column step table built in code. Optional one-off fee and over-limit
 * sections follow. dpToPx and getPricingMethod are helpers used only during that fill.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.BcOrderInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;

/**
 * 计费规则
 */
public class BcBillingRulesFragment extends DefaultFragment {
    /**
     * Filled once in initLoad from the arguments bundle; it stays null if the bundle has no entry
     * under the key.
     */
    private BcOrderInfoResult bcOrderInfoResult;

    @BindView(R.id.tv_pricing_method)
    TextView tv_pricing_method;
    /**
     * Receives either the single inflated fixed-price row or one TableRow per step rule. Rows are
     * appended to whatever the layout already holds, not replaced.
     */
    @BindView(R.id.data_table)
    TableLayout tableLayout;
    /**
     * Wrapper for the one-off fee table; it is made visible only when price_rule_once_fee has at
     * least one entry.
     */
    @BindView(R.id.ll_price_rule_once_fee)
    LinearLayout ll_price_rule_once_fee;
    @BindView(R.id.table_price_rule_once_fee)
    TableLayout table_price_rule_once_fee;
    /**
     * Wrapper for the over-mileage and over-hour lines; it is shown whenever exceed_price_rule is
     * non-null.
     */
    @BindView(R.id.ll_exceed_price_rule)
    LinearLayout ll_exceed_price_rule;
    @BindView(R.id.tv_exceed_day_price)
    TextView tv_exceed_day_price;
    @BindView(R.id.tv_exceed_mileage_price)
    TextView tv_exceed_mileage_price;
    @BindView(R.id.tv_start_site_name)
    TextView tv_start_site_name; //有可能 是起点区域 起点固定点位
    @BindView(R.id.tv_end_site_name)
    TextView tv_end_site_name; //有可能 是终点区域 终点固定点位
    @BindView(R.id.tv_rgbj)
    TextView tv_rgbj;   //人工报价
    /**
     * Price block that holds the tables; it is hidden when pricing_method is 5 and the
     * manual-quote text shows instead.
     */
    @BindView(R.id.ll_price)
    LinearLayout ll_price;
    @BindView(R.id.tv_other_fee_remark)
    TextView tv_other_fee_remark;
    @BindView(R.id.ll_other_free)
    LinearLayout ll_other_free;
    @BindView(R.id.tv_ycsc)
    TextView tv_ycsc; // 用车时长

    /**
     * Returns a fixed true rather than depending on whether the fragment is actually on screen.
     */
    @Override
    protected boolean isUserVisibleHint() {
        return true;
    }

    /**
     * Does all the view filling in one pass, and only when the arguments hold a non-null order
     * object. With no order, every bound view keeps its layout defaults. Sections run in a fixed
     * order: pricing method, manual-quote switch, remark, price table, one-off fees, over-limit
     * prices.
     */
    @Override
    protected void initLoad() {
        if (getArguments() != null) {
            if (getArguments().getSerializable("bcOrderInfoResult") != null) {
                // The cast holds because newInstance stores a BcOrderInfoResult under this same
                // key.
                bcOrderInfoResult = (BcOrderInfoResult) getArguments().getSerializable("bcOrderInfoResult");

                //计费方式
                if (bcOrderInfoResult != null) {
                    // An unrecognised pricing_method gives an empty string, so the label shows
                    // blank.
                    tv_pricing_method.setText(Html.fromHtml(getPricingMethod(bcOrderInfoResult.pricing_method)));

                    //判断是不是人工报价
                    if (bcOrderInfoResult.pricing_method == 5) {
                        // Method 5 means the price is quoted after booking, so the price block is
                        // hidden and only the notice remains.
                        tv_rgbj.setVisibility(View.VISIBLE);
                        ll_price.setVisibility(View.GONE);
                    } else {
                        tv_rgbj.setVisibility(View.GONE);
                        ll_price.setVisibility(View.VISIBLE);
                    }

                    //收费备注
                    if (!TextUtils.isEmpty(bcOrderInfoResult.other_fee_remark)) {
                        // A null or empty remark hides the whole remark row instead of showing an
                        // empty label.
                        tv_other_fee_remark.setText(bcOrderInfoResult.other_fee_remark);
                        ll_other_free.setVisibility(View.VISIBLE);
                    } else {
                        ll_other_free.setVisibility(View.GONE);
                    }

                    //按区域/点位定价
                    if (bcOrderInfoResult.pricing_method == 4) {
                        // The fixed-price row holds only start, end and price, so the duration
                        // header is hidden to keep the columns aligned.
                        tv_ycsc.setVisibility(View.GONE);
                        // The header texts are replaced because this method prices between named
                        // sites instead of by days and mileage.
                        tv_start_site_name.setText("始发站点");
                        tv_end_site_name.setText("到达站点");
                        //表格填充
                        if (bcOrderInfoResult.price_rule_fix != null) {
                            // Inflated without a parent and appended once, so at most one
                            // fixed-price row ever appears.
                            LinearLayout tableRow = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.include_table_row_address, null);
                            TextView tv_start_address = (TextView) tableRow.findViewById(R.id.tv_start_address);
                            // Each cell falls back to "-" when its field is null or empty, as in
                            // the step and fee tables.
                            if (!TextUtils.isEmpty(bcOrderInfoResult.price_rule_fix.start_site_name)) {
                                tv_start_address.setText(bcOrderInfoResult.price_rule_fix.start_site_name);
                            } else {
                                tv_start_address.setText("-");
                            }
                            TextView tv_end_address = (TextView) tableRow.findViewById(R.id.tv_end_address);
                            if (!TextUtils.isEmpty(bcOrderInfoResult.price_rule_fix.end_site_name)) {
                                tv_end_address.setText(bcOrderInfoResult.price_rule_fix.end_site_name);
                            } else {
                                tv_end_address.setText("-");
                            }
                            TextView tv_price = (TextView) tableRow.findViewById(R.id.tv_price);
                            if (!TextUtils.isEmpty(bcOrderInfoResult.price_rule_fix.price)) {
                                tv_price.setText(bcOrderInfoResult.price_rule_fix.price);
                            } else {
                                tv_price.setText("-");
                            }
                            tableLayout.addView(tableRow);
                        }


                    } else {
                        //阶梯价格计费
                        if (bcOrderInfoResult.price_rule_step != null && bcOrderInfoResult.price_rule_step.size() > 0) {
                            // This branch covers pricing methods 1, 2, 3, 5 and any other value;
                            // with a null or empty list the table is left untouched.
                            int size =bcOrderInfoResult.price_rule_step.size();
                            for (int i = 0; i < size; i++) {
                                // Each step rule becomes one TableRow of four TextViews, all built
                                // in code with the same padding, size, colour and centring.
                                TableRow row = new TableRow(getActivity());

                                // 第一列：天数，与上一行相同时显示 "-"
                                TextView tvColumn1 = new TextView(getActivity());
                                if(TextUtils.isEmpty(bcOrderInfoResult.price_rule_step.get(i).day)){
                                    tvColumn1.setText("-");
                                }else{
                                    // Repeated day values are blanked against the previous row's
                                    // raw day. For days "1","1","2" the column shows "1","-","2",
                                    // and "1","1","1" shows "1","-","-".
                                    if(i>0 && bcOrderInfoResult.price_rule_step.get(i).day != null && bcOrderInfoResult.price_rule_step.get(i).day.equals(bcOrderInfoResult.price_rule_step.get(i-1).day)){
                                        tvColumn1.setText("-");
                                    }else{
                                        if(!TextUtils.isEmpty(bcOrderInfoResult.price_rule_step.get(i).day)){
                                            tvColumn1.setText(bcOrderInfoResult.price_rule_step.get(i).day);
                                        }else{
                                            tvColumn1.setText("-");
                                        }
                                    }
                                }
                                // The padding goes through dpToPx so the 12dp spacing scales with
                                // screen density; the text size of 14 is in sp by TextView
                                // default.
                                tvColumn1.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
                                tvColumn1.setTextSize(14);
                                tvColumn1.setTextColor(Color.parseColor("#000000"));
                                tvColumn1.setGravity(Gravity.CENTER);
                                // Every row except the last gets a right and bottom border, and
                                // the last row gets only a right border, so the table's outer
                                // frame has no doubled bottom line.
                                if (i != size - 1) {
                                    tvColumn1.setBackgroundResource(R.drawable.cell_border_right_bottom);
                                } else {
                                    tvColumn1.setBackgroundResource(R.drawable.cell_border_right);
                                }


                                //第二列：里程
                                TextView tvColumn2 = new TextView(getActivity());
                                if(!TextUtils.isEmpty(bcOrderInfoResult.price_rule_step.get(i).mileage)){
                                    // The mileage is shown as an upper bound; for example "200" is
                                    // displayed as "≤ 200".
                                    tvColumn2.setText("≤ "+bcOrderInfoResult.price_rule_step.get(i).mileage);
                                }else{
                                    tvColumn2.setText("-");
                                }
                                tvColumn2.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
                                tvColumn2.setTextSize(14);
                                tvColumn2.setGravity(Gravity.CENTER);
                                tvColumn2.setTextColor(Color.parseColor("#000000"));
                                if (i != size - 1) {
                                    tvColumn2.setBackgroundResource(R.drawable.cell_border_right_bottom);
                                } else {
                                    tvColumn2.setBackgroundResource(R.drawable.cell_border_right);
                                }

                                //第三列：价格
                                TextView tvColumn3 = new TextView(getActivity());
                                if(!TextUtils.isEmpty(bcOrderInfoResult.price_rule_step.get(i).price)){
                                    tvColumn3.setText(bcOrderInfoResult.price_rule_step.get(i).price);
                                }else{
                                    tvColumn3.setText("-");
                                }
                                tvColumn3.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
                                tvColumn3.setTextSize(14);
                                tvColumn3.setGravity(Gravity.CENTER);
                                tvColumn3.setTextColor(Color.parseColor("#000000"));
                                if (i != size - 1) {
                                    tvColumn3.setBackgroundResource(R.drawable.cell_border_right_bottom);
                                } else {
                                    tvColumn3.setBackgroundResource(R.drawable.cell_border_right);
                                }

                                //第四列：用车时长
                                TextView tvColumn4 = new TextView(getActivity());
                                if(!TextUtils.isEmpty(bcOrderInfoResult.price_rule_step.get(i).usage_duration)){
                                    // Hours are appended as a unit, so "8" is displayed as "8小时".
                                    tvColumn4.setText(bcOrderInfoResult.price_rule_step.get(i).usage_duration+"小时");
                                }else{
                                    tvColumn4.setText("-");
                                }
                                tvColumn4.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
                                tvColumn4.setTextSize(14);
                                tvColumn4.setGravity(Gravity.CENTER);
                                tvColumn4.setTextColor(Color.parseColor("#000000"));
                                // The fourth column has no right border because it is the table
                                // edge, and on the last row it gets no background at all.
                                if (i != size - 1) {
                                    tvColumn4.setBackgroundResource(R.drawable.cell_border_bottom);
                                }


                                // 定义每个TextView的权重
                                TableRow.LayoutParams params1 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f);
                                tvColumn1.setLayoutParams(params1);

                                TableRow.LayoutParams params2 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f);
                                tvColumn2.setLayoutParams(params2);

                                TableRow.LayoutParams params3 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f);
                                tvColumn3.setLayoutParams(params3);

                                TableRow.LayoutParams params4 = new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1f);
                                tvColumn4.setLayoutParams(params4);

                                // 添加到行
                                row.addView(tvColumn1);
                                row.addView(tvColumn2);
                                row.addView(tvColumn3);
                                row.addView(tvColumn4);
                                // 添加到表格
                                tableLayout.addView(row);
                            }
                        }
                    }

                    //附加费用
                    if (bcOrderInfoResult.price_rule_once_fee != null && bcOrderInfoResult.price_rule_once_fee.size() > 0) {
                        // Each one-off fee becomes a two-column row of name and price. Unlike the
                        // step table, these cells get no weights, so the TableLayout sizes the
                        // columns from their content.
                        int size = bcOrderInfoResult.price_rule_once_fee.size();
                        for (int i = 0; i < size; i++) {
                            TableRow row = new TableRow(getActivity());

                            // 第一列：费用名称
                            TextView tvColumn1 = new TextView(getActivity());
                            if(!TextUtils.isEmpty(bcOrderInfoResult.price_rule_once_fee.get(i).fee_name)){
                                tvColumn1.setText(bcOrderInfoResult.price_rule_once_fee.get(i).fee_name);
                            }else{
                                tvColumn1.setText("-");
                            }
                            tvColumn1.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
                            tvColumn1.setTextSize(14);
                            tvColumn1.setTextColor(Color.parseColor("#000000"));
                            tvColumn1.setGravity(Gravity.CENTER);
                            // The same border rule as the step table: the last row loses its
                            // bottom border.
                            if (i != size - 1) {
                                tvColumn1.setBackgroundResource(R.drawable.cell_border_right_bottom);
                            } else {
                                tvColumn1.setBackgroundResource(R.drawable.cell_border_right);
                            }


                            //第二列：费用
                            TextView tvColumn2 = new TextView(getActivity());
                            if(!TextUtils.isEmpty(bcOrderInfoResult.price_rule_once_fee.get(i).price)){
                                tvColumn2.setText(bcOrderInfoResult.price_rule_once_fee.get(i).price);
                            }else{
                                tvColumn2.setText("-");
                            }
                            tvColumn2.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(12));
                            tvColumn2.setTextSize(14);
                            tvColumn2.setGravity(Gravity.CENTER);
                            tvColumn2.setTextColor(Color.parseColor("#000000"));
                            // The right-hand column has no right border, and on the last row it
                            // has no background.
                            if (i != size - 1) {
                                tvColumn2.setBackgroundResource(R.drawable.cell_border_bottom);
                            }


                            // 添加到行
                            row.addView(tvColumn1);
                            row.addView(tvColumn2);
                            // 添加到表格
                            table_price_rule_once_fee.addView(row);
                        }
                        // The section is shown only after its rows are added; a null or empty list
                        // hides it entirely.
                        ll_price_rule_once_fee.setVisibility(View.VISIBLE);
                    } else {
                        ll_price_rule_once_fee.setVisibility(View.GONE);
                    }

                    //超里程超时长价格
                    if (bcOrderInfoResult.exceed_price_rule != null) {

                        // A price of "2.5" is displayed as "每超1公里 收费2.5元". An empty value hides
                        // the line.
                        if (!TextUtils.isEmpty(bcOrderInfoResult.exceed_price_rule.exceed_mileage_price)) {
                            tv_exceed_mileage_price.setText("每超1公里 收费" + bcOrderInfoResult.exceed_price_rule.exceed_mileage_price + "元");
                            tv_exceed_mileage_price.setVisibility(View.VISIBLE);
                        } else {
                            tv_exceed_mileage_price.setVisibility(View.GONE);
                        }

                        if (!TextUtils.isEmpty(bcOrderInfoResult.exceed_price_rule.exceed_hour_price)) {
                            // Same pattern as the mileage line, using exceed_hour_price with an
                            // hour unit.
                            tv_exceed_day_price.setText("每超1小时 收费" + bcOrderInfoResult.exceed_price_rule.exceed_hour_price + "元");
                            tv_exceed_day_price.setVisibility(View.VISIBLE);
                        } else {
                            tv_exceed_day_price.setVisibility(View.GONE);
                        }

                        // The section becomes visible whenever the object exists, even if both of
                        // its lines were hidden above.
                        ll_exceed_price_rule.setVisibility(View.VISIBLE);
                    } else {
                        ll_exceed_price_rule.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * 创建实例
     */
    public static BcBillingRulesFragment newInstance(BcOrderInfoResult bcOrderInfoResult) {
        // This factory is the intended way to create the fragment. initLoad reads only from the
        // arguments set here, so a fragment built any other way shows nothing.
        BcBillingRulesFragment fragment = new BcBillingRulesFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read back in initLoad.
        bundle.putSerializable("bcOrderInfoResult", bcOrderInfoResult);
        fragment.setArguments(bundle);
        return fragment;
    }


    // 辅助方法：将 dp 转换为像素
    private int dpToPx(int dp) {
        // Multiplies by the screen density and adds 0.5 before truncating, which rounds to the
        // nearest pixel. For 12dp at density 2.75 that is 33 + 0.5, which truncates to 33 px; at
        // density 1.5 it gives 18 px.
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    private String getPricingMethod(int price_rule) {
        // Any code outside 1 to 5 returns this empty string unchanged.
        String pricingMethodStr = "";
        // Codes 1 to 3 price by days, mileage or both, and 4 and 5 also switch layouts in
        // initLoad.
        switch (price_rule) {
            case 1:
                pricingMethodStr = "按天数售价";
                break;
            case 2:
                pricingMethodStr = "按里程售价";
                break;
            case 3:
                pricingMethodStr = "按天数+里程售价";
                break;
            case 4:
                pricingMethodStr = "按区域/点位定价";
                break;
            case 5:
                pricingMethodStr = "预约后报价";
                break;
        }
        return pricingMethodStr;
    }


    /**
     * This layout must contain every id bound above, or view binding fails when the fragment's
     * view is created.
     */
    @Override
    public int getFragmentLayoutId() {
        return R.layout.fragment_bc_billing_rules;
    }

}
