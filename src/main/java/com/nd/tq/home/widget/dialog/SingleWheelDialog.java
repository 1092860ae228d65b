/*
 * Dialog anchored to the bottom of the screen with one wheel showing a fixed string array,
 * starting at the first entry. onCreate inflates the layout, wires the cancel, back and confirm
 * buttons, then builds the wheel. WheelConfirmListener reads wheel and callback from this object.
 */
package com.nd.tq.home.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import com.nd.tq.home.R;
import com.nd.tq.home.widget.wheel.WheelView;

public class SingleWheelDialog extends Dialog
{
    /**
     * Must be set before confirm is pressed, because the confirm listener calls it directly.
     */
    WheelSelectCallback callback;

    private StringWheelAdapter adapter;

    private Context context;

    private String[] options;

    WheelView wheel;

    public SingleWheelDialog( Context context, String[] options )
    {
        super( context, R.style.MyDialog );
        this.context = context;
        this.options = options;
    }

    public void initWheel()
    {
        wheel = (WheelView) findViewById( R.id.single_wheel );
        adapter = new StringWheelAdapter( SingleWheelDialog.this, context, options, 0 );
        wheel.setViewAdapter( adapter );
        wheel.setCurrentItem( 0 );
    }

    public void setCallback( WheelSelectCallback callback )
    {
        this.callback = callback;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.dialog_single_wheel );
        findViewById( R.id.daocang_cancel_btn ).setOnClickListener( new WheelCancelListener( this ) );
        findViewById( R.id.area_back_btn ).setOnClickListener( new WheelCloseListener( this ) );
        findViewById( R.id.daocang_confirm_btn ).setOnClickListener( new WheelConfirmListener( this ) );
        // initWheel relies on the content view set above to find the wheel.
        initWheel();
        Window dialogWindow = getWindow();
        // Bottom gravity places the dialog window at the bottom of the screen.
        dialogWindow.setGravity( Gravity.BOTTOM );
    }
}
