/*
 * What the chat user list screen offers its presenter; the shown presenter calls it only on the
 * main thread.
 */
package com.Zaltalin.TgApp.V2.Chat_V3.chat_user_list.view;

import com.Zaltalin.TgApp.V2.Chat_V3.chat_implementation.entities.XmppChatUser;

import java.util.List;

public interface IChatUserList {

    void showProgress();

    void hideProgress();

    void showChatUsers(List<XmppChatUser> users);

    void showErrorConnection();
}
