/*
 * Signs in, publishes a wish through AdApi with a status of 0 required, then opens RecordActivity
 * and waits until its first fragment shows the wish's text.
 */
package com.nd.tq.home.activity.localdesired;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;

import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.api2.AdApi;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My wishes: a published wish is listed among the open ones. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class RecordActivityTest {

    @Test
    public void aPublishedWishIsListedAsOpen() {
        UiWait.signIn("13800000382", "secret382");
        // as the publish page sends it (PublishTask)
        assertEquals(0, AdApi.getInstance().getAdWithList("103", "an oak bed", "3000", "6000", "119.3", "26.08", List.of()).getStatus());

        RecordActivity wishes = Robolectric.buildActivity(RecordActivity.class).setup().visible().get();
        // The list fills after setup returns, so the wish's description is polled for instead of
        // being asserted at once.
        await(() -> UiWait.shows(wishes.firstRecordFragment.getView(), "an oak bed"));
    }
}
