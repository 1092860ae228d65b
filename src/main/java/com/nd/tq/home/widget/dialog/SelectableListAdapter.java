/*
 * Adapter for the list picker that shows each string item in a row, with the check icon visible
 * only on the selected position. The items and the selection are replaced through setters that
 * refresh the list, and rows are recycled through ListItemHolder tags.
 */
package com.nd.tq.home.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.tq.home.R;

import java.util.ArrayList;
import java.util.List;

class SelectableListAdapter extends BaseAdapter
{
    private List items;

    final ListPickerDialog dialog;

    /**
     * -1 means no row is checked, since no position matches it.
     */
    private int selectedPosition;

    public SelectableListAdapter( ListPickerDialog dialog, ArrayList initialData )
    {
        super();
        selectedPosition = -1;
        this.dialog = dialog;
        items = initialData;
    }

    public List getItems()
    {
        return items;
    }

    public void setSelectedPosition( int pos )
    {
        selectedPosition = pos;
        // notifyDataSetChanged redraws the rows so the icon moves to the new position.
        notifyDataSetChanged();
    }

    public void setItems( List items )
    {
        this.items = items;
        notifyDataSetChanged();
    }

    public int getCount()
    {
        // A null list counts as empty, which covers the null initial data passed in by
        // ListPickerDialog.
        return items != null ? items.size() : 0;
    }

    public Object getItem( int position )
    {
        return null;
    }

    public long getItemId( int position )
    {
        return 0L;
    }

    public View getView( int position, View cachedView, ViewGroup parent )
    {
        ListItemHolder holder;
        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // in the view's tag is reused.
        if ( cachedView == null )
        {
            cachedView = LayoutInflater.from( dialog.getContext() ).inflate( R.layout.listitem_selectable_item, null );
            holder = new ListItemHolder( dialog );
            holder.label = (TextView) cachedView.findViewById( R.id.itemlabel );
            holder.checkIcon = (ImageView) cachedView.findViewById( R.id.checkicon );
            cachedView.setTag( holder );
        }
        else
        {
            holder = (ListItemHolder) cachedView.getTag();
        }
        // Every element must be a String for this cast to succeed.
        holder.label.setText( (String) items.get( position ) );
        // Both branches set visibility because a recycled row may still show the icon from another
        // position.
        if ( selectedPosition == position )
        {
            holder.checkIcon.setVisibility( View.VISIBLE );
        }
        else
        {
            holder.checkIcon.setVisibility( View.GONE );
        }
        return cachedView;
    }
}
