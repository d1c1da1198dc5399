/*
 * Shows a horizontal row of identical order icons, one for each appointment result given to
 * setCustomerOrderGetappointlist. Each icon is tagged with its result, so a tap hands that result
 * to the registered OnOperationClickListener. Every icon created is also kept in imageViews, and
 * each later call adds those kept icons back before adding the new ones. clear() empties both the
 * layout and that list.
 */
package com.solraro.mifengtech.mmyueche.user.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.callback.OnOperationClickListener;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerOrderGetappointlistResult;

import java.util.ArrayList;
import java.util.List;

public class ArrangeImageTipView extends LinearLayout implements View.OnClickListener {

    private List<CustomerOrderGetappointlistResult> mCustomerOrderGetappointlist;
    private OnOperationClickListener<CustomerOrderGetappointlistResult> mOnOperationClickListener;
    /**
     * Every icon created so far. Only clear() empties it, so it outlives the removeAllViews done
     * at the start of each list update.
     */
    private List<ImageView> imageViews = new ArrayList<>();

    public ArrangeImageTipView(Context context) {
        this(context, null);
    }

    public void setOnOperationClickListener(OnOperationClickListener<CustomerOrderGetappointlistResult> onOperationClickListener) {
        mOnOperationClickListener = onOperationClickListener;
    }

    public ArrangeImageTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrangeImageTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        setOrientation(HORIZONTAL);
    }

    public void setCustomerOrderGetappointlist(List<CustomerOrderGetappointlistResult> customerOrderGetappointlist) {
        mCustomerOrderGetappointlist = customerOrderGetappointlist;
        removeAllViews();
        // A null list leaves the row empty, and the stored list reference becomes null as well.
        if (customerOrderGetappointlist == null) {
            return;
        }
        for (int i = 0; i < imageViews.size(); i++) {
            addView(imageViews.get(i));
        }
        for (int i = 0; i < customerOrderGetappointlist.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            // Each icon gets a 10 px left margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10, 0, 0, 0);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageResource(R.mipmap.btn_order_normal);
            imageView.setOnClickListener(this);
            // The tag carries the result back to onClick, so the click handler needs no index
            // lookup.
            imageView.setTag(customerOrderGetappointlist.get(i));
            addView(imageView);
            imageViews.add(imageView);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped when no listener is set or when the clicked view has no tag.
        if (mOnOperationClickListener != null) {
            CustomerOrderGetappointlistResult customerOrderGetappointlistResult = (CustomerOrderGetappointlistResult) v.getTag();
            if (customerOrderGetappointlistResult != null)
                mOnOperationClickListener.onOperationItemClick(customerOrderGetappointlistResult);
        }
    }

    public void clear() {
        removeAllViews();
        imageViews.clear();
    }
}
