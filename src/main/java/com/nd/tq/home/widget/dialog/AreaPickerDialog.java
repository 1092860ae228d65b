/*
 * Two-wheel picker dialog. The caller sets its item lists, title, start index and callback before
 * it is shown. onCreate inflates the layout, wires the back, cancel and confirm buttons to
 * listeners that share this dialog's package-private fields, then builds one adapter per wheel
 * from the lists. AreaConfirmListener reads leftItems, rightItems and both wheels directly, so
 * those fields must stay in step with what the wheels display.
 */
package com.nd.tq.home.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.widget.wheel.WheelView;

import java.util.List;

public class AreaPickerDialog extends Dialog
{
    private String title;

    AreaSelectCallback listener;

    private AreaWheelAdapter leftAdapter;

    private AreaWheelAdapter rightAdapter;

    Context context;

    WheelView leftWheel;

    WheelView rightWheel;

    /**
     * Must be set through setLeftItems before the dialog is created, because initWheels reads its
     * size.
     */
    List leftItems;

    List rightItems;

    private int initialIndex;

    public AreaPickerDialog( Context context, int leftIndex )
    {
        super( context, R.style.MyDialog );
        this.context = context;
        this.initialIndex = leftIndex;
    }

    public void initWheels()
    {
        leftWheel = (WheelView) findViewById( R.id.left_wheel );
        rightWheel = (WheelView) findViewById( R.id.right_wheel );

        // toArray fills the exactly sized array, so the cast to String[] holds as long as every
        // element is a String.
        String[] temp = new String[leftItems.size()];
        leftAdapter = new AreaWheelAdapter( AreaPickerDialog.this, context, (String[]) leftItems.toArray( temp ), 0 );

        temp = new String[rightItems.size()];
        rightAdapter = new AreaWheelAdapter( AreaPickerDialog.this, context, (String[]) rightItems.toArray( temp ), 0 );

        leftWheel.setViewAdapter( leftAdapter );
        rightWheel.setViewAdapter( rightAdapter );
        // Only the left wheel gets the start index; the right wheel keeps its default position.
        leftWheel.setCurrentItem( initialIndex );
    }

    public void setOnSelectListener( AreaSelectCallback l )
    {
        this.listener = l;
    }

    public void setTitleText( String title )
    {
        this.title = title;
    }

    public void setLeftItems( List items )
    {
        this.leftItems = items;
    }

    public void setRightItems( List items )
    {
        this.rightItems = items;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.dialog_area_picker );
        findViewById( R.id.area_back_btn ).setOnClickListener( new AreaBackListener( this ) );
        findViewById( R.id.area_cancel_btn ).setOnClickListener( new AreaCancelListener( this ) );
        findViewById( R.id.area_confirm_btn ).setOnClickListener( new AreaConfirmListener( this ) );
        // The title label keeps its layout text when no title was set.
        if ( !TextUtils.isEmpty( title ) )
        {
            TextView tv = (TextView) findViewById( R.id.title_label );
            tv.setText( title );
        }
        // Runs last, after setContentView, because finding the wheels needs the inflated layout.
        initWheels();
    }
}
