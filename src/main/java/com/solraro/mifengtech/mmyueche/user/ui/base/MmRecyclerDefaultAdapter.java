/*
 * Adapter base where subclasses name a single item layout through getAdapterLayoutId and fill each
 * row through a generic ViewHolder. The ViewHolder looks up child views by id and sets text,
 * colours, images, listeners, visibility and check state. Every row is inflated from the same
 * layout whatever its viewType.
 */
package com.solraro.mifengtech.mmyueche.user.ui.base;

import android.content.Context;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.core.adapter.RecyclerBaseAdapter;

import java.util.List;

public abstract class MmRecyclerDefaultAdapter<T> extends RecyclerBaseAdapter<T,MmRecyclerDefaultAdapter.ViewHolder> {

    public MmRecyclerDefaultAdapter(Context context) {
        super(context);
    }

    public MmRecyclerDefaultAdapter(Context context, List<T> dataList) {
        super(context,dataList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent supplies the layout params while RecyclerView
        // attaches the view itself.
        View itemView = LayoutInflater.from(mContext).inflate(getAdapterLayoutId(), parent, false);
        return new ViewHolder(itemView);
    }

    public abstract int getAdapterLayoutId();


    public static class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {
        private SparseArray<View> mViews;

        public ViewHolder(View itemView) {
            super(itemView);
            mViews = new SparseArray<>();
        }

        /**
         * Looks in mViews first and falls back to findViewById; the result is cast unchecked to
         * whatever type the caller assigns, so a wrong view type fails with ClassCastException at
         * the call site.
         */
        public <V> V getView(int viewId){
            View view = mViews.get(viewId);
            if (view == null) {
                view = findViewById(viewId);
            }
            return (V)view;
        }

        /**
         * 为TextView设置字体大小
         *
         * @param viewId
         * @param size
         */
        public void setTextSize(int viewId, int size) {
            TextView textView = getView(viewId);
            // size is a dimension resource id; getDimension already returns pixels scaled by
            // density (and by font scale for sp), so the size is set in px to avoid scaling twice.
            // For example, 14sp at density 2 and font scale 1 gives 28px.
            float textSize = textView.getContext().getResources().getDimension(size);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            return;
        }

        /**
         * 为TextView字体设置文本
         *
         * @param viewId
         * @param text
         */
        public void setText(int viewId, CharSequence text) {
            TextView textView = getView(viewId);
            textView.setText(text);
            return;
        }

        /**
         * 为TextView字体设置文本
         *
         * @param viewId
         * @param textId
         */
        public void setText(int viewId, int textId) {
            TextView textView = getView(viewId);
            // textId is a string resource, resolved through the view's own context.
            textView.setText(textView.getContext().getString(textId));
            return;
        }

        /**
         * 为TextView设置字体颜色
         *
         * @param viewId
         * @param color
         */
        public void setTextColor(int viewId, int color) {
            TextView textView = getView(viewId);
            // color is a color value, not a resource id.
            textView.setTextColor(color);
            return;
        }

        /**
         * 为ImageView设置图片
         *
         * @param viewId
         * @param drawableId
         */
        public void setImageResource(int viewId, int drawableId) {
            ImageView imageView = getView(viewId);
            imageView.setImageResource(drawableId);
        }

        /**
         * 为view设置点击事件
         *
         * @param viewId
         * @param listener
         */
        public void setOnClickListener(int viewId, View.OnClickListener listener) {
            View view = getView(viewId);
            view.setOnClickListener(listener);
        }

        /**
         * 根据flag判断是否隐藏View
         *
         * @param viewId
         * @param visible
         */
        public void setVisibility(int viewId, boolean visible) {
            View view = getView(viewId);
            // false maps to GONE, so a hidden view takes no space in the layout.
            int visibility = visible ? View.VISIBLE : View.GONE;
            view.setVisibility(visibility);
        }

        /**
         * 为checkbox设置选中状态
         * @param viewId
         * @param checked
         */
        public void setChecked(int viewId, boolean checked) {
            CheckBox checkbox = getView(viewId);
            // Unlike the text and image setters, the checkbox and selection helpers check for
            // null, so an id not found in the row is ignored.
            if(checkbox!=null){
                checkbox.setChecked(checked);
            }
        }

        /**
         * 为view设置选中状态
         * @param viewId
         * @param select
         */
        public void setSelect(int viewId, boolean select) {
            View view = getView(viewId);
            if(view!=null){
                view.setSelected(select);
            }
        }

        /**
         * 为checkbox设置选中状态监听
         * @param viewId
         * @param listener
         */
        public void setOnCheckedChangeListener(int viewId,CompoundButton.OnCheckedChangeListener listener) {
            CheckBox checkbox = getView(viewId);
            if (checkbox != null) {
                checkbox.setOnCheckedChangeListener(listener);
            }
        }

        /**
         * 判断checkbox为选中状态
         *
         * @param viewId
         */
        public boolean isChecked(int viewId) {
            CheckBox checkbox = getView(viewId);
            if (checkbox != null) {
                return checkbox.isChecked();
            }
            // A checkbox not found in the row reads as unchecked.
            return false;
        }

        /**
         * 设置TextView的Background
         *
         * @param context
         * @param tvId
         * @param RId
         */
        public void setTextBackground(Context context, int tvId, int RId) {
            TextView tv = getView(tvId);
            // The drawable is resolved through the context that is passed in, not through the
            // view's own context.
            tv.setBackgroundDrawable(context.getResources().getDrawable(RId));
        }

        /**
         * 修改LinearLayout的Background
         * @param layoutId
         * @param bgId
         */
        public void setLinearLayoutBg(int layoutId,int bgId){
            LinearLayout linearLayout = getView(layoutId);
            linearLayout.setBackgroundResource(bgId);
        }
    }
}
