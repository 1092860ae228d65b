/*
 * Shows the recent-contact list with a badge for pending system messages and three icons that open
 * other screens. The list adapter is created on the first onResume and refreshed on later ones, so
 * it stays null between onCreate and that call. Each notification handler reloads the recent
 * contacts into recentContactList, drops entries whose fid matches a fixed constant, refreshes the
 * adapter and posts SYS_MSG_CHANGE so mHandler recomputes the badge. Row clicks on contacts of
 * type 0 are passed to OnClickListenerProxy with the adapter, the position and the displayed name.
 */
package com.nd.android.u.uap.yqcz.activity.friend;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.chat.bean.Contact;
import com.nd.android.u.chat.data.RecentContacts;
import com.nd.android.u.chat.data.proxy.ObtainDetailProxy;
import com.nd.android.u.chat.data.proxy.OnClickListenerProxy;
import com.nd.android.u.chat.message.MessageQueue;
import com.nd.android.u.chat.ui.BaseActivity;
import com.nd.android.u.chat.ui.adapter.RecentContactAdapter;
import com.nd.android.u.chat.ui.widge.ListViewCompat;
import com.nd.android.u.chat.ui.widge.TitleBar;
import com.nd.android.u.uap.yqcz.R;

import java.util.ArrayList;
import java.util.List;

public class CommunicationActivity extends BaseActivity {
    private String TAG = "Message";

    private TextView msgNumTxt;
    private ListViewCompat msgListView;
    protected RecentContactAdapter mRecentContactAdapter = null;

    //最近联系人列表
    private List<Contact> recentContactList;

    private final static int SYS_MSG_CHANGE = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == SYS_MSG_CHANGE) {
                int num = MessageQueue.getInstance().getMessageCountBySystem();
                if (num > 0) {
                    msgNumTxt.setVisibility(View.VISIBLE);
                    msgNumTxt.setText(String.valueOf(num));
                } else
                    msgNumTxt.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Given to the adapter when it is created; any message it receives re-runs showPrompt, so an
     * empty recent list clears the adapter.
     */
    Handler recenthandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showPrompt();
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.communicate_layout);

        TitleBar titleBar = (TitleBar) this.findViewById(R.id.titleBar);
        titleBar.init(this, getResources().getString(R.string.communication));

        msgListView = (ListViewCompat) findViewById(R.id.msglist);
        msgListView.setDivider(null); // 设置ListView的分割线透明
        msgNumTxt = (TextView) this.findViewById(R.id.verificationNumTxt);
        ((ImageView) this.findViewById(R.id.msgVImg)).setOnClickListener(onClick);
        ((ImageView) this.findViewById(R.id.businessImg)).setOnClickListener(onClick);
        ((ImageView) this.findViewById(R.id.contactImg)).setOnClickListener(onClick);
        // The contact is read from the adapter's own list at the clicked position; null entries
        // and any type other than 0 are ignored.
        msgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Contact contact = (Contact) mRecentContactAdapter.getList().get(position);
                if (contact != null && contact.getType() == 0) {
                    // The name passed on is the text shown in the clicked row, not a field of the
                    // Contact.
                    TextView username = (TextView) view.findViewById(R.id.user_item_tx_name);

                    OnClickListenerProxy.getInstance().onItemClick(
                            CommunicationActivity.this,
                            mRecentContactAdapter,
                            position,
                            username.getText().toString());

                }
            }
        });
    }

    // 收到通知后刷新最近联系人
    @Override
    public void handler_CMD_39() {
        super.handler_CMD_39();
        Log.d(TAG, "信息来了....");
        setRecentContactList();
    }

    @Override
    public void handler_CMD_31() {
        super.handler_CMD_31();
        setRecentContactList();
    }

    @Override
    public void handler_CMD_UserStatus() {
        super.handler_CMD_UserStatus();
        setRecentContactList();
    }

    /**
     * Unlike the other handlers, this refreshes the adapter before reloading and does not call the
     * superclass method.
     */
    @Override
    public void handler_CMD_405() {
        if (mRecentContactAdapter != null)
            mRecentContactAdapter.refresh();
        setRecentContactList();
    }

    @Override
    public void handler_CMD_630() {
        // The permission check runs before the reload, and the superclass handler is called last.
        ObtainDetailProxy.getInstance().hasSendMultiMsgPerm();
        setRecentContactList();
        super.handler_CMD_630();
    }

    // 重新加载最近联系人，并过滤掉指定账号
    public void setRecentContactList() {
        // The same list instance is kept and only cleared and refilled from RecentContacts on each
        // call.
        if (recentContactList == null) {
            recentContactList = new ArrayList<Contact>();
        } else {
            recentContactList.clear();
        }
        recentContactList.addAll(RecentContacts.getInstance().getRecentContactList());


        // Matching contacts are gathered first and removed afterwards, because removing from
        // recentContactList inside the for-each loop would throw ConcurrentModificationException.
        List<Contact> list = new ArrayList<Contact>();
        for (Contact mcantact : recentContactList) {
            System.out.println(mcantact.toString());
            Log.d(TAG, "mcantact.toString()");
            if (mcantact.getFid() == 740429579) {
                list.add(mcantact);
            }
        }
        recentContactList.removeAll(list);

        if (mRecentContactAdapter != null) {
            mRecentContactAdapter.refresh();
        }
        // The badge is updated through mHandler instead of touching msgNumTxt here, so the view
        // change runs on the handler's thread.
        mHandler.sendEmptyMessage(SYS_MSG_CHANGE);
    }

    // 创建或刷新列表适配器
    @Override
    protected void initComponentValue() {
        super.initComponentValue();
        // The first call creates the adapter and attaches it to the list; later calls only refresh
        // the existing one.
        if (mRecentContactAdapter == null) {
            mRecentContactAdapter = new RecentContactAdapter(this, recenthandler);
            msgListView.setAdapter(mRecentContactAdapter);
        } else {
            mRecentContactAdapter.refresh();
        }
        showPrompt();
    }

    @Override
    public void onResume() {
        super.onResume();
        initComponentValue();
    }

    public void showPrompt() {
        // A null list and an empty list are treated alike: the adapter is emptied and redrawn. A
        // non-empty list leaves the adapter unchanged.
        if (RecentContacts.getInstance().getRecentContactList() == null ||
                RecentContacts.getInstance().getRecentContactList().size() == 0) {
            mRecentContactAdapter.clear();
            mRecentContactAdapter.notifyDataSetChanged();
        }
    }

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.msgVImg) {
                // 跳转至好友验证消息界面
                startActivity(new Intent(CommunicationActivity.this, MyVerificationActivity.class));
                MessageQueue.getInstance().getSystemMsgs();
            } else if (v.getId() == R.id.contactImg) {
                // 跳转至联系人界面
                startActivity(new Intent(CommunicationActivity.this, MyFriendsActivity.class));
            } else if (v.getId() == R.id.businessImg) {
                startActivity(new Intent(CommunicationActivity.this, BusinessActivity.class));
            }
        }
    };


}
