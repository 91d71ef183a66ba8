package com.Zaltalin.TgApp.V2.Chat_V3.chat_implementation;

import com.Zaltalin.TgApp.V2.Chat_V3.chat_implementation.entities.XmppChatUser;

import java.util.List;

/** The app's connection to the chat server. The calls that talk to the server block: run them off the main thread. */
public interface XmppChat {

    void connect(String user, String password) throws Exception;

    boolean isConnectedInChatServer();

    /** The users of the connected member's roster, in alphabetical order. */
    List<XmppChatUser> getChatUsers() throws Exception;

    void disconnect();
}
