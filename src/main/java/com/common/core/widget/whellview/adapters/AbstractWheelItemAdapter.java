/*
 * Adapts a list of items to a wheel view by inflating one layout per item and binding each item
 * through a reusable holder. getItem creates a holder the first time a row view is needed, stores
 * it in the view's tag, and on later calls takes it back from the recycled view. Subclasses supply
 * the layout id and the binding logic. The holder's setters let that binding change text, colours,
 * images and visibility by view id.
 */
package com.common.core.widget.whellview.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.core.utils.CmLog;

import java.util.List;

public abstract class AbstractWheelItemAdapter<T> extends AbstractWheelAdapter {
	private static final int VIEWTYPE_DEFAULT = 0;

	protected Context mContext;
	private List<T> mList;

	public AbstractWheelItemAdapter(Context context, List<T> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getItemsCount() {
		// A null list counts as empty, so the wheel shows no items instead of failing.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public View getItem(int index, int currentIndex, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A recycled view must come from this adapter, because its tag is cast straight back to a
		// ViewHolder.
		if (convertView == null) {
			vh = onCreateViewHolder(parent, VIEWTYPE_DEFAULT);
			vh.mItemView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// The index and selected index are stored before binding so onBindViewHolder can style the
		// selected row differently.
		vh.mIndex = index;
		vh.mCurrentIndex = currentIndex;
		// A failure while binding is logged and swallowed, and the view is still returned,
		// possibly holding stale content from its last use.
		try {
			onBindViewHolder(vh, mList.get(index));
		} catch (Exception e) {
			CmLog.printStackTrace(e);
		}
		return vh.mItemView;
	}

	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(mContext).inflate(getAdapterLayoutId(), parent, false));
	}

	/**
	 * Every item uses the same view type, and onCreateViewHolder ignores the type it is passed.
	 */
	public int getItemViewType(int currentIndex) {
		return VIEWTYPE_DEFAULT;
	}

	public abstract int getAdapterLayoutId();

	public abstract void onBindViewHolder(ViewHolder holder, T t);


	public static class ViewHolder {
		private SparseArray<View> mViews;
		public View mItemView;
		public int mIndex;  //获取index
		public int mCurrentIndex;

		public ViewHolder(View itemView) {
			mViews = new SparseArray<>();
			mItemView = itemView;
		}

		private <V> V findViewById(int id) {
			return (V) mItemView.findViewById(id);
		}

		/**
		 * Checks the SparseArray cache first and falls back to a findViewById lookup on the item
		 * view.
		 */
		private <V> V getView(int viewId) {
			View view = mViews.get(viewId);
			return view == null ? (V) findViewById(viewId) : (V) view;
		}

		public void setTextSize(int viewId, int textSizeId) {
			TextView textView = getView(viewId);
			// getDimension already returns pixels, so the size is set in PX units to avoid scaling
			// it a second time.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getContext().getResources().getDimension(textSizeId));
		}

		public void setText(int viewId, int sid) {
			TextView textView = getView(viewId);
			textView.setText(textView.getContext().getString(sid));
		}

		public void setText(int viewId, String text) {
			TextView textView = getView(viewId);
			textView.setText(text);
		}

		public void setTextColor(int viewId, int colorId) {
			TextView textView = getView(viewId);
			textView.setTextColor(textView.getContext().getResources().getColor(colorId));
		}

		public void setImageResource(int imgId, int resId) {
			ImageView imageView = getView(imgId);
			imageView.setImageResource(resId);
		}

		public void setImageDrawable(int imgId, Drawable drawable) {
			ImageView imageView = getView(imgId);
			imageView.setImageDrawable(drawable);
		}

		public void setVisibility(int viewId, boolean visiable) {
			View v = getView(viewId);
			// False maps to GONE rather than INVISIBLE, so a hidden view also gives up its space.
			v.setVisibility(visiable ? View.VISIBLE : View.GONE);
		}


	}
}
