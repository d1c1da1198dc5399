/*
 * Shows a list of ClassesBase.Tags as text chips in an auto-wrapping tag layout. createView builds
 * one plain TextView per position with a click hook, onBindView writes that tag's tag_name into
 * it, and getItemCount tells the layout how many chips to make.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.common.core.widget.autowraptab.AutoWrapAdapter;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.model.base.ClassesBase;

import java.util.List;

public class ClassesListTagAdapter extends AutoWrapAdapter<ClassesBase.Tags> {
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;

    public interface OnItemClickListener {
        void onClicked(View v, int position);
    }

    /**
     * Optional; while it is unset, taps on tags are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public ClassesListTagAdapter(List<ClassesBase.Tags> datas, Context context) {
        super(datas);
        mContext = context;
        initData();
    }

    private void initData() {
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero tags, so no chips are built and nothing throws.
        return datas != null ? datas.size() : 0;
    }

    /**
     * The cast holds because createView in this adapter returns only TextViews; the item at
     * position supplies the text.
     */
    @Override
    public void onBindView(View v, int position) {
        ((TextView) v).setText(datas.get(position).tag_name);
    }

    @Override
    public View createView(Context context, final int position) {
        TextView view = new TextView(context);
        // The position is captured when the view is created, so a click reports the index this
        // view was built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClicked(v,position);
                }
            }
        });
        // 2 dp of horizontal padding and none vertically, converted with the constructor's context
        // rather than the one passed to this method.
        view.setPadding(DisplayUtil.dip2px(mContext,2),DisplayUtil.dip2px(mContext,0),DisplayUtil.dip2px(mContext,2),DisplayUtil.dip2px(mContext,0));
        return view;
    }

}
