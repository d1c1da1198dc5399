/*
 * Shows a list of ImageUnit entries as a grid of square ImageViews with a set column count, an
 * optional row limit and per-cell margins from a Rect. setImages rebinds the cached views in
 * mViews, creating more as needed, and works out the row count; onMeasure derives the square cell
 * size from the width; onLayout places children row by row; onClick maps a tapped view back to its
 * picture through its index in mViews.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.core.utils.ImageLoaderUtils;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.model.ImageUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * 以网格形式展示图片的ViewGroup
 */
public class ImageGridShowLayout extends ViewGroup implements View.OnClickListener {
    public interface OnItemClickListener {
        void onItemClick(ImageUnit unit, int pos);
    }

    private OnItemClickListener mOnItemClickListener;
    private List<ImageView> mViews = new ArrayList<>();
    /**
     * Holds the list passed to setImages itself, not a copy.
     */
    private List<ImageUnit> mPictures = new ArrayList<>();
    /**
     * Changing it takes effect in mRowNumber only at the next setImages call, so set it first.
     */
    private int mColumnNumber = 4; // 每行显示的列数
    private int mMaxRowNumber = Integer.MAX_VALUE; //显示的最大行数
    private int mRowNumber = 1; // 真实显示的行数
    private int mItemSize = 0; // 每个图片的尺寸
    /**
     * Added around every cell: left and right per column, top and bottom per row.
     */
    private Rect mRect = new Rect(); // 每个图片的边距
    private int mMargin = DisplayUtil.dip2px(getContext(), 5);

    public ImageGridShowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;

    }

    public ImageGridShowLayout(Context context) {
        this(context, null);

    }

    public ImageGridShowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public List<ImageUnit> getPictures() {
        return mPictures;
    }

    public ArrayList<String> getPictureUris() {
        ArrayList<String> pictures = new ArrayList<>();
        if (mPictures == null)
            return pictures;

        for (ImageUnit imageUnit : mPictures) {
            if (!TextUtils.isEmpty(imageUnit.path)) {
                pictures.add("file://" + imageUnit.path);

            } else if (!TextUtils.isEmpty(imageUnit.url)) {
                pictures.add(imageUnit.url);
            }
        }
        return pictures;

    }

    public void setMaxRowNumber(int maxRowNumber) {
        mMaxRowNumber = maxRowNumber;
    }

    /**
     * All children are removed and then re-added in picture order, reusing cached views first, so
     * child i, mViews index i and picture i always match.
     */
    public synchronized void setImages(List<ImageUnit> pictures) {
        mPictures = pictures;
        removeAllViews();

        int i = 0;
        for (; i < mPictures.size() && i < mViews.size(); i++) {
            ImageView imageView = mViews.get(i);
            setImageView(imageView, pictures.get(i));

            imageView.setOnClickListener(this);
            addView(imageView);

        }

        for (; i < mPictures.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            setImageView(imageView, pictures.get(i));

            imageView.setOnClickListener(this);
            addView(imageView);
            mViews.add(imageView);

        }

        // E.g. 5 pictures in 4 columns give ceil(1.25) = 2 rows, then capped at mMaxRowNumber.
        mRowNumber = (int) Math.ceil((double) mPictures.size() / (double) mColumnNumber);

        if (mRowNumber > mMaxRowNumber) {
            mRowNumber = mMaxRowNumber;

        }
    }

    /**
     * Order of preference: local path, then url, then resource id.
     */
    private void setImageView(ImageView imageView, ImageUnit imageUnit) {
        if (!TextUtils.isEmpty(imageUnit.path)) {
            ImageLoaderUtils.displayImage("file://" + imageUnit.path, imageView);

        } else if (!TextUtils.isEmpty(imageUnit.url)) {
            ImageLoaderUtils.displayImage(imageUnit.url, imageView);

        } else if (imageUnit.resId != 0) {
            imageView.setImageResource(imageUnit.resId);
        }
    }

    public void setColumnNumber(int columnNumber) {
        mColumnNumber = columnNumber;

    }

    public void setMargin(Rect rect) {
        mRect = rect;

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        int childCount = getChildCount();

        // With a row limit, children past mMaxRowNumber * mColumnNumber are not positioned.
        if (mMaxRowNumber != Integer.MAX_VALUE) {
            int maxCount = mMaxRowNumber * mColumnNumber;
            childCount = childCount > maxCount ? maxCount : childCount;
        }

        for (int i = 0; i < childCount; ++i) {
            View childView = getChildAt(i);

            // Each new row resets x and moves y down by one cell plus its top and bottom margins;
            // e.g. item 100 and margins 5 put child 4 of a 4-column grid at top paddingTop + 115.
            if (i % mColumnNumber == 0) {
                paddingLeft = getPaddingLeft();
                paddingTop += i / mColumnNumber > 0 ? mItemSize + mRect.top + mRect.bottom : 0;

            }

            childView.layout(paddingLeft + mRect.left,
                    paddingTop + mRect.top,
                    paddingLeft + mRect.left + mItemSize,
                    paddingTop + mRect.top + mItemSize);

            // Advances by one cell plus the right margin of this cell and the left margin of the
            // next.
            paddingLeft += mItemSize + mRect.right + mRect.left;

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int paddingX = 0; // 每个图片的水平边距之和，再加上水平方向的padding
        int paddingY = 0; // 每个图片的竖直边距之和，再加上竖直方向的padding

        if (mRect != null) {
            paddingX = getPaddingLeft() + getPaddingRight() + mRect.left * mColumnNumber + mRect.right * mColumnNumber;
            paddingY = getPaddingTop() + getPaddingBottom() + mRect.top * mRowNumber + mRect.bottom * mRowNumber;

        } else {
            paddingX = getPaddingLeft() + getPaddingRight();
            paddingY = getPaddingTop() + getPaddingBottom();

        }

        // E.g. width 1080, no padding, margins 5 on each side and 4 columns give paddingX 40 and
        // cells of 260px; 2 rows then give a height of 520 + 20 = 540.
        mItemSize = (width - paddingX) / mColumnNumber;
        int contentHeight = mItemSize * mRowNumber + paddingY;

        int childHeightSpec = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); ++i) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, childHeightSpec);
        }

        // The UNSPECIFIED mode bits are zero, so childHeightSpec as an int equals contentHeight,
        // which becomes the measured height.
        setMeasuredDimension(widthMeasureSpec, childHeightSpec);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The view's index in mViews equals its picture index, because setImages binds them in
            // the same order.
            int position = mViews.indexOf(v);
            mOnItemClickListener.onItemClick(mPictures.get(position), position);

        }
    }
}
