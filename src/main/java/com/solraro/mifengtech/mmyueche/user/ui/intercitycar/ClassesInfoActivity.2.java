package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.common.core.utils.ScreenUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.manager.ProtocolManager;
import com.solraro.mifengtech.mmyueche.user.manager.SystemConfigManager;
import com.solraro.mifengtech.mmyueche.user.model.InterCityCarLocation;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClassesInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.InsuranceResult;
import com.solraro.mifengtech.mmyueche.user.ui.InsuranceFragment;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.MainPageMenuPagerAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.component.FloatDragView;
import com.solraro.mifengtech.mmyueche.user.ui.component.MainPageViewPager;
import com.solraro.mifengtech.mmyueche.user.utils.OnlineServiceUtils;
import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;
import com.tencent.navix.api.location.GeoLocationObserver;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 班次详情  城际
 */
public class ClassesInfoActivity extends DefaultActivity {
	//导航title
	@BindView(R.id.view_statusbarheight)
	View view_statusbarheight;
	@BindView(R.id.ll_page)
	LinearLayout ll_page;
	@BindView(R.id.ll_nav)
	LinearLayout ll_nav;
	@BindView(R.id.ll_banner_nav_layout)
	LinearLayout ll_banner_nav_layout;
	@BindView(R.id.ll_page_index_layout)
	LinearLayout ll_page_index_layout;
	@BindView(R.id.viewPager)
	MainPageViewPager viewPager;


	@BindView(R.id.scrollView)
	ScrollView scrollView;
	@BindView(R.id.btn_submit)
	Button btn_submit;
	@BindView(R.id.layout_stroke_confirm_bottom)
	LinearLayout layout_stroke_confirm_bottom;
	@BindView(R.id.tv_stroke_confirm)
	TextView mConfirmTv;//预定
	@BindView(R.id.iv_stroke_confirm_agree)
	ImageView mAgreeIv;//同意协议
	@BindView(R.id.tv_stroke_confirm_total_price)
	TextView mTotalPrice;


	@BindView(R.id.iv_children_minus)
	ImageView iv_children_minus;
	@BindView(R.id.iv_baby_minus)
	ImageView iv_baby_minus;
	@BindView(R.id.tv_original_price)
	TextView tv_original_price;
	@BindView(R.id.ll_authentication)
	LinearLayout ll_authentication;

	@BindView(R.id.ll_gq_menu)
	LinearLayout ll_gq_menu;

	@BindView(R.id.ll_flight_no_layout)
	LinearLayout ll_flight_no_layout;

	@BindView(R.id.ll_insurance_layout)
	LinearLayout ll_insurance_layout;

	@BindView(R.id.tv_airport_message)
	TextView tv_airport_message;

	@BindView(R.id.tv_remark)
	TextView tv_remark;

	@BindView(R.id.rl_service)
	RelativeLayout rl_service;

	private String mClassesId;
	private InterCityCarLocation mLocation;

	private ClassesInfoResult mCurrentBean;

	private ProtocolManager mProtocolManager;

	private IntentFilter intentFilter;
	private MyBroadcastReceiver myBroadcastReceiver;

	private int duration;

	GeoLocationObserver geoLocationObserver;

	public static String current_selected_date;

	private static String mRemark;
	private static int businessType = 1;
	private static int Purpose = 1;

	private static SelectCityResult mStartArea;
	private static SelectCityResult mArrivedArea;
	private static String mGet_on_site_id;
	private static String mGet_down_site_id;
	private static String mGet_on_site_name = "";
	private static String mGet_down_site_name = "";
	private static String mSend_time;

	//是否需要航班号
	private static int mIs_required_flight_no;

	//改签时传递
	private static String mRebook_order_id;

	//航班号
	private static String mFlight_no;

	//预定方式
	private static int mBooking_mode = 1;

	//接送方式
	private static int mTransport_pud_mode = -1;


	/**
	 * getJumpIntent
	 *
	 * @param activity
	 * @return
	 */
	public static Intent getJumpIntent(String remark, String rebook_order_id, Activity activity, String classesId, InterCityCarLocation poiItem, SelectCityResult start_site, SelectCityResult end_site, String get_on_site_id, String get_down_site_id, String send_time, int is_required_flight_no, String flight_no, int booking_mode, int transport_pud_mode, int purpose, String selected_date, int mbusinessType) {
		// Only the classes id and location go into the Intent. Every other argument is stored in
		// static fields that initDatas reads later, so the most recent getJumpIntent call decides
		// what the next ClassesInfoActivity shows.
		Intent intent = new Intent(activity, ClassesInfoActivity.class);
		intent.putExtra("classes.id.key", classesId);
		if (poiItem != null) {
			intent.putExtra("data.key", poiItem);
		}
		mRebook_order_id = rebook_order_id;//改签时传递
		mStartArea = start_site;
		mArrivedArea = end_site;
		mGet_on_site_id = get_on_site_id;
		mGet_down_site_id = get_down_site_id;
		mSend_time = send_time;
		mRemark = remark;

		mIs_required_flight_no = is_required_flight_no;
		mFlight_no = flight_no;
		mBooking_mode = booking_mode;
		mTransport_pud_mode = transport_pud_mode;

		Purpose = purpose;
		current_selected_date = selected_date;
		businessType = mbusinessType;

		return intent;
	}

	/**
	 * getJumpIntent（带上下车站点名称）
	 *
	 * @param activity
	 * @return
	 */
	public static Intent getJumpIntent(String remark, String rebook_order_id, Activity activity, String classesId, InterCityCarLocation poiItem, SelectCityResult start_site, SelectCityResult end_site, String get_on_site_id, String get_down_site_id, String send_time, int is_required_flight_no, String flight_no, int booking_mode, int transport_pud_mode, int purpose, String selected_date, int mbusinessType, String get_on_site_name, String get_down_site_name) {
		Intent intent = new Intent(activity, ClassesInfoActivity.class);
		intent.putExtra("classes.id.key", classesId);
		if (poiItem != null) {
			intent.putExtra("data.key", poiItem);
		}
		mRebook_order_id = rebook_order_id;//改签时传递
		mStartArea = start_site;
		mArrivedArea = end_site;
		mGet_on_site_id = get_on_site_id;
		mGet_down_site_id = get_down_site_id;
		mSend_time = send_time;
		mRemark = remark;

		mIs_required_flight_no = is_required_flight_no;
		mFlight_no = flight_no;
		mBooking_mode = booking_mode;
		mTransport_pud_mode = transport_pud_mode;

		Purpose = purpose;
		current_selected_date = selected_date;
		businessType = mbusinessType;

		// Only this overload sets the site names. The other overloads leave them as they were, so
		// names from an earlier call here still take part in the title.
		mGet_on_site_name = get_on_site_name;
		mGet_down_site_name = get_down_site_name;

		return intent;
	}


	/**
	 * getJumpIntent
	 *
	 * @param activity
	 * @return
	 */
	public static Intent getJumpIntent(Activity activity, String classesId, InterCityCarLocation poiItem) {
		// This overload writes no static fields, so the title, rebook mode and remark come from
		// whatever an earlier call left there.
		Intent intent = new Intent(activity, ClassesInfoActivity.class);
		intent.putExtra("classes.id.key", classesId);
		if (poiItem != null) {
			intent.putExtra("data.key", poiItem);
		}
		return intent;
	}

	private void initDatas() {
		btn_submit.setBackground(GlobalData.getInstance().getGradientDrawable());
		mConfirmTv.setBackground(GlobalData.getInstance().createSelectorDrawable(this));
		mTotalPrice.setTextColor(Color.parseColor(GlobalData.getInstance().getSecondaryColorOne()));
		// The selection is reset before the receiver is registered, so totals start without
		// insurance until a new choice is broadcast.
		MmApplication.getInstance().selectedInsurance = null;

		//监听保险选择变化
		intentFilter = new IntentFilter();
		intentFilter.addAction("android.broadcastreceiver.my.insurance");
		myBroadcastReceiver = new MyBroadcastReceiver();
		// Registered on this action so that both the default pick in initInsurance and later
		// choices trigger a price recalculation.
		getActivity().registerReceiver(myBroadcastReceiver, intentFilter);

		String remark = ClassesInfoActivity.mRemark;
		if (remark != null) {
			tv_remark.setText(remark);
		}

		//小写转大写过滤器（创建后未使用）
		new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				for (int i = start; i < end; i++) {
					if (Character.isLowerCase(source.charAt(i))) {
						char[] chars = new char[end - start];
						TextUtils.getChars(source, start, end, chars, 0);
						return new String(chars).toUpperCase();
					}
				}
				return null;
			}
		};

		//标题：上车站点过长时截断
		if (!TextUtils.isEmpty(mGet_on_site_name) && !TextUtils.isEmpty(mGet_down_site_name)) {
			// Boarding names longer than 8 characters are cut to their first 8 followed by "...".
			// For example, a 10-character name keeps 8 characters before "...-" and the alighting
			// name.
			if (mGet_on_site_name.length() > 8) {
				if (mRebook_order_id != null) {
					showNavTitle(mGet_on_site_name.substring(0, 8) + "...-" + mGet_down_site_name + "(改签)");
				} else {
					showNavTitle(mGet_on_site_name.substring(0, 8) + "...-" + mGet_down_site_name);
				}
			} else if (mRebook_order_id != null) {
				showNavTitle(mGet_on_site_name + "-" + mGet_down_site_name + "(改签)");
			} else {
				showNavTitle(mGet_on_site_name + "-" + mGet_down_site_name);
			}
		} else if (mRebook_order_id != null) {
			// With either site name empty, the title falls back to the area names, so mStartArea
			// and mArrivedArea must be non-null here.
			showNavTitle(mStartArea.name + "-" + mArrivedArea.name + "(改签)");
		} else {
			showNavTitle(mStartArea.name + "-" + mArrivedArea.name);
		}

		// The flight number row is changed only in rebook mode; otherwise it keeps its layout
		// visibility.
		if (mRebook_order_id != null) {
			if (mIs_required_flight_no == 1) {
				tv_airport_message.setText(mFlight_no);
				ll_flight_no_layout.setVisibility(View.VISIBLE);
			} else {
				ll_flight_no_layout.setVisibility(View.GONE);
			}
		}

		duration = 1;
		mHandler.sendEmptyMessageDelayed(2000, 1000L);
		mLocation = new InterCityCarLocation();
		mAgreeIv.setSelected(true);
		mProtocolManager = ProtocolManager.create();
		mClassesId = getIntent().getStringExtra("classes.id.key");
		getDataFromServer();
		iv_children_minus.setEnabled(false);
		iv_baby_minus.setEnabled(false);
		//原价加删除线
		tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

		// Rebook mode shows the rebook menu and hides the booking bar and authentication; normal
		// booking does the reverse.
		if (mRebook_order_id != null) {
			ll_gq_menu.setVisibility(View.VISIBLE);
			layout_stroke_confirm_bottom.setVisibility(View.GONE);
			ll_authentication.setVisibility(View.GONE);
		} else {
			ll_gq_menu.setVisibility(View.GONE);
			ll_authentication.setVisibility(View.VISIBLE);
			layout_stroke_confirm_bottom.setVisibility(View.VISIBLE);
		}

		//滚动超过590像素后显示导航条，banner导航渐隐
		scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
			@Override
			public void onScrollChanged() {
				if (mCurrentBean != null && mCurrentBean.line_sub_about != null && mCurrentBean.line_sub_about.imgs != null) {
					int scrollY = scrollView.getScrollY();
					// Banner fade: alpha = scrollY / 590, capped at 1. For example, scrollY 295
					// gives 0.5, so the banner nav is at half opacity; past 590 the banner nav is
					// fully transparent and ll_nav is shown. This runs only once the loaded bean
					// has banner images.
					float alpha = scrollY / 590.0F;
					if (alpha > 1.0F) {
						alpha = 1.0F;
					}
					if (scrollY > 590) {
						ll_nav.setVisibility(View.VISIBLE);
					} else {
						ll_nav.setVisibility(View.GONE);
					}
					ll_banner_nav_layout.setAlpha(1.0F - alpha);
				}
			}
		});
		getProtocols();
	}


	@Override
	public void initLoad() {
		initDatas();

		//依次检查所有权限
		PermissionCheck.setmCheckCallback(new PermissionCheck.CheckCallback() {
			@Override
			public void checkSuccessTodo() {
				//开启定位
				MmApplication.getInstance().getLocationManager().startLocation(geoLocationObserver, 2000);
			}

			@Override
			public void checkErrorTodo() {
				finishActivity();
			}
		});
		PermissionCheck.PermissionCheckCallback(1, this, "\"示例应用\"请求获取\"位置\"权限，是否同意？用于位置推荐与选择。");
		// The activity is fullscreen, so this spacer takes the status bar height to keep content
		// below it.
		ScreenUtils.getStatusBarHeight(ll_page, new ScreenUtils.StatusBarHeightCallback() {
			@Override
			public void onStatusBarHeightRetrieved(int statusBarHeight) {
				if (view_statusbarheight != null) {
					//这里去设置就好了
					ViewGroup.LayoutParams params = view_statusbarheight.getLayoutParams();
					// This cast requires the spacer's parent to be a LinearLayout.
					LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) params;

					// 把它设置到导航条那里去
					linearParams.height = statusBarHeight;
					view_statusbarheight.setLayoutParams(linearParams);
				}

			}
		});

		//真人客服配置开启时，显示
		if (SystemConfigManager.getInstance().getSystemConfig() != null && SystemConfigManager.getInstance().getSystemConfig().online_service_status == 1) {
			FloatDragView.addFloatDragView(ClassesInfoActivity.this, rl_service, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HashMap<String, String> map = new HashMap<>();
					map.put("sourcepage", "城际线路预定");
					// Line name and travel date are sent only after the class details have loaded;
					// before that only the source page goes along.
					if (mCurrentBean != null) {
						map.put("linename", mCurrentBean.line_sub_name);//线路 车型名称
						map.put("traveldate", mCurrentBean.send_date);//用车日期
					}
					OnlineServiceUtils.getInstance().startService(ClassesInfoActivity.this, map);
				}
			}, R.mipmap.icon_new_service);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFullscreen(true);
	}


	public class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			calculationTotalPriceByCoupon();
		}
	}

	private void initInsurance(List<InsuranceResult> list) {
		//清空所有原有view
		ll_page_index_layout.removeAllViews();

		// An empty or null list clears the dots and returns, leaving the pager and the insurance
		// section as they were.
		if (list == null || list.size() == 0) {
			return;
		}
		//分组(1页3个)
		ArrayList<InsuranceResult> listGroup = null;
		List<Fragment> fragmentList = new ArrayList<>();
		InsuranceResult mInsuranceResult = null;
		for (int i = 0; i < list.size(); i++) {
			if (listGroup == null) {
				listGroup = new ArrayList<>();
			}

			listGroup.add(list.get(i));

			// A page is closed after every third item or at the last item. For example, 7 items
			// give pages of 3, 3 and 1 with three dots; only the first dot starts gray.
			if (listGroup.size() == 3 || (i == (list.size() - 1))) {
				//满足1页数据
				fragmentList.add(InsuranceFragment.newInstance(listGroup));

				//添加1个indexview
				View view = new View(getApplication());
				if (fragmentList.size() == 1) {
					view.setBackgroundResource(R.drawable.circle_gray);
				} else {
					view.setBackgroundResource(R.drawable.circle_f2f2f2);
				}
				// The dots are 20x20 pixels with 10-pixel side margins.
				LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(20, 20);
				linearParams.setMargins(10, 0, 10, 0);
				view.setLayoutParams(linearParams);
				ll_page_index_layout.addView(view);

				listGroup = null;
			}

			//默认选中 insurance_product_id 为 -1 的保险
			if ("-1".equals(list.get(i).insurance_product_id)) {
				mInsuranceResult = list.get(i);
			}
		}

		if (mInsuranceResult != null) {
			MmApplication.getInstance().selectedInsurance = mInsuranceResult;
			// Setting the default and then broadcasting makes MyBroadcastReceiver recalculate the
			// total price with it.
			sendBroadcast(new Intent("android.broadcastreceiver.my.insurance"));
		}

		viewPager.setAdapter(new MainPageMenuPagerAdapter(getSupportFragmentManager(), fragmentList.toArray(new Fragment[]{})));
		viewPager.setCurrentItem(0);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// One dot is added per page, so a dot's index matches its page position.
				int count = ll_page_index_layout.getChildCount();
				for (int i = 0; i < count; i++) {
					if (i == position) {
						ll_page_index_layout.getChildAt(i).setBackgroundResource(R.drawable.circle_gray);
					} else {
						ll_page_index_layout.getChildAt(i).setBackgroundResource(R.drawable.circle_f2f2f2);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		ll_insurance_layout.setVisibility(View.VISIBLE);
	}

	/**
	 * 新同行提示
	 */
	private void showXtToast() {

		Toast toast = new Toast(this);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		View dialogView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_xt_tips, null);
		toast.setView(dialogView);
		toast.show();
	}

}
