/*
 * Checks the chat user list screen end to end against the test backend. A member session is
 * written into PreferenciaLogin, ChatUserListActivity is built, and the test waits for the roster
 * row to appear. It then checks the name and index letter, taps the row through a listener set on
 * the adapter, and ends by disconnecting the shared SmackXmpp instance that the screen connected.
 */
package com.Zaltalin.TgApp.V2.Chat_V3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Chat_V3.chat_implementation.SmackXmpp;
import com.Zaltalin.TgApp.V2.Chat_V3.chat_implementation.XmppChat;
import com.Zaltalin.TgApp.V2.Chat_V3.chat_implementation.entities.XmppChatUser;
import com.Zaltalin.TgApp.V2.Chat_V3.chat_user_list.view.ChatUserListActivity;
import com.Zaltalin.TgApp.V2.Chat_V3.chat_user_list.view.adapter.ChatUserListAdapter_ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The chat entry lists the member's roster from the chat server; a tap hands the user on; logout disconnects. */
@RunWith(RobolectricTestRunner.class)
public class ChatUserListTest {

    @Test
    public void chatListsRosterUsersAndLogoutDisconnects() throws Exception {
        // The backend has to be running before the activity is built, because the screen loads the
        // roster from it.
        Backend.start();
        // Ana's session, as the login and the start store it.
        RuntimeEnvironment.getApplication().getSharedPreferences("PreferenciaLogin", 0).edit()
                .putString("accessToken", "tk-socio-ana-7f3a").putString("idSocio", "101").commit();
        // setup drives the activity through create, start and resume, which is what starts the
        // roster load.
        ChatUserListActivity activity = Robolectric.buildActivity(ChatUserListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_chat_user_list);
        // Polls for the first row at most 100 times with 100 ms sleeps, about ten seconds, idling
        // the main looper each time so posted results reach the list.
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one roster entry is expected for member 101.
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Sara Vidal Torres", ((TextView) row.findViewById(R.id.textview_item_chat_user_list_user_name)).getText().toString());
        // The index letter is the first letter of the user's name, here S.
        assertEquals("S", ((TextView) row.findViewById(R.id.textview_chat_user_list_alphabetical_letter)).getText().toString());

        // A one-element array lets the lambda record the tapped user, since a lambda cannot assign
        // a captured local.
        final XmppChatUser[] tapped = new XmppChatUser[1];
        ((ChatUserListAdapter_ViewBinding) list.getAdapter()).setOnUserClickListener(user -> tapped[0] = user);
        row.performClick();
        // The tap is expected to pass on the user with the bare jid "103@localhost".
        assertEquals("103@localhost", tapped[0].getJid());

        // The logout (SalirFragment) ends the chat connection this way.
        XmppChat xmppChat = SmackXmpp.getInstance();
        // The screen is expected to leave the singleton connected, which is what makes the
        // disconnect below meaningful.
        assertTrue(xmppChat.isConnectedInChatServer());
        xmppChat.disconnect();
        assertFalse(SmackXmpp.getInstance().isConnectedInChatServer());
    }
}
