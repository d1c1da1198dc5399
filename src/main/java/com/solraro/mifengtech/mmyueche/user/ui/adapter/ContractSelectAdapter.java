/*
 * Shows device contacts with a name and a circular portrait. Each contact's bitmap is fetched once
 * through ContractUtils and then reused from a map keyed by contact id. A default bitmap, loaded
 * once in the constructor with ids 0, is used when there is no contact id or no photo. The
 * ViewHolder inflates adapter_contract_select and looks up its views directly.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.ContractUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.component.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContractSelectAdapter extends MmRecyclerBaseAdapter<ContractUtils.ContractPerson, ContractSelectAdapter.ViewHolder> {

    /**
     * Loaded with contact and photo ids of 0 and shared by every row that lacks its own photo.
     */
    private Bitmap defualtBitmap;
    /**
     * Maps contact_id to its bitmap. Entries are only ever added here, so the map grows with each
     * distinct contact bound.
     */
    private Map<Long, Bitmap> bitmapSparseArray;

    public ContractSelectAdapter(Context context, List<ContractUtils.ContractPerson> dataList) {
        super(context, dataList);
        bitmapSparseArray = new HashMap<>();
        defualtBitmap = ContractUtils.getContractPhotoBitmap(mContext, 0, 0);
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, ContractUtils.ContractPerson item) {
        holder.tv_name.setText(item.name == null ? "" : item.name);
        // Ids of 0 or less skip both the cache and the lookup.
        if (item.contact_id > 0) {
            Bitmap bitmap = bitmapSparseArray.get(item.contact_id);
            if (bitmap == null) {
                bitmap = ContractUtils.getContractPhotoBitmap(mContext, item.contact_id, item.photo_id);
            }
            if (bitmap == null) {
                bitmap = defualtBitmap;
            }
            // The default bitmap is cached too, so a contact without a photo is not queried again
            // on rebind.
            bitmapSparseArray.put(item.contact_id, bitmap);
            holder.iv_portrait.setImageBitmap(bitmap);
        } else {
            holder.iv_portrait.setImageBitmap(defualtBitmap);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_contract_select, parent, false));
    }


    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {
        TextView tv_title_char, tv_name;
        CircleImageView iv_portrait;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title_char = itemView.findViewById(R.id.tv_title_char);
            iv_portrait = itemView.findViewById(R.id.iv_portrait);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

}
