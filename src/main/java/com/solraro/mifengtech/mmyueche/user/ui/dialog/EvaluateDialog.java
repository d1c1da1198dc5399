/*
 * Collects free-text evaluation from the user in a full-width dialog placed at the bottom of the
 * screen. initView looks up the text field and confirm button, and onClick validates the text on
 * confirm. A non-empty, trimmed result is handed to the EvaluateDialogListener after the dialog is
 * dismissed.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.OnClick;

import com.common.core.dialog.SimpleDialog;
import com.common.core.utils.ScreenUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;

public class EvaluateDialog extends SimpleDialog {

	private EditText et_content;
	private Button btn_confirm;
	private EvaluateDialogListener mEvaluateDialogListener;

	/**
	 * Delegates to the themed constructor with the full-screen dialog style, then sizes the window
	 * to match the parent's width and wrap its content's height.
	 */
	public EvaluateDialog(Context context) {
		this(context, R.style.AppDialog_Full);
		Window dialogWindow = getWindow();
		int width = ViewGroup.LayoutParams.MATCH_PARENT;
		int height = ViewGroup.LayoutParams.WRAP_CONTENT;
		dialogWindow.setLayout(width, height);
	}

	public EvaluateDialog(Context context, int themeResId) {
		super(context, themeResId);
	}

	public EvaluateDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public void show(){
		super.show();
	}

	@Override
	public void initView() {
		// A touch outside the dialog cancels it.
		setCanceledOnTouchOutside(true);
		initDataViews();

		// These two are found by id here rather than through field binding; the binding class only
		// wires clicks.
		et_content = (EditText) findTViewById(R.id.et_content);
		btn_confirm = (Button) findTViewById(R.id.btn_confirm);
		btn_confirm.setBackground(GlobalData.getInstance().getGradientDrawable());
	}

	@Override
	protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams params) {
		//Define Destination to bottom of the screen
		params.y = ScreenUtils.getScreenHeight(getContext());
	}

	private void initDataViews() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.dialog_evaluate;
	}

	@OnClick({R.id.btn_confirm,R.id.iv_close})
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.iv_close:
				dismiss();
				break;
			case R.id.btn_confirm:
				// The text is trimmed first, so input of only spaces counts as empty. "   " shows
				// a toast and keeps the dialog open, while "  good " is delivered as "good".
				String content = et_content.getText().toString().trim();
				if("".equals(content)){
					ToastUtils.show(getContext(), "请输入评价内容");
					return;
				}
				dismiss();
				if(mEvaluateDialogListener != null){
					mEvaluateDialogListener.selectedVal(content);
				}
				break;
		}
	}

	@Override
	protected int getWindowAnimations() {
		return R.style.Animation_DialogFragmentTranslate;
	}


	public interface EvaluateDialogListener {

		/**
		 * 已选定的值
		 * @param content
		 */
		void selectedVal(String content);
	}

	public void setmEvaluateDialogListener(EvaluateDialogListener mEvaluateDialogListener){
		this.mEvaluateDialogListener = mEvaluateDialogListener;
	}
}
