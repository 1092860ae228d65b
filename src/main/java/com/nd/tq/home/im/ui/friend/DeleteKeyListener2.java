/*
 * Key listener for the delete dialog that decides which key presses it consumes.
 */
package com.nd.tq.home.im.ui.friend;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 删除对话框按键监听函数
 * 
 */

class DeleteKeyListener2 implements android.content.DialogInterface.OnKeyListener
{

    public boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
    {
        boolean flag = true;
        // Code 84 is consumed with no action and code 4 dismisses the dialog, both returning true.
        // Any other code returns false so the dialog handles it normally.
        switch(i)
        {
        case 84:
            break;

        case 4:
            dialoginterface.dismiss();
            break;

        default:
            flag = false;
            break;
        }
        return flag;
    }

    final DeleteClickListener2 parent;

    DeleteKeyListener2(DeleteClickListener2 deleteclicklistener2)
    {
        parent = deleteclicklistener2;
    }
}
