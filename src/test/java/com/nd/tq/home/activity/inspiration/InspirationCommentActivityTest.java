package com.nd.tq.home.activity.inspiration;

import static com.nd.tq.home.activity.UiWait.await;
import static com.nd.tq.home.activity.UiWait.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.api2.InspirationApi;
import com.nd.tq.home.bean.Comment;
import com.nd.tq.home.bean.InspirationBean;
import com.nd.tq.home.widget.pulltorefresh.ui.PullState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A comment posted on a design shows in its comment list, dated as just posted. */
@RunWith(RobolectricTestRunner.class)
public class InspirationCommentActivityTest {

    @Test
    public void postedCommentIsListed() {
        signIn("13900001701", "secret1701");
        InspirationBean design = (InspirationBean) InspirationApi.getInstance().getInspirationsByKeyword("i2", null).getData();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InspirationCommentActivity.class)
                .putExtra("design", design);
        InspirationCommentActivity activity = Robolectric.buildActivity(InspirationCommentActivity.class, intent)
                .setup().get();

        // The screen's first load (a pull-down refresh) is over before the comment goes out: begun
        // before the post was stored, it could land after the post's own reload and list nothing.
        await(() -> activity.comments != null
                && activity.listView.getHeaderLoadingLayout().getState() != PullState.REFRESHING);
        ((EditText) activity.findViewById(R.id.et_message)).setText("Lovely light in this room");
        activity.findViewById(R.id.btn_send).performClick();

        Comment first = await(() -> activity.comments == null || activity.comments.isEmpty() ? null
                : (Comment) activity.comments.get(0));
        assertEquals("Lovely light in this room", first.getContent());
        // its row dates it as just posted (CommentAdapter reads the time as a date and a time of day)
        View row = activity.commentAdapter.getView(0, null, (ListView) activity.listView.getRefreshableView());
        assertTrue(((TextView) row.findViewById(R.id.inspiration_comment_time)).getText().toString().endsWith("分钟前"));
    }
}
