/*
 * Array-backed wheel adapter that takes a city picker reference. It renders each string at text
 * size 16 in opaque black and switches every item view to sans-serif.
 */
package com.nd.tq.home.widget.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.tq.home.widget.wheel.adapters.ArrayWheelAdapter;

public class StringWheelAdapter2 extends ArrayWheelAdapter
{
    final CityPickerDialog picker;
    
    public StringWheelAdapter2(CityPickerDialog _cityPickerDialog, Context context, String items[], int index)
    {
        super(context, items);
        picker = _cityPickerDialog;
        
        setTextSize(16);
        // ARGB value: full alpha with zero red, green and blue.
        setTextColor(0xff000000);
    }
    

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		return super.getItem(index, convertView, parent);
	}
    
    @Override
    protected void configureTextView(TextView textview)
    {
        super.configureTextView(textview);
        // Set after the base configuration, so this typeface wins over any set there.
        textview.setTypeface(Typeface.SANS_SERIF);
    }

}
