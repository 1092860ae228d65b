/*
 * Builds and shows a two-button alert in one call: the first button runs the caller's listener and
 * the second only cancels the dialog.
 */
package com.nd.tq.home.view.im;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogHelper
{
    public static void showMessageDialog(Context context, String title, String msg, String okmsg, String cancelmsg, DialogInterface.OnClickListener clickListener)
    {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setButton(okmsg, clickListener);
        // setButton2 is the older setter for the negative button.
        alertDialog.setButton2(cancelmsg, new CancelClickListener3(alertDialog));
        alertDialog.show();
    }
}
