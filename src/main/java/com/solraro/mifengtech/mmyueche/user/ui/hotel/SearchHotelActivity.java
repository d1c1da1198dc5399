/*
 * Lets the user type a keyword and search for hotels or places, and shows saved search history
 * while the box is empty. Each non-empty edit sends the keyword, with region, lon_lat and
 * area_code from the launching intent, to HotelTask.keywordSearch. A response is shown only if the
 * box still holds that keyword. Text changes and search results switch between the history panel
 * and the result list. Taps on results and on history rows both go to onSelected. It saves items
 * that have lon_lat to history, then opens the room list for items with a hotel_sn, or returns the
 * item as JSON.
 */
package com.solraro.mifengtech.mmyueche.user.ui.hotel;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.core.adapter.RecyclerBaseAdapter;
import com.common.core.utils.JsonUtils;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.GlobalData;
import com.solraro.mifengtech.mmyueche.user.http.callback.SimpleCallback;
import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.http.task.HotelTask;
import com.solraro.mifengtech.mmyueche.user.model.BaseResponse;
import com.solraro.mifengtech.mmyueche.user.model.hotel.KeySearchResult;
import com.solraro.mifengtech.mmyueche.user.ui.base.DefaultActivity;
import com.solraro.mifengtech.mmyueche.user.ui.base.MmRecyclerBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店关键字搜索：按城市搜酒店或地点，也可从搜索历史中选。
 * 选中酒店直接进房型列表；选中地点以 JSON 放在 keySearchResult 中返回
 */
public class SearchHotelActivity extends DefaultActivity {

    private EditText et_search;
    private LinearLayout ll_history;
    private LinearLayout ll_history_list;
    private RecyclerView rv_result;
    private ResultAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_hotel;
    }

    @Override
    public void initLoad() {
        et_search = findViewById(R.id.et_search);
        ll_history = findViewById(R.id.ll_history);
        ll_history_list = findViewById(R.id.ll_history_list);
        rv_result = findViewById(R.id.rv_result);
        // The adapter starts empty and is filled only by search responses. Its item clicks take
        // the same onSelected path as history rows.
        mAdapter = new ResultAdapter(this, new ArrayList<>());
        mAdapter.setOnItemClickListener((view, item) -> onSelected(item));
        rv_result.setLayoutManager(new LinearLayoutManager(this));
        rv_result.setAdapter(mAdapter);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finishWithAnim());
        // Setting empty text fires afterTextChanged with an empty keyword, which clears the
        // results and brings back the history panel.
        findViewById(R.id.iv_clear).setOnClickListener(v -> et_search.setText(""));
        findViewById(R.id.tv_clear_history).setOnClickListener(v -> {
            GlobalData.getInstance().clearHistorySearchKey();
            // Rebuilds the panel from the now-cleared history, so it ends up hidden.
            showHistory();
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming makes whitespace-only input count as empty. For example, "  " hides the
                // clear icon and shows history instead of searching.
                String keyword = s.toString().trim();
                findViewById(R.id.iv_clear).setVisibility(keyword.isEmpty() ? View.GONE : View.VISIBLE);
                if (keyword.isEmpty()) {
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                    rv_result.setVisibility(View.GONE);
                    showHistory();
                } else {
                    // Every non-empty edit sends its own request. Replies for keywords the user
                    // has since typed past are dropped in onSuccess.
                    keywordSearch(keyword);
                }
            }
        });
        // Fills the history panel at start, before anything is typed.
        showHistory();
    }

    private void showHistory() {
        // Old rows are removed first so repeated calls do not stack duplicate entries.
        ll_history_list.removeAllViews();
        List<KeySearchResult> history = GlobalData.getInstance().getHistorySearchKey();
        // A null or empty history hides the whole panel, including the clear-history button, and
        // adds no rows.
        if (history == null || history.isEmpty()) {
            ll_history.setVisibility(View.GONE);
            return;
        }
        for (KeySearchResult item : history) {
            View view = LayoutInflater.from(this).inflate(R.layout.list_hotel_search_history_item, ll_history_list, false);
            TextView tv_name = view.findViewById(R.id.tv_name);
            tv_name.setText(item.name);
            // Each row's click captures its own item, so tapping a name selects exactly that
            // history entry.
            tv_name.setOnClickListener(v -> onSelected(item));
            ll_history_list.addView(view);
        }
        ll_history.setVisibility(View.VISIBLE);
    }

    private void keywordSearch(final String keyword) {
        // getStringExtra returns null for any of the three extras the caller did not set, and that
        // null is passed on as is.
        new HotelTask(this).keywordSearch(keyword, getIntent().getStringExtra("region"),
                getIntent().getStringExtra("lon_lat"), getIntent().getStringExtra("area_code"),
                new SimpleCallback<BaseResponse<KeySearchResult>>() {
                    @Override
                    public void onSuccess(BaseResponse<KeySearchResult> response, int requestCode) {
                        // 只显示当前输入的结果
                        if (!keyword.equals(et_search.getText().toString().trim())) {
                            // Typing "ab" then "abc" sends two requests. If the "ab" reply arrives
                            // while the box holds "abc", it is ignored here.
                            return;
                        }
                        // A null response or result becomes an empty list, so old rows are cleared
                        // rather than kept.
                        mAdapter.setList(response == null || response.result == null ? new ArrayList<>() : response.result);
                        mAdapter.notifyDataSetChanged();
                        // History is hidden whenever a reply is shown, even if it holds no
                        // matches.
                        ll_history.setVisibility(View.GONE);
                        rv_result.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(ResponseException e, int requestCode) {
                        // Failures only show a toast. The list, the panels and the staleness check
                        // are left untouched.
                        showToast(e.getResult_msg());
                    }
                });
    }

    private void onSelected(KeySearchResult item) {
        // Items without lon_lat are still opened or returned but never added to history.
        if (!TextUtils.isEmpty(item.lon_lat)) {
            GlobalData.getInstance().saveHistorySearchKey(item);
        }
        // A non-empty hotel_sn decides the path: go to the room-type list, or hand the item back
        // to the caller.
        if (!TextUtils.isEmpty(item.hotel_sn)) {
            Intent intent = new Intent(this, ListRoomTypesActivity.class);
            intent.putExtra("hotel_sn", item.hotel_sn);
            intent.putExtra("check_in_date", getIntent().getStringExtra("check_in_date"));
            intent.putExtra("check_out_date", getIntent().getStringExtra("check_out_date"));
            // Missing extras fall back to 1 room, 0 adults and 0 children. The dates stay null if
            // they were absent.
            intent.putExtra("room_num", getIntent().getIntExtra("room_num", 1));
            intent.putExtra("adult_num", getIntent().getIntExtra("adult_num", 0));
            intent.putExtra("child_num", getIntent().getIntExtra("child_num", 0));
            startActivityWithAnim(intent, true);
            return;
        }
        Intent data = new Intent();
        // The caller receives the whole item serialized to a JSON string under "keySearchResult".
        data.putExtra("keySearchResult", JsonUtils.objectToStr(item));
        setResult(RESULT_OK, data);
        finishWithAnim();
    }

    /**
     * 搜索结果：名称与地址
     */
    static class ResultAdapter extends MmRecyclerBaseAdapter<KeySearchResult, ResultAdapter.ViewHolder> {

        ResultAdapter(Context context, List<KeySearchResult> list) {
            super(context, list);
        }

        @Override
        protected void bindItemViewData(ViewHolder holder, KeySearchResult item) {
            // Each result row shows the item's name and address.
            holder.tv_name.setText(item.name);
            holder.tv_address.setText(item.address);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_hotel_result, parent, false));
        }

        static class ViewHolder extends RecyclerBaseAdapter.RecyclerBaseViewHolder {
            TextView tv_name;
            TextView tv_address;

            ViewHolder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_address = itemView.findViewById(R.id.tv_address);
            }
        }
    }
}
