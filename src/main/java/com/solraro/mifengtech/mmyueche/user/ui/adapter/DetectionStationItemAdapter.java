/*
 * Binds detection station rows with name, business hours, address, distance and an image. Views
 * are found by ButterKnife through the @BindView fields of the ViewHolder, which uses the
 * generated binding class shown with it. Rows inflate detection_station_item.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.GlideUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.CompanyInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.component.RoundImageView;

import java.util.List;

public class DetectionStationItemAdapter extends MmRecyclerBaseAdapter<CompanyInfoResult, DetectionStationItemAdapter.ViewHolder> {

    public DetectionStationItemAdapter(Context context) {
        super(context);
    }

    public DetectionStationItemAdapter(Context context, List<CompanyInfoResult> dataList) {
        super(context, dataList);
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, CompanyInfoResult item) {
        holder.tv_company_name.setText(item.company_name);
        // Null hours are concatenated as text, so the prefix always appears.
        holder.tv_company_business_hours_desc.setText("营业时间：" + item.company_business_hours_desc);
        holder.tv_company_address.setText(item.company_address);
        // A distance of 0 or below is shown as blank. A positive value is printed as Java formats
        // the double, so 3.5 becomes "距3.5公里".
        if (item.distance <= 0.0d) {
            holder.tv_jl.setText("");
        } else {
            holder.tv_jl.setText("距" + item.distance + "公里");
        }
        // A null URL shows the default icon directly. Otherwise the URL is passed to GlideUtils
        // together with icon_default.
        if (item.company_img_url != null) {
            GlideUtils.loadImageCache(mContext, item.company_img_url, holder.iv_img, R.mipmap.icon_default);
        } else {
            holder.iv_img.setImageResource(R.mipmap.icon_default);
        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.detection_station_item, parent, false));
    }


    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {

        @BindView(R.id.tv_company_name)
        TextView tv_company_name;
        @BindView(R.id.tv_company_business_hours_desc)
        TextView tv_company_business_hours_desc;
        @BindView(R.id.tv_company_address)
        TextView tv_company_address;
        @BindView(R.id.tv_jl)
        TextView tv_jl;
        @BindView(R.id.iv_img)
        RoundImageView iv_img;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run after super so the view holder exists. It assigns every @BindView field
            // from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
