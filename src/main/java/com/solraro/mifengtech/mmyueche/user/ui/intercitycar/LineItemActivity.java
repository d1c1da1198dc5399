/*
 * Shows the lines of one line category in a list and, when a line is tapped, asks the server for
 * that line's bookable date range, then opens ClassesListActivity with the line's start and end
 * areas and the dates. initLoad reads the category id and title from the launching intent, wires
 * the adapter's tap listener, then loads the list through getLineClassificationList. A tap
 * rebuilds mStartArea and mEndArea and calls getClassesTimeTemp. Its callback checks that those
 * two objects are still the current ones before it works out the dates and calls
 * toClassesListActivityTemp.
 */
package com.solraro.mifengtech.mmyueche.user.ui.intercitycar;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.ResponseCallback;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.InterCityCarTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.IndexFunctionListSquaredResult;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;
import com.solraro.mifengtech.mmyueche.user.ui.InterCityCarFragment;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.LineListAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class LineItemActivity extends DefaultActivity {

	@BindView(R.id.recycler_view)
	XRecyclerView mRecyclerView;
	@BindView(R.id.tv_gotoMainPage)
	TextView tv_gotoMainPage;
	private LineListAdapter mLineListAdapter;

	/**
	 * Category id sent to getLineClassificationList; initLoad replaces it with the intent extra,
	 * which is null when the extra is missing.
	 */
	private String line_classification_id= "";
	/**
	 * Each tap replaces both objects with new ones, so they always hold the most recently
	 * tapped line.
	 */
	private SelectCityResult mStartArea = new SelectCityResult();
	private SelectCityResult mEndArea = new SelectCityResult();

	@Override
	public void initLoad() {
		// 设置导航标题
		String titleName = getIntent().getStringExtra("view_name");
		showNavTitleDefault(titleName);
		line_classification_id= getIntent().getStringExtra("line_classification_id");

		tv_gotoMainPage.setBackground(GlobalData.getInstance().getGradientDrawable());

		mLineListAdapter = new LineListAdapter(this);
		mLineListAdapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener<IndexFunctionListSquaredResult>() {
			@Override
			public void onItemClick(View view, IndexFunctionListSquaredResult data) {
				// Fresh objects rather than reused ones, so a reply still pending for an earlier
				// tap no longer matches the captured references in getClassesTimeTemp.
				mStartArea = new SelectCityResult();
				mEndArea = new SelectCityResult();
				mStartArea.id = data.start_area_id;
				mStartArea.name = data.start_area_name;
				mEndArea.id = data.end_area_id;
				mEndArea.name = data.end_area_name;

				getClassesTimeTemp();
			}
		});

		mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		mRecyclerView.setAdapter(mLineListAdapter);
		// With both list gestures off, the rows come only from the single load in
		// getLineClassificationList.
		mRecyclerView.setPullRefreshEnabled(false);//设置下拉刷新
		mRecyclerView.setLoadingMoreEnabled(false);//设置上啦更多

		getLineClassificationList();
	}


	@Override
	public int getLayoutId() {
		return R.layout.activity_line_list;
	}


	@OnClick({R.id.tv_gotoMainPage})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_gotoMainPage:
				finishActivity();
				break;
		}
	}


	/**
	 * Replaces the adapter's rows with the server's list for line_classification_id; on error the
	 * old rows stay and the server message is toasted.
	 */
	private void getLineClassificationList() {
		InterCityCarTask interCityCarTask = new InterCityCarTask(this);
		interCityCarTask.getLineClassificationList(line_classification_id, new SimpleCallback<BaseResponse<IndexFunctionListSquaredResult>>() {
            @Override
            public void onSuccess(BaseResponse<IndexFunctionListSquaredResult> response, int tag) {
                // Clearing first keeps a repeated load from appending duplicate rows.
                mLineListAdapter.clear();
                mLineListAdapter.addList(response.result);
                mLineListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ResponseException exception, int tag) {
                showToast(exception.getResult_msg());
            }

            @Override
            public void onFinish(int tag) {
                // Resets the list's refresh and load-more states once the request finishes.
                super.onFinish(tag);
                mRecyclerView.refreshComplete();
                mRecyclerView.loadMoreComplete();
            }
        });
	}


	/**
	 * Requests the date range for the line held in mStartArea and mEndArea; the two objects are
	 * captured in start and end so the reply can be matched against the most recent tap.
	 */
	private void getClassesTimeTemp() {
		InterCityCarTask interCityCarTask = new InterCityCarTask(InterCityCarFragment.class.getSimpleName());
		final SelectCityResult start = mStartArea;
		final SelectCityResult end = mEndArea;
		interCityCarTask.getClassesTime(mStartArea.id, mEndArea.id, new ResponseCallback<BaseResponse<String>>() {

			@Override
			public void onStart(int tag) {

			}

			@Override
			public void onSuccess(BaseResponse<String> response, int tag) {
				// Reference comparison: a newer tap has replaced the fields with new objects, so a
				// late reply for an older line is dropped instead of opening the wrong line.
				if (start != mStartArea || end != mEndArea) return;
				if (response != null && response.result != null && response.result.size() > 0) {
					// Only the first string is read; it must be a JSON object with min_date and
					// max_date in yyyy-MM-dd form.
					String time = response.result.get(0);
                    String minDate = "";
					String maxDate = "";
					try {
						JSONObject jsonObject;
						jsonObject = new JSONObject(time);
						// optString yields an empty string for a missing key, which makes
						// sdf.parse throw below and leads to the toast in the catch block.
						minDate = jsonObject.optString("min_date");
						// max_date is passed on unparsed, so a missing one reaches
						// ClassesListActivity as an empty string.
						maxDate = jsonObject.optString("max_date");
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date minDate_ = sdf.parse(minDate);
                        Date now = new Date();
                        // 最早日期已过时从今天开始
                        if (now.getTime() > minDate_.getTime()){
                            minDate_ = now;
                            minDate = sdf.format(minDate_);
                        }
                        // The start date is passed both as the selected date and as the minimum.
                        toClassesListActivityTemp(minDate,minDate, maxDate);
                    } catch (Exception e) {
						e.printStackTrace();
						showToast("该班次还未开始预售，请选择其他线路");
					}
				} else {
					showToast("该班次还未开始预售，请选择其他线路");
				}
			}

            // Request errors are shown as a toast.
            @Override
            public void onError(ResponseException exception, int tag) {
                showToast(exception.getResult_msg());
            }

            @Override
            public void onFinish(int tag) {

            }
        });
	}


	/**
	 * Opens ClassesListActivity with the current areas and dates; SelectCityResult must be
	 * Parcelable or Serializable for putExtra to accept it.
	 */
	private void toClassesListActivityTemp(String date, String minDate, String maxDate) {
		if (mStartArea == null || mEndArea == null) return;
		Intent intent = new Intent(getActivity(), ClassesListActivity.class);
		intent.putExtra("start.data.key", mStartArea);
		intent.putExtra("end.data.key", mEndArea);
		intent.putExtra("date.data.key", date);
		intent.putExtra("date.min.key", minDate);
		intent.putExtra("date.max.key", maxDate);
		startActivityWithAnim(intent, false);
	}
}
