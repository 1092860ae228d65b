/*
 * Dialog with a title, a message and two buttons whose texts all come from the constructor.
 * onCreate fills the layout and routes both buttons to one shared click handler. That handler
 * reads the package-visible callback field, calls the positive or negative method by button id,
 * and then dismisses.
 */
package com.nd.tq.home.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.tq.home.R;

public class TwoChoiceDialog extends Dialog
{

    /**
     * Created in the field initializer, so it already refers to this dialog when onCreate attaches
     * it to both buttons.
     */
    private View.OnClickListener clickListener = new ChoiceClickListener(this);
    private String          title;
    private String         message;
    private String         leftButtonText;
    private String          rightButtonText;
    ChoiceCallback           callback;

    public TwoChoiceDialog(Context context, String title, String message, String lText, String rText, ChoiceCallback callback)
    {
        super(context, R.style.Transparent);
        this.title = title;
        this.message = message;
        this.leftButtonText = lText;
        this.rightButtonText = rText;
        // If this is null, neither button has any effect and the dialog stays open.
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choice);
        ((TextView) findViewById(R.id.title)).setText(this.title);
        ((TextView) findViewById(R.id.tv_message)).setText(this.message);
        TextView lbtn = (TextView) findViewById(R.id.choice_left);
        TextView rbtn = (TextView) findViewById(R.id.choice_right);
        lbtn.setText(leftButtonText);
        rbtn.setText(rightButtonText);
        lbtn.setOnClickListener(clickListener);
        rbtn.setOnClickListener(clickListener);
    }

}
