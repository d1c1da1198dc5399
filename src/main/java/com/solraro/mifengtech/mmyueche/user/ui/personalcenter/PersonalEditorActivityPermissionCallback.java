package com.solraro.mifengtech.mmyueche.user.ui.personalcenter;

import com.solraro.mifengtech.mmyueche.user.utils.PermissionCheck;

/**
 * Starts the image picker once the permission check passes. A failed check does nothing.
 */
class PersonalEditorActivityPermissionCallback implements PermissionCheck.CheckCallback {

  private final PersonalEditorActivity activity;

  PersonalEditorActivityPermissionCallback(PersonalEditorActivity activity) {
    this.activity = activity;
  }

  @Override
  public void checkSuccessTodo() {
    activity.todoPic();
  }

  @Override
  public void checkErrorTodo() {

  }
}
