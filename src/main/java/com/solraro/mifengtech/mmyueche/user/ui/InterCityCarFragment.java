/*
 * Runs the intercity-car home screen: the user picks a start area, an arrival area and a travel
 * date, and submitting asks the server for the bookable date range before opening
 * ClassesListActivity. The chosen areas live both in mStartArea/mEndArea and in the tags of
 * mSetOutTv/mArrivedTv. Submit reads the tags back, so every path that changes an area updates
 * both. mMinDate, mMaxDate and mSelectedDate feed the date picker and the class list. Banners,
 * ads, pending trip orders and up to three recommended lines are fetched when initLoad runs, and
 * each callback rebuilds its own part of the layout.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.DateUtils;
import com.common.core.utils.GlideUtils;
import com.common.core.utils.ImageLoaderUtils;
import com.common.core.utils.ScreenUtils;
import com.common.core.utils.ToastUtils;
import com.common.core.widget.banner.Banner;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.application.MmApplication;
import com.solraro.mifengtech.mmyueche.user.calendar.ExCalendarActivity;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.common.utils.UMengUtils;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.OrderListResult;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.response.AreaInfoResult;
import com.solraro.mifengtech.mmyueche.user.model.response.BannerResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClientTheme;
import com.solraro.mifengtech.mmyueche.user.model.response.RecommendLinesResult;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.RecommendLinessAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultFragment;
import com.solraro.mifengtech.mmyueche.user.ui.component.ScrollViewListener;
import com.solraro.mifengtech.mmyueche.user.ui.coupon.CouponActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.ClassesListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.intercitycar.InterCityCarSelectCity;
import com.solraro.mifengtech.mmyueche.user.ui.mytravel.InterCityCarOrdersInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.select.CitySelectActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.BannerInfoActivity;
import com.solraro.mifengtech.mmyueche.user.ui.web.WebPageActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;
import com.solraro.mifengtech.mmyueche.user.utils.LoginUtil;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class InterCityCarFragment extends DefaultFragment {

	@BindView(R.id.btn_intercitycar_swap)
	ImageView mSwapIv;
	@BindView(R.id.tv_intercitycar_setout)
	TextView mSetOutTv;
	@BindView(R.id.tv_intercitycar_arrived)
	TextView mArrivedTv;
	@BindView(R.id.btn_intercitycar_select_date)
	TextView mSelectDateTv;
	@BindView(R.id.btn_intercitycar_submit)
	Button mSubmitBtn;
	@BindView(R.id.linear_intercitycar_banner)
	Banner mBannerV;
	@BindView(R.id.recyclerview)
	RecyclerView recyclerview;
	@BindView(R.id.ll_ads_layout)
	LinearLayout ll_ads_layout;
	@BindView(R.id.scrollViewListener)
	ScrollViewListener scrollViewListener;
	@BindView(R.id.ll_travel_order_item)
	LinearLayout ll_travel_order_item;
	@BindView(R.id.ll_line_root)
	LinearLayout ll_line_root;
	@BindView(R.id.iv_bee)
	ImageView iv_bee;
	@BindView(R.id.iv_activity)
	ImageView iv_activity;

	/**
	 * Request codes passed to startActivityForResultWithAnim and matched in onActivityResult to
	 * tell the three pickers apart.
	 */
	private static final int REQUEST_SET_OUT_CITY = 205;
	private static final int REQUEST_ARRIVED_CITY = 206;
	private static final int REQUEST_SELECT_DATE = 1000;

	/**
	 * Remembers the last chosen start and arrival areas and merges them when the login and logout
	 * broadcasts arrive. It is created in initLoad and passed to CitySelectActivity.
	 */
	private InterCityCarSelectCity mCitySelector;
	private SelectCityResult mStartArea;
	private SelectCityResult mEndArea;
	/**
	 * Date strings in yyyy-MM-dd form, matching the pattern that getClassesTime,
	 * getClassesTimeTemp and modifyMaxDate parse and format with.
	 */
	private String mSelectedDate;
	private String mMinDate;
	private String mMaxDate;
	private final String fgtName = InterCityCarFragment.class.getSimpleName();
	/**
	 * Backing list of the recommended-lines adapter, cleared and refilled in place by initLines
	 * and capped at three entries.
	 */
	List<RecommendLinesResult> recommendLinesResultsList =new ArrayList<>();
	private RecommendLinessAdapter recommendLinessAdapter;
	/**
	 * Banner entries kept in the same order as the image URLs handed to mBannerV, so a banner
	 * click position indexes straight into this list.
	 */
	private List<BannerResult> AdvertList;
	/**
	 * True while no swap rotation is running; the swap button is ignored while it is false.
	 */
	private boolean isEnd=true;

	@Override
	public int getFragmentLayoutId() {
		return R.layout.fragment_intercitycar;
	}

	@Override
	protected boolean isUserVisibleHint() {
		return true;
	}

	/**
	 * Applies a start/end pair given from outside, reusing the existing area objects when there
	 * are any. The start must be set before the end, because setStartArea clears the arrival area
	 * when the start name changes. Setting the end last keeps the new pair. The date range is then
	 * refreshed for the new pair.
	 */
	public void resetCity(String startAreaName,String startId,String endAreaName,String endId){
		if (mStartArea==null){
			SelectCityResult temp = new SelectCityResult();
			temp.name=startAreaName;
			temp.id=startId;
			setStartArea(temp);
		}else {
			mStartArea.name=startAreaName;
			mStartArea.id=startId;
			setStartArea(mStartArea);
		}
		if (mEndArea==null){
			SelectCityResult temp = new SelectCityResult();
			temp.name=endAreaName;
			temp.id=endId;
			setEndArea(temp);
		}else {

			mEndArea.name=endAreaName;
			mEndArea.id=endId;
			setEndArea(mEndArea);
		}
		checkActivateSubmit();
		getClassesTime(mStartArea.id, mEndArea.id);
	}

	@Override
	protected void initLoad() {
		GlideUtils.loadImageGif(getActivity(),R.drawable.new_icon_bee_bs,iv_bee);
		GlideUtils.loadImageGif(getActivity(),R.drawable.icon_coupons_go_git,iv_activity);
		mCitySelector = new InterCityCarSelectCity();
		recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
		recyclerview.setItemAnimator(new DefaultItemAnimator());
		requestBannerData();
		getIndexAds();
		queryPreTripOrders();
		initBanner();
		setDate(null);
		// When no start area was saved but a last known location exists, the start is resolved
		// asynchronously from that location's adCode. Otherwise the saved start, possibly null, is
		// applied at once.
		SelectCityResult startArea = mCitySelector.getLastSelectStartCity();
		if (startArea == null && MmApplication.getInstance()
				.getLocationManager() != null && MmApplication.getInstance()
				.getLocationManager().getLastLocation() != null) {
			getLocationStartAreaInfo(MmApplication.getInstance().getLocationManager().getLastLocation().getAdCode());
		}else {
			setStartArea(startArea);
		}
		// Applied after the start because setStartArea may have cleared the arrival area.
		setEndArea(mCitySelector.getLastSelectArrivedCity());
		checkActivateSubmit();
		if (mStartArea != null && mEndArea != null) {
			getClassesTime(mStartArea.id, mEndArea.id);
		}

		// Registered under fgtName so that onDestroy can unregister the same key. On logout the
		// long stored under action.data.key is passed to the selector as a string, and the call is
		// skipped when no data arrives.
		LocalBroadcast.getInstance().register(fgtName, (bizPaths, data) -> {
			if ("action.user.login".equals(bizPaths)) {
				mCitySelector.mergeDataAfterLogin();
			} else if ("action.user.logout".equals(bizPaths)) {
				if (data != null) {
					mCitySelector.mergeDataAfterLogout(String.valueOf(data.getLong("action.data.key")));
				}
			}
		});

		scrollViewListener.setOnScrollListener(new ScrollViewListener.OnScrollListener() {
			@Override
			public void slidingDistance(int distance) {
			}
		});
		setButton();
	}

	/**
	 * Themes the swap icon and submit button from the client theme, if one is loaded. Any
	 * exception, such as a theme color Color.parseColor cannot read, is caught and leaves the
	 * button's existing background.
	 */
	private void setButton() {
		try {
			ClientTheme clientTheme = GlobalData.getInstance().getClientTheme();
			if (clientTheme == null) {
				return;
			}
			ImageLoaderUtils.displayImage(clientTheme.changing_over, mSwapIv);
			StateListDrawable drawable = new StateListDrawable();
			GradientDrawable drawable_not =
					new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#D4D4D4"), Color.parseColor("#D4D4D4")});
			drawable_not.setCornerRadius(15);
			GradientDrawable drawable_can =
					new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(clientTheme.color), Color.parseColor(clientTheme.color)});
			drawable_can.setCornerRadius(15);
			// The disabled state is added first so that a disabled button matches the grey
			// drawable. A StateListDrawable uses the first state that matches.
			drawable.addState(new int[]{-android.R.attr.state_enabled}, drawable_not);
			drawable.addState(new int[]{android.R.attr.state_enabled}, drawable_can);
			mSubmitBtn.setBackground(drawable);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onResume() {

		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Clears LoginUtil, the same call the coupon entry and line clicks make before they
		// register their login callbacks, then drops the broadcast listener.
		LoginUtil.clear();
		LocalBroadcast.getInstance().unregister(fgtName);
		super.onDestroy();
	}

	@OnClick({R.id.btn_intercitycar_swap, R.id.tv_intercitycar_setout, R.id.tv_intercitycar_arrived, R.id.btn_intercitycar_select_date, R.id.btn_intercitycar_submit,R.id.iv_activity})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_intercitycar_swap:
			// Swapping needs both areas named. Each missing one gets its own prompt, start first.
			if (mStartArea == null || TextUtils.isEmpty(mStartArea.name)) {
				ToastUtils.show(getActivity(), "请您先选择出发地");
				return;
			}
			if (mEndArea == null || TextUtils.isEmpty(mEndArea.name)) {
				ToastUtils.show(getActivity(), "请您先选择目的地");
				return;
			}
			if (!isEnd){
				return;
			}
			// Rotates by 180 degrees from the current angle, so each swap turns the icon a further
			// half turn: 0 to 180, then 180 to 360.
			ObjectAnimator animator = ObjectAnimator.ofFloat(
					mSwapIv, "rotation", mSwapIv.getRotation()+ 180f).setDuration(300);
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animation, boolean isReverse) {
					isEnd=false;
				}

				@Override
				public void onAnimationEnd(Animator animation, boolean isReverse) {
					isEnd=true;
				}
			});
			animator.start();

			// Swaps the fields directly instead of going through setStartArea. That keeps the
			// other area from being cleared and leaves the date range as it was. Recommended lines
			// are refetched for the new start, and the tags are updated so submit reads the
			// swapped pair.
			SelectCityResult temp = mStartArea;
			mStartArea = mEndArea;
			mEndArea = temp;
			if (mStartArea != null) {
				mSetOutTv.setText(mStartArea.name);
				mSetOutTv.setTag(mStartArea);
				getRecommendLines(mStartArea.id);
			}else {
				mSetOutTv.setText("");
				mSetOutTv.setTag(null);
			}
			if (mEndArea != null) {
				mArrivedTv.setText(mEndArea.name);
				mArrivedTv.setTag(mEndArea);
			}else {
				mArrivedTv.setText("");
				mArrivedTv.setTag(null);
			}
			break;
		case R.id.tv_intercitycar_setout:
			// Mode 1 opens the start picker. The arrival picker uses mode 2 and also receives the
			// start's code and name.
			startActivityForResultWithAnim(CitySelectActivity.jump2Me(getActivity(), 1, mCitySelector,null), REQUEST_SET_OUT_CITY);
			break;
		case R.id.tv_intercitycar_arrived:
			if (mStartArea == null || TextUtils.isEmpty(mStartArea.name)) {
				ToastUtils.show(getActivity(), "请您先选择出发地");
				return;
			}
			startActivityForResultWithAnim(CitySelectActivity
					.jump2Me(getActivity(), 2,mStartArea.code, mCitySelector,mStartArea.name)
					, REQUEST_ARRIVED_CITY);
			break;
		case R.id.btn_intercitycar_select_date:
			// The branch runs only when Utils.isFastClick() returns true, and the same gate guards
			// submit and banner clicks.
			if (Utils.isFastClick()) {
				if (mStartArea == null || TextUtils.isEmpty(mStartArea.name)) {
					ToastUtils.show(getActivity(), "请您先选择出发地");
					return;
				}
				if (mEndArea == null || TextUtils.isEmpty(mEndArea.name)) {
					ToastUtils.show(getActivity(), "请您先选择目的地");
					return;
				}
				// The calendar is limited to the range last set by getClassesTime or
				// setDefaultDate and opens on the current selection.
				startActivityForResultWithAnim(
						ExCalendarActivity.getIntentByRange2(getActivity(), mMinDate, mMaxDate, mSelectedDate),
						REQUEST_SELECT_DATE);
			}
			break;
		case R.id.btn_intercitycar_submit:
			if (Utils.isFastClick()) {
				// Saves the current areas as the last selection before they are replaced by the
				// view tags.
				mCitySelector.saveSelectStartCity(mStartArea);
				mCitySelector.saveSelectArrivedCity(mEndArea);
				if (mSetOutTv.getTag() != null) {
					mStartArea = (SelectCityResult) mSetOutTv.getTag();
				}
				if (mArrivedTv.getTag() != null) {
					mEndArea = (SelectCityResult) mArrivedTv.getTag();
				}
				UMengUtils.UMengEventClick("首页查询按钮","首页","中部");
				// Submit does not navigate directly: getClassesTimeTemp fetches the range first
				// and opens the class list only on success.
				getClassesTimeTemp(mStartArea,mEndArea,false);
			}
			break;
		case R.id.iv_activity:
			// The coupon screen opens from the LoginUtil onlogin callback rather than immediately.
			LoginUtil.clear();
			LoginUtil.setIlogin(new LoginUtil.ILogin() {
				@Override
				public void onlogin() {
					UMengUtils.UMengEventClick("领券中心快捷入口","首页","中部");
					toActivity(CouponActivity.class, false);
				}
			}, getActivity());
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SelectCityResult areaResult;
		switch (requestCode) {
		case REQUEST_SET_OUT_CITY:
			if (resultCode == Activity.RESULT_OK) {
				// The picker returns a SelectCityResult under city_station. Saving it and calling
				// setStartArea clears the arrival when the name changed and reloads recommended
				// lines.
				areaResult = (SelectCityResult) data.getSerializableExtra("city_station");
				mCitySelector.saveSelectStartCity(areaResult);
				setStartArea(areaResult);
				getRecommendLines(areaResult.id);
			}
			break;
		case REQUEST_ARRIVED_CITY:
			if (resultCode == Activity.RESULT_OK) {
				areaResult = (SelectCityResult) data.getSerializableExtra("city_station");

				// Picking the start area as the destination (same id) clears the arrival, shows a
				// toast, and nothing is saved.
				if (mStartArea != null && areaResult != null &&
						mStartArea.id.equals(areaResult.id)) {
					setEndArea(null);
					showToast("出发地与目的地不能相同！");
					checkActivateSubmit();
					return;
				}
				mCitySelector.saveSelectArrivedCity(areaResult);
				setEndArea(areaResult);
				// A new valid pair refreshes the bookable date range and the selected date.
				getClassesTime(mStartArea.id, mEndArea.id);
			}
			break;
		case REQUEST_SELECT_DATE:
			if (resultCode == Activity.RESULT_OK) {
				String date = data.getStringExtra("data.select.key");
				setDate(date);
			}
			break;


		}
		checkActivateSubmit();
	}

	/**
	 * Does nothing until the start text view is bound. A new non-empty name that differs from the
	 * displayed start clears mEndArea and the arrival text. For example, with A shown, a model
	 * named B clears the arrival, while a model named A keeps it. Any non-null model also reloads
	 * recommended lines for its id.
	 */
	private void setStartArea(SelectCityResult model) {
		if(mSetOutTv == null) {
			return;
		}
		if (model != null) {
			if(!TextUtils.isEmpty(model.name) &&
					!model.name.equals(mSetOutTv.getText().toString())) {
				mEndArea = null;
				mArrivedTv.setText("");
			}
		}
		mStartArea = model;
		mSetOutTv.setText(model == null ? "" : model.name);
		mSetOutTv.setTag(model);
		if (model!=null){
			getRecommendLines(model.id);
		}
	}

	/**
	 * Unlike setStartArea, this neither checks that the view is bound nor clears anything else.
	 */
	private void setEndArea(SelectCityResult model) {
		mEndArea = model;
		mArrivedTv.setText(model == null ? "" : model.name);
		mArrivedTv.setTag(model);
	}

	/**
	 * Submit is enabled only when the start, arrival and date texts are all non-blank after
	 * trimming. setButton's state drawable then shows the theme color.
	 */
	private void checkActivateSubmit() {
		if (!TextUtils.isEmpty(mSetOutTv.getText().toString().trim())
				&& !TextUtils.isEmpty(mArrivedTv.getText().toString().trim())
				&& !TextUtils.isEmpty(mSelectDateTv.getText().toString().trim())) {
			mSubmitBtn.setEnabled(true);
		} else {
			mSubmitBtn.setEnabled(false);
		}
	}

	/**
	 * A null or empty date falls back to the synchronized current date. The label replaces the
	 * dash in the month-day text with 月 and appends 日. If getMMdd yields 03-15, the label reads
	 * 03月15日 followed by 今天 for today, otherwise by 周 and the weekday.
	 */
	private void setDate(String date) {
		if (TextUtils.isEmpty(date)) {
			date = DateSynchronizationManager.getCurrentDate();
		}
		mSelectedDate = date;
		String showDate = DateUtils.getMMdd(mSelectedDate).replace("-", "月") + "日";
		if (CommonUtils.isToday(date)) {
			mSelectDateTv.setText(showDate + " 今天");
		}else {
			mSelectDateTv.setText(showDate + " 周" + CommonUtils.getWeek(date));
		}
	}

	/**
	 * Sizes the banner to the screen width minus 20dp and sets its height with integer math to a
	 * third of the screen width. A 1080px screen gives a height of 360px. The banner is started
	 * here with no images, and setDataForBanner supplies them later.
	 */
	private void initBanner() {

		int width = ScreenUtils.getScreenWidth(getActivity());
		int height = 2 * width / 6;
		ViewGroup.LayoutParams lp = mBannerV.getLayoutParams();
		lp.width = width - DisplayUtil.dip2px(getActivity(), 20);
		lp.height = height;
		mBannerV.setLayoutParams(lp);

		//设置banner样式
		mBannerV.setBannerStyle(1);
		//设置指示器位置（当banner模式中有指示器时）
		mBannerV.setIndicatorGravity(6);
		mBannerV.setIndicatorMargin(0, 0, 0, ScreenUtils.dip2px(getActivity(), 10));
		mBannerV.setImageLoader(new com.common.core.widget.banner.loader.ImageLoader() {
			@Override
			public void displayImage(Context context, Object path, ImageView imageView) {
				Glide.with(context)
						.load(path)
						.into(imageView);
			}
		});
		mBannerV.setOnBannerListener(position -> {
			if (Utils.isFastClick()) {
				// A click opens details only when the banner list has loaded and the clicked entry
				// has a non-empty link.
				if (AdvertList != null && AdvertList.size() > 0) {
					BannerResult model = AdvertList.get(position);
					if (!TextUtils.isEmpty(model.banner_link)) {
						startActivityWithAnim(BannerInfoActivity.getJumpIntent(getActivity(), model), false);
					}
				}
			}
		});
		mBannerV.start();
	}

	/**
	 * Null or empty results are ignored, so any banner images already shown stay.
	 */
	private void requestBannerData() {
		new InterCityCarTask(getClass().getSimpleName()).getIndexBanner(GlobalData.getInstance().getLocationCityCode(),
				"1", new SimpleCallback<BaseResponse<BannerResult>>() {
			@Override
			public void onError(ResponseException responseException, int errCode) {
				super.onError(responseException, errCode);
			}

			@Override
			public void onSuccess(BaseResponse<BannerResult> response, int errCode) {
				if (response == null) {
					return;
				}
				List<BannerResult> models = response.result;
				if (models != null && models.size() > 0) {
					setDataForBanner(models);
				}
			}
		});
	}

	private void getIndexAds() {
		new InterCityCarTask(getClass().getSimpleName()).getIndexAds(GlobalData.getInstance().getLocationCityCode(),
				"1", new SimpleCallback<BaseResponse<BannerResult>>() {
					@Override
					public void onError(ResponseException responseException, int errCode) {
						super.onError(responseException, errCode);
					}

					@Override
					public void onSuccess(BaseResponse<BannerResult> response, int errCode) {
						if (response == null) {
							return;
						}
						List<BannerResult> models = response.result;
						if (models != null && models.size() > 0) {

							// Rebuilt only when the response is non-empty. An empty or failed
							// response leaves the current ads in place.
							ll_ads_layout.removeAllViews();

							LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							// setMargins takes pixels, so each ad gets a 20px top gap. All ad
							// views share this one params object.
							lp.setMargins(0,20,0,0);
							for (BannerResult model : models) {
								// Entries without an image are skipped. Only entries with a
								// non-empty link become clickable, and a click opens the link in
								// WebPageActivity with an empty title.
								if  (model.banner_img!=null){
									ImageView imageView =new ImageView(getActivity());
									imageView.setLayoutParams(lp);
									if (model.banner_link!=null&&!"".equals(model.banner_link)){
										imageView.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												Intent intent = new Intent(getActivity(), WebPageActivity.class);
												intent.putExtra("title", "");
												intent.putExtra("url", model.banner_link);
												startActivityWithAnim(intent, false);
											}
										});
									}

									GlideUtils.loadImage(getActivity(),model.banner_img,imageView);
									ll_ads_layout.addView(imageView);
								}
							}
						}
					}
				});
	}

	/**
	 * Builds the URL list in the same order as AdvertList, keeping banner positions aligned with
	 * their entries.
	 */
	private void setDataForBanner(List<BannerResult> data) {
		if (data == null || data.size() == 0) {
			return;
		}
		AdvertList = data;
		ArrayList<String> list = new ArrayList<>();
		for (BannerResult item : data) {
			list.add(item.banner_img);
		}

		mBannerV.update(list);
	}

	private void getRecommendLines(String start_area_id){
		new InterCityCarTask(InterCityCarFragment.class.getSimpleName()).getRecommendLines(start_area_id, new ResponseCallback<BaseResponse<RecommendLinesResult>>() {
			@Override
			public void onStart(int errCode) {

			}

			@Override
			public void onSuccess(BaseResponse<RecommendLinesResult> response, int errCode) {

				// Errors are ignored here, so a failed request keeps the lines already shown.
				initLines(response.result);
			}

			@Override
			public void onFinish(int errCode) {

			}

			@Override
			public void onError(ResponseException responseException, int errCode) {
			}
		});
	}

	private void getLocationStartAreaInfo(String adCode) {
		new InterCityCarTask(InterCityCarFragment.class.getSimpleName()).getAreaInfo(adCode,"", null, new ResponseCallback<BaseResponse<AreaInfoResult>>() {
			@Override
			public void onStart(int errCode) {

			}

			@Override
			public void onSuccess(BaseResponse<AreaInfoResult> response, int errCode) {
				// Only the first area returned is used, copied field by field into a
				// SelectCityResult. An empty response or an error clears the start area instead.
				if (response != null && response.result != null && response.result.size() > 0) {
					AreaInfoResult areaResult = response.result.get(0);
					SelectCityResult selectCity = new SelectCityResult();
					selectCity.name = areaResult.area_name;
					selectCity.id = areaResult.area_id;
					selectCity.code = areaResult.area_code;
					selectCity.pinyin = areaResult.pinyin;
					selectCity.pinyin_short = areaResult.area_short;
					selectCity.pinyin_full = areaResult.area_full;
					setStartArea(selectCity);
				}else {
                    setStartArea(null);
                }
			}

			@Override
			public void onFinish(int errCode) {

			}

			@Override
			public void onError(ResponseException responseException, int errCode) {
                setStartArea(null);
			}
		});
	}

	/**
	 * Reads the first result as JSON with min_date and max_date and picks the selected date from
	 * where today falls. Today after the end means no date is chosen and setDefaultDate resets
	 * everything to today and six months on. Today before the start chooses min_date. Otherwise,
	 * including today equal to either bound, the minimum moves to today and today is chosen. With
	 * a range of the 10th to the 20th, today the 5th picks the 10th, and today the 12th sets the
	 * minimum and the choice to the 12th.
	 */
	private void getClassesTime(String start_area_id,String end_area_id){
		new InterCityCarTask(InterCityCarFragment.class.getSimpleName()).getClassesTime(start_area_id, end_area_id, new ResponseCallback<BaseResponse<String>>() {
			@Override
			public void onStart(int errCode) {

			}

			@Override
			public void onSuccess(BaseResponse<String> response, int errCode) {
				if (response != null && response.result != null && response.result.size() > 0) {
					String temp=response.result.get(0);
					try {
						JSONObject jsonObject = new JSONObject(temp);
						mMinDate = jsonObject.optString("min_date");
						mMaxDate = jsonObject.optString("max_date");
						DateTime dateTime_now = new DateTime(DateSynchronizationManager.getCurrentDate());
						DateTime dateTime_start = new DateTime(mMinDate);
						DateTime dateTime_end = new DateTime(mMaxDate);
						String chooseDate="";
						// Joda's compareTo returns exactly -1, 0 or 1, so these equality tests
						// cover the after and before cases.
						if (dateTime_now.compareTo(dateTime_end)==1){
						}else if (dateTime_now.compareTo(dateTime_start)==-1){
							chooseDate=mMinDate;
						}else {
							mMinDate=dateTime_now.toString("yyyy-MM-dd");
							chooseDate=mMinDate;
						}

						if (!"".equals(chooseDate)){
							setDate(chooseDate);
						}else {
							setDefaultDate();
						}

					} catch (JSONException e) {
						e.printStackTrace();
						// A malformed JSON string, an empty result or a request error all fall
						// back to the default range and today.
						setDefaultDate();
					}
				}else {
					setDefaultDate();
				}
			}

			@Override
			public void onFinish(int errCode) {

			}

			@Override
			public void onError(ResponseException responseException, int errCode) {
				setDefaultDate();
			}
		});
	}

	/**
	 * Used by submit and by recommended-line clicks. It commits the given areas to the fields only
	 * after a non-empty range arrives, then opens the class list. A min_date earlier than the
	 * device clock is moved to today, while mSelectedDate is passed on unchanged.
	 */
	private void getClassesTimeTemp(SelectCityResult startArea,SelectCityResult endArea,boolean isRecommend){
		new InterCityCarTask(InterCityCarFragment.class.getSimpleName()).getClassesTime(startArea.id, endArea.id, new ResponseCallback<BaseResponse<String>>() {
			@Override
			public void onStart(int errCode) {

			}

			@Override
			public void onSuccess(BaseResponse<String> response, int errCode) {
				if (response != null && response.result != null && response.result.size() > 0) {
					String temp=response.result.get(0);
					try {
						JSONObject jsonObject = new JSONObject(temp);
						mMinDate = jsonObject.optString("min_date");
						mMaxDate = jsonObject.optString("max_date");

						DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
						Date min_date = dateFormat.parse(mMinDate);
						Date now=new Date();
						if (now.getTime()>min_date.getTime()){
							mMinDate = dateFormat.format(new Date());
						}
						mStartArea = startArea;
						mEndArea = endArea;
						if (isRecommend){
							UMengUtils.UMengEventClick("历史推荐线路","首页","顶部");
						}
						toClassesListActivityTemp();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					// An empty result means no bookable range, so the user is told the line is not
					// on presale yet.
					showToast("该班次还未开始预售，请选择其他线路");
				}
			}

			@Override
			public void onFinish(int errCode) {

			}

			@Override
			public void onError(ResponseException responseException, int errCode) {
				// A request failure resets the range and the selected date to today, but does not
				// navigate.
				setDefaultDate();
			}
		});
	}

    /**
     * Sets the range to today through six months later and selects today.
     */
    public void setDefaultDate() {
        mMinDate = DateSynchronizationManager.getCurrentDate();
        mMaxDate = modifyMaxDate(mMinDate);
        setDate(null);
    }

	/**
	 * Adds six calendar months to a yyyy-MM-dd date. Calendar clamps the day, so an August 31st
	 * yields the last day of February. An unparsable input is logged and the calendar keeps the
	 * current time, giving six months from now.
	 */
	private String modifyMaxDate(String minDate) {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(dateFormat.parse(minDate));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		calendar.add(Calendar.MONTH, 6);
		return dateFormat.format(calendar.getTime());
	}

	private void initLines(List<RecommendLinesResult> result){
		// The adapter is created once over recommendLinesResultsList, which is then cleared and
		// refilled in place so the adapter sees the new items.
		if(recommendLinessAdapter==null){
			recommendLinessAdapter = new RecommendLinessAdapter(getActivity(), recommendLinesResultsList);
		}
		recommendLinesResultsList.clear();
		List<String> commonlyLine = GlobalData.getInstance().getCommonlyLine();
		if (commonlyLine != null && commonlyLine.size() > 0) {
			// Reverses the list GlobalData returns, in place, and takes at most the first three.
			// Each entry must look like startId,startName;endId,endName, or the split indexing
			// throws.
			Collections.reverse(commonlyLine);
			for (String temp:commonlyLine){
				RecommendLinesResult recommendLinesResult = new RecommendLinesResult();
				String[] split = temp.split(";");
				String[] split1 = split[0].split(",");
				recommendLinesResult.start_area_id=split1[0];
				recommendLinesResult.start_area_name=split1[1];
				String[] split2 = split[1].split(",");
				recommendLinesResult.end_area_id=split2[0];
				recommendLinesResult.end_area_name=split2[1];
				if (recommendLinesResultsList.size()<3){
					recommendLinesResultsList.add(recommendLinesResult);
				}
			}
		}
		// Server lines fill the remaining slots up to three, skipping any whose start and end ids
		// match a line already listed. With two saved lines and server lines X, saved1, Y, the
		// result is the two saved lines then X.
		if (result!=null&&result.size()>0){
			for (RecommendLinesResult rs :result){
				boolean isExist=false;
				for (RecommendLinesResult rsTemp:recommendLinesResultsList){
					if (rsTemp.start_area_id.equals(rs.start_area_id)&&rsTemp.end_area_id.equals(rs.end_area_id)){
						isExist=true;
						break;
					}
				}
				if (!isExist){
					if (recommendLinesResultsList.size()<3){
						recommendLinesResultsList.add(rs);
					}
				}
			}
		}
		recyclerview.setAdapter(recommendLinessAdapter);
		recommendLinessAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<RecommendLinesResult>() {
			@Override
			public void onItemClick(View view, RecommendLinesResult item) {
				LoginUtil.clear();
				LoginUtil.setIlogin(new LoginUtil.ILogin() {
					@Override
					public void onlogin() {
						SelectCityResult startArea = new SelectCityResult();
						SelectCityResult endArea = new SelectCityResult();
						startArea.id=item.start_area_id;
						startArea.name=item.start_area_name;
						endArea.id=item.end_area_id;
						endArea.name=item.end_area_name;
						getClassesTimeTemp(startArea,endArea,true);
					}
				},getActivity());

			}
		});
		if (recommendLinesResultsList != null && recommendLinesResultsList.size() != 0) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerview.getLayoutParams();
			// Rows are ceil(size / 3), so with at most three items the grid is always one row of
			// 54dp.
			int row = (int) Math.ceil(recommendLinesResultsList.size() / 3f);
			layoutParams.height = row * DisplayUtil.dip2px(getActivity(), 54);
			recyclerview.setLayoutParams(layoutParams);
			recommendLinessAdapter.notifyDataSetChanged();
			ll_line_root.setVisibility(View.VISIBLE);
		} else {
			// The whole section is hidden when neither source gave a line.
			ll_line_root.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens the class list with both areas, the selected date and the bookable range, and does
	 * nothing if either area is missing.
	 */
	private void toClassesListActivity() {
		if (mStartArea == null || mEndArea == null) {
			return;
		}
		Intent jump = new Intent(getActivity(), ClassesListActivity.class);
		jump.putExtra("start.data.key", mStartArea);
		jump.putExtra("end.data.key", mEndArea);
		jump.putExtra("date.data.key", mSelectedDate);
		jump.putExtra("date.min.key", mMinDate);
		jump.putExtra("date.max.key", mMaxDate);
		startActivityWithAnim(jump, false);
	}

	/**
	 * Same extras and keys as toClassesListActivity. getClassesTimeTemp calls it after setting the
	 * areas and range.
	 */
	private void toClassesListActivityTemp() {
		if (mStartArea == null || mEndArea == null) {
			return;
		}
		Intent jump = new Intent(getActivity(), ClassesListActivity.class);
		jump.putExtra("start.data.key", mStartArea);
		jump.putExtra("end.data.key", mEndArea);
		jump.putExtra("date.data.key", mSelectedDate);
		jump.putExtra("date.min.key", mMinDate);
		jump.putExtra("date.max.key", mMaxDate);
		startActivityWithAnim(jump, false);
	}

	/**
	 * 获取行程约车订单
	 */
	private void queryPreTripOrders() {
		// Returns without any request when no user is logged in.
		if (null == GlobalData.getInstance().getLoginUserInfo()) {
			return;
		}
		String user_id = GlobalData.getInstance().getLoginUserInfo().user_id;

		new InterCityCarTask(this).queryPreTripOrders(user_id, new SimpleCallback<BaseResponse<OrderListResult>>() {
			@Override
			public void onSuccess(BaseResponse<OrderListResult> t, int code) {
				if (t == null || t.result == null) {
					return;
				}
				// The rows are cleared only once a non-null result arrives, so an empty list
				// removes every order row while a failed request keeps them.
				ll_travel_order_item.removeAllViews();
				List<OrderListResult> list = t.result;
				if (list != null && list.size() > 0) {
					for (OrderListResult orderListResult : list) {
						// One row is inflated per pending order, showing its areas, its send time
						// with its status, and a check-order link that opens the order details by
						// order_id.
						LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.include_travel_order_item, null);
						TextView tv_start_area_name = (TextView) layout.findViewById(R.id.tv_start_area_name);
						tv_start_area_name.setText(orderListResult.start_area_name);
						TextView tv_arrive_area_name = (TextView) layout.findViewById(R.id.tv_arrive_area_name);
						tv_arrive_area_name.setText(orderListResult.arrive_area_name);
						TextView tv_sendtime = (TextView) layout.findViewById(R.id.tv_sendtime);
						tv_sendtime.setText(orderListResult.send_time + " " + orderListResult.status_view);
						TextView tv_check_order = (TextView) layout.findViewById(R.id.tv_check_order);
						tv_check_order.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								UMengUtils.UMengEventClick("查看订单","首页","中部");
								startActivityWithAnim(InterCityCarOrdersInfoActivity.Jump2Me(getActivity(), orderListResult.order_id), false);
							}
						});
						ll_travel_order_item.addView(layout);
					}
				}
			}

			@Override
			public void onError(ResponseException responseException, int code) {
				// Errors show the server's result message as a toast.
				showToast(responseException.getResult_msg());
			}

		});
	}
}
