/*
 * Shows a fixed list of eight generated name strings with thin divider lines between rows.
 * initLoad fills the passengers list that getAdapter has already handed to PassengerItemAdapter,
 * then asks the list to redraw.
 */
package com.solraro.mifengtech.mmyueche.user.ui.passenger;

import androidx.recyclerview.widget.RecyclerView;

import com.common.core.utils.ResourceUtils;
import com.common.core.widget.xrecyclerview.LineItemDecoration;
import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.common.utils.DisplayUtil;
import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;
import com.solraro.mifengtech.mmyueche.user.ui.adapter.PassengerItemAdapter;
import com.solraro.mifengtech.mmyueche.user.ui.base.SimpleListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * List screen backed by an in-memory list of strings. Refresh and load-more do nothing here, so
 * the list holds only what initLoad adds.
 */
public class PassengerItemActivity extends SimpleListActivity {

    /**
     * The adapter built in getAdapter gets this same list object, so names added in initLoad
     * appear after notifyDataSetChanged. Nothing ever clears it, so a second initLoad call would
     * append eight more entries.
     */
    private List<String> passengers = new ArrayList<>();
    private PassengerItemAdapter adapter;

    @Override
    protected void onAddItemDecoration() {
        // The first argument is the recycler view's header count and the second is its bottom
        // count plus its footer count. Both are read once, at the moment this method runs.
        LineItemDecoration.DecorationParam decor = new LineItemDecoration.DecorationParam(getRecyclerView()
                .getHeaderViewCount(), getRecyclerView().getBottomCount() + getRecyclerView().getFootViewCount());
        // The divider height is given as 0.5 dp and converted to pixels for the current screen by
        // DisplayUtil.
        decor.setDividerColorAndHeight(ResourceUtils.getColor(this, R.color.color_d4d4d4), DisplayUtil.dip2px(this, 0.5f));
        // The three flags are ORed into one bit mask, so start, middle and end are all set
        // together.
        decor.setFlags(LineItemDecoration.DecorationParam.FLAG_START | LineItemDecoration.DecorationParam.FLAG_MIDDLE
                | LineItemDecoration.DecorationParam.FLAG_END);
        super.addItemDecoration(new LineItemDecoration(this, 0, decor));
    }

    @Override
    protected void onRefresh(BaseRequest.CommonParamBean commonParamBean) {

    }

    @Override
    protected void onLoadMore(BaseRequest.CommonParamBean commonParamBean) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_list_nav;
    }

    @Override
    public void initLoad() {
        showNavTitleDefault("\u5e38\u7528\u4e58\u8f66\u4eba");
        // Fill the list with sample entries
        for (int i = 0; i < 8; i++) {
            // Each name is the same prefix with the loop index 0 to 7 appended, so the eight
            // entries differ only in their last character.
            String name = new String("\u5f20\u5927\u5f6a" + i);
            passengers.add(name);
        }

        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new PassengerItemAdapter(this, passengers);
        return adapter;
    }

}
