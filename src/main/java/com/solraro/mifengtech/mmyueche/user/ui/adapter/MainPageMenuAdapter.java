/*
 * Fills a RecyclerView with menu entries from the base adapter's list. Each item view is inflated
 * from the menu item layout, ButterKnife fills the holder's icon and name fields, and
 * bindItemViewData writes the entry's view_name and hands icon_url to GlideUtils.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.GlideUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.IndexFunctionListSquaredResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

public class MainPageMenuAdapter extends MmRecyclerBaseAdapter<IndexFunctionListSquaredResult, MainPageMenuAdapter.ViewHolder> {
    /**
     * Hides the inherited mContext; it is set from the same context passed to super and is used
     * for inflation and image loading.
     */
    private Context mContext;

    public MainPageMenuAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    public MainPageMenuAdapter(Context context, List<IndexFunctionListSquaredResult> list) {
        super(context, list);
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the item itself, while parent
        // still supplies the layout params for the item's root.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.include_main_page_menu_item, parent, false));
    }

    @Override
    protected void bindItemViewData(ViewHolder holder, IndexFunctionListSquaredResult data) {
        holder.tv_menu_name.setText(data.view_name);
        GlideUtils.loadImageCache(mContext,data.icon_url,holder.iv_men_icon, R.mipmap.icon_main_menu_icon);
    }

    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {

        @BindView(R.id.iv_men_icon)
        ImageView iv_men_icon;
        @BindView(R.id.tv_menu_name)
        TextView tv_menu_name;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before bindItemViewData reads the fields; until then they are null.
            ButterKnife.bind(this,itemView);
        }
    }
}
