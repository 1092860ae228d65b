/*
 * Scroll listener for the province wheel. When scrolling stops, it reloads the cities for the new
 * province and the districts for the chosen city, then rebuilds both lower wheels in the dialog.
 */
package com.nd.tq.home.widget.dialog;

import com.nd.tq.home.bean.CityBean;
import com.nd.tq.home.area.db.AreaDao;
import com.nd.tq.home.widget.wheel.OnWheelScrollListener;
import com.nd.tq.home.widget.wheel.WheelView;

class ProvinceChangeListener implements OnWheelScrollListener
{
    final CityPickerDialog dialog;

    ProvinceChangeListener( CityPickerDialog dialog )
    {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onScrollingStarted( WheelView wheel )
    {

    }

    @Override
    public void onScrollingFinished( WheelView wheel )
    {
        int newProvinceIndex = wheel.getCurrentItem();
        int newCityIndex = 0;
        AreaDao dao = new AreaDao( dialog.context );
        // provinces and the province wheel share the same order, so the wheel index picks the
        // matching CityBean id.
        dialog.cities = dao.getRelatedCities( ( (CityBean) dialog.provinces.get( newProvinceIndex ) ).id );
        dialog.cityAdapter = new StringWheelAdapter2( dialog, dialog.context, dialog.toNameArray( dialog.cities ), 0 );
        dialog.cityWheel.setViewAdapter( dialog.cityAdapter );
        // Index 2 is used when there are more than two cities, otherwise 0; newCityIndex must
        // mirror the wheel so that districts load for the city shown.
        if ( dialog.cities.size() > 2 )
        {
            dialog.cityWheel.setCurrentItem( 2 );
            newCityIndex = 2;
        }
        else
        {
            dialog.cityWheel.setCurrentItem( 0 );
            newCityIndex = 0;
        }

        // cities.get(newCityIndex) needs at least one city for the province.
        dialog.districts = dao.getRelatedCities( ( (CityBean) dialog.cities.get( newCityIndex ) ).id );
        dialog.districtAdapter = new StringWheelAdapter2( dialog, dialog.context, dialog.toNameArray( dialog.districts ), 0 );
        dialog.districtWheel.setViewAdapter( dialog.districtAdapter );

        // Two districts give index 0, and three give index 2.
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
