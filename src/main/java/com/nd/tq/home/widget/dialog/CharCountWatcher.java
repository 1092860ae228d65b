/*
 * Text watcher that shows, in the input dialog's counter view, how many of the 800 allowed
 * characters remain after each change.
 */
package com.nd.tq.home.widget.dialog;

import android.text.Editable;
import android.text.TextWatcher;

class CharCountWatcher implements TextWatcher
{
    final CharLimitInputDialog dialog;
    
    CharCountWatcher(CharLimitInputDialog _charLimitInputDialog)
    {
        dialog = _charLimitInputDialog;
    }
    
    public void afterTextChanged(Editable s)
    {
        
    }
    
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        
    }
    
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // remaining characters out of the 800 allowed
        int limit = 800;
        if (s != null)
        {
            // Example: 790 characters gives 10, and 805 gives -5, which the next check clamps to
            // 0. A null sequence keeps the full 800.
            limit = 800 - s.length();
        }
        if (limit < 0)
        {
            limit = 0;
        }
        dialog.countText.setText(limit + "");
    }
}
