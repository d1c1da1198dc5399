/*
 * Binds the three views that LikeArticleRecordListActivity marks with @BindView, following the
 * ButterKnife binding pattern. The constructor looks up each id in the source view and assigns it
 * to the activity's field, and unbind sets those fields back to null. Utils.findRequiredViewAsType
 * fails when an id is missing or has another view type, so the layout must contain all three.
 */
package com.solraro.mifengtech.mmyueche.user.ui.travel;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LikeArticleRecordListActivity_ViewBinding implements Unbinder {
    private LikeArticleRecordListActivity target;

    public LikeArticleRecordListActivity_ViewBinding(LikeArticleRecordListActivity target) {
        // Binding from an activity alone searches its whole window through the decor view.
        this(target, target.getWindow().getDecorView());
    }

    public LikeArticleRecordListActivity_ViewBinding(LikeArticleRecordListActivity target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LikeArticleRecordListActivity target = this.target;
        // unbind may be called only once; the target reference is cleared first, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.emptyView = null;
    }
}
