/*
 * Shows a refund confirmation dialog with two buttons. The constructor stores an order result plus
 * refund and service amounts, and initLoad writes them into the bound text views with a "￥"
 * prefix. initLoad also applies a text colour and a submit-button background taken from
 * GlobalData. getLayoutId chooses one of two layouts from the GlobalData display mode, so both
 * layouts must contain every bound id. setContent and setBtnText write straight into bound views
 * and so need the binding in place, while the listener setters only store references, which are
 * read when a button is clicked after the dialog is dismissed.
 */
package com.solraro.mifengtech.mmyueche.user.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultDialog;

public class TwoBtnTipTkDialog extends DefaultDialog {

  @BindView(R.id.tv_two_btn_tip_content)
  TextView mcontentTv;

  @BindView(R.id.cv_two_btn_tip_close)
  ImageView mCloseCv;

  @BindView(R.id.btn_two_btn_tip_cancel)
  Button mCancelBtn;

  @BindView(R.id.btn_two_btn_tip_submit)
  Button mSubmitBtn;

  @BindView(R.id.tv_refund_refund_amount)
  TextView tv_refund_refund_amount;

  @BindView(R.id.tv_fwf_amount)
  TextView tv_fwf_amount;

  @BindView(R.id.tv_route_pay_amount)
  TextView tv_route_pay_amount;

  @BindView(R.id.tv_pay_type)
  TextView tv_pay_type;


  private View.OnClickListener mCancelListener;

  private View.OnClickListener mSubmitListener;

  private String mRefundAmount;
  private String mServiceAmount;

  InterCityCarOrdersInfoResult mInterCityCarOrdersInfoResult;

  public TwoBtnTipTkDialog(Context context) {
    super(context);
  }

  /**
   * The values are only stored here and reach the views in initLoad. A null order result leaves
   * the pay type, route amount and service amount views untouched.
   */
  public TwoBtnTipTkDialog(Context context,InterCityCarOrdersInfoResult interCityCarOrdersInfoResult,String refundAmount,String mServiceAmount) {
    super(context);
    mInterCityCarOrdersInfoResult = interCityCarOrdersInfoResult;
    mRefundAmount  = refundAmount;
    this.mServiceAmount = mServiceAmount;
  }


  public void setContent(String content) {
    mcontentTv.setText(content);
  }

  /**
   * 设置按钮
   *
   * @param cancelBtnText 左按钮
   * @param submitBtnText 右按钮
   */
  public void setBtnText(String cancelBtnText, String submitBtnText) {
    mCancelBtn.setText(cancelBtnText);
    mSubmitBtn.setText(submitBtnText);
  }

  /**
   * 设置点击左按钮
   *
   * @param listener OnClickListener
   */
  public void setCancelListener(View.OnClickListener listener) {
    mCancelListener = listener;
  }

  /**
   * 设置点击右按钮
   *
   * @param listener OnClickListener
   */
  public void setSubmitListener(View.OnClickListener listener) {
    mSubmitListener = listener;
  }

  @Override
  protected int getLayoutId() {
    // True selects the care-mode layout and false the standard one; both are bound through the
    // same fields.
    boolean displayMode = GlobalData.getInstance().getDisplayMode();
    if (displayMode) {
      return R.layout.dialog_two_btn_tip_tk_care_mode;
    } else {
      return R.layout.dialog_two_btn_tip_tk;
    }
  }

  @Override
  protected void initLoad() {
    super.initLoad();
    mSubmitBtn.setBackground(GlobalData.getInstance().getGradientDrawable());

    // Color.parseColor throws IllegalArgumentException when the GlobalData colour string is not a
    // parsable colour such as "#RRGGBB".
    tv_refund_refund_amount.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
    // The amount is shown as given after the currency sign, e.g. "12.50" appears as "￥12.50".
    tv_refund_refund_amount.setText("￥"+ mRefundAmount);

    // The service amount sits inside this check too, so without an order result it keeps the
    // layout's default text even if a service amount was passed.
    if (mInterCityCarOrdersInfoResult!=null){
      tv_pay_type.setText(mInterCityCarOrdersInfoResult.pay_type_show);
      tv_route_pay_amount.setText("￥"+ mInterCityCarOrdersInfoResult.actual_amount);
      tv_fwf_amount.setText("￥"+mServiceAmount);
    }

  }

  @OnClick({R.id.cv_two_btn_tip_close, R.id.btn_two_btn_tip_cancel,
      R.id.btn_two_btn_tip_submit})
  public void onClick(View view) {
    // Each button branch dismisses before calling its listener, so a listener runs after the
    // dialog is dismissed. The close icon only dismisses and calls neither listener.
    switch (view.getId()) {
      case R.id.cv_two_btn_tip_close:
        dismiss();
        break;
      case R.id.btn_two_btn_tip_cancel:
        dismiss();
        if (mCancelListener != null) {
          mCancelListener.onClick(view);
        }
        break;
      case R.id.btn_two_btn_tip_submit:
        dismiss();
        if (mSubmitListener != null) {
          mSubmitListener.onClick(view);
        }
        break;
      default:
    }
  }

  @Override
  protected void onUpdateWindowLayoutParams(WindowManager.LayoutParams attributes) {
    // Width is the screen width minus 20dp, e.g. on a 1080px screen where dip2px turns 20dp into
    // 60px the dialog is 1020px wide.
    attributes.width = ScreenUtils.getScreenWidth(getContext())
        - DisplayUtil.dip2px(getContext(), 20F);
  }
}
