/*
 * Shows a notice dialog with a title, body text, one action button and a close view, using one
 * fixed layout. setText and setButtonVisibility write straight into bound views, while the two
 * listener setters only store callbacks. A click on either the button or the close view dismisses
 * the dialog first and then calls the matching stored listener if one was set.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;
import com.solraro.mifengtech.mmyueche.user.ui.component.CloseView;

public class TwoContentDialog extends DefaultDialog {


  @BindView(R.id.tv_dialog_two_content_notice_content)
  TextView mContentTv;
  @BindView(R.id.tv_dialog_two_content_notice_title)
  TextView mTitleTv;
  @BindView(R.id.btn_dialog_two_content_notice_know)
  Button mKnowBtn;
  @BindView(R.id.cv_stroke_child_notice_close)
  CloseView mCloseView;

  private View.OnClickListener mBtnListener;
  private View.OnClickListener mCloseListener;

  public TwoContentDialog(Context context) {
    super(context);
  }

  public TwoContentDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  public TwoContentDialog(Context context, boolean cancelable,
      DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_two_content_notice;
  }

  /**
   * Needs the views bound first; all three texts are replaced together.
   */
  public void setText(String title, String content, String button) {
    mTitleTv.setText(title);
    mContentTv.setText(content);
    mKnowBtn.setText(button);
  }

  /**
   * Takes View.VISIBLE, View.INVISIBLE or View.GONE. When the button is hidden, the close view is
   * the only clickable view that dismisses this dialog.
   */
  public void setButtonVisibility(int visible) {
    mKnowBtn.setVisibility(visible);
  }

  public void setOnClickListenerForButton(View.OnClickListener onClickListener) {
    mBtnListener = onClickListener;
  }

  public void setOnClickListenerForClose(View.OnClickListener onClickListener) {
    mCloseListener = onClickListener;
  }

  @OnClick({R.id.btn_dialog_two_content_notice_know,
      R.id.cv_stroke_child_notice_close
  })
  public void onClick(View view) {
    // Both branches dismiss first. The close view has its own listener, so callers can tell a
    // close apart from a button press.
    switch (view.getId()) {
      case R.id.btn_dialog_two_content_notice_know:
        dismiss();
        if (mBtnListener != null) {
          mBtnListener.onClick(view);
        }
        break;
      case R.id.cv_stroke_child_notice_close:
        dismiss();
        if (mCloseListener != null) {
          mCloseListener.onClick(view);
        }
        break;
      default:
    }
  }
}
