/*
 * Shows a string array as a focusable popup list of a fixed width, with a black list background, a
 * 3 px padding and a transparent window background; callers attach an item click listener after
 * construction.
 */
package com.nd.tq.home.view.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

@SuppressLint("ViewConstructor")
public class ArrayPopupWindow extends PopupWindow {
    private ListView list;
    private int w;
    public ArrayPopupWindow(Context cxt,String[] data,int layoutResId,int tvId,int w) {
        list = new ListView(cxt);
        list.setCacheColorHint(0);
        // Each string is placed in the text view tvId inside one inflated row of layoutResId.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(cxt, layoutResId, tvId, data);
        list.setAdapter(adapter);
        list.setBackgroundColor(Color.BLACK);
        list.setPadding(3, 3, 3, 3);
        this.setContentView(list);  
        this.setWidth(w);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.setFocusable(true);
        this.w = w;
    }
    /**
     * Does nothing when list is null, so the listener is only stored on the list built in the
     * constructor.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener l){
        if(list!=null){
            list.setOnItemClickListener(l);
        }
    }
    @Override
    public int getWidth() {
        return w;
    }
}
