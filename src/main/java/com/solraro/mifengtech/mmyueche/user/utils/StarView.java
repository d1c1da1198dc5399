/*
 * A horizontal row of equally weighted star images that works as a tap-to-rate control. Tapping
 * the star at index i marks stars 0 through i selected and the rest unselected. init rebuilds the
 * row from the current count and unselected image, and setStarNum calls it, so changing the count
 * clears any rating.
 */
package com.solraro.mifengtech.mmyueche.user.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.core.utils.ResourceUtils;
import com.solraro.mifengtech.mmyueche.user.R;

public class StarView extends LinearLayout implements View.OnClickListener {
    /**
     * Read by init and onClick, this must match the length of views; setStarNum keeps the two in
     * step by rebuilding.
     */
    private int defStarNum = 3;
    private int defSelectImgResId = R.mipmap.star_choose;
    private int defUnSelectImgResId = R.mipmap.star_nochoose;

    private ImageView views[];

    public StarView(Context context) {
        super(context);
        init();
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        removeAllViews();
        views = new ImageView[defStarNum];
        // All stars but the last share this one LayoutParams object. The last gets a fresh one so
        // that only it takes the right margin, which setting rightMargin on the shared object
        // would give to every star.
        LayoutParams layoutParams = new LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ResourceUtils.dipToPx(getContext(), 5);
        layoutParams.weight = 1f;

        for (int i = 0; i < defStarNum; i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(defUnSelectImgResId);
            // onClick reads this index back to know which star was tapped.
            imageView.setTag(i);
            imageView.setOnClickListener(this);
            if (i == defStarNum - 1) {
                layoutParams = new LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = ResourceUtils.dipToPx(getContext(), 5);
                layoutParams.weight = 1f;
                layoutParams.rightMargin = ResourceUtils.dipToPx(getContext(), 5);
            }
            addView(imageView, layoutParams);
            views[i] = imageView;
        }
    }


    public void setStarNum(int starNum) {
        this.defStarNum = starNum;
        init();
    }

    /**
     * Only stored, then used as the star image on the next click. Stars already drawn keep their
     * look until then.
     */
    public void setSelectImg(int resId) {
        this.defSelectImgResId = resId;
    }

    /**
     * Like the selected image, this is only stored; it takes effect on the next init or click.
     */
    public void setUnSelectImg(int resId) {
        this.defUnSelectImgResId = resId;
    }


    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // The tag is the Integer set in init, unboxed to the star index.
        int i = (int) tag;
        for (int j = 0; j < defStarNum; j++) {
            ImageView imageView = views[j];
            // With 5 stars, a tap on index 2 selects indices 0 to 2 and clears 3 and 4.
            if (j <= i) {//选择狀態
                imageView.setSelected(true);
                imageView.setImageResource(defSelectImgResId);
            } else {
                imageView.setSelected(false);
                imageView.setImageResource(defUnSelectImgResId);
            }
        }
    }
}
