/*
 * Bottom share sheet with three option rows. Any tap dismisses it and then, if a listener is set,
 * reports ShareType.QQ_FRIENDS (1), WEIXIN_FRIENDS (2) or WEIXIN_CIRCLE (3) for the tapped row.
 * hideCircle() removes the third option. The window is made full-width, cancelable and closable by
 * touching outside it.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.dialog.SimpleDialog;
import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;

public class ShareDialog extends SimpleDialog {


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }


    public ShareDialog(Context context) {
        super(context);
    }

    @BindView(R.id.ll_weixin_friends)
    LinearLayout ll_weixin_friends;

    @BindView(R.id.ll_qq_friend)
    LinearLayout ll_qq_friend;

    @BindView(R.id.ll_weixin_circle)
    LinearLayout ll_weixin_circle;

    public void setOnShareSelectListener(OnShareSelectListener mOnShareSelectListener) {
        this.mOnShareSelectListener = mOnShareSelectListener;
    }

    /**
     * Null until setOnShareSelectListener() is called. Until then, clicks only dismiss the dialog.
     */
    private OnShareSelectListener mOnShareSelectListener;


    public interface OnShareSelectListener {


        void onShareSelect(int shareType);
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.Animation_DialogFragmentTranslate;
    }


    @Override
    protected void initLoad() {
        super.initLoad();
    }


    public void hideCircle() {
        // Needs the views to be bound. GONE also removes the row from the layout instead of only
        // hiding it.
        ll_weixin_circle.setVisibility(View.GONE);
    }

    public static class ShareType {
        public static final int QQ_FRIENDS = 1;
        public static final int WEIXIN_FRIENDS = 2;
        public static final int WEIXIN_CIRCLE = 3;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tapping outside the window closes it, and the later setCancelable(true) also lets Back
        // close it.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams layoutParams) {
        // Offsets y by the full screen height before widening the window to the full screen width.
        layoutParams.y = ScreenUtils.getScreenHeight(getContext());
        setFullScreenWidth();
        setCancelable(true);
    }


    @OnClick({R.id.ll_qq_friend, R.id.ll_weixin_friends, R.id.ll_weixin_circle})
    public void onClick(View view) {
        // Dismissal comes first, so the dialog closes even with no listener or an unmatched id.
        dismiss();
        if (null == mOnShareSelectListener)
            return;
        switch (view.getId()) {
            case R.id.ll_qq_friend:
                // For example, tapping ll_qq_friend sends 1.
                mOnShareSelectListener.onShareSelect(ShareType.QQ_FRIENDS);
                break;

            case R.id.ll_weixin_friends:
                mOnShareSelectListener.onShareSelect(ShareType.WEIXIN_FRIENDS);
                break;

            case R.id.ll_weixin_circle:
                mOnShareSelectListener.onShareSelect(ShareType.WEIXIN_CIRCLE);
                break;

            default:
                break;
        }
    }
}
