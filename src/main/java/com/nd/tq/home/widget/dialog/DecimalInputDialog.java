/*
 * Full-screen dialog that slides in from the bottom, with length and width fields. It is built
 * entirely in the constructor and prefilled from the given values. DecimalConfirmListener reads
 * its fields and callback directly.
 */
package com.nd.tq.home.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.nd.tq.home.R;

public class DecimalInputDialog extends Dialog
{
    DecimalCallback callback;

    EditText lengthEdit;

    EditText widthEdit;

    public DecimalInputDialog( Context context, double length, double width )
    {
        super( context, android.R.style.Theme_Black_NoTitleBar );
        View view = LayoutInflater.from( context ).inflate( R.layout.dialog_shengdaochang_input, null );
        lengthEdit = (EditText) view.findViewById( R.id.length_et );
        widthEdit = (EditText) view.findViewById( R.id.width_et );
        // Values at or below 0.005 leave the field empty, so 0.0 shows a blank field while 1.5
        // shows "1.5".
        if ( length > 0.005 )
        {
            lengthEdit.setText( length + "" );
        }
        if ( width > 0.005 )
        {
            widthEdit.setText( width + "" );
        }
        view.findViewById( R.id.char_close_btn ).setOnClickListener( new DecimalCloseListener( this ) );
        view.findViewById( R.id.char_confrim_btn ).setOnClickListener( new DecimalConfirmListener( this ) );
        // The listeners could be wired before setContentView because the layout was inflated by
        // hand, so its views already exist.
        setContentView( view );
        getWindow().setWindowAnimations( R.style.Animations_BottomInOut );
    }

    public void setCallback( DecimalCallback callback )
    {
        this.callback = callback;
    }
}
