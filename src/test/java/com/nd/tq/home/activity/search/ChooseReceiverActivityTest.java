/*
 * Drives the delivery-address chooser end to end against AddressService. Two addresses are saved
 * through the service before the chooser is built. The test then taps rows taken from the
 * chooser's ListView and reads the results back from the same service. The save helper posts
 * receivers whose province, city and district carry only region codes, and groups narrows the
 * list's children to address rows in screen order. Every check waits with UiWait.await because the
 * list and the server answers arrive asynchronously. The edit screen's result is handed to the
 * chooser with receiveResult.
 */
package com.nd.tq.home.activity.search;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.api.AddressService;
import com.nd.tq.home.bean.CityBean;
import com.nd.tq.home.bean.Receiver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Delivery addresses: the default tick sets the default on the server, an edit is saved there, and the delete, once confirmed, deletes there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ChooseReceiverActivityTest {

    @Test
    public void tickingMakesTheDefaultAndDeletingRemoves() throws Exception {
        // The sign-in comes before the saves so both addresses belong to this account, and the
        // chooser lists exactly these two.
        UiWait.signIn("13800000312", "secret312");
        save("Home");
        save("Office");
        ChooseReceiverActivity choose = Robolectric.buildActivity(ChooseReceiverActivity.class).setup().visible().get();
        // Rows appear only after the list has loaded; two address rows means both saved addresses
        // are on screen.
        await(() -> groups(choose).size() == 2);
        // The order in which the server returns the two addresses is not fixed here, so Office's
        // index is read from the loaded receivers. Home is then at 1 - office: for office 0, Home
        // is row 1. This relies on the rows following the receivers' order.
        int office = "Office".equals(choose.receivers.get(0).getAddress()) ? 0 : 1;
        // the region codes saved come back with their names
        assertTrue(UiWait.shows(choose.listView, "福建省福州市台江区"));

        groups(choose).get(office).findViewById(R.id.receiverCheck).performClick(); // the default
        // The tick is checked on the server side, not on screen: the await polls getDefaultAddress
        // until it returns the Office address.
        await(() -> "Office".equals(((Receiver) AddressService.getInstance().getDefaultAddress().getData()).getAddress()));

        // each address offers its edit and its delete by name
        assertEquals("编辑", ((TextView) groups(choose).get(office).findViewById(R.id.receiverSetting)).getText().toString());
        assertEquals("删除", ((TextView) groups(choose).get(office).findViewById(R.id.receiverEdit)).getText().toString());
        // receiverSetting is the edit button and receiverEdit the delete button, as their captions
        // checked above show.
        groups(choose).get(office).findViewById(R.id.receiverSetting).performClick(); // edit "Office"
        // The chooser starts the editor for a result. The same intent is passed to receiveResult
        // below, so the request code matches.
        Intent toEdit = shadowOf(choose).getNextStartedActivityForResult().intent;
        OrderGenerateActivity edit = Robolectric.buildActivity(OrderGenerateActivity.class, toEdit).setup().get();
        ((EditText) edit.findViewById(R.id.et_address)).setText("Office, 9th floor");
        edit.findViewById(R.id.goToBtn).performClick();
        // The editor finishes only after its save has been answered, so its result code and intent
        // are read after isFinishing.
        await(edit::isFinishing);
        shadowOf(choose).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The chooser updates its receiver at the same index from the returned intent.
        assertEquals("Office, 9th floor", choose.receivers.get(office).getAddress());

        groups(choose).get(1 - office).findViewById(R.id.receiverEdit).performClick(); // delete "Home"
        // The delete asks first; the dialog's positive button confirms it, and the server's list
        // then shrinks from two to one.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        await(() -> ((List<?>) AddressService.getInstance().getAddressList().getData()).size() == 1);
        assertEquals("Office, 9th floor", ((Receiver) ((List<?>) AddressService.getInstance().getAddressList().getData()).get(0)).getAddress());
    }

    /**
     * Posts a receiver straight to the service and requires result code 0. Both saved addresses
     * share the same name, phone, zip and regions, so only the address text tells them apart.
     */
    private static void save(String address) {
        Receiver r = new Receiver();
        r.setRealName("Lin Tao");
        r.setPhone1("13800000312");
        r.setAddress(address);
        r.setZipCode("350001");
        r.setProvince(region("350000"));
        r.setCity(region("350100"));
        r.setDistrict(region("350102"));
        assertEquals(0, AddressService.getInstance().saveAddress(r).getResultCode());
    }

    /** A region as the region picker gives it: only its code is sent. */
    private static CityBean region(String code) {
        CityBean c = new CityBean();
        c.id = code;
        return c;
    }

    /** The address rows (group views) shown, in list order. */
    private static List<View> groups(ChooseReceiverActivity choose) {
        List<View> out = new ArrayList<>();
        // getChildAt sees only the attached rows, so a row scrolled off screen would be missing.
        // The class's tall-screen qualifier keeps both rows attached, and children without a
        // receiverCheck are skipped.
        for (int i = 0; i < choose.listView.getChildCount(); i++) {
            if (choose.listView.getChildAt(i).findViewById(R.id.receiverCheck) != null) {
                out.add(choose.listView.getChildAt(i));
            }
        }
        return out;
    }
}
