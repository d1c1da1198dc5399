/*
 * Shows a trip detail page with a complaint button in the title bar and a share button. The
 * complaint button reads the intent extras when it is tapped and picks one of three screens. The
 * share button builds a share dialog on first use and passes the chosen channel, together with the
 * order id, to the share manager.
 */
package com.solraro.mifengtech.mmyueche.user.ui.mytravel;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.manager.ShareManager;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.ShareDialog;
import com.solraro.mifengtech.mmyueche.user.ui.personalcenter.ComplainTimeoutActivity;
import com.solraro.mifengtech.mmyueche.user.ui.personalcenter.FeedbackActivity;
import com.solraro.mifengtech.mmyueche.user.ui.personalcenter.FeedbackDetailActivity;

/**
 * 分享页面
 */
public class ShareActivity extends DefaultActivity {

    private String order_id = "";
    private ShareManager mShareManager;
    private ShareDialog mShareDialog;

    public static final String REQUEST_ORDER_ID = "order_id";
    public static final String REQUEST_IS_COMPLAIN = "is_complain";
    public static final String REQUEST_COMPLAIN_EXCEED = "complain_exceed";
    public static final String REQUEST_FB_ID = "fb_id";


    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public void initLoad() {
        // Replaces the empty default; getStringExtra yields null if the extra is absent.
        order_id = getIntent().getStringExtra(REQUEST_ORDER_ID);
        showNavTitleDefault("行程详情", "投诉",  view -> {
            // is_complain is checked before complain_exceed; when neither is 1, a new feedback
            // form opens for this order with type 2.
            if (getIntent().getIntExtra(REQUEST_IS_COMPLAIN, 0) == 1) {
                Intent intent = new Intent();
                intent.putExtra("fb_id", getIntent().getStringExtra(REQUEST_FB_ID));
                intent.setClass(this, FeedbackDetailActivity.class);
                startActivityWithAnim(intent, false);
            } else if (getIntent().getIntExtra(REQUEST_COMPLAIN_EXCEED, 0) == 1) {
                toActivityWithAnim(ComplainTimeoutActivity.class);
            } else {
                Intent intent = new Intent();
                intent.putExtra("request_feedback_type", 2);
                intent.putExtra("request_order_id", order_id);
                intent.setClass(this, FeedbackActivity.class);
                startActivityWithAnim(intent, false);
            }
        });
    }

    @OnClick({R.id.btn_share})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_share) {
            showShareDialog();
        }
    }

    /**
     * 显示分享对话框
     */
    private void showShareDialog() {
        // The manager, dialog and listener are created on the first tap only and then reused; the
        // listener reads order_id when a channel is picked.
        if (mShareDialog == null) {
            mShareManager = new ShareManager(this);
            mShareDialog = new ShareDialog(this);
            mShareDialog.setOnShareSelectListener(new ShareDialog.OnShareSelectListener() {
                @Override
                public void onShareSelect(int channel) {
                    mShareManager.shareTravelDetail(order_id, channel);
                }
            });
        }

        // Skips show() while the dialog is already visible, so repeated taps do not show it again.
        if (!mShareDialog.isShowing()) {
            mShareDialog.show();
        }
    }
}
