/*
 * Shows a variant of the trip notice dialog with two sections: a line notice and
 * ll_businformation, which here holds the booking popup image. When an image URL is given, the
 * constructor starts loading it and shows that section, hiding it again if the load fails.
 * initLoad then themes the views, fills in the notice and sets the section again from the
 * busInformation flag. Clicks hide one section at a time and can dismiss the dialog, while the
 * don't-remind toggle decides whether the current notice is saved to the stored list.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.common.core.utils.GlideUtils;
import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.manager.AccountSpManager;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.response.LineNotifyResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;
import com.solraro.mifengtech.mmyueche.user.ui.component.CustomWebView;

import java.util.ArrayList;
import java.util.List;

public class StrokeNoticeDialog3 extends DefaultDialog {


    private View.OnClickListener mBtnListener;

    @BindView(R.id.btn_stroke_notice_know2)
    Button btn_stroke_notice_know2;
    @BindView(R.id.ll_businformation)
    LinearLayout ll_businformation;
    @BindView(R.id.ll_notice_layout)
    LinearLayout ll_notice_layout;
    @BindView(R.id.tv_notice_title)
    TextView tv_notice_title;
    CustomWebView tv_notice_content;
    @BindView(R.id.iv_notice_tips)
    ImageView iv_notice_tips;
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    @BindView(R.id.iv_booking_popup_img)
    ImageView iv_booking_popup_img;
    @BindView(R.id.tv_not_tips)
    TextView tv_not_tips;
    private LineNotifyResult mLineNotifyResult;
    /**
     * Image URL for the popup; null and the empty string both mean no popup.
     */
    private String mBooking_popup_img;

    private StrokeNoticeDialogCallback mStrokeNoticeDialogCallback;
    private boolean mBusInformation = false;

    public StrokeNoticeDialog3(Context context, LineNotifyResult
            lineNotifyResult, boolean busInformation, String booking_popup_img
    ) {
        super(context);
        this.mBusInformation = busInformation;
        this.mLineNotifyResult = lineNotifyResult;
        this.mBooking_popup_img = booking_popup_img;
        // Both null and "" skip the image load and hide the image section.
        if (mBooking_popup_img != null && !"".equals(mBooking_popup_img)) {
            // The listener only handles failure; success needs no extra work because Glide places
            // the image into the view itself.
            GlideUtils.loadImageOss(getContext(), mBooking_popup_img, iv_booking_popup_img, new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    // A failed load removes the image section and closes the dialog if the notice
                    // is also GONE, so an empty dialog is not left on screen.
                    ll_businformation.setVisibility(View.GONE);
                    if (ll_notice_layout.getVisibility() == View.GONE && ll_businformation.getVisibility() == View.GONE) {
                        dismiss();
                    }
                    // Returning false lets Glide continue its own failure handling for the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            });
            ll_businformation.setVisibility(View.VISIBLE);
        } else {
            ll_businformation.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initLoad() {
        super.initLoad();
        // Color.parseColor throws IllegalArgumentException if the theme color string is not a
        // valid color.
        tv_not_tips.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
        btn_stroke_notice_know2.setBackground(GlobalData.getInstance().getGradientDrawable());

        if (mLineNotifyResult != null) {
            tv_notice_title.setText(mLineNotifyResult.notify_title);
            tv_notice_content = findViewById(R.id.tv_notice_content);
            tv_notice_content.loadDataText(mLineNotifyResult.notify_content);
            ll_notice_layout.setVisibility(View.VISIBLE);
        } else {
            ll_notice_layout.setVisibility(View.GONE);
        }

        // Sets the image section purely from the flag, without regard to the visibility the
        // constructor chose from the image URL.
        if (mBusInformation) {
            ll_businformation.setVisibility(View.VISIBLE);
        } else {
            ll_businformation.setVisibility(View.GONE);
        }

        // Keeps the container at least display-wide, in the same way as the button click does
        // later.
        ll_container.setMinimumWidth(DisplayUtil.getDisplayWidth(getContext()));
    }

    public void setOnClickListenerForButton(View.OnClickListener listener) {
        mBtnListener = listener;
    }


    @OnClick({R.id.btn_stroke_notice_know2, R.id.ll_notice_not_tips, R.id.iv_booking_popup_img})
    public void onClick(View v) {
        if (v.getId() == R.id.btn_stroke_notice_know) {
        } else if (v.getId() == R.id.btn_stroke_notice_know2) {
            // With don't-remind selected, the notice is stamped with the synced date and appended
            // to the stored list, with no duplicate check; a missing list starts empty.
            if (iv_notice_tips.isSelected()) {
                List<LineNotifyResult> interCityCarClassesInfoLineNoticeFlag = AccountSpManager.getInterCityCarClassesInfoLineNoticeFlag();
                if (interCityCarClassesInfoLineNoticeFlag == null) {
                    interCityCarClassesInfoLineNoticeFlag = new ArrayList<>();
                }
                if (null != mLineNotifyResult) {
                    mLineNotifyResult.tagDate = DateSynchronizationManager.getCurrentDate();
                    interCityCarClassesInfoLineNoticeFlag.add(mLineNotifyResult);
                }
                AccountSpManager.saveInterCityCarClassesInfoLineNoticeFlag(interCityCarClassesInfoLineNoticeFlag);
            }

            ll_notice_layout.setVisibility(View.GONE);
            // Assumes ll_container's parent is a FrameLayout, otherwise this cast throws
            // ClassCastException.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_container.getLayoutParams();
            layoutParams.width = DisplayUtil.getDisplayWidth(getContext());
            ll_container.setLayoutParams(layoutParams);
            // Clears the image section's margins for either parent layout type, so after the
            // notice disappears the image sits flush in the container.
            if (ll_businformation.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) ll_businformation.getLayoutParams();
                layoutParams1.setMargins(0, 0, 0, 0);
                ll_businformation.setLayoutParams(layoutParams1);
            } else if (ll_businformation.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) ll_businformation.getLayoutParams();
                layoutParams1.setMargins(0, 0, 0, 0);
                ll_businformation.setLayoutParams(layoutParams1);
            }


            // Closes only when the image section is already GONE; for example, if the image is
            // still showing, tapping know2 hides the notice but keeps the dialog open for the
            // image.
            if (ll_businformation.getVisibility() == View.GONE) {
                dismiss();
            }
        } else if (v.getId() == R.id.ll_notice_not_tips) {
            // Toggles the don't-remind icon, which is read only on the know2 click.
            if (iv_notice_tips.isSelected()) {
                iv_notice_tips.setSelected(false);
            } else {
                iv_notice_tips.setSelected(true);
            }
        } else if (v.getId() == R.id.iv_booking_popup_img) {
            // Tapping the image hides it and closes the dialog if the notice is gone too.
            ll_businformation.setVisibility(View.GONE);
            if (ll_notice_layout.getVisibility() == View.GONE && ll_businformation.getVisibility() == View.GONE) {
                dismiss();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_stroke_notic_jc;
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams lp) {
        // The window spans the full screen width.
        lp.width = ScreenUtils.getScreenWidth(getContext());
    }

    public void setmStrokeNoticeDialogCallback(StrokeNoticeDialogCallback mStrokeNoticeDialogCallback) {
        this.mStrokeNoticeDialogCallback = mStrokeNoticeDialogCallback;
    }

    public interface StrokeNoticeDialogCallback {
        void refundProtocolInfo();
    }
}
