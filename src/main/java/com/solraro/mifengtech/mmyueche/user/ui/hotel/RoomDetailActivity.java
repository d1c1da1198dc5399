/*
 * Shows the details of one hotel room product and lets the user go on to book it. initLoad reads
 * the stay parameters from the launching Intent, configures the image banner, then requests the
 * product detail through HotelTask. The success callback fills the header, banner, facility
 * fragment, policy texts and per-night price rows, selects the facilities tab, and sets up the
 * booking button from the Intent's "status" and "isSHowBtn" extras. Three tab headers switch
 * between the price, policy and facility panels. A failed request shows a toast, then handler
 * message 100 closes the screen two seconds later.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.core.utils.ScreenUtils;
import com.common.core.widget.banner.Banner;
import com.common.core.widget.banner.loader.ImageLoader;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.HotelTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.ImageUnit;
import com.solraro.mifengtech.mmyueche.user.model.hotel.FacilityResult;
import com.solraro.mifengtech.mmyueche.user.model.hotel.HotelImageResult;
import com.solraro.mifengtech.mmyueche.user.model.hotel.ProductDetailResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.image.ImageActivity;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RoomDetailActivity extends DefaultActivity {

    @BindView(R.id.tv_room_name)
    TextView tv_room_name;
    @BindView(R.id.tv_room_type_popular_amenities)
    TextView tv_room_type_popular_amenities;
    @BindView(R.id.tv_usable_area)
    TextView tv_usable_area;
    @BindView(R.id.tv_includes_breakfast_flag)
    TextView tv_includes_breakfast_flag;
    @BindView(R.id.productImg)
    Banner mBannerV;
    @BindView(R.id.tv_room_cost)
    TextView tv_room_cost;
    @BindView(R.id.view_room_cost)
    View view_room_cost;
    @BindView(R.id.tv_room_policy)
    TextView tv_room_policy;
    @BindView(R.id.view_room_policy)
    View view_room_policy;
    @BindView(R.id.tv_room_facilities)
    TextView tv_room_facilities;
    @BindView(R.id.view_room_facilities)
    View view_room_facilities;
    @BindView(R.id.ll_room_cost)
    LinearLayout ll_room_cost;
    @BindView(R.id.ll_room_policy)
    LinearLayout ll_room_policy;
    @BindView(R.id.ll_room_facilities)
    LinearLayout ll_room_facilities;
    @BindView(R.id.ll_tab_layout)
    LinearLayout ll_tab_layout;
    @BindView(R.id.ll_policy)
    LinearLayout ll_policy;
    @BindView(R.id.tv_cancel_type)
    TextView tv_cancel_type;
    @BindView(R.id.tv_tv_refund_rule_lable)
    TextView tv_tv_refund_rule_lable;
    @BindView(R.id.tv_refund_rule)
    TextView tv_refund_rule;
    @BindView(R.id.tv_booking_rule)
    TextView tv_booking_rule;
    @BindView(R.id.tv_crib_and_extra_bed_policy)
    TextView tv_crib_and_extra_bed_policy;
    @BindView(R.id.ll_btn_layout)
    LinearLayout ll_btn_layout;
    @BindView(R.id.btn_yd)
    Button btn_yd;
    @BindView(R.id.ll_price_detail)
    LinearLayout ll_price_detail;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_stay_days)
    TextView tv_stay_days;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.ll_detail_layout)
    LinearLayout ll_detail_layout;
    /**
     * The stay parameters below are copied from the Intent once, in initLoad, and are reused
     * unchanged for both the detail request and the booking Intent.
     */
    private String check_in_date;
    private String check_out_date;
    private int room_num;
    private int adult_num;
    private int child_num;
    private String product_sn;

    /**
     * Assigned only when a response with a result arrives; until then it is null, and the banner
     * click handler does nothing.
     */
    ProductDetailResult productDetailResult;
    private String hotel_name;
    /**
     * Defaults to true, but initLoad overwrites it from the Intent (also defaulting to true);
     * false hides the booking bar whatever the status.
     */
    private boolean isSHowBtn = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_room_detail;
    }

    @Override
    public void initLoad() {
        // The button background comes from the shared GlobalData selector, so it follows the same
        // theme as the tab colors used in onClick.
        btn_yd.setBackground(GlobalData.getInstance().createSelectorDrawable(MmApplication.getInstance()));
        check_in_date = getIntent().getStringExtra("check_in_date");
        check_out_date = getIntent().getStringExtra("check_out_date");
        // When the extras are absent, room_num falls back to 1 and adult and child counts to 0;
        // all three are sent as-is to the request.
        room_num = getIntent().getIntExtra("room_num", 1);
        adult_num = getIntent().getIntExtra("adult_num", 0);
        child_num = getIntent().getIntExtra("child_num", 0);
        product_sn = getIntent().getStringExtra("product_sn");
        hotel_name = getIntent().getStringExtra("hotel_name");
        isSHowBtn = getIntent().getBooleanExtra("isSHowBtn",true);
        // The banner is configured before the request starts, so images set later by
        // setDataForBanner are loaded through the Glide loader installed here.
        initBanner();
        productInfo();
    }

    /**
     * Each tab case colors its own header with the theme color and shows its gradient underline,
     * resets the other two headers to black with hidden underlines, and leaves exactly one of
     * ll_price_detail, ll_policy or ll_content visible. Adding a tab means updating every case the
     * same way.
     */
    @OnClick({R.id.ll_room_cost, R.id.ll_room_policy, R.id.ll_room_facilities, R.id.btn_yd, R.id.iv_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finishActivity();
                break;
            case R.id.ll_room_cost:
                tv_room_cost.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                view_room_cost.setBackground(GlobalData.getInstance().getGradientDrawable());
                view_room_cost.setVisibility(View.VISIBLE);
                tv_room_policy.setTextColor(Color.parseColor("#000000"));
                view_room_policy.setVisibility(View.GONE);
                tv_room_facilities.setTextColor(Color.parseColor("#000000"));
                view_room_facilities.setVisibility(View.GONE);
                ll_tab_layout.setVisibility(View.VISIBLE);
                ll_policy.setVisibility(View.GONE);
                ll_content.setVisibility(View.GONE);
                ll_price_detail.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_room_policy:
                tv_room_policy.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                view_room_policy.setBackground(GlobalData.getInstance().getGradientDrawable());
                view_room_policy.setVisibility(View.VISIBLE);
                tv_room_facilities.setTextColor(Color.parseColor("#000000"));
                view_room_facilities.setVisibility(View.GONE);
                tv_room_cost.setTextColor(Color.parseColor("#000000"));
                view_room_cost.setVisibility(View.GONE);
                ll_tab_layout.setVisibility(View.VISIBLE);
                ll_policy.setVisibility(View.VISIBLE);
                ll_price_detail.setVisibility(View.GONE);
                ll_content.setVisibility(View.GONE);
                break;
            case R.id.ll_room_facilities:
                tv_room_facilities.setTextColor(Color.parseColor(GlobalData.getInstance().getThemeColor()));
                view_room_facilities.setBackground(GlobalData.getInstance().getGradientDrawable());
                view_room_facilities.setVisibility(View.VISIBLE);
                tv_room_policy.setTextColor(Color.parseColor("#000000"));
                view_room_policy.setVisibility(View.GONE);
                tv_room_cost.setTextColor(Color.parseColor("#000000"));
                view_room_cost.setVisibility(View.GONE);
                ll_tab_layout.setVisibility(View.VISIBLE);
                ll_policy.setVisibility(View.GONE);
                ll_price_detail.setVisibility(View.GONE);
                ll_content.setVisibility(View.VISIBLE);

                break;
            case R.id.btn_yd: {
                // hotel_sn is read straight from this screen's launching Intent, since it is not
                // kept in a field; the other extras come from the values stored in initLoad.
                Intent intent = new Intent(getActivity(), HotelBookingActivity.class);
                intent.putExtra("hotel_sn", getIntent().getStringExtra("hotel_sn"));
                intent.putExtra("product_sn", product_sn);
                intent.putExtra("check_in_date", check_in_date);
                intent.putExtra("check_out_date", check_out_date);
                intent.putExtra("room_num", room_num);
                intent.putExtra("adult_num", adult_num);
                intent.putExtra("child_num", child_num);
                intent.putExtra("hotel_name", hotel_name);
                startActivityWithAnim(intent, false);
            }
            break;
        }

    }

    /**
     * Only delegates to the superclass; nothing here is released.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Requests the product for product_sn and the stay parameters, and renders every section from
     * the response. The progress dialog brackets the request through onStart and onFinish.
     */
    private void productInfo() {
        new HotelTask(this).productInfo(product_sn, check_in_date, check_out_date, room_num, adult_num, child_num, new ResponseCallback<BaseResponse<ProductDetailResult>>() {
            @Override
            public void onSuccess(BaseResponse<ProductDetailResult> response, int requestId) {
                // A null response or null result skips all filling, but the code after this block
                // still runs, so the scroll view appears and the button is configured anyway.
                if (response == null || response.result == null) {
                } else {
                    productDetailResult = response.getResult();
                    tv_room_name.setText(productDetailResult.room_type_name);
                    tv_room_type_popular_amenities.setText(productDetailResult.room_type_popular_amenities);
                    // Parts are joined with no separator and missing parts are skipped; for
                    // example, bed_width "1.8", max_occupancy 2 and usable_area "25" give
                    // "1.8米床2人入住25m²".
                    String tv_usable_area_text = "";
                    if (!TextUtils.isEmpty(productDetailResult.bed_width)) {
                        tv_usable_area_text = productDetailResult.bed_width + "米床";
                    }
                    if (productDetailResult.max_occupancy > 0) {
                        tv_usable_area_text = tv_usable_area_text + productDetailResult.max_occupancy + "人入住";
                    }
                    if (!TextUtils.isEmpty(productDetailResult.usable_area)) {
                        tv_usable_area_text = tv_usable_area_text + productDetailResult.usable_area + "m\u00B2";
                    }
                    tv_usable_area.setText(tv_usable_area_text);

                    // Following the code table above getIncludesBreakfastFlag, 4 means no
                    // breakfast; every other value, including unknown ones, gets the icon.
                    if (productDetailResult.includes_breakfast_flag != 4) {
                        tv_includes_breakfast_flag.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_hotel_room_zc, 0, 0, 0);
                    } else {
                        tv_includes_breakfast_flag.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    tv_includes_breakfast_flag.setText(getIncludesBreakfastFlag(productDetailResult));

                    // Each image URL is wrapped with its index, then setDataForBanner pulls the
                    // URLs back out; a null or empty array leaves the banner unchanged.
                    if (productDetailResult != null && productDetailResult.images != null) {
                        List<HotelImageResult> images = new ArrayList<>();
                        for (int i = 0; i < productDetailResult.images.length; i++) {
                            HotelImageResult hotelImageResult = new HotelImageResult();
                            hotelImageResult.image_url = productDetailResult.images[i];
                            hotelImageResult.image_num = i;
                            images.add(hotelImageResult);
                        }
                        setDataForBanner(images);
                    }


                    //房屋设施
                    ll_content.removeAllViews();
                    if (productDetailResult.facility != null) {
                        addFacilityFragment(productDetailResult.facility);
                    }
                    // Runs the facilities branch of onClick, making it the selected tab once data
                    // has loaded.
                    ll_room_facilities.performClick();

                    //政策
                    if (productDetailResult.policy != null) {
                        // Cancel types 1 and 2 hide the refund rule label and text; 3, 4 and any
                        // other value show them.
                        tv_cancel_type.setText(getCancelType(productDetailResult.policy.cancel_type));
                        if (productDetailResult.policy.cancel_type == 1 || productDetailResult.policy.cancel_type == 2) {
                            tv_tv_refund_rule_lable.setVisibility(View.GONE);
                            tv_refund_rule.setVisibility(View.GONE);
                        } else {
                            tv_tv_refund_rule_lable.setVisibility(View.VISIBLE);
                            tv_refund_rule.setVisibility(View.VISIBLE);
                        }
                        // Lines are joined with newlines and no trailing one, so ["a","b"] becomes
                        // "a\nb".
                        if (productDetailResult.policy.refund_rule != null && productDetailResult.policy.refund_rule.length > 0) {
                            StringBuilder refund_rule = new StringBuilder();
                            for (int i = 0; i < productDetailResult.policy.refund_rule.length; i++) {
                                refund_rule.append(productDetailResult.policy.refund_rule[i]);
                                if (i < productDetailResult.policy.refund_rule.length - 1) {
                                    refund_rule.append("\n");
                                }
                            }
                            tv_refund_rule.setText(refund_rule.toString());
                        } else {
                            // The fallback reads the product-level cancel_type, not
                            // policy.cancel_type. A value outside 1 to 4 leaves tv_refund_rule
                            // untouched.
                            if (productDetailResult.cancel_type == 1) {
                                tv_refund_rule.setText("可免费取消");
                            } else if (productDetailResult.cancel_type == 2) {
                                tv_refund_rule.setText("确认后，不可取消");
                            } else if (productDetailResult.cancel_type == 3) {
                                tv_refund_rule.setText("限时免费取消");
                            } else if (productDetailResult.cancel_type == 4) {
                                tv_refund_rule.setText("限时免费取消");
                            }
                        }


                        tv_booking_rule.setText(productDetailResult.policy.booking_rule);

                        // Ends up empty when the policy text is null or empty, which clears any
                        // earlier text in the view.
                        String tv_crib_and_extra_bed_policy_text = "";
                        if (!TextUtils.isEmpty(productDetailResult.policy.crib_and_extra_bed_policy)) {
                            tv_crib_and_extra_bed_policy_text = tv_crib_and_extra_bed_policy_text + productDetailResult.policy.crib_and_extra_bed_policy;
                        }
                        tv_crib_and_extra_bed_policy.setText(tv_crib_and_extra_bed_policy_text);
                    }
                    // stay_days 3 shows "共3晚"; total_price is appended after "￥" as-is, with no
                    // formatting.
                    tv_stay_days.setText("共" + productDetailResult.stay_days + "晚");
                    tv_total_price.setText("￥" + productDetailResult.total_price);
                    //价格明细
                    if (productDetailResult.price_detail != null) {
                        for (ProductDetailResult priceDetailBean : productDetailResult.price_detail) {
                            // Inflated with a null parent, so the row's own layout params are not
                            // applied until addView attaches it.
                            LinearLayout item_layout = (LinearLayout) LayoutInflater.from(RoomDetailActivity.this).inflate(R.layout.include_hotel_room_price_detail_item, null);
                            TextView tv_accommodation_date = item_layout.findViewById(R.id.tv_accommodation_date);
                            tv_accommodation_date.setText(priceDetailBean.accommodation_date);

                            TextView tv_message = item_layout.findViewById(R.id.tv_message);
                            String message = "";
                            // The row text is built from three independent code lookups plus the
                            // room count; for example, bed_type 3, breakfast 2, cancel 1 and
                            // room_num 1 give "大床 含双人早餐 免费取消 (1间)". Unknown codes add nothing.
                            if (priceDetailBean.bed_type == 1) {
                                message = "单人床";
                            } else if (priceDetailBean.bed_type == 2) {
                                message = "双床";
                            } else if (priceDetailBean.bed_type == 3) {
                                message = "大床";
                            } else if (priceDetailBean.bed_type == 4) {
                                message = "特大床";
                            }

                            if (priceDetailBean.includes_breakfast_flag == 1) {
                                message = message + " 含早餐";
                            } else if (priceDetailBean.includes_breakfast_flag == 2) {
                                message = message + " 含双人早餐";
                            } else if (priceDetailBean.includes_breakfast_flag == 3) {
                                message = message + " 含单人早餐";
                            }
                            if (priceDetailBean.cancel_type == 1) {
                                message = message + " 免费取消";
                            } else if (priceDetailBean.cancel_type == 2) {
                                message = message + " 确认后，不可取消";
                            } else if (priceDetailBean.cancel_type == 3) {
                                message = message + " 限时免费取消";
                            } else if (priceDetailBean.cancel_type == 4) {
                                message = message + " 限时免费取消";
                            }

                            tv_message.setText(message + " (" + priceDetailBean.room_num + "间)");

                            TextView tv_price = item_layout.findViewById(R.id.tv_price);
                            tv_price.setText("￥" + priceDetailBean.price);

                            ll_price_detail.addView(item_layout);
                        }
                    }

                }
                // Shown after every success, including the empty-result case, so the content
                // appears only once the request has answered.
                nestedScrollView.setVisibility(View.VISIBLE);
                // status comes from the Intent: 1 enables booking, 2 and 3 show a disabled button
                // with their labels, and any other value, including the default 0, hides the bar
                // and returns early.
                if (isSHowBtn) {
                    int status = getIntent().getIntExtra("status", 0);
                    if (status == 1) {
                        btn_yd.setText("预订");
                        btn_yd.setEnabled(true);
                    } else if (status == 2) {
                        btn_yd.setText("售罄");
                        btn_yd.setEnabled(false);
                    } else if (status == 3) {
                        btn_yd.setText("不可预订");
                        btn_yd.setEnabled(false);
                    } else {
                        ll_btn_layout.setVisibility(View.GONE);
                        return;
                    }
                    ll_btn_layout.setVisibility(View.VISIBLE);
                } else {
                    ll_btn_layout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onStart(int requestId) {
                // Paired with onFinish, which dismisses the dialog whether the request succeeded
                // or failed.
                showProgressDialog();
            }

            @Override
            public void onFinish(int requestId) {
                dismissProgressDialog();

            }

            @Override
            public void onError(ResponseException error, int requestId) {
                // The delayed message 100 is handled in handleMessage, which closes the screen
                // after the toast has been visible for 2000 ms.
                showToast(error.getResult_msg());
                mHandler.sendEmptyMessageDelayed(100, 2000);
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 100) {
            finishActivity();
        }
    }

    /**
     * Any fragment already under the "FacilityFragment" tag is removed with commitNow, so it is
     * gone before the new one is added. A committed transaction cannot be committed again, so a
     * fresh one is started for the add. The add itself uses an asynchronous commit and happens
     * only if ll_content exists in the current layout.
     */
    private void addFacilityFragment(ArrayList<FacilityResult> facilityResults) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        FacilityFragment fragment = (FacilityFragment) fragmentManager.findFragmentByTag("FacilityFragment");
        if (fragment != null) {
            transaction.remove(fragment);
            transaction.commitNow();
            // 创建新的事务，不与上一个事务重用
            transaction = fragmentManager.beginTransaction();
        }
        fragment = FacilityFragment.newInstance(facilityResults);
        LinearLayout contianerView = findViewById(R.id.ll_content);
        if (contianerView != null) {
            transaction.add(R.id.ll_content, fragment, "FacilityFragment");
            transaction.commit();
        }
    }

    /**
     * Null or empty input returns early and keeps the banner's current images; otherwise only the
     * URLs are passed to update.
     */
    private void setDataForBanner(List<HotelImageResult> images) {
        if (images == null || images.size() == 0) {
            return;
        }
        List<String> mDatas = new ArrayList<>();
        for (HotelImageResult image : images) {
            mDatas.add(image.image_url);
        }
        mBannerV.update(mDatas);
    }

    /**
     * Sets the banner style, indicator gravity and a 10 dp bottom indicator margin converted to
     * pixels for this screen. The image loader hands each path to Glide for the given ImageView.
     * start is called last, after all configuration.
     */
    private void initBanner() {
        mBannerV.setBannerStyle(1);
        mBannerV.setIndicatorGravity(6);
        mBannerV.setIndicatorMargin(0, 0, 0, ScreenUtils.dip2px(getActivity(), 10));
        mBannerV.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path).into(imageView);
            }
        });
        mBannerV.setOnBannerListener(position -> {
            // The preview opens only when Utils.isFastClick returns true. The image list is
            // rebuilt from productDetailResult, so taps before the detail loads do nothing.
            if (Utils.isFastClick()) {
                if (productDetailResult != null && productDetailResult.images != null) {
                    ArrayList<ImageUnit> imageUnits = new ArrayList<>();
                    for (String image : productDetailResult.images) {
                        ImageUnit imageUnit = new ImageUnit();
                        imageUnit.url = image;
                        imageUnits.add(imageUnit);
                    }
                    imagePreview(imageUnits, position);
                }
            }
        });
        mBannerV.start();
    }

    /* 图片查看 */
    private void imagePreview(ArrayList<ImageUnit> imageUnits, int position) {
        // Opens ImageActivity with saving disabled and the delete and back controls hidden.
        Intent intent = new Intent(getActivity(), ImageActivity.class);
        intent.putExtra("imageunits", imageUnits);
        // The banner position is zero-based, but the index sent is one more, so tapping the first
        // image sends 1.
        intent.putExtra("index", position + 1);
        intent.putExtra("isSaveImage", false);
        intent.putExtra("hide_delete", true);
        intent.putExtra("hide_back", true);
        startActivity(intent);
    }


    //1：早餐；2：二人早；3：一人早；4：无早
    private String getIncludesBreakfastFlag(ProductDetailResult item) {
        // Combines the breakfast label with the cancel label; for example, flag 3 and cancel_type
        // 4 give "1份早餐 限时免费取消". An unknown breakfast code leaves only the cancel part, with a
        // leading space.
        String breakfastFlag = "";
        if (item.includes_breakfast_flag == 1) {
            breakfastFlag = "早餐";
        } else if (item.includes_breakfast_flag == 2) {
            breakfastFlag = "2份早餐";
        } else if (item.includes_breakfast_flag == 3) {
            breakfastFlag = "1份早餐";
        } else if (item.includes_breakfast_flag == 4) {
            breakfastFlag = "无早餐";
        }

        if (item.cancel_type == 1) {
            breakfastFlag = breakfastFlag + " 免费取消";
        } else if (item.cancel_type == 2) {
            breakfastFlag = breakfastFlag + " 确认后，不可取消";
        } else if (item.cancel_type == 3) {
            breakfastFlag = breakfastFlag + " 限时免费取消";
        } else if (item.cancel_type == 4) {
            breakfastFlag = breakfastFlag + " 限时免费取消";
        }
        return breakfastFlag;
    }

    //1：免费取消；2：确认后不可取消；3、4：限时免费取消
    private String getCancelType(int cancel_type) {
        // Values 3 and 4 share one label; any code outside 1 to 4 returns an empty string, which
        // blanks the cancel-type text.
        String type = "";
        if (cancel_type == 1) {
            type = "免费取消";
        } else if (cancel_type == 2) {
            type = "确认后，不可取消";
        } else if (cancel_type == 3 || cancel_type == 4) {
            type = "限时免费取消";
        }
        return type;
    }

}
