/*
 * Fetches one order's check-code data from the server and shows it in a full-width dialog anchored
 * at the bottom of the screen. There are two modes: an order-level code listing every passenger,
 * or a pager showing one passenger's code at a time. onCreateView binds the views and listeners,
 * then calls getOrderInfo. Its success callback narrows passenger_list to check_status 1 or 2, and
 * initOrderUI builds the pager pages and picks the starting tab. setCheckInfo switches between the
 * modes. The arrows, the tab clicks and the pager listener share the position field and keep it
 * matched to the visible page.
 */
package com.solraro.mifengtech.mmyueche.user.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.common.core.utils.ResourceUtils;
import com.common.core.utils.StringUtils;
import com.common.core.utils.ToastUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.Utils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.TcuBusCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarOrdersInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.OrderPassengerResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ImageResult;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.TcuBusCheckCodeFragment;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MainPageOrderPagerAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.caremode.order.TcuBusOrdersInfoCareModeActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.CarSeatSelectedDialog;
import com.solraro.mifengtech.mmyueche.user.ui.dialog.MessageAlertDialog;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.TcuBusOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.fragment.InterCityCarOrdersFragment;
import com.solraro.mifengtech.mmyueche.user.ui.tcubus.TcuBusSiteNavActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckCodeDialogFragment extends DialogFragment {

    protected CheckCodeDialogFragment checkCodeDialogFragment;
    /**
     * Order whose codes are requested; it is also passed on to the order detail screen.
     */
    protected String orderId;

    /**
     * Used to build the notice dialog and to turn dp into pixels for the code bitmap.
     */
    protected Context mContext;
    private ImageView iv_close;
    private TextView tv_close;
    private TextView tv_order_detail;
    LinearLayout ll_phone;
    TextView tv_phone;
    TextView tv_order_code;
    View v_order_code;
    TextView tv_passenger_code;
    View v_passenger_code;
    LinearLayout ll_passenger_list;
    LinearLayout ll_order_code;
    LinearLayout ll_check_code;
    MainPageViewPager checkCodeViewPager;
    ScrollView ll_page;
    ImageView iv_check_success;
    LinearLayout ll_driver;
    View v_line;
    LinearLayout ll_placeholder;
    LinearLayout ll_scan_info_layout;
    TextView tv_driver_name;
    TextView tv_plate_num;
    TextView tv_get_on_address;
    TextView tv_send_date;
    TextView tv_adult_num;
    TextView tv_scan_code;
    ImageView iv_left;
    ImageView iv_check_code;
    ImageView iv_right;
    TextView tv_index;
    ImageView iv_site_preview;

    /**
     * Null until a request succeeds. On success its passenger_list is replaced by the filtered
     * list, so every later read sees only passengers with status 1 or 2.
     */
    private InterCityCarOrdersInfoResult mInterCityCarOrdersInfoResult;
    /**
     * Index of the passenger currently shown, counted within getCodePassengers(). It is reset to 0
     * on each tab switch and follows the pager selection.
     */
    private int position;
    // Passengers that have a pager page, in page order.
    private List<OrderPassengerResult> mCodePassengers = new ArrayList<>();

    // Passengers behind the per-passenger view: those with a page, or the whole list when none has one.
    private List<OrderPassengerResult> getCodePassengers() {
        // Example: with three passengers of which two have a code, the size is 2, so the index
        // label reads 1/2 and then 2/2.
        return mCodePassengers.isEmpty() ? mInterCityCarOrdersInfoResult.passenger_list : mCodePassengers;
    }

    public CheckCodeDialogFragment() {
    }

    /**
     * The context and order id are kept in plain fields, and the order id also in the arguments
     * bundle. A dialog the system recreates comes through the no-argument constructor, so
     * onCreateView sets both fields again, from the arguments and the activity. Everything below
     * reads them from these fields.
     */
    public CheckCodeDialogFragment(Context mContext, String orderId) {
        this.mContext = mContext;
        this.orderId = orderId;
        Bundle args = new Bundle();
        args.putString("order_id", orderId);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window fills the screen and sits at the bottom before the content is attached;
        // onStart adjusts width, background and animation again each time the dialog is shown.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // getWindow() can return null, so the layout is only changed when a window exists.
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Both fields are reset on every view creation. A recreated dialog therefore still has
        // them, as long as the arguments bundle holds "order_id", which the two-argument
        // constructor puts there.
        mContext = getActivity();
        orderId = getArguments().getString("order_id");
        final DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Inflated without attaching; the dialog framework adds the returned view itself.
        final View view = inflater.inflate(R.layout.dialog_check_code_info, container, false);
        tv_close = view.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_order_detail = view.findViewById(R.id.tv_order_detail);
        tv_order_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                // The GlobalData display mode flag picks the care-mode or the normal order detail
                // screen. Both get the same order id and isCreateOrder set to false.
                if (GlobalData.getInstance().getDisplayMode()) {
                    intent = new Intent(getActivity(), TcuBusOrdersInfoCareModeActivity.class);
                } else {
                    intent = new Intent(getActivity(), TcuBusOrdersInfoActivity.class);
                }
                intent.putExtra("order_id", orderId);
                intent.putExtra("isCreateOrder", false);
                startActivity(intent);
            }
        });
        iv_close = view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ll_phone = view.findViewById(R.id.ll_phone);
        tv_phone = view.findViewById(R.id.tv_phone);
        tv_order_code = view.findViewById(R.id.tv_order_code);
        v_order_code = view.findViewById(R.id.v_order_code);
        tv_passenger_code = view.findViewById(R.id.tv_passenger_code);
        v_passenger_code = view.findViewById(R.id.v_passenger_code);
        ll_passenger_list = view.findViewById(R.id.ll_passenger_list);
        ll_order_code = view.findViewById(R.id.ll_order_code);
        ll_check_code = view.findViewById(R.id.ll_check_code);
        checkCodeViewPager = view.findViewById(R.id.checkCodeViewPager);
        ll_page = view.findViewById(R.id.ll_page);
        iv_check_success = view.findViewById(R.id.iv_check_success);
        ll_driver = view.findViewById(R.id.ll_driver);
        v_line = view.findViewById(R.id.v_line);
        ll_placeholder = view.findViewById(R.id.ll_placeholder);
        ll_scan_info_layout = view.findViewById(R.id.ll_scan_info_layout);
        tv_driver_name = view.findViewById(R.id.tv_driver_name);
        tv_plate_num = view.findViewById(R.id.tv_plate_num);
        tv_get_on_address = view.findViewById(R.id.tv_get_on_address);
        tv_send_date = view.findViewById(R.id.tv_send_date);
        tv_adult_num = view.findViewById(R.id.tv_adult_num);
        tv_scan_code = view.findViewById(R.id.tv_scan_code);
        iv_left = view.findViewById(R.id.iv_left);
        iv_check_code = view.findViewById(R.id.iv_check_code);
        iv_right = view.findViewById(R.id.iv_right);
        tv_index = view.findViewById(R.id.tv_index);
        iv_site_preview = view.findViewById(R.id.iv_site_preview);
        iv_site_preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TcuBusSiteNavActivity.class);
                // The site screen opens only when the order has a non-empty boarding address name;
                // otherwise the tap does nothing.
                if (mInterCityCarOrdersInfoResult.address_info != null && !TextUtils.isEmpty(mInterCityCarOrdersInfoResult.address_info.get_on_address)) {
                    SiteResult mSiteResult = new SiteResult();
                    mSiteResult.site_name = mInterCityCarOrdersInfoResult.address_info.get_on_address;
                    mSiteResult.site_address = mInterCityCarOrdersInfoResult.address_info.get_on_real_address;
                    mSiteResult.site_time = mInterCityCarOrdersInfoResult.send_time;
                    // Only images whose type is 1 are copied. If site_images has entries but none
                    // of type 1, site_images ends up as an empty list. If the order has no images,
                    // the field is left unset.
                    if (mInterCityCarOrdersInfoResult.site_images != null && mInterCityCarOrdersInfoResult.site_images.size() > 0) {
                        List<ImageResult> images = new ArrayList<>();
                        for (InterCityCarOrdersInfoResult.SiteImages siteImage : mInterCityCarOrdersInfoResult.site_images) {
                            if (siteImage.type == 1) {
                                ImageResult imageResult = new ImageResult();
                                imageResult.media_type = siteImage.media_type;
                                imageResult.type = siteImage.type;
                                imageResult.image_url = siteImage.image_url;
                                images.add(imageResult);
                            }
                        }
                        mSiteResult.site_images = images;
                    }
                    if (!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.address_info.get_on_longitude)) {
                        // Coordinates are joined as longitude, comma, latitude, so 120.1 and 30.2
                        // give "120.1,30.2".
                        mSiteResult.site_lonlat = mInterCityCarOrdersInfoResult.address_info.get_on_longitude + "," + mInterCityCarOrdersInfoResult.address_info.get_on_latitude;
                    }
                    intent.putExtra("mSiteResult", mSiteResult);
                    startActivity(intent);
                }
            }
        });

        iv_left.setEnabled(true);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one page without going below 0, then recomputes both arrows from the
                // new index. Left turns off at index 0; right stays on while a later page exists.
                // Example with three code passengers at index 1: the index becomes 0, left is
                // disabled and right is enabled.
                if (position > 0) {
                    position--;
                }
                if (position < 1) {
                    iv_left.setEnabled(false);
                } else {
                    iv_left.setEnabled(true);
                }
                if (position < getCodePassengers().size() - 1) {
                    iv_right.setEnabled(true);
                } else {
                    iv_right.setEnabled(false);
                }
                // setCheckInfo runs first. setCurrentItem then fires onPageSelected when the page
                // actually changes, and that listener refreshes the same index again.
                setCheckInfo(1, position);
                checkCodeViewPager.setCurrentItem(position);
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward without passing the last code passenger. Example with two
                // passengers at index 0: the index becomes 1, left is enabled, and right is
                // disabled because 1 >= 2 - 1.
                if (position < getCodePassengers().size() - 1) {
                    position++;
                }
                if (position < 1) {
                    iv_left.setEnabled(false);
                } else {
                    iv_left.setEnabled(true);
                }
                if (position >= getCodePassengers().size() - 1) {
                    iv_right.setEnabled(false);
                } else {
                    iv_right.setEnabled(true);
                }
                checkCodeViewPager.setCurrentItem(position);
                setCheckInfo(1, position);
            }
        });
        tv_scan_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a notice dialog with a fixed title and a fixed text about how the codes
                // are used; its know button is hidden after show().
                MessageAlertDialog dialog = new MessageAlertDialog(mContext);
                dialog.setTitle("扫码须知");
                dialog.setContent("1. 二维码是乘车凭证，请在乘车时主动将所有二维码出示给驾驶员核验订单。 \n2. 二维码为一次性使用，乘车验票后、驾驶员点击未乘车后或行程结束后，二维码将会失效，无法再次使用。\n3. 二维码状态不代表订单状态。 ");
                dialog.show();
                dialog.setmKnowBtnShow(false);
            }
        });
        tv_order_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the order tab as selected with the underline and the selected colour,
                // resets the index to 0, and switches to order mode. That mode hides the arrows,
                // pager and index label and lists every passenger.
                v_order_code.setVisibility(View.VISIBLE);
                v_passenger_code.setVisibility(View.GONE);
                tv_order_code.setTextColor(Color.parseColor("#2168EB"));
                tv_passenger_code.setTextColor(Color.parseColor("#595959"));
                position = 0;
                setCheckInfo(2, position);
            }
        });
        tv_passenger_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_order_code.setVisibility(View.GONE);
                v_passenger_code.setVisibility(View.VISIBLE);
                tv_passenger_code.setTextColor(Color.parseColor("#2168EB"));
                tv_order_code.setTextColor(Color.parseColor("#595959"));
                // Always starts on the first code passenger, so left is disabled here.
                position = 0;
                if (position == 0) {
                    iv_left.setEnabled(false);
                }
                // passenger_list is checked first because getCodePassengers() falls back to it.
                // Right is enabled only with at least two passengers: two code passengers give
                // right enabled and the label 1/2.
                if (mInterCityCarOrdersInfoResult.passenger_list == null || getCodePassengers().size() <= 1) {
                    iv_right.setEnabled(false);
                } else {
                    iv_right.setEnabled(true);
                }
                setCheckInfo(1, position);
            }
        });

        // The request is asynchronous. The views bound above stay unfilled, and ll_page is only
        // made visible in the success callback.
        getOrderInfo(orderId);

        return view;
    }

    @Override
    public void onStart() {
        // Runs each time the dialog becomes visible. It sets a black window background, removes
        // the decor view padding so the content reaches the screen edges, keeps bottom gravity and
        // full width, and applies the dialog translate animation style.
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.gravity = Gravity.BOTTOM;
            getActivity().getWindowManager().getDefaultDisplay();
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.getDecorView().setPadding(0, 0, 0, 0);
            wlp.windowAnimations = R.style.Animation_DialogFragmentTranslate;
            window.setAttributes(wlp);
        }
    }


    private void getOrderInfo(String orderId) {
        // The task is tagged with InterCityCarOrdersFragment's simple name. The listed fragments,
        // arrows and labels all depend on the result delivered to onSuccess.
        new TcuBusCarTask(InterCityCarOrdersFragment.class.getSimpleName()).getOrderCheckCode(orderId, 1, new ResponseCallback<BaseResponse<InterCityCarOrdersInfoResult>>() {
            @Override
            public void onStart(int requestCode) {

            }

            @Override
            public void onFinish(int requestCode) {

            }

            @Override
            public void onSuccess(BaseResponse<InterCityCarOrdersInfoResult> response, int requestCode) {
                mInterCityCarOrdersInfoResult = response.getResult();
                // Only passengers with check_status 1 or 2 are kept, and the result replaces
                // passenger_list. Counts, the default names and the seat list all work on this
                // subset. Example: statuses 1, 3, 2 leave two passengers, and the one with status
                // 2 becomes the second entry.
                if (mInterCityCarOrdersInfoResult.passenger_list != null && mInterCityCarOrdersInfoResult.passenger_list.size() > 0) {
                    List<OrderPassengerResult> tempList = new ArrayList<>();
                    for (OrderPassengerResult result : mInterCityCarOrdersInfoResult.passenger_list) {
                        if (result.check_status == 2 || result.check_status == 1) {
                            tempList.add(result);
                        }
                    }
                    mInterCityCarOrdersInfoResult.passenger_list = tempList;
                }
                // The content is filled before ll_page is shown, so the page never appears half
                // built.
                initOrderUI();
                ll_page.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(ResponseException error, int requestCode) {
                // On error only a toast is shown; ll_page is not made visible and the stored
                // result is not touched.
                ToastUtils.show(getActivity(), error.getResult_msg());
            }
        });
    }

    /**
     * Fills the header from the stored result. When passengers exist, it builds one pager page per
     * passenger that has a code. It then starts in order mode when the order has its own
     * check_code, and otherwise in passenger mode with the order tab hidden.
     */
    private void initOrderUI() {
        if (mInterCityCarOrdersInfoResult == null) {
            return;
        }
        if (!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.contacts_phone)) {
            tv_phone.setText(mInterCityCarOrdersInfoResult.contacts_phone);
            ll_phone.setVisibility(View.VISIBLE);
        } else {
            ll_phone.setVisibility(View.GONE);
        }
        //司机信息
        if (mInterCityCarOrdersInfoResult.driver_info != null && !TextUtils.isEmpty(mInterCityCarOrdersInfoResult.driver_info.driver_name)) {
            //填充司机信息
            if (mInterCityCarOrdersInfoResult.driver_info.driver_name.length() > 0) {
                // Shows only the first character of the driver's name followed by a fixed suffix.
                tv_driver_name.setText(mInterCityCarOrdersInfoResult.driver_info.driver_name.substring(0, 1) + "师傅");
            } else {
                tv_driver_name.setText(mInterCityCarOrdersInfoResult.driver_info.driver_name);
            }
            tv_plate_num.setText(mInterCityCarOrdersInfoResult.driver_info.plate_num);
            ll_driver.setVisibility(View.VISIBLE);
            v_line.setVisibility(View.VISIBLE);
        } else {
            v_line.setVisibility(View.GONE);
            // With no driver name, a fixed placeholder text takes the name slot and the plate
            // number is hidden.
            tv_driver_name.setText("暂无车辆/驾驶员信息");
            v_line.setVisibility(View.VISIBLE);
            tv_driver_name.setVisibility(View.VISIBLE);
            tv_plate_num.setVisibility(View.GONE);
            ll_driver.setVisibility(View.VISIBLE);
        }
        if (mInterCityCarOrdersInfoResult.address_info != null) {
            tv_get_on_address.setText(mInterCityCarOrdersInfoResult.address_info.get_on_address);
        }
        // Date and time are joined with a space, and a fixed suffix follows.
        tv_send_date.setText(mInterCityCarOrdersInfoResult.send_date + " " + mInterCityCarOrdersInfoResult.send_time + " 出发");
        String passenger = "";
        // Each count is appended only when Utils.toInt gives more than zero, so zero counts are
        // left out. Example: adults 2, children 0, carried children 1 gives the adult part
        // followed by the carried-child part.
        if (Utils.toInt(mInterCityCarOrdersInfoResult.adult_num) > 0) {
            passenger += "成人 " + mInterCityCarOrdersInfoResult.adult_num;
        }
        if (Utils.toInt(mInterCityCarOrdersInfoResult.children_num) > 0) {
            passenger += " 儿童" + mInterCityCarOrdersInfoResult.children_num;
        }
        if (Utils.toInt(mInterCityCarOrdersInfoResult.baby_num) > 0) {
            passenger += " 携童" + mInterCityCarOrdersInfoResult.baby_num;
        }
        tv_adult_num.setText(passenger);
        if (mInterCityCarOrdersInfoResult.passenger_list != null && mInterCityCarOrdersInfoResult.passenger_list.size() > 0) {
            List<Fragment> fragmentList = new ArrayList<>();
            // Each passenger with a non-empty check_code adds one page and one mCodePassengers
            // entry, in the same order. So page i and getCodePassengers().get(i) always refer to
            // the same passenger.
            for (OrderPassengerResult result : mInterCityCarOrdersInfoResult.passenger_list) {
                if (!TextUtils.isEmpty(result.check_code)) {
                    TcuBusCheckCodeFragment tcuBusCheckCodeFragment = TcuBusCheckCodeFragment.newInstance(result);
                    fragmentList.add(tcuBusCheckCodeFragment);
                    mCodePassengers.add(result);
                }
            }
            // Pages are created only for passengers with a non-empty check_code, so the arrows and
            // the index label count getCodePassengers().
            checkCodeViewPager.setAdapter(new MainPageOrderPagerAdapter(getChildFragmentManager(), fragmentList.toArray(new Fragment[0])));
            checkCodeViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    // Fires for swipes and for setCurrentItem calls from the arrows. It copies the
                    // page index into position and recomputes the arrows. Example with three
                    // pages: selecting page 2 enables left and disables right.
                    position = i;
                    if (position == 0) {
                        iv_left.setEnabled(false);
                    } else {
                        iv_left.setEnabled(true);
                    }
                    if (position == getCodePassengers().size() - 1) {
                        iv_right.setEnabled(false);
                    } else {
                        iv_right.setEnabled(true);
                    }
                    setCheckInfo(1, position);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            checkCodeViewPager.setVisibility(View.VISIBLE);
            // Starts on the first page. Left is off, and right is off only when exactly one code
            // passenger exists.
            position = 0;
            iv_left.setEnabled(false);
            if (getCodePassengers().size() == 1) {
                iv_right.setEnabled(false);
            }
            // With an order-level code, the dialog opens in order mode and the passenger tab stays
            // usable.
            if (!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.check_code)) {
                setCheckInfo(2, position);
                tv_passenger_code.setEnabled(true);
                ll_order_code.setVisibility(View.VISIBLE);
            } else {
                // Without an order-level code, passenger mode is forced. The passenger tab is
                // disabled and given a 30dp left margin converted to pixels, and the order tab row
                // is hidden.
                setCheckInfo(1, position);
                tv_passenger_code.setEnabled(false);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_passenger_code.getLayoutParams();
                params.setMargins(DisplayUtil.dip2px(getActivity(), 30), 0, 0, 0);
                tv_passenger_code.setLayoutParams(params);
                ll_order_code.setVisibility(View.GONE);

                ll_check_code.setVisibility(View.VISIBLE);
                iv_left.setVisibility(View.GONE);
                iv_right.setVisibility(View.GONE);
                tv_index.setVisibility(View.GONE);
                iv_left.setEnabled(false);
                iv_right.setEnabled(true);
                iv_left.setVisibility(View.VISIBLE);
                iv_right.setVisibility(View.VISIBLE);
                // The arrows and the index label stay visible only when there is more than one
                // page; with a single page all three are hidden.
                if (fragmentList.size() > 1) {
                    tv_index.setVisibility(View.VISIBLE);
                } else {
                    tv_index.setVisibility(View.GONE);
                    iv_left.setVisibility(View.GONE);
                    iv_right.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(mInterCityCarOrdersInfoResult.check_code) && fragmentList.size() > 0) {
                // performClick runs the order tab listener so the underline and colours match
                // order mode. That runs setCheckInfo(2, 0) a second time.
                tv_order_code.performClick();
            }
            // The check-code row is forced visible whenever there are several pages, in either
            // mode.
            if (fragmentList.size() > 1) {
                ll_check_code.setVisibility(View.VISIBLE);
            }
        } else {
            // With no status 1 or 2 passengers left, the pager never gets an adapter, and the
            // placeholder and scan info sections are hidden.
            ll_placeholder.setVisibility(View.GONE);
            ll_scan_info_layout.setVisibility(View.GONE);
        }
    }

    /**
     * type 2 shows the order-level code and lists every passenger below it. type 1 shows the pager
     * and only the passenger at the given index. The index must be within getCodePassengers().
     */
    private void setCheckInfo(int type, int position) {
        //1:人 2:单
        if (type == 2) {
            iv_left.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
            checkCodeViewPager.setVisibility(View.GONE);
            tv_index.setVisibility(View.GONE);
            //全单未验票
            if (mInterCityCarOrdersInfoResult.check_status == 1) {
                iv_check_code.setImageDrawable(createQRCodeDrawable(mInterCityCarOrdersInfoResult.check_code, true));
                iv_check_code.setVisibility(View.VISIBLE);
                iv_check_success.setVisibility(View.GONE);
            } else if (mInterCityCarOrdersInfoResult.check_status == 2) {    //全单验票成功
                iv_check_code.setImageDrawable(createQRCodeDrawable(mInterCityCarOrdersInfoResult.check_code, false));
                iv_check_success.setVisibility(View.VISIBLE);
                iv_check_code.setVisibility(View.VISIBLE);
            } else if (mInterCityCarOrdersInfoResult.check_status == 3) {    //全单验票失败
                iv_check_code.setImageDrawable(createQRCodeDrawable(mInterCityCarOrdersInfoResult.check_code, false));
                iv_check_code.setVisibility(View.VISIBLE);
                iv_check_success.setVisibility(View.GONE);
            }
            //遍历整个乘客列表

            ll_passenger_list.removeAllViews();
            // Lists every remaining passenger, including those without a code of their own.
            for (int i = 0; i < mInterCityCarOrdersInfoResult.passenger_list.size(); i++) {
                ll_passenger_list.addView(getPassenger(mInterCityCarOrdersInfoResult.passenger_list.get(i)));
            }
        } else {
            iv_left.setVisibility(View.VISIBLE);
            iv_right.setVisibility(View.VISIBLE);
            checkCodeViewPager.setVisibility(View.VISIBLE);
            tv_index.setVisibility(View.VISIBLE);
            ll_passenger_list.removeAllViews();
            // The index counts within getCodePassengers(), matching the pager pages. Example:
            // position 1 with three code passengers gives the label 2/3.
            OrderPassengerResult result = getCodePassengers().get(position);
            tv_index.setText((position + 1) + "/" + getCodePassengers().size());
            ll_passenger_list.addView(getPassenger(result));
        }
    }

    /**
     * Inflates one passenger row with no parent and fills the name, passenger type tag,
     * carried-child tag, seat number and ID line.
     */
    private LinearLayout getPassenger(OrderPassengerResult result) {
        LinearLayout inflate = (LinearLayout) getLayoutInflater().inflate(R.layout.include_tcubus_checkcode_p, null);
        TextView tv_name, tv_adult, tv_baby, tv_seat_no, tv_id_card;
        LinearLayout ll_passenger_02;
        tv_name = inflate.findViewById(R.id.tv_name);
        tv_adult = inflate.findViewById(R.id.tv_adult);
        tv_baby = inflate.findViewById(R.id.tv_baby);
        tv_seat_no = inflate.findViewById(R.id.tv_seat_no);
        // The underline flag is OR-ed into the existing paint flags, so the flags already set are
        // kept.
        tv_seat_no.getPaint().setFlags(tv_seat_no.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); // 下划线
        tv_id_card = inflate.findViewById(R.id.tv_id_card);
        ll_passenger_02 = inflate.findViewById(R.id.ll_passenger_02);
        if (!TextUtils.isEmpty(result.name)) {
            tv_name.setText(result.name);
        } else {
            // Unnamed passengers are labelled from their own place in the list.
            tv_name.setText("乘客" + (mInterCityCarOrdersInfoResult.passenger_list.indexOf(result) + 1));
        }
        // Type 1 and type 0 each get a fixed label; any other type hides the tag.
        if (result.type == 1) {
            tv_adult.setText("成人");
            tv_adult.setVisibility(View.VISIBLE);
        } else if (result.type == 0) {
            tv_adult.setText("儿童");
            tv_adult.setVisibility(View.VISIBLE);
        } else {
            tv_adult.setVisibility(View.GONE);
        }
        if (result.is_carry_baby == 1) {
            tv_baby.setVisibility(View.VISIBLE);
        } else {
            tv_baby.setVisibility(View.GONE);
        }
        // After filtering, a status other than 1 can only be 2, so names of already-checked
        // passengers are greyed.
        if (result.check_status != 1) {
            tv_name.setTextColor(Color.parseColor("#C5C8CB"));
        }
        if (result.seat_no != null) {
            tv_seat_no.setText(result.seat_no + "号座");
            tv_seat_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping any seat number opens the seat dialog with every seat in the order,
                    // not just this row's, joined by commas. Example: seats 3, empty, 5 give
                    // "3,5". Nothing opens when no seat numbers exist or seat_info is null.
                    String seatNos = "";
                    if (mInterCityCarOrdersInfoResult != null && mInterCityCarOrdersInfoResult.passenger_list != null) {
                        for (OrderPassengerResult result : mInterCityCarOrdersInfoResult.passenger_list) {
                            if (TextUtils.isEmpty(result.seat_no)) {
                                continue;
                            }
                            if ("".equals(seatNos)) {
                                seatNos = result.seat_no;
                            } else {
                                seatNos += "," + result.seat_no;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(seatNos)) {
                        if (mInterCityCarOrdersInfoResult.seat_info != null) {
                            CarSeatSelectedDialog dialog = new CarSeatSelectedDialog(getActivity(), mInterCityCarOrdersInfoResult.seat_info, seatNos);
                            dialog.show();
                        }
                    }
                }
            });
            tv_seat_no.setVisibility(View.VISIBLE);
        } else {
            tv_seat_no.setVisibility(View.GONE);
        }
        if (result.id_card != null) {
            // The ID number is passed through StringUtils.encryptionID with "*" and shown after
            // id_type_show and a full-width colon. The second row is shown only when an ID exists.
            tv_id_card.setText(result.id_type_show + "：" + StringUtils.encryptionID("*", result.id_card));
            tv_id_card.setVisibility(View.VISIBLE);
            ll_passenger_02.setVisibility(View.VISIBLE);
        } else {
            ll_passenger_02.setVisibility(View.GONE);
            tv_id_card.setVisibility(View.GONE);
        }
        return inflate;
    }

    private Drawable createQRCodeDrawable(String data, boolean isOrder) {
        Bitmap bitmap;
        // The bitmap is square, 100dp on each side converted to pixels, for example about 300px at
        // density 3.
        int pading = ResourceUtils.dipToPx(mContext, 100);
        if (isOrder) {
            // Order codes that are not yet checked use CommonUtils' default colours. The other
            // cases pass color_cccccc as an extra colour argument.
            bitmap = CommonUtils.createBarcode(data, pading, pading);
        } else {
            bitmap = CommonUtils.createBarcode(data, pading, pading, getActivity().getResources().getColor(R.color.color_cccccc));
        }
        return new BitmapDrawable(bitmap);
    }
}
