/*
 * Recycler adapter that lists addresses held as fastjson JSONObject items. It inflates
 * adapter_address_setting rows and writes each item's "title" and "address" values into its
 * ViewHolder. The holder binds its views with ButterKnife in its constructor, so bindItemViewData
 * can use the fields directly.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.common.core.adapter.RecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

public class AddressSettingAdapter extends MmRecyclerBaseAdapter<JSONObject, AddressSettingAdapter.ViewHolder> {

    public AddressSettingAdapter(Context context, List<JSONObject> data) {
        super(context, data);
    }

    @Override
    protected void bindItemViewData(AddressSettingAdapter.ViewHolder holder, JSONObject item) {
        // getString returns null for a missing key, and TextView shows null as empty text, so an
        // item without a title or address gives a blank line rather than an error.
        holder.tv_title.setText(item.getString("title"));
        holder.tv_address.setText(item.getString("address"));
    }

    @Override
    public AddressSettingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
        // still applying the parent's layout params.
        return new AddressSettingAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_address_setting, parent, false));
    }

    /**
     * The class is not static, so each holder keeps a reference to its adapter. ButterKnife.bind
     * fills the annotated fields through the matching ViewBinding class.
     */
    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {
        @BindView(R.id.image_type)
        ImageView image_type;

        @BindView(R.id.tv_title)
        TextView tv_title;

        @BindView(R.id.tv_address)
        TextView tv_address;

        @BindView(R.id.cb_address)
        CheckBox cb_address;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
