/*
 * Receives the three CityBean values chosen when the city picker is confirmed.
 */
package com.nd.tq.home.widget.dialog;

import com.nd.tq.home.bean.CityBean;

public abstract interface OnCitySelectedListener
{
    public abstract void onCitySelected(CityBean cityBean1, CityBean cityBean2, CityBean cityBean3);
}
