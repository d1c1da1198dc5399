/*
 * Connects ServerMaintenanceActivity's tv_service_status field to its view and later disconnects
 * it. Construction looks the view up by id in the given view tree, which is the window's decor
 * view by default. unbind sets both the field and the held target to null.
 */
package com.solraro.mifengtech.mmyueche.user.ui.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class ServerMaintenanceActivity_ViewBinding implements Unbinder {
  private ServerMaintenanceActivity target;

  public ServerMaintenanceActivity_ViewBinding(ServerMaintenanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServerMaintenanceActivity_ViewBinding(ServerMaintenanceActivity target, View source) {
    this.target = target;

    target.tv_service_status = Utils.findRequiredViewAsType(source, R.id.tv_service_status, "field 'tv_service_status'", TextView.class);
  }

  @Override
  public void unbind() {
    ServerMaintenanceActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_service_status = null;
  }
}
