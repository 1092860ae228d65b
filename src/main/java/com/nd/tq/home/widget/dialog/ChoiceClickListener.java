/*
 * Shared click handler for both buttons of a two-choice dialog. It calls the positive method for
 * the right button and the negative method for the left.
 */
package com.nd.tq.home.widget.dialog;

import android.view.View;

import com.nd.tq.home.R;

class ChoiceClickListener implements View.OnClickListener
{
    final TwoChoiceDialog dialog;
    
    ChoiceClickListener(TwoChoiceDialog _choiceDialog)
    {
        dialog = _choiceDialog;
    }
    
    public void onClick(View v)
    {
        // With no callback the click does nothing and the dialog stays open. An id other than the
        // two buttons only dismisses.
        if (dialog.callback != null)
        {
            switch (v.getId())
            {
                case R.id.choice_right:
                    dialog.callback.onPositiveClick();
                    break;
                case R.id.choice_left:
                    dialog.callback.onNegativeClick();
                    break;
            }
            dialog.dismiss();
        }
    }
}
