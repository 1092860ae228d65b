/*
 * View holder stored in each list row's tag, so a recycled row reuses its label and check icon.
 */
package com.nd.tq.home.widget.dialog;

import android.widget.ImageView;
import android.widget.TextView;

class ListItemHolder
{
    ImageView checkIcon;

    TextView label;

    final ListPickerDialog dialog;

    ListItemHolder( ListPickerDialog dialog )
    {
        super();
        this.dialog = dialog;
    }
}
