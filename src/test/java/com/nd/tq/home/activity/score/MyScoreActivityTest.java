/*
 * Signs in, makes one design call through HomeDataApi2, then opens the points screen and waits for
 * a total of 2 points and for the task list. It checks where the daily tasks' header shows and
 * that a task row's tap target starts ToCommentActivity. Finally, the history screen must list the
 * earned daily task with a full timestamp.
 */
package com.nd.tq.home.activity.score;

import static com.nd.tq.home.activity.UiWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.UiWait;
import com.nd.tq.home.api.HomeDataApi2;
import com.nd.tq.home.api.SchemeCategory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Points: what a collected design earned shows in the total and the history; an open task leads to its how-to screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MyScoreActivityTest {

    @Test
    public void rulesTotalAndHistoryShowThePointsEarned() {
        UiWait.signIn("13800000371", "secret371");
        // A result code of 0 is required before the points screen is opened.
        assertEquals(0, HomeDataApi2.getInstance().getCategoryItems(SchemeCategory.INSPIRATION, "i1").getResultCode());

        MyScoreActivity score = Robolectric.buildActivity(MyScoreActivity.class).setup().visible().get();
        // Both the total and the task list load after setup, so the wait covers both before any
        // row is looked up.
        await(() -> "2分".contentEquals(((TextView) score.findViewById(R.id.score_top)).getText())
                && row(score.listView, "Comment on a design") != null);
        // the newcomers' tasks (three, as the list's headers take them) come first, the daily tasks under their header
        View daily = row(score.listView, "Daily sign-in");
        // The daily sign-in row's group bar is visible, and its title reads as daily tasks.
        assertTrue(daily.findViewById(R.id.group_bar).getVisibility() == View.VISIBLE
                && "每日任务".contentEquals(((TextView) daily.findViewById(R.id.group_title)).getText()));
        assertFalse(row(score.listView, "Bind an email").findViewById(R.id.group_title).isShown()); // no header there
        assertTrue(row(score.listView, "Comment on a design").findViewById(R.id.title).getParent()
                == row(score.listView, "Comment on a design").findViewById(R.id.sub_container)); // the task is what a tap opens
        row(score.listView, "Comment on a design").findViewById(R.id.sub_container).performClick();
        assertEquals(ToCommentActivity.class.getName(), shadowOf(score).getNextStartedActivity().getComponent().getClassName());

        score.findViewById(R.id.goToBtn).performClick(); // points history
        ScoreHistoryActivity history = Robolectric.buildActivity(ScoreHistoryActivity.class,
                shadowOf(score).getNextStartedActivity()).setup().visible().get();
        // A history entry's text is the group title, a full-width colon, and then the task name.
        View earned = await(() -> row((ViewGroup) history.listView.getRefreshableView(), "每日任务：Collect something"));
        assertTrue(((TextView) earned.findViewById(R.id.time)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }

    /**
     * Searches only the list's laid-out children, which the tall screen qualifier leaves room for;
     * it returns null when no child shows the title.
     */
    private static View row(ViewGroup list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (UiWait.shows(list.getChildAt(i), title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
