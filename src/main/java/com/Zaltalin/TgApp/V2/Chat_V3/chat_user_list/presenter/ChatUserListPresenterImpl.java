/*
 * Links the view to the interactor: it shows the progress indicator, asks for the users and, when
 * the answer comes, hides the indicator and shows either the list or the connection error.
 * onDestroy drops the view, so an answer arriving after the screen is gone is ignored instead of
 * touching a destroyed activity.
 */
package com.Zaltalin.TgApp.V2.Chat_V3.chat_user_list.presenter;

import com.Zaltalin.TgApp.V2.Chat_V3.chat_implementation.entities.XmppChatUser;
import com.Zaltalin.TgApp.V2.Chat_V3.chat_user_list.model.ChatUserListInteractorImpl;
import com.Zaltalin.TgApp.V2.Chat_V3.chat_user_list.model.IChatUserListInteractor;
import com.Zaltalin.TgApp.V2.Chat_V3.chat_user_list.view.IChatUserList;

import java.util.List;

public class ChatUserListPresenterImpl implements IChatUserListInteractor.onFinishedListener {

    /**
     * Not final because onDestroy nulls it; both callbacks check it first.
     */
    private IChatUserList view;
    private final IChatUserListInteractor interactor = new ChatUserListInteractorImpl();

    public ChatUserListPresenterImpl(IChatUserList view) {
        this.view = view;
    }

    public void getChatUsers() {
        view.showProgress();
        interactor.getChatUsers(this);
    }

    public void onDestroy() {
        view = null;
    }

    @Override
    public void onSuccessGetChatUsers(List<XmppChatUser> users) {
        if (view != null) {
            view.hideProgress();
            view.showChatUsers(users);
        }
    }

    @Override
    public void onErrorGetChatUsers() {
        if (view != null) {
            view.hideProgress();
            view.showErrorConnection();
        }
    }
}
