/*
 * Cancel button of the delete dialog: closes the dialog and leaves the list unchanged.
 */
package com.nd.tq.home.im.ui.friend;

import android.content.DialogInterface;

/**
 * 取消删除监听函数
 * 
 */

class DeleteCancelListener2 implements android.content.DialogInterface.OnClickListener
{

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    /**
     * Back reference to the click listener that built the dialog; not read here.
     */
    final DeleteClickListener2 parent;

    DeleteCancelListener2(DeleteClickListener2 deleteclicklistener2)
    {
        parent = deleteclicklistener2;
    }
}
