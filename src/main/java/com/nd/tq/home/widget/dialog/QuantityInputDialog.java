/*
 * Full-screen dialog that slides in from the bottom, with quantity, extra and bonus fields. It is
 * built in the constructor with quantity prefilled as "1". QuantityConfirmListener reads the three
 * fields and the callback directly from this object.
 */
package com.nd.tq.home.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.tq.home.R;

public class QuantityInputDialog extends Dialog
{
    EditText bonusEdit;

    QuantityCallback callback;

    EditText extraEdit;

    EditText quantityEdit;

    public QuantityInputDialog( Context context )
    {
        super( context, android.R.style.Theme_Black_NoTitleBar );
        View layout = LayoutInflater.from( context ).inflate( R.layout.dialog_quantity_input, null );
        quantityEdit = (EditText) layout.findViewById( R.id.quantity_et );
        // Because of this prefill, opening the dialog and confirming at once gives quantity 1.
        quantityEdit.setText( "1" );
        extraEdit = (EditText) layout.findViewById( R.id.extra_et );
        bonusEdit = (EditText) layout.findViewById( R.id.bonus_et );
        layout.findViewById( R.id.char_close_btn ).setOnClickListener( new DialogCloseListener( this ) );
        // The context is passed on because the listener loads unit strings for the summary text.
        layout.findViewById( R.id.char_confrim_btn ).setOnClickListener( new QuantityConfirmListener( this, context ) );
        setContentView( layout );
        getWindow().setWindowAnimations( R.style.Animations_BottomInOut );
    }

    public void setCallback( QuantityCallback callback )
    {
        this.callback = callback;
    }
}
