/*
 * Shows a horizontal row of star ImageViews and lights the first N of them as the current rating.
 * XML attributes read in initData set the star size, images, margin, count and initial choice.
 * onFinishInflate then calls setStarNum, which rebuilds the children and lights the initial
 * choice. A touch down, and each move past the touch slop, turns the finger's x into a star count,
 * resets every star and relights that many, and each lighting reports the count to the optional
 * listener. Both constructors take attributes, and no stars exist until setStarNum runs.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;

/**
 * 星星评级
 */

public class StarView extends LinearLayout {

    /**
     * Star size in pixels, passed unchanged to each child's LayoutParams; attribute values arrive
     * already converted to pixels by getDimension.
     */
    private int mImageWidth = 20;
    private int mImageHeight = 20;
    //默认资源
    private int mDefaultImageId = R.mipmap.star_nochoose;
    //点击时候图片资源
    private int mClickImageId = R.mipmap.star_choose;
    //间距
    private int mMargin = 5;

    //总星星数
    private int mStarNum = 5;
    //选中星星数
    private int mStarChoose = 3;

    /**
     * Checked only by onTouchEvent; setEnabled below stores it without calling the superclass.
     */
    private boolean enabled = true;

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);
    }

    public StarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context, attrs);
    }

    //加载数据
    private void initData(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.HORIZONTAL);

        //获取自定义属性
        //获取各个属性
        TypedArray typedArray =
                context.getTheme().obtainStyledAttributes(attrs, R.styleable.StarView, 0, 0);
        // getIndexCount covers only the attributes actually set in XML, so any field not named
        // there keeps its default above.
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = typedArray.getIndex(i);
            // The case values are positions in the R.styleable.StarView array.
            switch (index) {
                //获取加载的数据
                case R.styleable.StarView_clickImageId:
                    mClickImageId = typedArray.getResourceId(index, mClickImageId);
                    break;
                case R.styleable.StarView_defaultImageId:
                    mDefaultImageId =
                            typedArray.getResourceId(index, mDefaultImageId);
                    break;
                case R.styleable.StarView_imageHeight:
                    mImageHeight = (int) typedArray.getDimension(index, mImageHeight);
                    break;
                case R.styleable.StarView_imageWidth:
                    mImageWidth = (int) typedArray.getDimension(index, mImageWidth);
                    break;
                case R.styleable.StarView_margin:
                    mMargin = (int) typedArray.getDimension(index, mMargin);
                    break;
                case R.styleable.StarView_starChoose:
                    mStarChoose = typedArray.getInt(index, mStarChoose);
                    break;
                case R.styleable.StarView_starNum:
                    mStarNum = typedArray.getInt(index, mStarNum);
                    break;
            }
        }
        // Hands the TypedArray back once all values are copied out; it must not be read after
        // this.
        typedArray.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // While disabled, touches are still consumed so they do not fall through to views behind,
        // but the stars do not change.
        if (!enabled) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press lights the stars at the touched position straight away.
                startX = (int) event.getX();
                updateStartView(startX);
                break;
            case MotionEvent.ACTION_MOVE:
                endX = (int) event.getX();
                // startX moves to the new x after each update, so a drag relights the stars once
                // per slop distance rather than on every move event.
                if (Math.abs(endX - startX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    startX = (int) event.getX();
                    updateStartView(startX);
                }
                break;
            case MotionEvent.ACTION_UP:

                break;
        }
        // Returning true for every action is what makes the view receive the MOVE events that
        // follow DOWN.
        return true;
    }

    int startX = 0;
    int endX = 0;

    private void updateStartView(int x) {


        // Cell width leaves out 20 dp plus a 5 dp gap between each pair of stars; with a 300 px
        // width, density 1 and 5 stars, (300 - 20 - 4 * 5) / 5 = 52.
        int eachWidth = (getWidth() - DisplayUtil.dip2px(getContext(), 20) - (mStarNum - 1) * DisplayUtil.dip2px(getContext(), 5)) / mStarNum;

        // This is integer division plus one. With eachWidth 50, x = 120 gives 3, so the star under
        // the finger lights up, and a touch in the first cell selects one.
        int position = x / eachWidth + 1;

        // Resetting all stars first darkens any that were lit beyond the new position.
        resetDefaultImage();

        setCurrentChoose(position);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Builds the children only once the XML content has been added, using the count read from
        // attributes.
        setStarNum(mStarNum);
    }

    //设置星星个数
    //设置空间
    public void setStarNum(int num) {
        // A non-positive num is logged and mStarNum keeps its old value, but the loop below still
        // uses num, so no stars are added.
        if (num <= 0) {
            try {
                throw new Exception("设置的数据不能小于等于零");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mStarNum = num;
        }

        //移除已有view
        removeAllViews();

        // Children are rebuilt on every call, so changes made through the size and image setters
        // show up only after the next call.
        for (int i = 0; i < num; i++) {
            ImageView imageView = new ImageView(getContext());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mImageWidth, mImageHeight);
            // Each star gets mMargin on both sides, so adjacent stars are 2 * mMargin apart.
            params.leftMargin = mMargin;
            params.rightMargin = mMargin;

            imageView.setLayoutParams(params);

            addView(imageView);

            //设置默认
            imageView.setImageResource(mDefaultImageId);

        }

        // Lights the stored initial count on the fresh default stars and notifies the listener,
        // which may not be set yet during inflation.
        setCurrentChoose(mStarChoose);
    }

    /**
     * set监听
     *
     * @param imageView
     * @param position
     */
    private void setStarOnClick(final ImageView imageView, final int position) {

        if (imageView != null) {
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetDefaultImage();

                    setCurrentChoose(position + 1);
                }
            });
        }


    }

    /**
     * 设置选中的星星
     *
     * @param currentChoose
     */
    private void setCurrentChoose(int currentChoose) {
        // This lights stars 0 to currentChoose-1. A count above the number of children is reduced
        // to the number of children before lighting and reporting.
        currentChoose = Math.min(currentChoose, getChildCount());
        for (int i = 0; i < currentChoose; i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            // If a child is missing, the method returns before the listener is notified.
            if (imageView == null) {
                return;
            }
            imageView.setImageResource(mClickImageId);
        }

        // The listener receives the clamped count, for example 5 when a touch past the last cell
        // computed 6.
        if (onStarCurrentChooseListener != null) {
            onStarCurrentChooseListener.onCurrentChoose(currentChoose);
        }
    }

    /**
     * 重新设置默认图片
     */
    private void resetDefaultImage() {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child is cast to ImageView; setStarNum's removeAllViews leaves only the stars
            // it added.
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setImageResource(mDefaultImageId);
        }
    }

    /**
     * 回调
     * 选择成功
     */
    public interface OnStarCurrentChooseListener {
        public void onCurrentChoose(int currentChoose);
    }

    /**
     * Set through setOnStarCurrentChooseListener; while null, counts are not reported.
     */
    private OnStarCurrentChooseListener onStarCurrentChooseListener;

    public int getImageWidth() {
        return mImageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.mImageWidth = imageWidth;
    }

    public int getImageHeight() {
        return mImageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.mImageHeight = imageHeight;
    }

    public int getDefaultImageId() {
        return mDefaultImageId;
    }

    //设置默认图片
    public void setDefaultImageId(int defaultImageId) {
        this.mDefaultImageId = defaultImageId;
    }

    public int getClickImageId() {
        return mClickImageId;
    }

    //设置点击图片
    public void setClickImageId(int clickImageId) {
        this.mClickImageId = clickImageId;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Overrides View.setEnabled without calling super, so isEnabled and the framework's own
        // enabled state stay unchanged.
        this.enabled = enabled;
    }

    //设置监听
    public void setOnStarCurrentChooseListener(OnStarCurrentChooseListener onStarCurrentChooseListener) {
        this.onStarCurrentChooseListener = onStarCurrentChooseListener;
    }
}
