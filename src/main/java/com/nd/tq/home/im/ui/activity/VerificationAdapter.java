/*
 * List adapter for friend verification sessions. Each row is a SlideView wrapping a verify_item
 * layout, and the row's child views are cached in a VerificationViewHolder stored as the view's
 * tag. getView binds the ChatSession at the given position, chooses the title, accept button and
 * status from the session type and state, and attaches accept and delete handlers that call back
 * into MyVerificationActivity. A side list of VerificationItem records which SlideView shows which
 * position, and getItem answers from that list.
 */
package com.nd.tq.home.im.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nd.android.u.chat.conversation.contact.ContactManager;
import com.nd.android.u.chat.image.FaceDisplay;
import com.nd.android.chat.ui.widge.SlideView;
import com.nd.android.chat.ui.widge.ViewActionListener;
import com.nd.android.u.chat.util.FileSizeFormatter;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.User;
import com.nd.tq.home.im.business.ChatSession;
import com.nd.tq.home.im.cache.UserCache;

import java.util.ArrayList;
import java.util.List;

public class VerificationAdapter extends BaseAdapter {
    final MyVerificationActivity activity;
    /**
     * Indexed by position and holds only the rows currently bound. Only setData clears it.
     */
    private ArrayList items = new ArrayList();

    /**
     * The row currently slid open, kept up to date by SlideStateListener2 so that opening another
     * row closes this one.
     */
    SlideView selectedSlideView;
    private Context context;
    private List data;
    private LayoutInflater inflater;

    private ViewActionListener slideListener = new SlideStateListener2(VerificationAdapter.this);

    private View.OnClickListener clickListener = new EmptyClickListener(VerificationAdapter.this);

    public VerificationAdapter(MyVerificationActivity activity, Context context, List data) {
        this.activity = activity;
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @SuppressLint("ResourceAsColor")
    private View buildItemView(View view, int position) {
        VerificationItem mVerificationItem = new VerificationItem(this);
        ChatSession entry = (ChatSession) data.get(position);
        mVerificationItem.entry = entry;
        SlideView slideView = (SlideView) view;
        VerificationViewHolder holder;
        // A recycled view is reused only when it carries a holder tag. Otherwise a new SlideView
        // is built, colored, given the inflated row as its content and given the shared slide
        // listener.
        if (view == null || view.getTag() == null) {
            View itemView = inflater.inflate(R.layout.verify_item, null);
            slideView = new SlideView(context);
            slideView.setButtonColor(activity.getResources().getColor(R.color.color_409ce9));
            slideView.setContentView(itemView);

            holder = new VerificationViewHolder(this, slideView);
            slideView.setOnSlideListener(slideListener);
            slideView.setTag(holder);
        } else {
            holder = (VerificationViewHolder) slideView.getTag();
        }

        mVerificationItem.slideView = slideView;
        // Closing the view on every bind stops a recycled row from appearing already slid open
        // under a different session.
        mVerificationItem.slideView.close();

        // Any earlier position that still points at this SlideView is cleared, because the view
        // now shows only the new position. For example, if a view showed position 0 and is reused
        // for position 9, items[0] becomes null.
        for (int i = 0; i < items.size(); i++) {
            VerificationItem old = (VerificationItem) items.get(i);
            if (old != null && old.slideView == slideView) {
                items.set(i, null);
            }
        }
        // Pads the list with nulls so the position can be set directly; binding position 4 into an
        // empty list adds five nulls and then fills index 4.
        while (items.size() <= position) {
            items.add(null);
        }
        items.set(position, mVerificationItem);

        holder.titleView.setText(entry.getContent());
        FaceDisplay.setFaceImage(holder.avatarView, entry.getFid());

        String nickName = FileSizeFormatter.formatName(ContactManager.getInstance().getContact(entry.getFid()));
        holder.nicknameView.setText(nickName);
        // Type 65 sessions use the unread count as their state, which VerificationHandler sets. A
        // count of 0 shows the accept button, 1 shows 已接受 and 2 shows 已拒绝. Any other count leaves
        // both views as the recycled row had them.
        if (entry.getSessionType() == 65) {
            switch (entry.getUnreadCount()) {
                case 0:
                    holder.acceptButton.setVisibility(View.VISIBLE);
                    holder.statusView.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.acceptButton.setVisibility(View.GONE);
                    holder.statusView.setText("已接受");
                    holder.statusView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.acceptButton.setVisibility(View.GONE);
                    holder.statusView.setText("已拒绝");
                    holder.statusView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        } else {
            // Other types never show the accept button. Types 1 and 3 replace the title with fixed
            // sentences naming the contact. Type 11000 shows 等待验证 and prefers the nickname from
            // the user cache.
            holder.acceptButton.setVisibility(View.GONE);
            holder.statusView.setVisibility(View.GONE);

            if (entry.getSessionType() == 1) {
                holder.titleView.setText("您已通过" + nickName + "的好友验证");
            } else if (entry.getSessionType() == 3) {
                holder.titleView.setText(nickName + " 拒绝了您的好友请求");
            } else if (entry.getSessionType() == 11000) {
                holder.statusView.setText("等待验证");
                holder.statusView.setVisibility(View.VISIBLE);

                User u = UserCache.getInstance().getUser(entry.getFid());
                if (null != u) {
                    holder.nicknameView.setText(u.getNickname());
                } else {
                    holder.nicknameView.setText(FileSizeFormatter.formatName(ContactManager.getInstance().getContact(entry.getFid())));
                }
            }
        }

        // The listeners are rebuilt on every bind so that they capture this position's session and
        // not the one the recycled view showed before.
        holder.acceptButton.setOnClickListener(new AcceptClickListener(this, entry));
        holder.buttonBar.setOnClickListener(new DeleteClickListener(this, entry));
        return slideView;
    }

    /**
     * Replacing the data also resets items, because the old position-to-view records no longer
     * match the new list.
     */
    public void setData(List data) {
        items = new ArrayList();
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for out-of-range positions and for rows that were never bound or were
        // cleared by recycling.
        VerificationItem item = items != null && position >= 0 && position < items.size() ? (VerificationItem) items.get(position) : null;
        return item != null ? item.slideView : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.d("Friends", "position = " + position);
        return buildItemView(convertView, position);
    }
}
