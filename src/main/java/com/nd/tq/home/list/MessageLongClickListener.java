/*
 * On a long press, opens an item menu for the pressed message and returns true so the press is
 * consumed and no normal item click follows. Messages with a jump id get a two-entry menu handled
 * by MessageMenuClickListener. All others get only delete, handled by MessageDeleteClickListener,
 * so index 0 means a different action in each menu.
 */
package com.nd.tq.home.list;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

class MessageLongClickListener implements AdapterView.OnItemLongClickListener {

    final MessageListFragment fragment;

    MessageLongClickListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // messages with a jump target can also be opened
        if (!TextUtils.isEmpty(fragment.messages.get(position).getJumpId())) {
            new AlertDialog.Builder(fragment.activity).setTitle("主题功能").setItems(new String[]{"查看详情", "删除"}, new MessageMenuClickListener(this, position)).create().show();
        } else {
            new AlertDialog.Builder(fragment.activity).setTitle("主题功能").setItems(new String[]{"删除"}, new MessageDeleteClickListener(this, position)).create().show();
        }
        return true;
    }
}
