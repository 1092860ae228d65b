/*
 * Three-level province, city and district picker backed by AreaDao, where each level's list is
 * loaded by its parent entry's id. initWheels loads the provinces, chooses defaults by name
 * prefix, then fills the city and district wheels in turn for those defaults.
 * ProvinceChangeListener and CityChangeListener reach into the package-private lists, adapters and
 * wheels to reload the lower levels after a scroll, so each list field must keep the same order as
 * its wheel's adapter.
 */
package com.nd.tq.home.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.CityBean;
import com.nd.tq.home.area.db.AreaDao;
import com.nd.tq.home.widget.wheel.OnWheelScrollListener;
import com.nd.tq.home.widget.wheel.WheelView;

import java.util.List;

public class CityPickerDialog extends Dialog
{
    OnWheelScrollListener cityChangeListener;

    StringWheelAdapter2 cityAdapter;

    /**
     * Entries for the current province, cast to CityBean by the listeners; index i matches item i
     * of cityWheel.
     */
    List cities;

    Context context;

    StringWheelAdapter2 districtAdapter;

    List districts;

    OnCitySelectedListener listener;

    OnWheelScrollListener provinceChangeListener;

    private StringWheelAdapter2 provinceAdapter;

    List provinces;

    WheelView cityWheel;

    WheelView districtWheel;

    WheelView provinceWheel;

    public CityPickerDialog( Context context )
    {
        super( context, R.style.MyDialog );
        // The scroll listeners are built once here and attached to the wheels in initWheels.
        provinceChangeListener = new ProvinceChangeListener( this );
        cityChangeListener = new CityChangeListener( this );
        this.context = context;
    }

    /**
     * Maps each CityBean to its name for display; an empty list gives an empty array.
     */
    String[] toNameArray( List list )
    {
        String[] names = new String[list.size()];
        for ( int i = 0; i < list.size(); i++ )
        {
            names[i] = ( (CityBean) list.get( i ) ).name;
        }
        return names;
    }

    public void initWheels()
    {
        // Default province index used when no name matches the prefix checked below;
        // provinces.get(4) then needs at least five provinces.
        int initialProvince = 4;
        int initialCity = 0;
        int initialDistrict = 0;
        provinceWheel = (WheelView) findViewById( R.id.province_wheel );
        cityWheel = (WheelView) findViewById( R.id.city_wheel );
        districtWheel = (WheelView) findViewById( R.id.district_wheel );
        AreaDao dao = new AreaDao( context );
        provinces = dao.getProvinces();

        // Shorten the long region names and locate the default province
        String[] temp = toNameArray( provinces );
        // Only the display array is changed; provinces keeps the full entries and ids, so wheel
        // index i still maps to provinces.get(i).
        for ( int i = 0; i < temp.length; i++ )
        {
            if ( temp[i].startsWith( "内蒙古" ) )
            {
                temp[i] = "内蒙古";
            }
            else if ( temp[i].startsWith( "广西" ) )
            {
                temp[i] = "广西";
            }
            else if ( temp[i].startsWith( "西藏" ) )
            {
                temp[i] = "西藏";
            }
            else if ( temp[i].startsWith( "宁夏" ) )
            {
                temp[i] = "宁夏";
            }
            else if ( temp[i].startsWith( "新疆" ) )
            {
                temp[i] = "新疆";
            }
            else if ( temp[i].startsWith( "福建省" ) )
            {
                // If several names match, the last match wins, because the loop does not break.
                initialProvince = i;
            }
        }

        provinceAdapter = new StringWheelAdapter2( CityPickerDialog.this, context, temp, 0 );
        provinceWheel.setViewAdapter( provinceAdapter );
        provinceWheel.setCurrentItem( initialProvince );
        // From here on, each finished scroll of this wheel reloads both cities and districts
        // through ProvinceChangeListener.
        provinceWheel.addScrollingListener( provinceChangeListener );

        // Child areas are looked up by the parent's id; the district query below works the same
        // way.
        cities = dao.getRelatedCities( ( (CityBean) provinces.get( initialProvince ) ).id );
        temp = toNameArray( cities );

        // The same last-match rule applies here, and index 0 is kept when no city matches.
        for ( int i = 0; i < temp.length; i++ )
        {
            if ( temp[i].startsWith( "福州市" ) )
            {
                initialCity = i;
            }
        }

        cityAdapter = new StringWheelAdapter2( CityPickerDialog.this, context, temp, 0 );
        cityWheel.setViewAdapter( cityAdapter );
        cityWheel.setCurrentItem( initialCity );
        cityWheel.addScrollingListener( cityChangeListener );

        // cities.get(initialCity) needs at least one city for the default province.
        districts = dao.getRelatedCities( ( (CityBean) cities.get( initialCity ) ).id );
        temp = toNameArray( districts );

        for ( int i = 0; i < temp.length; i++ )
        {
            if ( temp[i].startsWith( "长乐市" ) )
            {
                initialDistrict = i;
            }
        }

        // The district wheel gets no scroll listener because districts are the last level.
        districtAdapter = new StringWheelAdapter2( CityPickerDialog.this, context, temp, 0 );
        districtWheel.setViewAdapter( districtAdapter );
        districtWheel.setCurrentItem( initialDistrict );
    }

    public void setListener( OnCitySelectedListener listener )
    {
        this.listener = listener;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.dialog_city_picker );
        findViewById( R.id.area_back_btn ).setOnClickListener( new CityCloseListener( this ) );
        findViewById( R.id.area_cancel_btn ).setOnClickListener( new CityCancelListener( this ) );
        findViewById( R.id.area_confirm_btn ).setOnClickListener( new ConfirmClickListener( this ) );
        // Wheel setup runs after setContentView because it looks the wheels up in the inflated
        // layout.
        initWheels();
    }
}
