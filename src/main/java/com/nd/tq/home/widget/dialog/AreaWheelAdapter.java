/*
 * Wheel adapter for the area picker that shows a string array in 16-size black sans-serif text,
 * using the ArrayWheelAdapter base class.
 */
package com.nd.tq.home.widget.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.tq.home.widget.wheel.adapters.ArrayWheelAdapter;

public class AreaWheelAdapter extends ArrayWheelAdapter
{
    final AreaPickerDialog dialog;

    public AreaWheelAdapter( AreaPickerDialog dialog, Context context, String[] items, int current )
    {
        super( context, items );
        this.dialog = dialog;
        setTextSize( 16 );
        // 0xff000000 is opaque black in ARGB.
        setTextColor( 0xff000000 );
    }

    @Override
    public View getItem( int index, View cachedView, ViewGroup parent )
    {
        return super.getItem( index, cachedView, parent );
    }

    @Override
    protected void configureTextView( TextView textview )
    {
        // Base styling is applied first so that the typeface set here takes effect over it.
        super.configureTextView( textview );
        textview.setTypeface( Typeface.SANS_SERIF );
    }
}
