/*
 * Reacts to the agree and reject radio buttons of the group request dialog by switching the reply
 * field and the soft keyboard. Agreeing disables the reply field and hides the keyboard. Only the
 * button that became checked does anything, so the callback for the button that was unchecked
 * changes nothing.
 */
package com.nd.android.u.chat.ui.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import com.nd.android.u.chat.R;

class AddGroupCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AddGroupConfirmDialog addGroupConfirmDialog;

    AddGroupCheckListener(AddGroupConfirmDialog addGroupConfirmDialog) {
        this.addGroupConfirmDialog = addGroupConfirmDialog;
    }

    @Override
    public void onCheckedChanged( CompoundButton onView,boolean isChecked )
    {
        // Buttons are told apart by view id, so the single instance created by the dialog serves
        // both radios.
        if(onView.getId() ==  R.id.addgroup_confirm_dialog_radio_agress )
        {
            // Unchecking a radio also fires this callback, and the isChecked test ignores it.
            if(isChecked)
            {
                addGroupConfirmDialog.messageEdit.setEnabled(false);
                InputMethodManager imm = (InputMethodManager) addGroupConfirmDialog.messageEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(addGroupConfirmDialog.messageEdit.getWindowToken(), 0);//强制隐藏键盘
            }
        }
        else if(onView.getId() ==  R.id.addgroup_confirm_dialog_radio_reject )
        {
            if(isChecked)
            {
                // Rejecting enables the reply box. Focus goes to messageEdit, and the keyboard is
                // requested for messageEdit.
                addGroupConfirmDialog.messageEdit.setEnabled(true);
                addGroupConfirmDialog.messageEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) addGroupConfirmDialog.messageEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(addGroupConfirmDialog.messageEdit, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
