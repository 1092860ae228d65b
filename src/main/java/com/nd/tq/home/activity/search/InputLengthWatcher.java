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
    
    InputLengthWatcher(SettingCreateAccountActivity settingcreateaccountactivity) {
        super();
        this.activity = settingcreateaccountactivity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        if(charsequence != null) {
            Editable editable = activity.accountEdit.getText();
            int l = editable.length();
            // statusCode holds the length accepted on the previous change; with 5 accepted
            // characters, typing "ab" tests only "ab".
            if(l > activity.statusCode) {
                String s = editable.toString().substring(activity.statusCode);
                if(TextUtils.isEmpty(s))
                    return;
                // drop newly typed characters that do not match the allowed pattern
                activity.matcher = activity.charPattern.matcher(s);
                // On a mismatch the field is cut back to the first statusCode characters, dropping
                // the whole added chunk.
                if(!activity.matcher.matches()) {
                    String s1 = editable.toString().substring(0, activity.statusCode);
                    l = s1.length();
                    activity.accountEdit.setText(s1);
                }
            }
            // A deletion stores the shorter length as it is, with no pattern check.
            activity.statusCode = l;
            Selection.setSelection(editable, activity.statusCode);
        }
    }
}
