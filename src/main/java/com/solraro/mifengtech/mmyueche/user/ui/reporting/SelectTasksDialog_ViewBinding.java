/*
 * Connects SelectTasksDialog's annotated fields to the views in its layout and routes clicks on
 * five views to its onClick. The constructor looks up each required view, casts it to the field's
 * type, and keeps the clickable ones in the view7f… fields so unbind can detach their listeners
 * later. unbind clears the dialog's view fields and listeners, and it can run only once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.reporting;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class SelectTasksDialog_ViewBinding implements Unbinder {
  private SelectTasksDialog target;

  private View view7f0900b9;

  private View view7f0905fe;

  private View view7f09037e;

  private View view7f0900b4;

  private View view7f0905cb;

  public SelectTasksDialog_ViewBinding(SelectTasksDialog target) {
    // Uses the window's decor view as the search root, so the dialog's content must already be in
    // place before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SelectTasksDialog_ViewBinding(final SelectTasksDialog target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an exception naming the field when the id is absent or has the
    // wrong type, rather than leaving the field null.
    target.ll_task_list = Utils.findRequiredViewAsType(source, R.id.ll_task_list, "field 'll_task_list'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'onClick'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    view7f0900b9 = view;
    // DebouncingOnClickListener ignores a second click that arrives right after the first, so a
    // quick double tap on confirm reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cjzc, "field 'll_cjzc' and method 'onClick'");
    target.ll_cjzc = Utils.castView(view, R.id.ll_cjzc, "field 'll_cjzc'", LinearLayout.class);
    view7f0905fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_cjzc = Utils.findRequiredViewAsType(source, R.id.tv_cjzc, "field 'tv_cjzc'", TextView.class);
    target.v_cjzc = Utils.findRequiredView(source, R.id.v_cjzc, "field 'v_cjzc'");
    view = Utils.findRequiredView(source, R.id.ll_bmkb, "field 'll_bmkb' and method 'onClick'");
    target.ll_bmkb = Utils.castView(view, R.id.ll_bmkb, "field 'll_bmkb'", LinearLayout.class);
    view7f0905cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_bmkb = Utils.findRequiredViewAsType(source, R.id.tv_bmkb, "field 'tv_bmkb'", TextView.class);
    target.v_bmkb = Utils.findRequiredView(source, R.id.v_bmkb, "field 'v_bmkb'");
    // iv_close and btn_cancel have no fields in the dialog. They are held here only so that unbind
    // can remove their listeners.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view7f09037e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    view7f0900b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SelectTasksDialog target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_task_list = null;
    target.btn_confirm = null;
    target.ll_cjzc = null;
    target.tv_cjzc = null;
    target.v_cjzc = null;
    target.ll_bmkb = null;
    target.tv_bmkb = null;
    target.v_bmkb = null;

    // Removing the listeners stops the views from holding a reference back to the dialog.
    view7f0900b9.setOnClickListener(null);
    view7f0900b9 = null;
    view7f0905fe.setOnClickListener(null);
    view7f0905fe = null;
    view7f0905cb.setOnClickListener(null);
    view7f0905cb = null;
    view7f09037e.setOnClickListener(null);
    view7f09037e = null;
    view7f0900b4.setOnClickListener(null);
    view7f0900b4 = null;
  }
}
