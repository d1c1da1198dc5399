/*
 * Shows a row of menu icons, one per IndexFunctionListSquaredResult, loading each from its
 * icon_url through GlideUtils. Rows are inflated in onCreateViewHolder, and their single image
 * view is bound in the ViewHolder constructor. Binding sets nothing but the image.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.GlideUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.IndexFunctionListSquaredResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

public class MainPageLineMenuAdapter extends MmRecyclerBaseAdapter<IndexFunctionListSquaredResult,MainPageLineMenuAdapter.ViewHolder> {

    public MainPageLineMenuAdapter(Context context) {
        super(context);
    }

    public MainPageLineMenuAdapter(Context context, List datas) {
        super(context, datas);
    }

	@Override
	protected void bindItemViewData(ViewHolder holder, final IndexFunctionListSquaredResult indexFunctionListSquaredResult) {

        // Only icon_url is read from the item, so the other fields have no effect on this row.
        GlideUtils.loadImageOss(mContext,indexFunctionListSquaredResult.icon_url,holder.iv_icon);

    }


	@Override
	public MainPageLineMenuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		// Inflated against the parent without attaching, so the RecyclerView attaches the row
		// itself.
		ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.include_main_page_line_menu_item, parent, false));
		return holder;

	}

	class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {

		@BindView(R.id.iv_icon)
		ImageView iv_icon;

		public ViewHolder(View itemView) {
			super(itemView);
			// Binding here sets iv_icon before any bind call uses it.
			ButterKnife.bind(this, itemView);
		}
	}


}
