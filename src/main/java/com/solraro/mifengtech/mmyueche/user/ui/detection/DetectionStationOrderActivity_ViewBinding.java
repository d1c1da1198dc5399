/*
 * Connects DetectionStationOrderActivity to its layout. The one-argument constructor searches the
 * window's decor view. It stores the required recycler_view into the activity and sends iv_left
 * clicks to onClick through a debouncing listener. unbind undoes this and may run only once; a
 * second call throws IllegalStateException.
 */
package com.solraro.mifengtech.mmyueche.user.ui.detection;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.common.core.widget.xrecyclerview.XRecyclerView;
import com.solraro.mifengtech.mmyueche.user.R;

public class DetectionStationOrderActivity_ViewBinding implements Unbinder {
  private DetectionStationOrderActivity target;

  /**
   * Kept so that unbind can remove its click listener.
   */
  private View view7f0903d9;

  @UiThread
  public DetectionStationOrderActivity_ViewBinding(DetectionStationOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetectionStationOrderActivity_ViewBinding(final DetectionStationOrderActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onClick'");
    view7f0903d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetectionStationOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call fail the check above.
    this.target = null;

    target.mRecyclerView = null;

    view7f0903d9.setOnClickListener(null);
    view7f0903d9 = null;
  }
}
