/*
 * Shows a fixed-layout dialog with a back button and a close icon, and both dismiss it. Only the
 * back button then calls the optional UnfinishedOrderDialogAction.backItem callback. The window is
 * moved up by a vertical margin derived from the status bar height and a dimension resource.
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

/**
 * @说明: 未完成的订单界面
 */
public class UnfinishedOrderDialog extends DefaultDialog {

  /**
   * Optional: when null, the back button only dismisses.
   */
  private UnfinishedOrderDialogAction unfinishedOrderDialogAction;

  @BindView(R.id.btn_back_item)
  Button btn_back_item;

  public UnfinishedOrderDialog(Context context) {
    super(context);
  }

  public UnfinishedOrderDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  public UnfinishedOrderDialog(Context context, boolean cancelable,
      DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }

  @OnClick({R.id.iv_close, R.id.btn_back_item})
  public void OnClick(View view) {
    switch (view.getId()) {
      case R.id.iv_close:
        dismiss();
        break;
      case R.id.btn_back_item:
        dismiss();
        if (unfinishedOrderDialogAction != null) {
          unfinishedOrderDialogAction.backItem();
        }
        break;
      default:
        break;
    }
  }

  public void setUnfinishedOrderDialogAction(
      UnfinishedOrderDialogAction unfinishedOrderDialogAction) {
    this.unfinishedOrderDialogAction = unfinishedOrderDialogAction;
  }


  @Override
  public int getLayoutId() {
    return R.layout.dialog_unfinished_order;
  }

  @Override
  protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams attributes) {
    // The superclass adjustments run first, and verticalMargin is then set here.
    super.onUpdateWindowLayoutParams(attributes);

    int statusHeight = ScreenUtils.getStatusHeight(getContext());
    float toolbarHeight = getContext().getResources().getDimension(R.dimen.close_view_height);
    // A negative fraction of screen height moves the window up by half of the status plus toolbar
    // height, e.g. 72px status, 144px toolbar and a 2000px screen give -(216 / 2) / 2000 = -0.054.
    // The division is in float because toolbarHeight is a float.
    attributes.verticalMargin = -((statusHeight + toolbarHeight) / 2.0f) / ScreenUtils.getScreenHeight(getContext());
  }

  /**
   * Implemented by the caller to react to the back button. backItem runs after the dialog is
   * dismissed.
   */
  public interface UnfinishedOrderDialogAction {

    void backItem();
  }


}
