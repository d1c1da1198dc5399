/*
 * Runs the intercity ticket search screen. The user picks a departure and an arrival through
 * TicketCitySelectActivity, picks a date from a calendar limited to a presale range fetched from
 * the server, and submits to open TicketClassListActivity. initLoad restores the last saved start
 * and end cities and today's date, and applies the client theme to the background, banner and
 * submit button. Each pick returns through onActivityResult, which stores it in mStartArea,
 * mEndArea or mSelectedDate, updates the matching text view and re-runs checkActivateSubmit.
 * Choosing a departure with a different name clears the arrival, because the arrival picker is
 * opened for one departure.
 */
package com.solraro.mifengtech.mmyueche.user.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.common.core.utils.DateUtils;
import com.common.core.utils.GlideUtils;
import com.common.core.utils.ScreenUtils;
import com.common.core.utils.ToastUtils;
import com.common.core.widget.banner.Banner;
import com.common.core.widget.banner.loader.ImageLoader;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.calendar.ExCalendarActivity;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.CommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.http.task.TicketCommonServiceTask;
import com.solraro.mifengtech.mmyueche.user.manager.AccountSpManager;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.businessrequest.CustomerCalendarGetlistParam;
import com.solraro.mifengtech.mmyueche.user.model.response.BannerResult;
import com.solraro.mifengtech.mmyueche.user.model.response.ClientTheme;
import com.solraro.mifengtech.mmyueche.user.model.response.ClientThemeImg;
import com.solraro.mifengtech.mmyueche.user.model.response.CustomerCalendarGetlistResult;
import com.solraro.mifengtech.mmyueche.user.model.response.TicketCityBaseResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.home.HomePageActivity;
import com.solraro.mifengtech.mmyueche.user.ui.ticket.TicketCitySelectActivity;
import com.solraro.mifengtech.mmyueche.user.ui.ticket.TicketClassListActivity;
import com.solraro.mifengtech.mmyueche.user.ui.ticket.TicketMainFragment;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;
import com.solraro.mifengtech.mmyueche.user.utils.HelperMainPage;
import com.solraro.mifengtech.mmyueche.user.utils.LocalBroadcast;
import com.solraro.mifengtech.mmyueche.user.utils.StatusBarUtil;
import com.solraro.mifengtech.mmyueche.user.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 主页--购票
 */
public class NewMainTicketActivity extends DefaultActivity {
	@BindView(R.id.rl_nav)
	RelativeLayout rl_nav;
	@BindView(R.id.banner_ticket)
	Banner mBannerV;
	@BindView(R.id.tv_ticketmain_setout)
	TextView mSetOutTv;
	@BindView(R.id.tv_ticketmain_arrived)
	TextView mArrivedTv;
	@BindView(R.id.btn_ticketmain_select_date)
	TextView mSelectDateTv;
	@BindView(R.id.tv_mSelectWeek)
	TextView tv_mSelectWeek;
	@BindView(R.id.btn_ticketmain_submit)
	Button mSubmitBtn;
	@BindView(R.id.iv_intercity_home_bg)
	ImageView iv_intercity_home_bg;


	/**
	 * Selected departure and arrival, null until chosen or restored; the text views mirror their
	 * names, and checkActivateSubmit reads the text views, not these fields.
	 */
	private TicketCityBaseResult mStartArea;
	private TicketCityBaseResult mEndArea;
	/**
	 * Date as passed to setDate in yyyy-MM-dd form; queryTicket parses it back with the same
	 * pattern.
	 */
	private String mSelectedDate;


	/**
	 * The calendar picker uses the literal request code 1000 in httpCustomer_calendar_getlist and
	 * onActivityResult, so these codes must stay different from it.
	 */
	private static final int REQUESTCODE_STARTADDRESS = 201;
	private static final int REQUESTCODE_ENDADDRESS = 202;
	/**
	 * Key passed to LocalBroadcast.unregister in onDestroy.
	 */
	private final String fgtName = TicketMainFragment.class.getSimpleName();



	private void setStatusBarColor(){

		setStatusBar();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_main_ticket;
	}

	@Override
	public void initLoad() {
		// Order matters: setStartArea runs first because, when the restored departure name differs
		// from the empty departure view, it clears the arrival; setEndArea then restores it, and
		// swapping the two calls would wipe the saved arrival.
		setThemeBg();
		initBanner();
		requestBannerData();
		setStartArea(AccountSpManager.getTravelSecurityStartCity());
		setEndArea(AccountSpManager.getTravelSecurityEndCity());
		setDate(DateSynchronizationManager.getCurrentDate());
		// Runs after all three text views are filled so the button state matches the restored
		// values.
		checkActivateSubmit();
		setButton();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTheme();
	}

	/**
	 * Without a client theme, the navigation bar and status bar keep their layout colours;
	 * otherwise both take the theme colour string.
	 */
	private void initTheme(){
		ClientTheme clientTheme = GlobalData.getInstance().getClientTheme();
		if (clientTheme == null) return;
		rl_nav.setBackgroundColor(Color.parseColor(clientTheme.color));
		StatusBarUtil.setStatusBarColor(this, clientTheme.color);
	}

	@OnClick({ R.id.tv_ticketmain_setout, R.id.tv_ticketmain_arrived, R.id.btn_ticketmain_select_date,
			R.id.tv_mSelectWeek,R.id.btn_ticketmain_submit, R.id.iv_left })
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_ticketmain_setout:
				Intent startIntent = new Intent(getActivity(), TicketCitySelectActivity.class);
				startIntent.putExtra("select_type", 1);
				startActivityForResultWithAnim(startIntent, REQUESTCODE_STARTADDRESS);
				break;
			case R.id.tv_ticketmain_arrived:
				// The arrival picker is sent the departure's code and station, so it cannot open
				// before a departure with a name exists.
				if (mStartArea == null || TextUtils.isEmpty(mStartArea.name)) {
					ToastUtils.show(getActivity(), "请先选择出发地");
					return;
				}
				Intent endIntent = new Intent(getActivity(), TicketCitySelectActivity.class);
				endIntent.putExtra("select_type", 2);
				endIntent.putExtra("code", mStartArea.code);
				endIntent.putExtra("city_station", mStartArea);
				startActivityForResultWithAnim(endIntent, REQUESTCODE_ENDADDRESS);
				break;
			case R.id.btn_ticketmain_select_date:
			// Both date views open the calendar, which first needs mStartArea to ask the server
			// for that departure's presale range.
			case R.id.tv_mSelectWeek:
				if (mStartArea == null) {
					showToast("请先选择出发地");
					return;
				}

				httpCustomer_calendar_getlist();
                break;
			case R.id.btn_ticketmain_submit:
				queryTicket();
				break;
			case R.id.iv_left: // 返回
				// Back goes explicitly to HomePageActivity and closes this screen.
				toActivityWithAnim(HomePageActivity.class);
				finishActivity();
				break;

		}
	}


	@Override 
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQUESTCODE_STARTADDRESS:
				// A cancelled pick leaves state unchanged; an accepted one is also saved to
				// AccountSpManager so the next initLoad restores it.
				if (resultCode == RESULT_OK) {
					TicketCityBaseResult area = (TicketCityBaseResult) data.getSerializableExtra("city_station");
					AccountSpManager.saveTravelSecurityStartCity(area);
					setStartArea(area);
				}
				break;
			case REQUESTCODE_ENDADDRESS:
				if (resultCode == RESULT_OK) {
                    TicketCityBaseResult area = (TicketCityBaseResult) data.getSerializableExtra("city_station");
					AccountSpManager.saveTravelSecurityEndCity(area);
					setEndArea(area);
				}
				break;
			// Calendar result: the chosen date comes in the "data.select.key" extra; an empty
			// value falls back to today inside setDate.
			case 1000:
				if (resultCode == RESULT_OK) {
					setDate(data.getStringExtra("data.select.key"));
				}
				break;
		}

		// Runs for every request code, including cancelled picks.
		checkActivateSubmit();

	}
	private void checkActivateSubmit(){
		// Text is trimmed, so whitespace-only text counts as empty and keeps submit disabled.
		if (TextUtils.isEmpty(mSetOutTv.getText().toString().trim())||
				TextUtils.isEmpty(mArrivedTv.getText().toString().trim())
				|| TextUtils.isEmpty(mSelectDateTv.getText().toString().trim())){
			mSubmitBtn.setEnabled(false);

		}else {
			mSubmitBtn.setEnabled(true);
		}
	}

	/**
	 * @param date 格式 yyyy-MM-dd
	 *
	 */
	private void setDate(String date) {
        // The date view shows DateUtils.getMMdd of the date; the week view shows "周" plus
        // CommonUtils.getWeek, with " 今天" appended when the date is today.
        if (TextUtils.isEmpty(date)) {
            date = DateSynchronizationManager.getCurrentDate();
        }

		mSelectedDate = date;
		String format = DateUtils.getMMdd(date);
		mSelectDateTv.setText(format);
        if(CommonUtils.isToday(date))
            tv_mSelectWeek.setText(" "+"周" + CommonUtils.getWeek(date)+" "+"今天");
        else
            tv_mSelectWeek.setText(" "+"周" + CommonUtils.getWeek(date));
	}
	/**
	 * Builds a two-state background: grey #D4D4D4 when disabled and the theme colour when enabled,
	 * both with a 15px corner radius. An unparseable theme colour makes Color.parseColor throw,
	 * which the catch absorbs, leaving the default background.
	 */
	private void setButton(){
		try {

			ClientTheme clientTheme = GlobalData.getInstance().getClientTheme();
			if (clientTheme == null) return;
			StateListDrawable states = new StateListDrawable();
			//按钮不可用时
			GradientDrawable normal = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#D4D4D4"), Color.parseColor("#D4D4D4")});
			normal.setCornerRadius(15);

			//按钮可用时，使用主题色
			GradientDrawable pressed = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(clientTheme.color), Color.parseColor(clientTheme.color)});
			pressed.setCornerRadius(15);
			// A negative attribute matches when state_enabled is false, so this entry covers the
			// disabled button.
			states.addState(new int[]{-android.R.attr.state_enabled}, normal);
			states.addState(new int[]{android.R.attr.state_enabled}, pressed);
			mSubmitBtn.setBackground(states);
		}catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onDestroy() {
		LocalBroadcast.getInstance().unregister(fgtName);
		super.onDestroy();
	}

	
	/** 初始化轮播图 **/
	private void initBanner() {

		// The banner is the screen width minus 20dp wide and 120dp tall; on a 360dp-wide screen it
		// becomes 340dp by 120dp.
		int screenWidth = ScreenUtils.getScreenWidth(getActivity());
		int height = DisplayUtil.dip2px(this, 120);//固定设为120
		ViewGroup.LayoutParams layoutParams = mBannerV.getLayoutParams();
		layoutParams.width = screenWidth - DisplayUtil.dip2px(getActivity(), 20);
		layoutParams.height = height;
		mBannerV.setLayoutParams(layoutParams);

		mBannerV.setBannerStyle(1);
		mBannerV.setIndicatorGravity(6);

		mBannerV.setIndicatorMargin(0, 0, 0, ScreenUtils.dip2px(getActivity(), 10));

		mBannerV.setImageLoader(new ImageLoader() {
			@Override
			public void displayImage(Context context, Object path, ImageView imageView) {

				Glide.with(context).load(path).into(imageView);

			}
		});
		// Acts only when Utils.isFastClick() returns true and ads have been loaded; position
		// indexes AdvertList, which setDataForBanner fills in the same order as the image paths.
		mBannerV.setOnBannerListener(position -> {
			if (Utils.isFastClick()) {
				if (AdvertList != null && AdvertList.size() > 0)
					HelperMainPage.adsOnClick(AdvertList.get(position), getActivity());


			}

		});
		mBannerV.start();
	}

	/**
	 * Ads currently shown in the banner; stays null until a non-empty list arrives, and click
	 * handling checks for that.
	 */
	private List<BannerResult> AdvertList;

	/**
	 * 填充顶部banner的数据
	 */
	private void setDataForBanner(List<BannerResult> adslistBeen) {
		// A null or empty list keeps whatever the banner already shows.
		if (adslistBeen == null || adslistBeen.size() == 0) return;
		AdvertList = adslistBeen;
		List<String> paths = new ArrayList<>();
		for (BannerResult m : adslistBeen) {
			paths.add(m.ads_img);
		}
		mBannerV.update(paths);
	}

	private void requestBannerData() {
		// Requests ads for the last city code; the same 5 is also the key passed to getAdsIsShow
		// and saveAdsShowCount below.
		new CommonServiceTask(this).getAdsInfo(GlobalData.getInstance().getLastCityCode(), 2, 5,
				new SimpleCallback<BaseResponse<BannerResult>>() {

					@Override
					public void onSuccess(BaseResponse<BannerResult> response, int method) {
						if (response != null && null != response.result && !response.result.isEmpty()) {
							List<BannerResult> advertList = response.result;

							// The first ad's daily_limit and interval_seconds decide whether the
							// whole list is shown; the show count is saved before the banner
							// updates.
							int show_times = advertList.get(0).daily_limit;
							int interval_seconds = advertList.get(0).interval_seconds;
							if (GlobalData.getInstance().getAdsIsShow(5, interval_seconds, show_times)) {

								if(advertList!=null&&advertList.size()>0){
									GlobalData.getInstance().saveAdsShowCount(5);
									setDataForBanner(advertList);
								}
							}


						}
					}

					@Override
					public void onError(ResponseException exception, int method) {
						showToast(exception.getResult_msg());
					}
				});
	}

	/** 填充城市匹配逻辑 **/
	private void setStartArea(TicketCityBaseResult area) {
		// Clears the arrival only when the new area is non-null, its name is not "" and it differs
		// from the departure on screen; re-picking the same departure keeps the arrival, and a
		// null area blanks the departure but keeps the arrival.
		if (area!=null&&!"".equals(area.name)&&!mSetOutTv.getText().toString().equals(area.name)) {
			mEndArea  = null;
			mArrivedTv.setText("");
		}

		mStartArea = area;
		mSetOutTv.setText(area != null ? area.name : "");
	}

	/**
	 * 设置终点
	 */
	private void setEndArea(TicketCityBaseResult area) {
		mEndArea = area;
		mArrivedTv.setText(area != null ? area.name : "");
	}

	/**
	 * Checks departure, arrival and date in that order and stops at the first missing one with a
	 * toast.
	 */
	private void queryTicket() {

		// 校验
		if (mStartArea == null) {
			showToast("请选择出发地址");
			return;
		}
		if (mEndArea == null) {
			showToast("请选择目的地址");
			return;
		}
		if (mSelectedDate == null || "".equals(mSelectedDate.trim())) {
			showToast("请选择时间");
			return;
		}

		/**
		 * 解析所选日期 yyyy-MM-dd
		 */

		SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");// 格式化
		Date beginDate = null;
		try {
			beginDate = dft.parse(mSelectedDate);
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// The parsed date travels as a Calendar in the "select_time" extra, together with both
		// stations.
		Calendar startDate = Calendar.getInstance();
		startDate.setTime(beginDate);

		Intent intent = new Intent(getActivity(), TicketClassListActivity.class);
		intent.putExtra("start_area", mStartArea);
		intent.putExtra("end_area", mEndArea);
		intent.putExtra("select_time", startDate);
		startActivityWithAnim(intent, false);

	}



	/**
	 * Relies on mStartArea being non-null, which onClick checks before calling. A type of 1
	 * queries by city code; any other type queries by station id.
	 */
	private void httpCustomer_calendar_getlist(){
		TicketCommonServiceTask commonServiceTask = new TicketCommonServiceTask(this);
		CustomerCalendarGetlistParam param = new CustomerCalendarGetlistParam();
		// type 为 1 时按城市编码查询，否则按站点查询
		if (mStartArea.type == 1)
			param.code = mStartArea.code;
		else
			param.station_id = mStartArea.id;
		commonServiceTask.customer_calendar_getlist(param, new ProgressResponseCallback<BaseResponse<CustomerCalendarGetlistResult>>() {
			@Override
			public void onSuccess(BaseResponse<CustomerCalendarGetlistResult> response, int method) {
				if (response.result == null || response.result.size() == 0) {
					showToast("获取预售时间段失败!");

				} else {

					String strStartTime = null;
					String strEndTime = null;
					// Rows with type 0 give the range start and rows with type 1 give the end; a
					// later row of the same type overwrites an earlier one, and other types are
					// ignored.
					for (CustomerCalendarGetlistResult m : response.result) {
						if(m.type==0){
							strStartTime = m.calendar;
						}else if(m.type ==1){
							strEndTime = m.calendar;
						}
					}

					if (strStartTime == null || strEndTime == null) {
						showToast("获取预售时间段失败!");
						return;
					}

					Date dateStart = null;
					Date dateEnd = null;
					// Parsing and formatting back rewrites both bounds in exact yyyy-MM-dd form; a
					// value that fails to parse nulls both, and the check below then reports
					// failure.
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					try {
						//把字符串转化为日期类型
						dateStart = format.parse(strStartTime);
						dateEnd = format.parse(strEndTime);

						strStartTime = format.format(dateStart);
						strEndTime = format.format(dateEnd);

					} catch (ParseException e) {

						e.printStackTrace();
						strStartTime = null;
						strEndTime = null;
					}
					if(strStartTime == null || strEndTime == null){

						showToast("获取预售时间段失败!");
						return;
					}
					// Opens the calendar limited to the fetched range; the pick returns to
					// onActivityResult with request code 1000.
					startActivityForResultWithAnim(ExCalendarActivity.getIntentByRange(
							getActivity(),strStartTime,strEndTime),
							1000);
				}
			}

		});
	}

	/**
	 * Loads only the first theme image whose type is 2 into the background view, passing
	 * R.mipmap.new_icon_intercity_home_bg to GlideUtils; without a theme or such an image the
	 * layout background stays.
	 */
	private void setThemeBg(){
		ClientTheme clientTheme = GlobalData.getInstance().getClientTheme();
		if (clientTheme == null) return;
		List<ClientThemeImg> theme_img = clientTheme.theme_img;
		if (theme_img == null || theme_img.size() == 0) return;
		for (ClientThemeImg img: theme_img) {
			if (img.type == 2){
				GlideUtils.loadImageCache(this, img.url, iv_intercity_home_bg, R.mipmap.new_icon_intercity_home_bg);
				return;
			}
		}
	}

	@Override
	protected int getStatusBarColor() {
		return R.color.new_theme_color;
	}
}
