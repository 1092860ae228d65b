/*
 * Lists recent conversations through a delete-capable adapter, and swaps the list for a prompt
 * layout when ConversationManager holds none. setupChat inflates the layout, wires views and
 * listeners, and loads conversations. The first onInitData creates the adapter and later calls
 * reload it; onInitData runs from both onStart and onResume. Message, typing and alert callbacks
 * reload the adapter and rebuild the title from MessageCache's size, and only some of them also
 * redo list visibility. The header's left button closes the screen; the right one, shown only
 * after contacts are synced, opens the contacts screen.
 */
package com.nd.android.chat.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nd.android.u.chat.AppConfig;
import com.nd.android.u.chat.ChatGlobals;
import com.nd.android.u.chat.R;
import com.nd.android.u.chat.conversation.ConversationManager;
import com.nd.android.u.chat.conversation.navigation.ChatNavigator;
import com.nd.android.u.chat.conversation.contact.ContactManager;
import com.nd.android.u.chat.menu.MenuItemLoader;
import com.nd.android.u.chat.message.MessageCache;
import com.nd.android.u.chat.model.MessageInfo;
import com.nd.android.u.chat.ui.adapter.DeletableMessageAdapter;
import com.nd.android.chat.ui.widge.TitleBar;

/**
 * 最近联系人
 */
public class RecentContactActivity extends NetWarnActivity implements View.OnClickListener {

    private View menuFootLayout;
 

    protected LinearLayout promptLayout;

    protected ListView contactList = null;

    /**
     * Created lazily by the first onInitData. Callbacks check it for null because they can run
     * before that.
     */
    protected DeletableMessageAdapter contactAdapter = null;

    protected MessageInfo currentUser = null;

    /**
     * Dismissed in onStart and onDestroy when set.
     */
    AlertDialog dialog;

    /**点击事件监听*/
    private View.OnClickListener titleBarClickListener = new RecentContactClickListener(this);
    /**
     * Both listeners keep a reference to this activity so they can reach its views and state.
     */
    protected AbsListView.OnScrollListener scrollListener = new RecentContactScrollListener(this);

    private ImageView headerLeftButton;
    private ImageView headerRightButton;

    /**
     * Passed to the adapter when onInitData creates it.
     */
    Handler refreshHandler = new RecentContactHandler(this);

    @Override
    protected void onInitViews() {
        super.onInitViews();
        contactList = (ListView)findViewById(R.id.recentcontact_list);
        // A zero cache colour hint keeps the scrolling list from painting an opaque background,
        // and a null divider removes row separators.
        contactList.setCacheColorHint(0);
        contactList.setDivider(null);
        promptLayout = (LinearLayout)findViewById(R.id.recentcontact_prompt);
        menuFootLayout = findViewById(R.id.menu_foot_layout);
        headerLeftButton = (ImageView)findViewById(R.id.recent_header_btn_left);
        headerRightButton = (ImageView)findViewById(R.id.recent_header_btn_right);
        // With AppConfig.hideHeader set, the header is hidden only if the superclass found one.
        if (AppConfig.hideHeader) {
            if (null != headerLayout) {
                headerLayout.setVisibility(View.GONE);
            }
        }
        TitleBar titleBar = (TitleBar)findViewById(R.id.titleBar);
        titleBar.showGoTextButton(this, this.getResources().getString(R.string.mymessage), this.getResources().getString(R.string.mycontacts), titleBarClickListener);
        currentUser = ChatGlobals.chatSettings;
    }

    /**
     * 初始化联系人数据源
     */
    @Override
    protected void onInitData() {
        super.onInitData();
        // On a first launch onStart creates the adapter, and the onResume that follows only
        // reloads it.
        if (contactAdapter == null) {
            contactAdapter = new DeletableMessageAdapter(this, refreshHandler);
            contactList.setAdapter(contactAdapter);
        } else {
            contactAdapter.reload();
        }
        updateListVisibility();
    }

    /**
     * 联系人列表按钮监听
     */
    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        headerLeftButton.setOnClickListener(this);
        headerRightButton.setOnClickListener(this);
        contactList.setOnItemClickListener(new RecentContactItemClickListener(this));
        contactList.setOnItemLongClickListener(new RecentContactItemLongClickListener(this));
        contactList.setOnScrollListener(scrollListener);
    }

    @Override
    public void refreshMessages() {
        super.refreshMessages();

        if (contactAdapter != null) {
            contactAdapter.reload();
        }
        updateTitle();
        updateListVisibility();
    }

    /**
     * 动态清除此页面
     */
    public void updateListVisibility() {
        // The list is shown only for a non-null, non-empty result; reloadConversations is called
        // once for the null check and again for the size. The empty branch uses contactAdapter
        // directly, so this must run after onInitData has created it.
        if (ConversationManager.getInstance().reloadConversations() != null && ConversationManager.getInstance().reloadConversations().size() != 0) {
            promptLayout.setVisibility(View.GONE);
            contactList.setVisibility(View.VISIBLE);
        } else {
            promptLayout.setVisibility(View.VISIBLE);
            contactAdapter.clearMessages();
            contactAdapter.notifyDataSetChanged();

            contactList.setVisibility(View.GONE);
        }
    }

    /**
     * 动态标题
     */
    public void updateTitle() {
        // A count of 0 shows the plain title. A count of 3 shows the title followed by "(3)".
        int count = MessageCache.getInstance().size();
        if (count == 0) {
            this.setTitleText(getString(R.string.mymessage));
        } else {
            this.setTitleText(getString(R.string.mymessage) + "(" + MessageCache.getInstance().size() + ")");
        }
    }

    // 同步更新UI
    @Override
    public void onSyncStarted() {
        // The contacts button shows only once ContactManager reports a finished sync, and is
        // hidden otherwise.
        if (ContactManager.getInstance().isSynced()) {
            headerRightButton.setVisibility(View.VISIBLE);
        } else {
            headerRightButton.setVisibility(View.GONE);
        }
    }

    /**
     * Activity创建获取该对象
     */
    @Override
    protected boolean setupChat(Bundle savedInstanceState) {
        boolean result = super.setupChat(savedInstanceState);
        if (result) {
            // The layout must be set before onInitViews so findViewById can resolve. Conversations
            // are loaded here, before the first onInitData from onStart builds the adapter.
            setContentView(R.layout.recentcontact);
            onInitViews();
            onInitListeners();
            setTitleText(getString(R.string.mymessage));
            ConversationManager.getInstance().loadConversations();
            MenuItemLoader.getInstance().getMenu(R.raw.main_recentlist_menu);
        }
        return result;
    }

    @Override
    public void onNewMessage() {
        // Unlike onTypingChanged and onAlertShown, a new message can change whether any
        // conversation exists, so visibility is redone too.
        super.onNewMessage();
        if (contactAdapter != null) {
            contactAdapter.reload();
        }
        updateTitle();
        updateListVisibility();
    }

    @Override
    public void onTypingChanged() {
        if (contactAdapter != null) {
            contactAdapter.reload();
        }
        updateTitle();
    }

    @Override
    public void onClick(View v) {
        // The buttons are told apart by view id, because this activity is the listener for both.
        if (v.getId() == R.id.recent_header_btn_left) {
            finish();
        } else if (v.getId() == R.id.recent_header_btn_right) {

            ChatNavigator.getInstance().showContacts(RecentContactActivity.this);// 跳转到我的联系人
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int i = event.getKeyCode();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        onInitData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        onInitData();
        // A dialog left open from a previous visit is closed once the data has been refreshed.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onAlertShown() {
        super.onAlertShown();
        if (contactAdapter != null) {
            contactAdapter.reload();
        }
        updateTitle();
    }
}
