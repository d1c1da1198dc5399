/*
 * Offers two buttons and reports the choice through a callback as a number: btn_enterstroke sends
 * 1 and btn_latersay sends 0. The close icon only dismisses. Neither button closes the dialog, so
 * the callback owner decides whether to dismiss it.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

public class TravelTipsDialog extends DefaultDialog {

    @BindView(R.id.btn_enterstroke)
    Button btn_enterstroke;
    @BindView(R.id.btn_latersay)
    Button btn_latersay;
    /**
     * Receives the button choice; while it is null, button taps do nothing.
     */
    private TravelTipsDialogAction travelTipsDialogAction;

    public TravelTipsDialog(Context context) {
        super(context);

    }

    public TravelTipsDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public TravelTipsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @OnClick({R.id.btn_enterstroke, R.id.btn_latersay, R.id.iv_close})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_enterstroke:
                if (travelTipsDialogAction != null) {
                    // Reports 1 for this button; the dialog stays open.
                    travelTipsDialogAction.selector(1);
                }
                break;
            case R.id.btn_latersay:
                if (travelTipsDialogAction != null) {
                    travelTipsDialogAction.selector(0);
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    public void setTravelTipsDialogAction(TravelTipsDialogAction travelTipsDialogAction) {
        this.travelTipsDialogAction = travelTipsDialogAction;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_traveltips;
    }

    @Override
    protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams lp) {
        // Base adjustments run first; only the vertical margin is overridden after them.
        super.onUpdateWindowLayoutParams(lp);

        // Half the sum of the status bar height and close_view_height. Example: 60px plus 140px
        // gives 100px, and on a 2000px screen verticalMargin becomes -100/2000 = -0.05.
        float height = (ScreenUtils.getStatusHeight(getContext()) + getContext().getResources().getDimension(R.dimen.close_view_height)) / 2f;
        // verticalMargin is a fraction of the container height, so the pixel value is divided by
        // the screen height and negated.
        float verticalMargin = -height / ScreenUtils.getScreenHeight(getContext());
        lp.verticalMargin = verticalMargin;
    }


    public interface TravelTipsDialogAction {
        /**
         * num is 1 or 0, as sent by OnClick.
         */
        void selector(int num);
    }
}
