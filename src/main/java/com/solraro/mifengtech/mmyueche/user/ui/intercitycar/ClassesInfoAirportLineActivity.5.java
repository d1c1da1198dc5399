package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.common.core.utils.MoneyCalculateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.LocationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.response.AirportModeLineInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CanJoinActivityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CouponResult;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerPassengerGetListResult;
import com.solraro.mifengtech.mmyueche.user.model.response.LineNotifyResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SeatInfoMatrixResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.model.response.UserInfoResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.WarpLinearLayout;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.dialog.StrokeNoticeDialog3;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import java.util.List;

public class ClassesInfoAirportLineActivity extends DefaultActivity implements LocationManager.LocationListener {

  /**
   * Static, so this value is shared by every instance of this activity. It is passed to the coupon
   * lookup.
   */
  private static String mRebook_order_id;
  ClassesInfoResult mCurrentBean;

  //乘车人
  private List<CustomerPassengerGetListResult> selectedPassenger;
  private AirportModeLineInfoResult mAirportModeLineInfoResult;
  private int mAdultCount, mChildrenCount;
  private String mClassesId;
  private String mTotalMoney;
  private String mCouponAmount;
  private CouponResult mCurrentCoupon;
  private String lj_activity_id;
  private String mj_activity_id;
  private int belong_type;

  @BindView(R.id.tv_child_tips)
  TextView tv_child_tips;

  CanJoinActivityResult canJoinActivityResult;

  @BindView(R.id.tv_actual_lable)
  TextView tv_actual_lable;

  @BindView(R.id.tv_actual_tips)
  TextView tv_actual_tips;

  /**
   * 不需要认证start乘车人相关view不可见
   */
  @BindView(R.id.ll_unauthentication)
  LinearLayout ll_unauthentication;//不认证显示， 电话， 成人， 儿童，婴儿

  @BindView(R.id.tv_adult_count)
  TextView tv_adult_count;//成人

  @BindView(R.id.iv_adult_minus)
  ImageView iv_adult_minus;//成人-

  @BindView(R.id.tv_children_count)
  TextView tv_children_count;//儿童

  @BindView(R.id.tv_baby_count)
  TextView tv_baby_count;//婴儿

  @BindView(R.id.rl_child)
  RelativeLayout rl_child;//儿童总布局

  @BindView(R.id.rl_baby)
  RelativeLayout rl_baby;//婴儿总布局

  private List<SeatInfoMatrixResult> selectedList;

  @BindView(R.id.ll_authentication_root)
  LinearLayout ll_authentication_root;

  @BindView(R.id.tv_stroke_prompt)
  TextView mPromptTv;
  private String site_time;

  @BindView(R.id.layout_stroke_confirm_changed_time_root)
  RelativeLayout mSelectTimeLayout;

  @BindView(R.id.tv_stroke_confirm_changed_time_show)
  TextView mSelectTimeShowTv;
  @BindView(R.id.tv_stroke_confirm_changed_time_title)
  TextView mSelectTimeTitleTv;

  @BindView(R.id.layout_ljyh)
  LinearLayout layout_ljyh;

  @BindView(R.id.layout_mjyh)
  LinearLayout layout_mjyh;

  @BindView(R.id.layout_stroke_confirm_coupon_select)
  LinearLayout layout_stroke_confirm_coupon_select;

  @BindView(R.id.layout_stroke_confirm_protocol_top)
  WarpLinearLayout layout_stroke_confirm_protocol_top;

  @BindView(R.id.tv_stroke_confirm_contacts_change)
  TextView mChangedContactsTv;

  @BindView(R.id.tv_stroke_confirm_contacts_name)
  TextView mContactsName;

  @BindView(R.id.tv_stroke_confirm_contacts_phone)
  TextView mContactsPhone;

  @BindView(R.id.tv_stroke_confirm_coupon)
  TextView mCouponTv;

  @BindView(R.id.tv_stroke_confirm_discount_text)
  TextView mDisCountTextTv;

  @BindView(R.id.tv_stroke_confirm_protocol)
  TextView mProtocolTv;

  @BindView(R.id.tv_stroke_confirm_total_price)
  TextView mTotalPrice;

  private boolean isExist(SeatInfoMatrixResult seatInfo) {
    boolean isExist = false;
    if (selectedList == null || selectedList.size() == 0) {
      return isExist;
    }
    for (SeatInfoMatrixResult item : selectedList) {
      // Seats match on both x and y, compared as "x,y" text.
      if ((item.x + "," + item.y).equals(seatInfo.x + "," + seatInfo.y)) {
        isExist = true;
        return isExist;
      }
    }
    return isExist;
  }

  /**
   * mCurrentBean must be non-null here, since it is not checked. For real-name classes
   * selectedPassenger must also be non-null. Only type 0 (child) and type 1 (adult) are counted;
   * other or null types are ignored.
   */
  private int getSumCount() {
    int nAdult = 0;
    int nChild = 0;
    if (mCurrentBean.isAuthAutoNym()) {
      for (CustomerPassengerGetListResult info : selectedPassenger) {
        if (info.type != null && info.type == 0) {
          nChild++;
        } else if (info.type != null && info.type == 1) {
          nAdult++;
        }
      }
    } else {
      nAdult = Utils.toInt(tv_adult_count.getText().toString());
      nChild = Utils.toInt(tv_children_count.getText().toString());
    }
    return nAdult + nChild;
  }

  private int getAdultCount() {
    int adultCount = 0;
    if (mCurrentBean != null && mCurrentBean.isAuthAutoNym()) {
      for (CustomerPassengerGetListResult info : selectedPassenger) {
        if (info.type != null && info.type == 0) {
          continue;
        } else if (info.type != null && info.type == 1) {
          adultCount++;
        }
      }
    } else {
      adultCount = Utils.toInt(tv_adult_count.getText().toString());
    }
    return adultCount;
  }

  private int childrenCount() {
    int nChild = 0;
    if (mCurrentBean != null && mCurrentBean.isAuthAutoNym()) {
      for (CustomerPassengerGetListResult info : selectedPassenger) {
        if (info.type != null && info.type == 0) {
          nChild++;
        }
      }
    } else {
      nChild = Utils.toInt(tv_children_count.getText().toString());
    }

    return nChild;
  }

  private int babyCount() {
    int babyCount = 0;
    if (mCurrentBean != null && mCurrentBean.isAuthAutoNym()) {
      for (CustomerPassengerGetListResult info : selectedPassenger) {
        // Babies are counted only on type 1 passengers whose is_carry_baby is 1.
        if (info.type != null && info.type == 1) {
          if (info.is_carry_baby == 1) {
            babyCount++;
          }
        }
      }
    } else {
      babyCount = Utils.toInt(tv_baby_count.getText().toString());
    }
    return babyCount;
  }

  private void showClassesInfo(final ClassesInfoResult bean) {
    tv_child_tips.setText(bean.children_choose_tips);

    // A stopped class closes the screen before any other view is set up.
    if (bean.isStopClasses()) {
      showToast("该班次已停班，请您选择其它班次");
      finishWithAnim();
      return;
    }
    if (bean.classes_type == 2) {
      mSelectTimeShowTv.setVisibility(View.GONE);
      mSelectTimeTitleTv.setVisibility(View.GONE);
      mSelectTimeLayout.setVisibility(View.GONE);
    }
    if (bean.isAuthAutoNym()) {
      ll_authentication_root.setVisibility(View.VISIBLE);
      ll_unauthentication.setVisibility(View.GONE);

      // With no passengers chosen, the activity offers and protocol are hidden, the activity
      // result is dropped and the price is reset.
      if (selectedPassenger == null || selectedPassenger.size() == 0) {
        layout_ljyh.setVisibility(View.GONE);
        layout_mjyh.setVisibility(View.GONE);
        mDisCountTextTv.setVisibility(View.GONE);
        layout_stroke_confirm_protocol_top.setVisibility(View.GONE);
        canJoinActivityResult = null;
        resetPrice();
      }
    } else {
      ll_authentication_root.setVisibility(View.GONE);
      ll_unauthentication.setVisibility(View.VISIBLE);
      if (bean.isSellBabyTicket()) {
        rl_baby.setVisibility(View.GONE);
      } else {
        rl_baby.setVisibility(View.GONE);
      }
      if (bean.isSellChildrenTicket()) {
        rl_child.setVisibility(View.VISIBLE);
        tv_child_tips.setVisibility(View.VISIBLE);
        tv_actual_lable.setText("成人");
        tv_actual_tips.setVisibility(View.GONE);
      } else {
        tv_child_tips.setVisibility(View.GONE);
        rl_child.setVisibility(View.GONE);
        tv_actual_lable.setText("票数");
        // children are merged into the adult count when child tickets are not sold
        String count = tv_children_count.getText().toString();
        if (Utils.toInt(count) > 0) {
          int adultCount = Utils.toInt(tv_adult_count.getText().toString());
          adultCount += Utils.toInt(count);
          tv_adult_count.setText("" + adultCount);
          iv_adult_minus.setEnabled(true);
          mAdultCount = adultCount;
        }
        tv_children_count.setText("0");
        mChildrenCount = 0;

        tv_actual_tips.setVisibility(View.VISIBLE);
      }
    }

    // business_mode 2 hides the count controls whatever the real-name setting.
    if (bean.business_mode == 2) {
      ll_unauthentication.setVisibility(View.GONE);
    }

    String strDate = CommonUtils.isToday(bean.send_date) ? bean.send_date : bean.send_date;

    // The time picker hidden above for classes_type 2 is shown again only when both the start and
    // end times are present.
    if (bean.classes_type == 2) {
      if ((!TextUtils.isEmpty(bean.send_start_time) && !TextUtils.isEmpty(bean.send_end_time))) {
        mSelectTimeLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(bean.subscribe_advance_time)) {
          mPromptTv.setTextSize(12);
        }
      }
    }
    mProtocolTv.setText(getString(R.string.stroke_confirm_protocol_text));
  }

  private void getBestCoupon(String amount) {
    // An empty or "0.00" amount clears the coupon without making a request. With no logged-in
    // user, nothing is reset.
    if (TextUtils.isEmpty(amount) || "0.00".equals(amount)) {
      setCouponData(null, "");
      return;
    }
    UserInfoResult loginInfo = GlobalData.getInstance().getLoginUserInfo();
    if (loginInfo == null) {
      return;
    }

    new InterCityCarTask(ClassesInfoAirportLineActivity.class.getSimpleName()).getUserBestCoupon(loginInfo.user_id, amount, mClassesId, mRebook_order_id,
        lj_activity_id,mj_activity_id, new SimpleCallback<BaseResponse<CouponResult>>() {

          @Override
          public void onFinish(int requestCode) {
            super.onFinish(requestCode);
            dismissProgressDialog();
          }

          @Override
          public void onStart(int requestCode) {
            super.onStart(requestCode);
            showProgressDialog();
          }

          @Override
          public void onError(ResponseException e, int requestCode) {
            setCouponData(null, "无可用");
          }

          @Override
          public void onSuccess(BaseResponse<CouponResult> data, int requestCode) {
            // A null response changes nothing. A null result shows "无可用".
            if (data != null) {
              CouponResult bean = data.getResult();
              if (bean != null) {
                setCouponData(bean.detail, bean.amount);
              } else {
                setCouponData(null, "无可用");
              }

              if (belong_type == 2) {
                mDisCountTextTv.setVisibility(View.GONE);
                layout_stroke_confirm_coupon_select.setVisibility(View.GONE);
              } else {
                layout_stroke_confirm_coupon_select.setVisibility(View.VISIBLE);
              }
            }

          }
        });
  }

  private void setCouponData(CouponResult bean, String message) {
    if (mCurrentBean == null) {
      return;
    }

    // belong_type 2 charges total × enterprise_discount, floored at 0.00, and hides the coupon UI.
    // It returns before mCurrentCoupon is set and before calculationTotalPriceByCoupon runs, so
    // neither changes on this path.
    if (belong_type == 2) {
      mDisCountTextTv.setVisibility(View.GONE);
      layout_stroke_confirm_coupon_select.setVisibility(View.GONE);

      String enterPriceAmount = MoneyCalculateUtils.multiply(mTotalMoney, mCurrentBean.enterprise_discount);
      mTotalPrice.setText(String.format(getString(R.string.money_symbol_placeholder), MoneyCalculateUtils.compareTo(enterPriceAmount, "0.00") > 0 ? enterPriceAmount : "0.00"));
      return;
    } else {
      layout_stroke_confirm_coupon_select.setVisibility(View.VISIBLE);
    }

    if (bean != null) {
      if (1 == bean.coupon_type) {
        mCouponAmount = bean.amount;
      } else if (2 == bean.coupon_type) {

        if (TextUtils.isEmpty(bean.discount)) {
          mCouponAmount = bean.amount;
        } else {
          String discount = bean.discount;
          String totalPrice = mTotalMoney;//总金额
          // The saving is the total minus the discounted total. Example: if multiply3 turns 100.00
          // into 85.00, the saving is 15.00. With discount_amount 10.00, the 10.00 cap applies.
          String totalPriceDiscount = MoneyCalculateUtils.multiply3(totalPrice, discount);
          totalPriceDiscount = MoneyCalculateUtils.subtract(totalPrice, totalPriceDiscount);
          // the discount is capped at discount_amount unless that is "0.00"
          if (!"0.00".equals(bean.discount_amount) && Double.valueOf(totalPriceDiscount) > Double.valueOf(bean.discount_amount)) {
            mCouponAmount = bean.discount_amount;
          } else {
            mCouponAmount = totalPriceDiscount;
          }
        }
      } else if (3 == bean.coupon_type) {
        mCouponAmount = getFreeAmount();
      } else {
        mCouponAmount = "";
      }

      // 抵扣金额、已抵款
      String finalAmount = MoneyCalculateUtils.addition(mCouponAmount, getActivityPrice(bean));
      // Coupon plus activity deduction is clamped to getTotalMoney(), so the shown deduction never
      // exceeds the fare.
      if (Utils.toDouble(finalAmount) > Utils.toDouble(getTotalMoney())) {
        finalAmount = getTotalMoney();
      }

      if (!TextUtils.isEmpty(mCouponAmount) && !"0.00".equals(mCouponAmount)) {

        if (message != null && "无可用".equals(message)) {
          mCouponTv.setText("无可用");
          mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
        }

        if (message != null && "不使用".equals(message)) {
          mCouponTv.setText("不使用");
        } else {

          // The coupon row shows only the part beyond getLjMLPrice(), floored at 0.00.
          String subtractResult = MoneyCalculateUtils.subtract(finalAmount, getLjMLPrice());

          if (Utils.toDouble(subtractResult) < 0) {
            mCouponTv.setText("-" + getString(R.string.money_symbol) + "0.00");
          } else {
            mCouponTv.setText("-" + getString(R.string.money_symbol) + subtractResult);
          }
          mCouponTv.setTextColor(Color.parseColor("#000000"));
        }

        if (belong_type != 2) {
          mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + finalAmount + "</font>元"));
          mDisCountTextTv.setVisibility(View.VISIBLE);
        } else {
          mDisCountTextTv.setVisibility(View.GONE);
        }
      } else {
        mCouponTv.setText("无可用");
        mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
        mDisCountTextTv.setText("");
        mDisCountTextTv.setVisibility(View.GONE);
        mCouponAmount = "";
        // A zero or empty coupon amount is stored as no coupon at all.
        bean = null;
      }
    } else {

      String ljMLPrice = getActivityPrice(bean);
      if ((getAdultCount() > 0 || childrenCount() > 0) && Utils.toDouble(ljMLPrice) > 0) {
        if (belong_type != 2) {
          mDisCountTextTv.setText(Html.fromHtml("  已抵扣<font color='" + GlobalData.getInstance().getSecondaryColorOne() + "'>" + ljMLPrice + "</font>元"));
          mDisCountTextTv.setVisibility(View.VISIBLE);
        } else {
          mDisCountTextTv.setText("");
          mDisCountTextTv.setVisibility(View.GONE);
        }
      } else {
        mDisCountTextTv.setText("");
        mDisCountTextTv.setVisibility(View.GONE);
      }

      mCouponTv.setText("无可用");
      mCouponTv.setTextColor(Color.parseColor("#C5C8CB"));
      mCouponAmount = "";
    }
    mCurrentCoupon = bean;
    calculationTotalPriceByCoupon();
  }

  /**
   * Ray casting, run once per ring. Returns true as soon as the point lies inside any one ring, so
   * each inner list is treated as its own polygon, not as a hole. A null or empty outer list gives
   * false.
   */
  public static boolean PtInPolygon(LatLng p, List<List<LatLng>> vertex) {
    if (vertex == null || vertex.size() == 0) {
      return false;
    }

    int iCross;
    for (int n = 0; n < vertex.size(); ++n) {
      List<LatLng> latLngList = vertex.get(n);
      iCross = 0;
      for (int i = 0; i < latLngList.size(); ++i) {

        LatLng p1 = latLngList.get(i);
        // The modulo joins the last vertex back to the first, so the ring does not need to repeat
        // its first point.
        LatLng p2 = latLngList.get((i + 1) % latLngList.size());
        // Edges with equal longitude at both ends never cross the ray. Skipping them also avoids
        // dividing by zero below.
        if (p1.longitude == p2.longitude) {
          continue;
        }

        if (p.longitude < Math.min(p1.longitude, p2.longitude)) {
          continue;
        }

        // The range is half-open ([min, max)), so a vertex shared by two edges is counted once,
        // not twice.
        if (p.longitude >= Math.max(p1.longitude, p2.longitude)) {
          continue;
        }

        // Latitude of the edge at the point's longitude. Crossings are counted only when this lies
        // above the point. Example: square with corners at longitude 0..2 and latitude 0..2, point
        // at longitude 1, latitude 1. The bottom edge gives 0 and the top edge gives 2, so there
        // is one crossing, which is odd, so the point is inside.
        double fx = (p.longitude - p1.longitude) * (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude) + p1.latitude;

        if (fx > p.latitude) {
          iCross++;
        }
      }

      if (iCross % 2 == 1) {
        return true;
      }
    }

    return false;

  }

  /**
   * Same crossing test as PtInPolygon, but for a single ring. A null or empty list gives false.
   */
  public static boolean PtInFence(LatLng p, List<LatLng> vertex) {
    if (vertex == null || vertex.size() == 0) {
      return false;
    }
    int iCross = 0;
    for (int i = 0; i < vertex.size(); ++i) {
      LatLng p1 = vertex.get(i);
      LatLng p2 = vertex.get((i + 1) % vertex.size());
      if (p1.longitude == p2.longitude) {
        continue;
      }
      if (p.longitude < Math.min(p1.longitude, p2.longitude)) {
        continue;
      }
      if (p.longitude >= Math.max(p1.longitude, p2.longitude)) {
        continue;
      }
      double fx = (p.longitude - p1.longitude) * (p2.latitude - p1.latitude) / (p2.longitude - p1.longitude) + p1.latitude;
      if (fx > p.latitude) {
        iCross++;
      }
    }
    if (iCross % 2 == 1) {
      return true;
    } else {
      return false;
    }
  }

  private void showNoticeDialog() {
    boolean isShowNotice = false;
    if (mAirportModeLineInfoResult != null && mAirportModeLineInfoResult.line_notify != null) {
      isShowNotice = isShowLineNotice(mAirportModeLineInfoResult.line_notify.notify_id);
    }

    boolean isShowPrompt = false;
    if (mAirportModeLineInfoResult != null
        && mAirportModeLineInfoResult.booking_popup_img != null) {
      isShowPrompt = true;
    }

    // mAirportModeLineInfoResult is non-null below, because each flag can only be true when it is
    // non-null.
    if (isShowPrompt || isShowNotice) {
      LineNotifyResult bean = null;
      if (isShowNotice && mAirportModeLineInfoResult != null
          && mAirportModeLineInfoResult.line_notify != null) {
        bean = mAirportModeLineInfoResult.line_notify;
        bean.line_id = mAirportModeLineInfoResult.line_notify.line_id;
      }
      StrokeNoticeDialog3 strokeNoticeDialog = new StrokeNoticeDialog3(this, bean, isShowPrompt, mAirportModeLineInfoResult.booking_popup_img);
      strokeNoticeDialog.setmStrokeNoticeDialogCallback(new StrokeNoticeDialog3.StrokeNoticeDialogCallback() {
        @Override
        public void refundProtocolInfo() {
        }
      });

      // The dialog is not shown once the activity is finishing.
      if (!isFinishing()) {
        strokeNoticeDialog.show();
      }
    }
  }

  private void setContactsInfo() {
    InterCityCarUtils.searchBookingContactInfo((name, starStr) -> {
      if (TextUtils.isEmpty(name)) {
        mContactsName.setVisibility(View.GONE);
      } else {
        // When the name equals the masked text, its visibility is left as it was.
        if (!name.equals(starStr)) {
          mContactsName.setVisibility(View.VISIBLE);
          mContactsName.setText(name);
        }
      }

      mChangedContactsTv.setText(getString(R.string.stroke_confirm_change_contacts));
      mContactsPhone.setText(starStr);

      // The pay button state depends on the contact info, so it is re-evaluated after the lookup
      // returns.
      setPayBtnEnabled();
    });
  }

  private void setTimeTips(SiteResult siteInfoBean) {

    mPromptTv.setText(siteInfoBean.site_tips);
    mPromptTv.setVisibility(View.VISIBLE);

    // site_time is stored even when nothing is shown.
    site_time = siteInfoBean.site_time;
    String classTime = siteInfoBean.site_time;
    if (siteInfoBean.site_time_suffix != null) {
      classTime += "  <font size='18'>" + siteInfoBean.site_time_suffix + "</font>";
    }

    // This is only null when site_time is null and there is no suffix.
    if (classTime == null) {
      return;
    }
    mSelectTimeShowTv.setText(Html.fromHtml(classTime));
    mSelectTimeShowTv.setVisibility(View.VISIBLE);

    // Once a site time is shown, the time selection row is hidden.
    mSelectTimeTitleTv.setVisibility(View.GONE);
    mSelectTimeLayout.setVisibility(View.GONE);
  }

}
