/*
 * Builds and shows the app's custom dialogs. Each method creates a dialog, sets window features
 * and flags, shows it, then replaces the window content with one of two layouts and looks up
 * shared view ids for the title, message, buttons and edit fields. Buttons get the small listener
 * classes of this package, which call the caller's optional callback and then cancel or dismiss
 * the dialog. Three methods return the AlertDialog; the rest return nothing, so their callers
 * reach the dialog only through callbacks.
 */
package com.nd.tq.home.im.codec;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DialogFactory {
    /**
     * Confirm dismisses and cancel cancels; each button passes the dialog to its callback first,
     * skipping null callbacks. The dialog is returned already showing, so the caller can close it
     * or add listeners.
     */
    public static AlertDialog showConfirmDialog(Context context, String title, String message, DialogClickCallback confirmListener, DialogClickCallback cancelListener) {
        AlertDialog alert = new AlertDialog.Builder(context).create();
        // Feature 1 is Window.FEATURE_NO_TITLE; window features must be requested before show()
        // installs content, or Android throws.
        alert.requestWindowFeature(1);
        alert.getWindow().setFlags(1024, 1024);
        // show() comes before setContentView because AlertDialog builds its own layout when first
        // shown; setting the content afterwards replaces that layout, and every findViewById below
        // depends on it being in place.
        alert.show();
        alert.getWindow().setFormat(1);
        alert.getWindow().setContentView(2130903434);
        TextView titleTxt = (TextView) alert.getWindow().getDecorView().findViewById(2131165371);
        titleTxt.setText(title);
        ((TextView) alert.getWindow().getDecorView().findViewById(2131167149)).setText(message);
        Button confirmbt = (Button) alert.getWindow().getDecorView().findViewById(2131167150);
        confirmbt.setOnClickListener(new AlertConfirmListener(confirmListener, alert));
        Button cancelbt = (Button) alert.getWindow().getDecorView().findViewById(2131166886);
        cancelbt.setOnClickListener(new AlertCancelTertiaryListener(cancelListener, alert));
        return alert;
    }

    /**
     * Same as showConfirmDialog, except that the confirm button's text comes from buttonLabel.
     */
    public static AlertDialog showLabeledConfirmDialog(Context context, String title, String message, String buttonLabel, DialogClickCallback confirmListener, DialogClickCallback cancelListener) {
        AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.requestWindowFeature(1);
        alert.getWindow().setFlags(1024, 1024);
        alert.show();
        alert.getWindow().setFormat(1);
        alert.getWindow().setContentView(2130903434);
        TextView titleTxt = (TextView) alert.getWindow().getDecorView().findViewById(2131165371);
        titleTxt.setText(title);
        ((TextView) alert.getWindow().getDecorView().findViewById(2131167149)).setText(message);
        Button confirmbt = (Button) alert.getWindow().getDecorView().findViewById(2131167150);
        confirmbt.setText(buttonLabel);
        confirmbt.setOnClickListener(new AlertDismissThirdListener(confirmListener, alert));
        Button cancelbt = (Button) alert.getWindow().getDecorView().findViewById(2131166886);
        cancelbt.setOnClickListener(new AlertCancelSixthListener(cancelListener, alert));
        return alert;
    }

    /**
     * This uses the layout with an extra alt button; the alt and cancel buttons both call
     * cancelListener and cancel the dialog, while only confirm reaches confirmListener and
     * dismisses it.
     */
    public static AlertDialog showLabeledThreeButtonDialog(Context context, String title, String message, String confirmLabel, String altLabel, DialogClickCallback confirmListener, DialogClickCallback cancelListener) {
        AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.requestWindowFeature(1);
        alert.getWindow().setFlags(1024, 1024);
        alert.show();
        alert.getWindow().setFormat(1);
        alert.getWindow().setContentView(2130903433);
        TextView titleTxt = (TextView) alert.getWindow().getDecorView().findViewById(2131165371);
        titleTxt.setText(title);
        ((TextView) alert.getWindow().getDecorView().findViewById(2131167149)).setText(message);
        Button confirmbt = (Button) alert.getWindow().getDecorView().findViewById(2131167150);
        confirmbt.setText(confirmLabel);
        confirmbt.setOnClickListener(new AlertDismissPrimaryListener(confirmListener, alert));
        Button altbt = (Button) alert.getWindow().getDecorView().findViewById(2131165712);
        altbt.setText(altLabel);
        altbt.setOnClickListener(new AlertCancelAltListener(cancelListener, alert));
        Button cancelbt = (Button) alert.getWindow().getDecorView().findViewById(2131166886);
        cancelbt.setOnClickListener(new AlertCancelThirdListener(cancelListener, alert));
        return alert;
    }

    /**
     * Each of the three buttons has its own callback here; nothing is returned, and the cancel
     * button keeps the label from its layout.
     */
    public static void showUntitledThreeButtonDialog(Context context, String message, String confirmLabel, String altLabel, DialogClickCallback confirmListener, DialogClickCallback altListener, DialogClickCallback cancelListener) {
        AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.requestWindowFeature(1);
        alert.getWindow().setFlags(1024, 1024);
        alert.show();
        alert.getWindow().setFormat(1);
        alert.getWindow().setContentView(2130903433);
        TextView titleTxt = (TextView) alert.getWindow().getDecorView().findViewById(2131165371);
        // Visibility 8 (View.GONE) removes the title from the layout, and the message gets 50 px
        // of top and 25 px of bottom padding to fill the space.
        titleTxt.setVisibility(8);
        TextView messageTxt = (TextView) alert.getWindow().getDecorView().findViewById(2131167149);
        messageTxt.setPadding(0, 50, 0, 25);
        messageTxt.setText(message);
        Button confirmbt = (Button) alert.getWindow().getDecorView().findViewById(2131167150);
        confirmbt.setText(confirmLabel);
        confirmbt.setOnClickListener(new AlertDismissAltListener(confirmListener, alert));
        Button altbt = (Button) alert.getWindow().getDecorView().findViewById(2131165712);
        altbt.setText(altLabel);
        altbt.setOnClickListener(new AlertCancelFourthListener(altListener, alert));
        Button cancelbt = (Button) alert.getWindow().getDecorView().findViewById(2131166886);
        cancelbt.setOnClickListener(new AlertCancelFifthListener(cancelListener, alert));
    }

    /**
     * This uses a plain Dialog with its own theme and the two-button layout turned into a
     * single-field input: the message is removed and the field used by showInputDialog is hidden,
     * so only the other field shows the hint.
     */
    public static void showHintInputDialog(Context context, String title, String buttonLabel, String editHint, InputDialogCallback inputCallback, DialogClickCallback cancelListener) {
        Dialog alert = new Dialog(context, 2131492934);
        alert.requestWindowFeature(1);
        alert.getWindow().setFlags(1024, 1024);
        alert.show();
        alert.getWindow().setFormat(1);
        alert.getWindow().setContentView(2130903434);
        // The back key can cancel the dialog without running any button callback.
        alert.setCancelable(true);
        TextView titleTxt = (TextView) alert.getWindow().getDecorView().findViewById(2131165371);
        titleTxt.setText(title);
        RelativeLayout editParent = (RelativeLayout) alert.getWindow().getDecorView().findViewById(2131167148);
        editParent.setVisibility(0);
        ((TextView) alert.getWindow().getDecorView().findViewById(2131167149)).setVisibility(8);
        ((EditText) alert.getWindow().getDecorView().findViewById(2131166870)).setVisibility(4);
        EditText editPasswordTxt = (EditText) alert.getWindow().getDecorView().findViewById(2131167152);
        editPasswordTxt.setVisibility(0);
        // A null editHint keeps the hint defined in the layout.
        if (editHint != null) {
            editPasswordTxt.setHint(editHint);
        }
        Button resetBtn = (Button) alert.getWindow().getDecorView().findViewById(2131166871);
        resetBtn.setOnClickListener(new ClearEditHintListener(editPasswordTxt));
        Button confirmbt = (Button) alert.getWindow().getDecorView().findViewById(2131167150);
        confirmbt.setText(buttonLabel);
        // Confirm hands the field to inputCallback before cancelling, so the callback reads the
        // text there.
        confirmbt.setOnClickListener(new EditConfirmListener(editPasswordTxt, inputCallback, alert));
        Button cancelbt = (Button) alert.getWindow().getDecorView().findViewById(2131166886);
        cancelbt.setOnClickListener(new DialogCancelListener(cancelListener, alert));
    }

    /**
     * Like showHintInputDialog, but the visible field is pre-filled with editContent, kept to a
     * single line and capped at editLimitLength characters.
     */
    public static void showLimitedInputDialog(Context context, String title, String buttonLabel, String editContent, InputDialogCallback inputCallback, DialogClickCallback cancelListener, int editLimitLength) {
        Dialog alert = new Dialog(context, 2131492934);
        alert.requestWindowFeature(1);
        alert.getWindow().setFlags(1024, 1024);
        alert.show();
        alert.getWindow().setFormat(1);
        alert.getWindow().setContentView(2130903434);
        alert.setCancelable(true);
        TextView titleTxt = (TextView) alert.getWindow().getDecorView().findViewById(2131165371);
        titleTxt.setText(title);
        RelativeLayout editParent = (RelativeLayout) alert.getWindow().getDecorView().findViewById(2131167148);
        editParent.setVisibility(0);
        ((TextView) alert.getWindow().getDecorView().findViewById(2131167149)).setVisibility(8);
        ((EditText) alert.getWindow().getDecorView().findViewById(2131166870)).setVisibility(4);
        EditText editPasswordTxt = (EditText) alert.getWindow().getDecorView().findViewById(2131167152);
        editPasswordTxt.setVisibility(0);
        // setFilters replaces any filters from the layout; it runs before setText, so a
        // 15-character editContent with a limit of 10 keeps only its first 10 characters.
        editPasswordTxt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(editLimitLength)});
        editPasswordTxt.setSingleLine(true);
        if (editContent != null) {
            editPasswordTxt.setText(editContent);
        }
        Button resetBtn = (Button) alert.getWindow().getDecorView().findViewById(2131166871);
        // Reset only empties the text; the length filter stays.
        resetBtn.setOnClickListener(new ClearEditTextSecondaryListener(editPasswordTxt));
        Button confirmbt = (Button) alert.getWindow().getDecorView().findViewById(2131167150);
        confirmbt.setText(buttonLabel);
        confirmbt.setOnClickListener(new EditConfirmListener(editPasswordTxt, inputCallback, alert));
        Button cancelbt = (Button) alert.getWindow().getDecorView().findViewById(2131166886);
        // DialogConfirmListener2 calls cancelListener and then cancels the dialog, the same as the
        // other cancel handlers.
        cancelbt.setOnClickListener(new DialogConfirmListener2(cancelListener, alert));
    }

    /**
     * This is the three-button layout with the labels left as they are in the layout: confirm
     * dismisses through confirmListener, while alt and cancel both call cancelListener and cancel.
     * Unlike showLabeledThreeButtonDialog, it returns nothing.
     */
    public static void showThreeButtonDialog(Context context, String title, String message, DialogClickCallback confirmListener, DialogClickCallback cancelListener) {
        AlertDialog alert = new AlertDialog.Builder(context).create();
        alert.requestWindowFeature(1);
        alert.getWindow().setFlags(1024, 1024);
        alert.show();
        alert.getWindow().setFormat(1);
        alert.getWindow().setContentView(2130903433);
        TextView titleTxt = (TextView) alert.getWindow().getDecorView().findViewById(2131165371);
        titleTxt.setText(title);
        ((TextView) alert.getWindow().getDecorView().findViewById(2131167149)).setText(message);
        Button confirmbt = (Button) alert.getWindow().getDecorView().findViewById(2131167150);
        confirmbt.setOnClickListener(new AlertDismissListener(confirmListener, alert));
        Button altbt = (Button) alert.getWindow().getDecorView().findViewById(2131165712);
        altbt.setOnClickListener(new AlertCancelListener(cancelListener, alert));
        Button cancelbt = (Button) alert.getWindow().getDecorView().findViewById(2131166886);
        cancelbt.setOnClickListener(new AlertCancelSecondaryListener(cancelListener, alert));
    }

    /**
     * This uses the edit field that the other input dialogs hide, and leaves its visibility as the
     * layout sets it; no length limit or single-line mode is applied.
     */
    public static void showInputDialog(Context context, String title, String buttonLabel, String editContent, InputDialogCallback inputCallback, DialogClickCallback cancelListener) {
        Dialog alert = new Dialog(context, 2131492934);
        alert.requestWindowFeature(1);
        alert.getWindow().setFlags(1024, 1024);
        alert.show();
        alert.getWindow().setFormat(1);
        alert.getWindow().setContentView(2130903434);
        alert.setCancelable(true);
        TextView titleTxt = (TextView) alert.getWindow().getDecorView().findViewById(2131165371);
        titleTxt.setText(title);
        RelativeLayout editParent = (RelativeLayout) alert.getWindow().getDecorView().findViewById(2131167148);
        editParent.setVisibility(0);
        ((TextView) alert.getWindow().getDecorView().findViewById(2131167149)).setVisibility(8);
        EditText editPasswordTxt = (EditText) alert.getWindow().getDecorView().findViewById(2131166870);
        if (editContent != null) {
            editPasswordTxt.setText(editContent);
        }
        Button resetBtn = (Button) alert.getWindow().getDecorView().findViewById(2131166871);
        resetBtn.setOnClickListener(new ClearEditTextListener(editPasswordTxt));
        Button confirmbt = (Button) alert.getWindow().getDecorView().findViewById(2131167150);
        confirmbt.setText(buttonLabel);
        // EditInputConfirmListener makes the field unfocusable, passes it to inputCallback, then
        // cancels, the same steps as EditConfirmListener.
        confirmbt.setOnClickListener(new EditInputConfirmListener(editPasswordTxt, inputCallback, alert));
        Button cancelbt = (Button) alert.getWindow().getDecorView().findViewById(2131166886);
        cancelbt.setOnClickListener(new DialogCancelSecondaryListener(cancelListener, alert));
    }
}
