package com.Zaltalin.TgApp.V2.Chat_V3.chat_implementation.entities;

/**
 * A user of the member's chat roster: its address on the chat server and the name the roster gives it. It is the
 * data-binding variable of the user list's rows.
 */
public class XmppChatUser {

    private final String jid;
    private final String name;

    public XmppChatUser(String jid, String name) {
        this.jid = jid;
        // A roster entry without a name shows its address.
        this.name = name == null || name.isEmpty() ? jid : name;
    }

    public String getJid() {
        return jid;
    }

    public String getName() {
        return name;
    }

    /** The letter the alphabetical list files the user under. */
    public String getAlphabeticalLetter() {
        return name.substring(0, 1).toUpperCase();
    }
}
