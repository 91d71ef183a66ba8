/*
 * Keeps the two texts of a chat-user row in step with its XmppChatUser. setUser stores the user,
 * marks it dirty and asks for a rebind. executeBindings later reads and clears the flags, then
 * writes the user's letter and name into the two views. It works by dirty flags under a lock and a
 * pending rebind, not by writing the views directly.
 */
package com.Zaltalin.TgApp.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.Zaltalin.TgApp.BR;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Chat_V3.chat_implementation.entities.XmppChatUser;

// The binding of layout item_chat_user_list_v3, in the form data binding generates from the layout's
// <variable name="user" type="...XmppChatUser"/>, letter text @{user.alphabeticalLetter}, name text @{user.name}.
public class ItemChatUserListV3Binding extends ViewDataBinding {
  // views
  public final TextView textviewChatUserListAlphabeticalLetter;
  /**
   * Both views are looked up once in the constructor; if an id is missing from the row layout the
   * field is null.
   */
  public final TextView textviewItemChatUserListUserName;
  // variables
  private XmppChatUser mUser;
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ItemChatUserListV3Binding(View root) {
    super(root);
    this.textviewChatUserListAlphabeticalLetter = (TextView) root.findViewById(R.id.textview_chat_user_list_alphabetical_letter);
    this.textviewItemChatUserListUserName = (TextView) root.findViewById(R.id.textview_item_chat_user_list_user_name);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only the user variable is known; any other id returns false and the value is ignored.
    if (BR.user == variableId) {
      setUser((XmppChatUser) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setUser(XmppChatUser User) {
    // The view is not changed here: the flag and requestRebind defer the work to executeBindings.
    this.mUser = User;
    synchronized (this) {
      // The lock keeps this update from racing with executeBindings, which reads and clears the
      // flags.
      mDirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }

  public XmppChatUser getUser() {
    return mUser;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Flags are taken and cleared together, so a setUser that arrives during binding marks a
      // fresh rebind rather than being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    XmppChatUser user = mUser;
    String userAlphabeticalLetter = null;
    String userName = null;
    // The mask covers bit 0x1, which setUser sets, and one more bit that in this code only the
    // all-ones start value carries.
    if ((dirtyFlags & 0x3L) != 0) {
      if (user != null) {
        userAlphabeticalLetter = user.getAlphabeticalLetter();
        userName = user.getName();
      }
      // With a null user both texts are set to null, which empties the row rather than keeping old
      // text.
      this.textviewChatUserListAlphabeticalLetter.setText(userAlphabeticalLetter);
      this.textviewItemChatUserListUserName.setText(userName);
    }
  }

  public static ItemChatUserListV3Binding bind(View view) {
    return new ItemChatUserListV3Binding(view);
  }
}
