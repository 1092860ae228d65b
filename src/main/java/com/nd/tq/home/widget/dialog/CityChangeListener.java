/*
 * Scroll listener for the city wheel. When scrolling stops, it reloads the district list for the
 * newly centred city and rebuilds the district wheel.
 */
package com.nd.tq.home.widget.dialog;

import com.nd.tq.home.bean.CityBean;
import com.nd.tq.home.area.db.AreaDao;
import com.nd.tq.home.widget.wheel.OnWheelScrollListener;
import com.nd.tq.home.widget.wheel.WheelView;

class CityChangeListener implements OnWheelScrollListener
{
    final CityPickerDialog dialog;

    CityChangeListener( CityPickerDialog dialog ){
        this.dialog = dialog;
    }

    @Override
    public void onScrollingStarted( WheelView wheel ){

    }

    @Override
    public void onScrollingFinished( WheelView wheel ){
        // This indexes the dialog's cities list, which must match the order of the city wheel's
        // adapter.
        int newCityIndex = wheel.getCurrentItem();
        AreaDao dao = new AreaDao( dialog.context );
        // Replaces the shared districts list, so later reads through the dialog see the new city's
        // children.
        dialog.districts = dao.getRelatedCities( ( (CityBean) dialog.cities.get( newCityIndex ) ).id );
        dialog.districtAdapter = new StringWheelAdapter2( dialog, dialog.context, dialog.toNameArray( dialog.districts ), 0 );
        dialog.districtWheel.setViewAdapter( dialog.districtAdapter );
        
        // Starts on the third district when there are at least three (size 5 gives index 2);
        // otherwise it starts on the first.
        if ( dialog.districts.size() > 2 )
        {
            dialog.districtWheel.setCurrentItem( 2 );
        }
        else
        {
            dialog.districtWheel.setCurrentItem( 0 );
        }
    }
}
