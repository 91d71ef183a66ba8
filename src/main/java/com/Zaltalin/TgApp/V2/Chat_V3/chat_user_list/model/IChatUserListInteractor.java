/*
 * Loads the member's chat users off the main thread; each request ends in exactly one of the two
 * listener calls.
 */
package com.Zaltalin.TgApp.V2.Chat_V3.chat_user_list.model;

import com.Zaltalin.TgApp.V2.Chat_V3.chat_implementation.entities.XmppChatUser;

import java.util.List;

public interface IChatUserListInteractor {

    interface onFinishedListener {
        void onSuccessGetChatUsers(List<XmppChatUser> users);

        void onErrorGetChatUsers();
    }

    void getChatUsers(onFinishedListener listener);
}
