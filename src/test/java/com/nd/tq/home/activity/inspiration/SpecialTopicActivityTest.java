package com.nd.tq.home.activity.inspiration;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.api2.ActivityApi;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.bean.TopicBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIn;

/** Job 19: a special topic (a banner of the inspiration tab) lists its designs. */
@RunWith(RobolectricTestRunner.class)
public class SpecialTopicActivityTest {

    @BeforeClass
    public static void startServers() {
        StandIn.start();
    }

    @Test
    public void listsTheDesignsOfTheTopic() {
        // The first banner topic of the inspiration tab (nordic designs), as its banner click hands it over.
        TopicBean topic = (TopicBean) ((List) ActivityApi.getInstance().fetchActivityList().getData()).get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialTopicActivity.class).putExtra("data", topic);
        SpecialTopicActivity activity = Robolectric.buildActivity(SpecialTopicActivity.class, intent).setup().get();

        assertEquals(topic.getTitle(), ((TextView) activity.findViewById(R.id.title)).getText().toString());
        await(() -> activity.topics != null && !activity.topics.isEmpty());
        List<String> listed = new ArrayList<>();
        for (Object design : activity.topics) {
            listed.add(((InspirationBean) design).getGuid());
        }
        assertEquals(List.of("i1"), listed);
    }
}
