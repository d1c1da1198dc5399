/*
 * Shows each recommended line as a start and an end area name in one list row, and shortens long
 * names. onCreateViewHolder inflates the row layout. The ViewHolder binds its two TextViews with
 * ButterKnife when it is built, so bindItemViewData can fill them later from one
 * RecommendLinesResult.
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
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.model.response.RecommendLinesResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.List;

/**
 * desc: 首页推荐线路列表适配器
 */
public class MainPageRecommendedLineAdapter extends MmRecyclerBaseAdapter<RecommendLinesResult,MainPageRecommendedLineAdapter.ViewHolder> {

    public MainPageRecommendedLineAdapter(Context context){
        super(context);
    }

    public MainPageRecommendedLineAdapter(Context context,List<RecommendLinesResult> listData){
        super(context,listData);
    }

    @Override
    protected void bindItemViewData(MainPageRecommendedLineAdapter.ViewHolder holder,RecommendLinesResult recommendLinesResult) {

        // A name longer than two characters keeps its first two characters plus "...", so a
        // four-character name shows as two characters and an ellipsis. Null names and names of one
        // or two characters are shown as they are.
        if(recommendLinesResult.start_area_name !=null && recommendLinesResult.start_area_name.length()>2){
            holder.tv_start.setText(recommendLinesResult.start_area_name.substring(0, 2)+"...");
        }else{
            holder.tv_start.setText(recommendLinesResult.start_area_name);
        }
        if(recommendLinesResult.end_area_name !=null && recommendLinesResult.end_area_name.length()>2){
            holder.tv_end.setText(recommendLinesResult.end_area_name.substring(0, 2)+"...");
        }else{
            holder.tv_end.setText(recommendLinesResult.end_area_name);
        }


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false takes the row's layout params from parent without attaching
        // the row; the RecyclerView attaches it itself.
        return new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_recommend_lines, parent, false));
    }

    class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder{
        @BindView(R.id.tv_start)
        TextView tv_start;
        @BindView(R.id.tv_end)
        TextView tv_end;
        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor fills tv_start and tv_end before any bindItemViewData
            // call reads them.
            ButterKnife.bind(this,itemView);
        }
    }
}
