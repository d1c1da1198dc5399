/*
 * Campus-line home screen: the user picks a start site, an end site and a date, then opens the
 * class list for them. initLoad restores the sites from the last query kept in GlobalData. It sets
 * a date range from the synchronized current date to one month later and preselects the first day.
 * The site pickers and the calendar report back through onActivityResult, and a new start site
 * clears the end site. query needs both sites; it saves them for next time and passes the cities,
 * sites, chosen date and date range on to ZtcClassesListActivity.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ztc;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.common.core.utils.DateUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.calendar.ExCalendarActivity;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.manager.DateSynchronizationManager;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.model.ZtcLastSiteModel;
import com.solraro.mifengtech.mmyueche.user.model.response.SiteResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 校园专线首页：选出发站点、到达站点和日期，查询班次。上次选的站点会记住
 */
public class ZtcMainActivity extends DefaultActivity {

    /**
     * Each picker has its own request code, so onActivityResult can tell which result arrived.
     */
    private static final int REQUEST_START_SITE = 101;
    private static final int REQUEST_END_SITE = 102;
    private static final int REQUEST_DATE = 103;

    private TextView tv_start_site;
    private TextView tv_end_site;
    private TextView tv_date;

    private SelectCityResult mStartCity;
    private SiteResult mStartSite;
    private SelectCityResult mEndCity;
    private SiteResult mEndSite;
    private String mSelectedDate;
    /**
     * Bounds passed both to the calendar and to the class list; addMonth reads mMinDate in
     * yyyy-MM-dd form.
     */
    private String mMinDate;
    private String mMaxDate;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ztc_main;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("校园专线");
        tv_start_site = findViewById(R.id.tv_start_site);
        tv_end_site = findViewById(R.id.tv_end_site);
        tv_date = findViewById(R.id.tv_date);
        // Null when nothing has been saved yet; all four fields then stay null and showSites shows
        // empty text.
        ZtcLastSiteModel lastSite = GlobalData.getInstance().getLastZtcSite();
        if (lastSite != null) {
            mStartCity = lastSite.startCity;
            mStartSite = lastSite.startSite;
            mEndCity = lastSite.endCity;
            mEndSite = lastSite.endSite;
        }
        showSites();
        mMinDate = DateSynchronizationManager.getCurrentDate();
        // Calendar.add clamps the day, so a 31st start becomes the last day of a shorter following
        // month.
        mMaxDate = addMonth(mMinDate);
        setDate(mMinDate);
        tv_start_site.setOnClickListener(v -> selectSite(1));
        tv_end_site.setOnClickListener(v -> selectSite(2));
        // The calendar gets the allowed range and the current choice; it answers under
        // REQUEST_DATE with the date in "data.select.key".
        tv_date.setOnClickListener(v -> startActivityForResultWithAnim(
                ExCalendarActivity.getIntentByRange2(this, mMinDate, mMaxDate, mSelectedDate), REQUEST_DATE));
        findViewById(R.id.btn_query).setOnClickListener(v -> query());
    }

    /**
     * type 1 选出发站点；type 2 选到达站点，按已选出发站点筛选
     */
    private void selectSite(int type) {
        Intent intent = new Intent(this, ZtcSiteSelectedActivity.class);
        intent.putExtra("current_type", type);
        if (type == 1) {
            intent.putExtra("lastSelectCity", mStartCity);
            intent.putExtra("lastSelectSite", mStartSite);
            startActivityForResultWithAnim(intent, REQUEST_START_SITE);
        } else {
            // The end-site picker filters by the start site, so the end cannot be chosen before
            // the start.
            if (mStartSite == null) {
                showToast("请您先选择出发地");
                return;
            }
            intent.putExtra("startCity", mStartCity);
            intent.putExtra("startSite", mStartSite);
            intent.putExtra("lastSelectCity", mEndCity);
            intent.putExtra("lastSelectSite", mEndSite);
            startActivityForResultWithAnim(intent, REQUEST_END_SITE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing Intent leaves every selection as it was.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_START_SITE) {
            // Both pickers return their choice under the same keys, "lastSelectCity" and
            // "lastSelectSite".
            SiteResult site = (SiteResult) data.getSerializableExtra("lastSelectSite");
            // 出发站点变了，到达站点要重选
            if (site != null && (mStartSite == null || !TextUtils.equals(site.site_id, mStartSite.site_id))) {
                mEndCity = null;
                mEndSite = null;
            }
            mStartCity = (SelectCityResult) data.getSerializableExtra("lastSelectCity");
            // This is assigned even when site is null; a null site does not clear the end site,
            // but the start site becomes null.
            mStartSite = site;
            showSites();
        } else if (requestCode == REQUEST_END_SITE) {
            mEndCity = (SelectCityResult) data.getSerializableExtra("lastSelectCity");
            mEndSite = (SiteResult) data.getSerializableExtra("lastSelectSite");
            showSites();
        } else if (requestCode == REQUEST_DATE) {
            // An empty or missing date is ignored by setDate, which keeps the previous choice.
            setDate(data.getStringExtra("data.select.key"));
        }
    }

    private void showSites() {
        tv_start_site.setText(mStartSite == null ? "" : mStartSite.site_name);
        tv_end_site.setText(mEndSite == null ? "" : mEndSite.site_name);
    }

    private void setDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return;
        }
        mSelectedDate = date;
        // The label shows month and day, the week day after 周, and 今天 when the date is today.
        tv_date.setText(DateUtils.getMMdd(date) + " 周" + CommonUtils.getWeek(date) + (CommonUtils.isToday(date) ? " 今天" : ""));
    }

    private void query() {
        if (mStartSite == null) {
            showToast("请您先选择出发地");
            return;
        }
        if (mEndSite == null) {
            showToast("请您先选择目的地");
            return;
        }
        // Sites are saved only here, so sites that are picked but never queried are not restored
        // on the next visit.
        ZtcLastSiteModel lastSite = new ZtcLastSiteModel();
        lastSite.startCity = mStartCity;
        lastSite.startSite = mStartSite;
        lastSite.endCity = mEndCity;
        lastSite.endSite = mEndSite;
        GlobalData.getInstance().setLastZtcSite(lastSite);
        Intent intent = new Intent(this, ZtcClassesListActivity.class);
        intent.putExtra("mStartArea", mStartCity);
        intent.putExtra("mEndArea", mEndCity);
        intent.putExtra("startSite", mStartSite);
        intent.putExtra("endSite", mEndSite);
        intent.putExtra(ZtcClassesListActivity.DATE_DATA_KEY, mSelectedDate);
        intent.putExtra(ZtcClassesListActivity.DATE_MIN_KEY, mMinDate);
        intent.putExtra(ZtcClassesListActivity.DATE_MAX_KEY, mMaxDate);
        startActivityWithAnim(intent, false);
    }

    private String addMonth(String date) {
        // The pattern must match the form of DateSynchronizationManager.getCurrentDate, or parsing
        // fails.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.add(Calendar.MONTH, 1);
        return format.format(calendar.getTime());
    }
}
