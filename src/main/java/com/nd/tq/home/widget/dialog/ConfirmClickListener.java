/*
 * Confirm handler for the city picker. Once all three wheels have stopped, it dismisses the picker
 * and passes the province, city and district at the wheels' current positions to the picker's
 * listener.
 */
package com.nd.tq.home.widget.dialog;

import android.view.View;

import com.nd.tq.home.bean.CityBean;

class ConfirmClickListener implements View.OnClickListener
{
    final CityPickerDialog picker;
    
    ConfirmClickListener(CityPickerDialog _cityPickerDialog)
    {
        picker = _cityPickerDialog;
    }
    
    public void onClick(View view)
    {
        // ignore the click while any wheel is still scrolling
        if (picker.provinceWheel.isScrolling() || picker.cityWheel.isScrolling() || picker.districtWheel.isScrolling())
        {
            return;
        }
        // The dismiss comes before the callback, so the listener runs with the picker already
        // closed.
        picker.dismiss();
        // With no district list, the listener still gets three beans: a new bean with empty id and
        // name goes in the second argument, and the selected city goes in the third.
        if (picker.districts == null || picker.districts.isEmpty())
        {
            CityBean cityBean = new CityBean();
            cityBean.id = "";
            cityBean.name = "";
            picker.listener.onCitySelected((CityBean)picker.provinces.get(picker.provinceWheel.getCurrentItem()), cityBean, 
                (CityBean)picker.cities.get(picker.cityWheel.getCurrentItem()));
            return;
        }
        picker.listener.onCitySelected((CityBean)picker.provinces.get(picker.provinceWheel.getCurrentItem()), 
            (CityBean)picker.cities.get(picker.cityWheel.getCurrentItem()), 
            (CityBean)picker.districts.get(picker.districtWheel.getCurrentItem()));
    }
}
