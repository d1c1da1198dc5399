/*
 * Shows intercity trip orders as selectable rows for an invoice request and keeps the set of rows
 * the user has picked. bindItemViewData fills each row from an InterCityCarInvoiceOrderResult and
 * attaches a click handler that toggles that row in mSelectedList. The handler caps the selection
 * at five and shows a dialog when a sixth is tried. The optional listener from setSelectedListener
 * fires after each accepted toggle, so the caller can then read getSelectedList, getStrokeCount
 * and getTotalPrice. Replacing the data through setList empties the selection.
 */
package com.solraro.mifengtech.mmyueche.user.ui.invoice.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.MoneyCalculateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.InterCityCarInvoiceOrderResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ContentDialog;

import java.util.ArrayList;
import java.util.List;

public class InterCityCarInvoiceAdapter extends MmRecyclerBaseAdapter<InterCityCarInvoiceOrderResult, InterCityCarInvoiceAdapter.ViewHolder> {

    /**
     * Notified after each accepted select or deselect, but not when the five-row limit blocks a
     * click; may be null.
     */
    private View.OnClickListener mListener;
    /**
     * Rows the user has picked, in click order; contains and remove match by item equality, so
     * that equality decides membership.
     */
    private List<InterCityCarInvoiceOrderResult> mSelectedList = new ArrayList<>();

    public InterCityCarInvoiceAdapter(Context context) {
        super(context);
    }

    public InterCityCarInvoiceAdapter(Context context, List<InterCityCarInvoiceOrderResult> list) {
        super(context, list);
    }

    public void setSelectedListener(View.OnClickListener l) {
        this.mListener = l;
    }

    /**
     * Returns the live list itself, so callers see later toggles, and any change they make to it
     * alters the adapter's selection.
     */
    public List<InterCityCarInvoiceOrderResult> getSelectedList() {
        return mSelectedList;
    }

    /**
     * Counts the distinct branch_company_id values among the selected rows; for example, three
     * rows whose ids are x, x and y give 2.
     */
    public int getStrokeCount() {
        // Initial capacity matches the five-row selection cap enforced in the click handler.
        List<String> strokeList = new ArrayList<>(5);
        for (InterCityCarInvoiceOrderResult result : mSelectedList) {
            if (!strokeList.contains(result.branch_company_id)) {
                strokeList.add(result.branch_company_id);
            }
        }
        return strokeList.size();
    }

    /**
     * Sums the selected rows' amount strings one by one through MoneyCalculateUtils.addition,
     * starting from "0.00"; with nothing selected the result stays "0.00".
     */
    public String getTotalPrice() {
        String price = "0.00";
        for (InterCityCarInvoiceOrderResult result : mSelectedList) {
            price = MoneyCalculateUtils.addition(price, result.amount);
        }
        return price;
    }

    @Override
    public void setList(List<InterCityCarInvoiceOrderResult> list) {
        super.setList(list);
        //数据改变清空选中列表
        mSelectedList.clear();
    }

    @Override
    protected void bindItemViewData(final ViewHolder vh, final InterCityCarInvoiceOrderResult item) {
        // Only a row flagged isFirst shows the month header; the others hide it explicitly so a
        // recycled view does not keep a stale header.
        if (item.isFirst) {
            vh.mMonthTv.setVisibility(View.VISIBLE);
            vh.mMonthTv.setText(item.month);
        } else {
            vh.mMonthTv.setVisibility(View.GONE);
        }

        vh.mYearTv.setText(item.send_date);
        // The weekday text is cleared on every bind rather than filled from the item.
        vh.mWeekTv.setText("");
        vh.mTimeTv.setText(item.send_time);
        vh.mInvoiceTypeTv.setText(item.getInvoiceTypeText());
        vh.mStartCityTv.setText(item.start_area_name);
        vh.mStartSiteTv.setText(item.get_on_address);
        vh.mEndCityTv.setText(item.arrive_area_name);
        vh.mEndSiteTv.setText(item.get_down_address);
        // The amount is inserted into the money_symbol_placeholder format string.
        vh.mPriceTv.setText(String.format((mContext.getString(R.string.money_symbol_placeholder)), item.amount));

        if (item.isHaveDivider) {
            vh.mDivisionView.setVisibility(View.VISIBLE);
        } else {
            vh.mDivisionView.setVisibility(View.GONE);
        }

        // The icon state is restored from mSelectedList on each bind, because a recycled holder's
        // ImageView may still show another item's selection.
        if (mSelectedList.contains(item)) {
            vh.mSelectIv.setSelected(true);
        } else {
            vh.mSelectIv.setSelected(false);
        }

        // The handler decides between remove and add from the icon's selected state, not from
        // mSelectedList, so the two must stay in step; the restore above keeps them so.
        vh.mMainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vh.mSelectIv.isSelected()) {
                    vh.mSelectIv.setSelected(false);
                    mSelectedList.remove(item);
                } else {
                    // With five rows already picked, the click is refused: the dialog shows, the
                    // icon stays unselected, and the listener is not called.
                    if (mSelectedList.size() == 5) {
                        createDialog();
                        return;
                    }
                    vh.mSelectIv.setSelected(true);
                    mSelectedList.add(item);
                }
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
    }

    private void createDialog() {
        new ContentDialog(mContext).showDialog("一次最多能选5个行程", Gravity.CENTER, "关闭");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.activity_intercitycar_invoice_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * ButterKnife.bind in the constructor fills every annotated field from itemView before any
     * bind call reads them.
     */
    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {
        @BindView(R.id.tv_intercitycar_invoice_item_month)
        TextView mMonthTv;                   //月份
        @BindView(R.id.tv_intercitycar_invoice_item_year)
        TextView mYearTv;                    //年月日
        @BindView(R.id.tv_intercitycar_invoice_item_week)
        TextView mWeekTv;                    //星期
        @BindView(R.id.tv_intercitycar_invoice_item_time)
        TextView mTimeTv;                    //上车时间
        @BindView(R.id.tv_intercitycar_invoice_item_type)
        TextView mInvoiceTypeTv;             //行程类型
        @BindView(R.id.iv_intercitycar_invoice_item_select)
        ImageView mSelectIv;                 //选中
        @BindView(R.id.tv_intercitycar_invoice_item_start_city)
        TextView mStartCityTv;               //出发城市
        @BindView(R.id.tv_intercitycar_invoice_item_start_site)
        TextView mStartSiteTv;               //上车点
        @BindView(R.id.tv_intercitycar_invoice_item_end_city)
        TextView mEndCityTv;                 //目的地城市
        @BindView(R.id.tv_intercitycar_invoice_item_end_site)
        TextView mEndSiteTv;                 //下车点
        @BindView(R.id.tv_intercitycar_invoice_item_price)
        TextView mPriceTv;                   //价格
        @BindView(R.id.tv_intercitycar_invoice_item_division)
        View mDivisionView;                   //分割线
        @BindView(R.id.layout_intercitycar_invoice_item_main)
        LinearLayout mMainLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
