/*
 * Full-screen, title-less text input dialog that prefills an edit box and wires the back, save and
 * character-count listeners to itself. Those listeners are separate classes that read inputEdit,
 * countText and listener through package access, so these fields must stay visible within the
 * package. The confirm callback is stored only when setOnConfirmListener is called.
 */
package com.nd.tq.home.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.tq.home.R;

public class CharLimitInputDialog extends Dialog
{
    EditText           inputEdit;
    /**
     * Stays null until setOnConfirmListener is called.
     */
    TextConfirmCallback listener;
    private final int maxLength = 800;
    TextView           countText;

    public CharLimitInputDialog(Context context, String text)
    {
        super(context, android.R.style.Theme_Black_NoTitleBar);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_broadcast_input, null);
        inputEdit = (EditText) contentView.findViewById(R.id.edittext);
        inputEdit.setText(text);
        // Puts the cursor after the prefilled text, so typing appends to it.
        inputEdit.setSelection(inputEdit.length());
        countText = (TextView)contentView.findViewById(R.id.tv_limit_count);
        contentView.findViewById(R.id.tv_back).setOnClickListener(new InputCancelListener(this));
        inputEdit.addTextChangedListener(new CharCountWatcher(this));
        contentView.findViewById(R.id.tv_save).setOnClickListener(new ConfirmInputListener(this));
        this.setContentView(contentView);
        getWindow().setWindowAnimations(R.style.DialogFadeAnimation);
    }
    
    public void setOnConfirmListener(TextConfirmCallback callback)
    {
        listener = callback;
    }
}
