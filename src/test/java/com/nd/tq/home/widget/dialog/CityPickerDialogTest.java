package com.nd.tq.home.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.nd.tq.home.R;
import com.nd.tq.home.bean.CityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The region picker of the floor-plan search and the design request: three wheels fed from the area database. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerDialogTest {

    private String picked;

    @Test
    public void confirmReportsProvinceCityAndDistrictOfTheWheels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CityPickerDialog dialog = new CityPickerDialog(activity);
        dialog.setListener(new OnCitySelectedListener() {
            @Override
            public void onCitySelected(CityBean province, CityBean city, CityBean district) {
                picked = province.name + "/" + city.name + "/" + district.name;
            }
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        // the province wheel, which the user turns first, has room in the dialog
        assertTrue(dialog.findViewById(R.id.province_wheel).getGlobalVisibleRect(new android.graphics.Rect()));
        dialog.findViewById(R.id.area_confirm_btn).performClick();

        assertEquals("福建省/福州市/鼓楼区", picked);
        assertFalse(dialog.isShowing());
    }
}
