/*
 * Shows a notice dialog laid out from dialog_content_notice: a message, one labelled button and a
 * close icon. A caller sets the text through showDialog, which also shows the dialog, and may
 * attach separate listeners for the button and for the close icon. Each click dismisses the dialog
 * first and then calls its listener if one is set. The view fields are filled by
 * ContentDialog_ViewBinding, so the methods that touch views need that binding to have run.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

public class ContentDialog extends DefaultDialog {
  @BindView(R.id.tv_stroke_child_notice_content)
  TextView mContentTv;

  @BindView(R.id.btn_stroke_child_notice_know)
  Button mKnowBtn;

  @BindView(R.id.cv_stroke_child_notice_close)
  ImageView mCloseView;

  public ContentDialog(Context context, boolean cancelable,
                       DialogInterface.OnCancelListener cancelListener) {
    super(context, cancelable, cancelListener);
  }

  public ContentDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  public ContentDialog(Context context) {
    super(context);
  }

  /**
   * Takes View.VISIBLE, View.INVISIBLE or View.GONE. GONE also frees the button's space in the
   * layout.
   */
  public void setButtonVisibility(int visibility) {
    mKnowBtn.setVisibility(visibility);
  }

  public void setCloseViewVisibility(int visibility) {
    mCloseView.setVisibility(visibility);
  }

  /**
   * Sets both texts before show() so the dialog never appears with stale text. The message keeps
   * whatever gravity was set earlier.
   */
  public void showDialog(String content, String btnString) {
    mContentTv.setText(content);
    mKnowBtn.setText(btnString);
    show();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_content_notice;
  }

  /**
   * Works like the two-argument form but also sets the message gravity, for example Gravity.CENTER
   * for centred text.
   */
  public void showDialog(String content, int gravity, String btnString) {
    mContentTv.setText(content);
    mContentTv.setGravity(gravity);
    mKnowBtn.setText(btnString);
    show();
  }

  /**
   * When this is null, a button click only dismisses the dialog.
   */
  private View.OnClickListener mBtnListener;

  public void setOnClickListenerForButton(View.OnClickListener listener) {
    mBtnListener = listener;
  }
  /**
   * When this is null, a click on the close icon only dismisses the dialog.
   */
  private View.OnClickListener mCloseListener;

  public void setOnClickListenerForClose(View.OnClickListener listener) {
    mCloseListener = listener;
  }

  /**
   * Each branch dismisses before it calls back, so a listener that opens another dialog runs after
   * this one is already closing.
   */
  @OnClick({R.id.btn_stroke_child_notice_know, R.id.cv_stroke_child_notice_close})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_stroke_child_notice_know:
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
        break;
    }
  }
}
