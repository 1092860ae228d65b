/*
 * Item-click handler for the list picker that marks the tapped row, reports it and closes the
 * dialog.
 */
package com.nd.tq.home.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final ListPickerDialog dialog;

    ListItemClickListener( ListPickerDialog dialog )
    {
        super();
        this.dialog = dialog;
    }

    public void onItemClick( AdapterView adapterview, View view, int position, long id )
    {
        dialog.adapter.setSelectedPosition( position );
        if ( dialog.callback != null )
        {
            // The third argument is the index stored through setSelectedIndex before showing, not
            // the row just tapped; every item must be a String.
            dialog.callback.onListItemSelected( position, (String) dialog.adapter.getItems().get( position ), dialog.selectedIndex );
        }
        dialog.dismiss();
    }
}
