/*
 * Connects a message row holder to its six views: two images for the type icon and the unread
 * marker, and four text views for title, content, time and date. The constructor resolves each id
 * under the source view with findRequiredViewAsType, which throws, naming the field, if the view
 * is missing or has another type. unbind nulls all six and clears target, so calling it twice
 * throws IllegalStateException.
 */
package com.solraro.mifengtech.mmyueche.user.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solraro.mifengtech.mmyueche.user.R;

public class MessageTypeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageTypeListAdapter.ViewHolder target;

  public MessageTypeListAdapter$ViewHolder_ViewBinding(MessageTypeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_messageType = Utils.findRequiredViewAsType(source, R.id.iv_messageType, "field 'iv_messageType'", ImageView.class);
    // siv_redStatus is requested as an ImageView, so the view with this id in the layout must be
    // an ImageView or a subclass of it.
    target.siv_redStatus = Utils.findRequiredViewAsType(source, R.id.siv_redStatus, "field 'siv_redStatus'", ImageView.class);
    target.tv_messageTitle = Utils.findRequiredViewAsType(source, R.id.tv_messageTitle, "field 'tv_messageTitle'", TextView.class);
    target.tv_messageContent = Utils.findRequiredViewAsType(source, R.id.tv_messageContent, "field 'tv_messageContent'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageTypeListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_messageType = null;
    target.siv_redStatus = null;
    target.tv_messageTitle = null;
    target.tv_messageContent = null;
    target.tv_time = null;
    target.tv_date = null;
  }
}
