/*
 * Binds the two text views of one chat user row to the fields of ChatUserListViewHolder, then
 * clears them again. The constructor finds each view by id in the row and fails if one is missing
 * or has another type; unbind nulls both fields and the target.
 */
package com.Zaltalin.TgApp.V2.Chat_V3.chat_user_list.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.Zaltalin.TgApp.R;

public class ChatUserListAdapter_ViewBinding$ChatUserListViewHolder_ViewBinding implements Unbinder {
  private ChatUserListAdapter_ViewBinding.ChatUserListViewHolder target;

  @UiThread
  public ChatUserListAdapter_ViewBinding$ChatUserListViewHolder_ViewBinding(ChatUserListAdapter_ViewBinding.ChatUserListViewHolder target, View source) {
    this.target = target;

    target.alphabeticalLetterTextView = Utils.findRequiredViewAsType(source, R.id.textview_chat_user_list_alphabetical_letter, "field 'alphabeticalLetterTextView'", TextView.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.textview_item_chat_user_list_user_name, "field 'userNameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatUserListAdapter_ViewBinding.ChatUserListViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alphabeticalLetterTextView = null;
    target.userNameTextView = null;
  }
}
