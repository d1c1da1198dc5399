/*
 * Looks up the recycler view and side bar for ContactsActivity by id, searching from the window's
 * decor view when only the activity is given. unbind clears both fields and throws if it is called
 * a second time.
 */
package com.solraro.mifengtech.mmyueche.user.ui.ticket;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;
import com.solraro.mifengtech.mmyueche.user.ui.component.SideBarView;

public class ContactsActivity_ViewBinding implements Unbinder {
  private ContactsActivity target;

  public ContactsActivity_ViewBinding(ContactsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactsActivity_ViewBinding(ContactsActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type fails here, at bind time.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBarView.class);
  }

  @Override
  public void unbind() {
    ContactsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.sideBar = null;
  }
}
