/*
 * Queries AreaDao on the region database by code and by name, turning each bean list into a list
 * of names so the results can be compared as strings.
 */
package com.nd.tq.home.area.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nd.tq.home.bean.CityBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The region lookups behind the address and city pickers and the floor-plan search. */
@RunWith(RobolectricTestRunner.class)
public class AreaDaoTest {

    /**
     * Keeps the list's order, which the district assertion below depends on.
     */
    private static List<String> names(List<CityBean> beans) {
        List<String> names = new ArrayList<String>();
        for (CityBean b : beans) {
            names.add(b.getName());
        }
        return names;
    }

    @Test
    public void provinceCityAndDistrictLevels() {
        AreaDao dao = new AreaDao(RuntimeEnvironment.getApplication());

        assertTrue(names(dao.getProvinces()).contains("福建省"));
        // A province code returns its cities but not their districts.
        List<String> cities = names(dao.getRelatedCities("350000"));
        assertTrue(cities.contains("福州市"));
        assertTrue(!cities.contains("鼓楼区"));
        assertEquals("[鼓楼区, 台江区, 仓山区, 马尾区, 晋安区, 闽侯县]", names(dao.getRelatedCities("350100")).toString());
        // A district code has no child entries and gives an empty list, not null.
        assertTrue(dao.getRelatedCities("350102").isEmpty());

        // The name without its suffix still matches and gives the city's code.
        assertEquals("350100", dao.getIdByName("福州"));
        // getFullAddress joins the names of the levels; for 110101 only two names appear, with no
        // separate city between them.
        assertEquals("福建省福州市台江区", dao.getFullAddress("350102"));
        assertEquals("北京市东城区", dao.getFullAddress("110101"));
    }
}
