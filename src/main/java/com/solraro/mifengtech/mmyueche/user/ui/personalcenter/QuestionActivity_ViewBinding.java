/*
 * Binds the three views of QuestionActivity by looking them up by id under a root view. The
 * one-argument constructor uses the window's decor view as that root. findRequiredViewAsType
 * throws if a view is missing or has another type. unbind nulls the fields again and can run only
 * once.
 */
package com.solraro.mifengtech.mmyueche.user.ui.personalcenter;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.utils.CommonRemindView;

public class QuestionActivity_ViewBinding implements Unbinder {
  private QuestionActivity target;

  public QuestionActivity_ViewBinding(QuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuestionActivity_ViewBinding(QuestionActivity target, View source) {
    this.target = target;

    target.mCommonClassificationShowLv = Utils.findRequiredViewAsType(source, R.id.lv_common_classification_show, "field 'mCommonClassificationShowLv'", ListView.class);
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv_question_info_listview, "field 'mLv'", ListView.class);
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.crv_question_no_data_layout, "field 'mNoDataLayout'", CommonRemindView.class);
  }

  @Override
  public void unbind() {
    QuestionActivity target = this.target;
    // target is cleared before the fields, so a second unbind call fails here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonClassificationShowLv = null;
    target.mLv = null;
    target.mNoDataLayout = null;
  }
}
