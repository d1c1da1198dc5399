/*
 * Shows a confirmation dialog with a title, confirm and cancel buttons and a close icon. Its texts
 * can optionally be supplied by the caller. The four-string constructor stores the texts, and
 * initLoad applies each one that is not null and leaves the layout's text otherwise. Confirm and
 * cancel dismiss the dialog and then call the matching method of the optional
 * UpDownConfirmDialogAction, while the close icon only dismisses. The window gets a fixed width
 * and is moved up by the same status-plus-toolbar margin as UnfinishedOrderDialog.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

/**
 * @说明: 上下车弹窗提醒确认
 */

public class UpDownConfirmDialog extends DefaultDialog {

  @BindView(R.id.tv_title)
  TextView tv_title;
  @BindView(R.id.btn_confirm)
  Button btn_confirm;
  @BindView(R.id.btn_cancel)
  Button btn_cancel;

  private UpDownConfirmDialogAction action;

  /**
   * Null means keep the layout's text. Every constructor except the four-string one leaves all
   * three null.
   */
  private String titleVal = null;
  private String confirmVal = null;
  private String cancelVal = null;

  @Override
  protected void initLoad() {
    super.initLoad();

    // Each text is checked on its own, so a caller can replace only the title and keep the default
    // button labels.
    if (titleVal != null) {
      tv_title.setText(titleVal);
    }
    if (confirmVal != null) {
      btn_confirm.setText(confirmVal);
    }
    if (cancelVal != null) {
      btn_cancel.setText(cancelVal);
    }
  }

  public UpDownConfirmDialog(Context context) {
    super(context);
  }

  public UpDownConfirmDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  public UpDownConfirmDialog(Context context, String titleVal, String confirmVal,
      String cancelVal) {
    super(context);
    this.titleVal = titleVal;
    this.confirmVal = confirmVal;
    this.cancelVal = cancelVal;
  }

  public UpDownConfirmDialog(Context context, boolean cancelable,
      DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }

  @Override
  public int getLayoutId() {
    return R.layout.dialog_updown_confirm;
  }

  @Override
  protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams attributes) {
    // 540 / 2 is integer arithmetic giving 270, so the width is 270dp as converted to pixels by
    // dip2px.
    attributes.width = DisplayUtil.dip2px(getContext(), 540 / 2);
    int statusHeight = ScreenUtils.getStatusHeight(getContext());
    float toolbarHeight = getContext().getResources().getDimension(R.dimen.close_view_height);
    // The window moves up by half of the status plus toolbar height as a fraction of screen
    // height; with 72px, 144px and a 2000px screen that is -0.054. The superclass method is not
    // called here, so only width and vertical margin are set.
    attributes.verticalMargin = -((statusHeight + toolbarHeight) / 2.0f) / ScreenUtils.getScreenHeight(getContext());
  }

  @OnClick({R.id.btn_confirm, R.id.btn_cancel, R.id.iv_close})
  public void OnClick(View view) {
    switch (view.getId()) {
      case R.id.btn_confirm:
        dismiss();
        if (action != null) {
          action.confirm();
        }
        break;
      case R.id.btn_cancel:
        dismiss();
        if (action != null) {
          action.cancel();
        }
        break;
      // Closing through the icon calls no action, so callers get neither confirm nor cancel for
      // this exit.
      case R.id.iv_close:
        dismiss();
        break;
      default:
        break;
    }
  }

  public void setAction(UpDownConfirmDialogAction action) {
    this.action = action;
  }

  /**
   * Both methods run after the dialog is dismissed, and only for their own button.
   */
  public interface UpDownConfirmDialogAction {

    void confirm();

    void cancel();
  }
}
