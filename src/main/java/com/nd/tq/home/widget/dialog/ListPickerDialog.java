/*
 * Full-screen list dialog that slides in from the bottom and shows strings with a check mark on
 * the chosen row. The layout, list and adapter are built in the constructor, so setTitleText and
 * setItems can be called right after construction, before showing. A row tap is handled by
 * ListItemClickListener, which reads adapter, callback and selectedIndex from here.
 */
package com.nd.tq.home.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.tq.home.R;

import java.util.List;

public class ListPickerDialog extends Dialog
{
    SelectableListAdapter adapter;

    ListSelectCallback callback;

    private View contentView;

    private ListView listView;

    /**
     * -1 means no prior selection; the value is passed back to the callback unchanged.
     */
    int selectedIndex = -1;

    public ListPickerDialog( Context context )
    {
        super( context, android.R.style.Theme_Black_NoTitleBar );
        initView( context );
        getWindow().setWindowAnimations( R.style.Animations_BottomInOut );
    }

    private void initView( Context context )
    {
        contentView = LayoutInflater.from( context ).inflate( R.layout.dialog_list_picker, null );
        listView = (ListView) contentView.findViewById( R.id.list_view );
        listView.setDividerHeight( 1 );
        listView.setDivider( context.getResources().getDrawable( R.drawable.list_divider ) );
        contentView.findViewById( R.id.char_close_btn ).setOnClickListener( new ListCancelListener( this ) );
        // The adapter starts with no items, so the list stays empty until setItems is called.
        adapter = new SelectableListAdapter( this, null );
        listView.setOnItemClickListener( new ListItemClickListener( this ) );
        listView.setAdapter( adapter );
        setContentView( contentView );
    }

    public void setSelectedIndex( int index )
    {
        // This only stores the value for the callback; it does not move the check mark in the
        // list.
        selectedIndex = index;
    }

    public void setCallback( ListSelectCallback callback )
    {
        this.callback = callback;
    }

    public void setTitleText( String title )
    {
        ( (TextView) contentView.findViewById( R.id.title_tv ) ).setText( title );
    }

    public void setItems( List items )
    {
        adapter.setItems( items );
    }
}
