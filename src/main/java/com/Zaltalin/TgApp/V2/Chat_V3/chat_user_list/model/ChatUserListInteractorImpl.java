package com.Zaltalin.TgApp.V2.Chat_V3.chat_user_list.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.Zaltalin.TgApp.V2.Chat_V3.chat_implementation.SmackXmpp;
import com.Zaltalin.TgApp.V2.Chat_V3.chat_implementation.XmppChat;
import com.Zaltalin.TgApp.V2.Chat_V3.chat_implementation.entities.XmppChatUser;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

import java.util.List;

/**
 * Connects the member to the chat server, when not yet connected, and reads the member's chat users. The member signs
 * in to the chat with the session the app keeps: the member's id and access token. The answer comes on the main thread.
 */
public class ChatUserListInteractorImpl implements IChatUserListInteractor {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void getChatUsers(final onFinishedListener listener) {
        SharedPreferences prefsLogin = ClassApplication.getContext().getSharedPreferences("PreferenciaLogin", Context.MODE_PRIVATE);
        final String idSocio = prefsLogin.getString("idSocio", "");
        final String accessToken = prefsLogin.getString("accessToken", "");
        new Thread(() -> {
            try {
                XmppChat xmppChat = SmackXmpp.getInstance();
                if (!xmppChat.isConnectedInChatServer()) {
                    xmppChat.connect(idSocio, accessToken);
                }
                final List<XmppChatUser> users = xmppChat.getChatUsers();
                mainHandler.post(() -> listener.onSuccessGetChatUsers(users));
            } catch (Exception e) {
                e.printStackTrace();
                mainHandler.post(listener::onErrorGetChatUsers);
            }
        }).start();
    }
}
