/*
 * Reacts to the agree and reject radio buttons of the add-friend dialog by switching the reply
 * field and the soft keyboard. Agreeing disables the reply field and hides the keyboard; rejecting
 * is covered by the existing comment in that branch. Only the button that became checked does
 * anything, so the callback for the button that was unchecked changes nothing.
 */
package com.nd.android.u.chat.ui.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import com.nd.android.u.chat.R;

class AddFriendCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AddFriendConfirmDialog addFriendConfirmDialog;

    AddFriendCheckListener(AddFriendConfirmDialog addFriendConfirmDialog) {
        this.addFriendConfirmDialog = addFriendConfirmDialog;
    }

    @Override
    public void onCheckedChanged( CompoundButton onView,boolean isChecked )
    {
        // Buttons are told apart by view id, so the single instance created by the dialog serves
        // both radios.
        if(onView.getId() ==  R.id.addfriend_confirm_dialog_radio_agress )
        {
            // Unchecking a radio also fires this callback, and the isChecked test ignores it.
            if(isChecked)
            {
                addFriendConfirmDialog.messageEdit.setEnabled(false);
                InputMethodManager imm = (InputMethodManager) addFriendConfirmDialog.messageEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(addFriendConfirmDialog.messageEdit.getWindowToken(), 0);//强制隐藏键盘
            }
        }
        else if(onView.getId() ==  R.id.addfriend_confirm_dialog_radio_reject )
        {
            if(isChecked)
            {
                // Rejecting enables the reply box. Focus goes to messageEdit, and the keyboard is
                // requested implicitly for messageEdit.
                addFriendConfirmDialog.messageEdit.setEnabled(true);
                addFriendConfirmDialog.messageEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) addFriendConfirmDialog.messageEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(addFriendConfirmDialog.messageEdit, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
};
