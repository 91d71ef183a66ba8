/*
 * Builds the chat user list screen and serves as the presenter's view. onCreate sets up the
 * progress bar, RecyclerView and adapter before creating the presenter and asking for users,
 * because the presenter shows progress right away and later hands the sorted list to the adapter.
 * onDestroy detaches the presenter so the fetch still running on its own thread cannot call back
 * into a dead screen.
 */
package com.Zaltalin.TgApp.V2.Chat_V3.chat_user_list.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Chat_V3.chat_implementation.entities.XmppChatUser;
import com.Zaltalin.TgApp.V2.Chat_V3.chat_user_list.presenter.ChatUserListPresenterImpl;
import com.Zaltalin.TgApp.V2.Chat_V3.chat_user_list.view.adapter.ChatUserListAdapter_ViewBinding;

import java.util.List;

/** The member's chat users, in alphabetical order, once the app is connected to the chat server. */
public class ChatUserListActivity extends AppCompatActivity implements IChatUserList {

    private ChatUserListAdapter_ViewBinding adapter;
    private View progressBar;
    private ChatUserListPresenterImpl presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_user_list);
        // Must be found before presenter.getChatUsers below, which calls showProgress straight
        // away.
        progressBar = findViewById(R.id.progressbar_chat_user_list);
        RecyclerView recyclerView = findViewById(R.id.recyclerview_chat_user_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatUserListAdapter_ViewBinding(this);
        recyclerView.setAdapter(adapter);
        presenter = new ChatUserListPresenterImpl(this);
        // The answer comes later on the main thread, through showChatUsers or showErrorConnection.
        presenter.getChatUsers();
    }

    @Override
    protected void onDestroy() {
        // Detaches the view before the activity is torn down so a late answer is dropped.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showChatUsers(List<XmppChatUser> users) {
        // The list arrives already sorted by name from SmackXmpp; the adapter takes it as is.
        adapter.setModelList(users);
    }

    @Override
    public void showErrorConnection() {
        // Shown when connecting or reading the roster failed; the list stays as it was.
        Toast.makeText(this, R.string.txt_chat_error_connection, Toast.LENGTH_SHORT).show();
    }
}
