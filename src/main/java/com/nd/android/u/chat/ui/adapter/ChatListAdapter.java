package com.nd.android.u.chat.ui.adapter;

import android.widget.ListAdapter;

/**
 * 消息列表适配器
 */
public interface ChatListAdapter extends ListAdapter
{

}
