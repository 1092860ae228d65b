/*
 * Routes a choice from one of HouseTypeFragment's list pickers to the text view it belongs to,
 * using the integer tag that comes with the selection.
 */
package com.nd.tq.home.activity.seekingdesign;

import com.nd.tq.home.widget.dialog.ListSelectCallback;

class DesignOptionListener implements ListSelectCallback {
    final HouseTypeFragment page;

    DesignOptionListener(HouseTypeFragment page) {
        this.page = page;
    }

    @Override
    public void onListItemSelected(int index, String value, int tag) {
        // The tags 6, 1, 2 and 3 are the same numbers HouseTypeFragment passes to setSelectedIndex
        // for its direction, style, use and decorate-type pickers. Any other tag changes nothing.
        switch (tag) {
        case 6:
            page.directionView.setText(value);
            break;
        case 1:
            page.styleView.setText(value);
            break;
        case 2:
            page.useView.setText(value);
            break;
        case 3:
            page.decorateTypeView.setText(value);
            break;
        }

    }
}
