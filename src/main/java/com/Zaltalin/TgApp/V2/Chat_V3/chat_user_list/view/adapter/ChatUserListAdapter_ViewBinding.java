/*
 * Feeds XmppChatUser items from the base adapter's model list into a RecyclerView. Each row is
 * inflated with data binding from item_chat_user_list_v3 and wrapped in a ChatUserListViewHolder,
 * which binds its two TextViews with ButterKnife and applies the app font to them once. Binding a
 * position passes that user to the row's binding variable. A tap sends the user at the row's
 * current position to the optional OnUserClickListener.
 */
package com.Zaltalin.TgApp.V2.Chat_V3.chat_user_list.view.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.Zaltalin.TgApp.Funciones.Funciones;
import com.Zaltalin.TgApp.R;
import com.Zaltalin.TgApp.V2.Chat_V3.chat_implementation.entities.XmppChatUser;
import com.Zaltalin.TgApp.libfuncionescomunestg.adapter.BaseRecyclerViewAdapter;

public class ChatUserListAdapter_ViewBinding extends BaseRecyclerViewAdapter<XmppChatUser, ChatUserListAdapter_ViewBinding.ChatUserListViewHolder> {

    public interface OnUserClickListener {
        void onUserClicked(XmppChatUser user);
    }

    private OnUserClickListener onUserClickListener;

    public ChatUserListAdapter_ViewBinding(Context context) {
        super(context);
    }

    @Override
    public ChatUserListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ChatUserListViewHolder chatUserListViewHolder = createViewHolder(parent);
        // The listener is attached once per holder and reads the position only when the tap
        // happens, so a recycled or moved row still reports the user it shows now; NO_POSITION
        // (row removed or layout pending) and a missing listener both make the tap do nothing.
        chatUserListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = chatUserListViewHolder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && ChatUserListAdapter_ViewBinding.this.onUserClickListener != null) {
                    ChatUserListAdapter_ViewBinding.this.onUserClickListener.onUserClicked(getModelList().get(pos));
                }
            }
        });
        return chatUserListViewHolder;
    }

    @Override
    public void onBindViewHolder(ChatUserListViewHolder holder, int position) {
        XmppChatUser xmppChatUser = getModelList().get(position);
        holder.bindTo(xmppChatUser);
    }

    @Override
    public int getItemCount() {
        // A null model list counts as empty, so the RecyclerView draws no rows instead of failing.
        return getModelList() != null
                ? getModelList().size()
                : 0;
    }

    static class ChatUserListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textview_chat_user_list_alphabetical_letter) TextView alphabeticalLetterTextView;
        @BindView(R.id.textview_item_chat_user_list_user_name) TextView userNameTextView;

        private final ViewDataBinding binding;

        ChatUserListViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            // Fields must be bound before setFont runs, because setFont reads both TextViews and
            // they stay null until ButterKnife assigns them.
            ButterKnife.bind(this, binding.getRoot());
            this.binding = binding;
            setFont();
        }

        void bindTo(XmppChatUser xmppChatUser) {
            // Generated data binding variable id for the chat user
            binding.setVariable(5, xmppChatUser);
            // Applies the new value now rather than on the next frame, so a recycled row never
            // briefly shows the previous user.
            binding.executePendingBindings();
        }

        private void setFont() {
            Funciones.setFont(itemView.getContext(), userNameTextView);
            Funciones.setFont(itemView.getContext(), alphabeticalLetterTextView);
        }
    }

    private ChatUserListViewHolder createViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only to resolve the layout params.
        ViewDataBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.item_chat_user_list_v3, parent, false);
        return new ChatUserListViewHolder(binding);
    }

    public void setOnUserClickListener(OnUserClickListener onUserClickListener) {
        // Passing null is allowed: taps are then ignored by the check in onCreateViewHolder.
        this.onUserClickListener = onUserClickListener;
    }
}
