/*
 * Keeps one lazily created instance holding at most one XMPP connection. connect drops any
 * previous connection first, then builds a TCP connection from the domain, host and port string
 * resources and logs in; getChatUsers reads the roster of that connection. Every public instance
 * method is synchronized, so while a slow connect runs, isConnectedInChatServer, getChatUsers and
 * disconnect from other threads wait for it to finish.
 */
package com.Zaltalin.TgApp.V2.Chat_V3.chat_implementation;

import android.content.res.Resources;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Chat_V3.chat_implementation.entities.XmppChatUser;
import com.Zaltalin.TgApp.libfuncionescomunestg.ClassApplication;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.roster.Roster;
import org.jivesoftware.smack.roster.RosterEntry;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** The chat connection of the app, one for the whole app, over Smack. The server's address is a setting. */
public class SmackXmpp implements XmppChat {

    private static SmackXmpp instance;
    private XMPPTCPConnection connection;

    /**
     * Synchronized so two threads asking at once still get the same instance.
     */
    public static synchronized SmackXmpp getInstance() {
        if (instance == null) instance = new SmackXmpp();
        return instance;
    }

    @Override
    public synchronized void connect(String user, String password) throws Exception {
        // Dropping the old session first means that if anything below throws, the previous
        // connection is gone; isConnectedInChatServer then reports false because it checks
        // authentication, not just a non-null connection.
        disconnect();
        Resources res = ClassApplication.getContext().getResources();
        // The host name is resolved here with a blocking DNS lookup, and the port resource must
        // parse as an integer or NumberFormatException reaches the caller. With security mode
        // ifpossible, TLS is used when the server offers it and a plain connection otherwise.
        connection = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(res.getString(R.string.chat_server_domain))
                .setHostAddress(InetAddress.getByName(res.getString(R.string.chat_server_host)))
                .setPort(Integer.parseInt(res.getString(R.string.chat_server_port)))
                .setSecurityMode(ConnectionConfiguration.SecurityMode.ifpossible)
                .setUsernameAndPassword(user, password)
                .build());
        connection.connect().login();
    }

    @Override
    public synchronized boolean isConnectedInChatServer() {
        return connection != null && connection.isAuthenticated();
    }

    @Override
    public synchronized List<XmppChatUser> getChatUsers() throws Exception {
        // Needs a prior successful connect; reloadAndWait blocks until the server sends the
        // roster.
        Roster roster = Roster.getInstanceFor(connection);
        roster.reloadAndWait();
        List<XmppChatUser> users = new ArrayList<>();
        for (RosterEntry entry : roster.getEntries()) {
            users.add(new XmppChatUser(entry.getJid().toString(), entry.getName()));
        }
        // Case-insensitive, so "a1" sorts before "B2"; names are never null here because
        // XmppChatUser falls back to the address.
        Collections.sort(users, new Comparator<XmppChatUser>() {
            @Override
            public int compare(XmppChatUser a, XmppChatUser b) {
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        return users;
    }

    @Override
    public synchronized void disconnect() {
        // With no connection this only clears the field; afterwards isConnectedInChatServer is
        // false.
        if (connection != null) connection.disconnect();
        connection = null;
    }
}
