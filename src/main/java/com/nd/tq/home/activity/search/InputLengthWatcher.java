package com.nd.tq.home.activity.search;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Limits the account field to text matching charPattern by testing only what was added since the
 * last accepted length.
 */
class InputLengthWatcher implements TextWatcher {
    final SettingCreateAccountActivity activity;
    
    InputLengthWatcher(SettingCreateAccountActivity activity) {
        super();
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if(text != null) {
            Editable editable = activity.accountEdit.getText();
            int length = editable.length();
            // acceptedLength holds the length accepted on the previous change; with 5 accepted
            // characters, typing "ab" tests only "ab".
            if(length > activity.acceptedLength) {
                String added = editable.toString().substring(activity.acceptedLength);
                if(TextUtils.isEmpty(added))
                    return;
                // drop newly typed characters that do not match the allowed pattern
                activity.matcher = activity.charPattern.matcher(added);
                // On a mismatch the field is cut back to the first acceptedLength characters, dropping
                // the whole added chunk.
                if(!activity.matcher.matches()) {
                    String kept = editable.toString().substring(0, activity.acceptedLength);
                    length = kept.length();
                    activity.accountEdit.setText(kept);
                }
            }
            // A deletion stores the shorter length as it is, with no pattern check.
            activity.acceptedLength = length;
            Selection.setSelection(editable, activity.acceptedLength);
        }
    }
}
