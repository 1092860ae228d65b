/*
 * Checks the letter strip against a real ListView. A three-letter name adapter stands behind the
 * list, and the list's setSelection is overridden so the jump can be read back. A touch on the
 * strip should put the letter in the TextView, show it, and select the first row of that letter's
 * section. Lifting the finger should hide the letter again.
 */
package com.nd.tq.home.im.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The A-Z strip of the friend and city lists: a touch shows the letter and jumps to its section; letting go hides it. */
@RunWith(RobolectricTestRunner.class)
public class SideBarTest {

    /** Names under A, B and C: the section of a letter starts at the first name with it. */
    static class NamesAdapter extends ArrayAdapter<String> implements SectionIndexer {
        /**
         * Seven names in list order: Anna at 0, Bo and Bill at 1 and 2, Carl, Cleo and Cody at 3
         * to 5, and Dan at 6.
         */
        NamesAdapter(Activity activity) {
            super(activity, android.R.layout.simple_list_item_1,
                    new String[] {"Anna", "Bo", "Bill", "Carl", "Cleo", "Cody", "Dan"});
        }

        @Override
        public Object[] getSections() {
            return null;
        }

        @Override
        public int getPositionForSection(int section) {
            // The section number is compared with a first character, so a section is a character
            // code. For 'C' the scan passes Anna, Bo and Bill and returns 3. A letter that no name
            // starts with returns -1.
            for (int i = 0; i < getCount(); i++) {
                if (getItem(i).charAt(0) == section) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getSectionForPosition(int position) {
            // The section of a row is the character code of its first letter, so Bill gives 'B'.
            return getItem(position).charAt(0);
        }
    }

    @Test
    public void touchingALetterJumpsToItsSectionAndReleaseHidesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous ListView below write the position it was given.
        // -1 means setSelection was never called.
        final int[] selected = {-1};
        // setSelection only records its argument, so the jump can be asserted without laying out
        // rows.
        ListView list = new ListView(activity) {
            @Override
            public void setSelection(int position) {
                selected[0] = position;
            }
        };
        list.setAdapter(new NamesAdapter(activity));
        TextView letter = new TextView(activity);
        SideBar bar = new SideBar(activity);
        bar.setListView(list);
        bar.setTextView(letter);
        // The strip must be laid out before the touches, or it has no height to divide among its
        // rows.
        bar.layout(0, 0, 30, 270); // 27 letters of 10 px

        long now = SystemClock.uptimeMillis();
        bar.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 25, 0)); // third row: C
        assertEquals("C", letter.getText().toString());
        assertEquals(View.VISIBLE, letter.getVisibility());
        // Carl is the first name under C, at the index traced in getPositionForSection.
        assertEquals(3, selected[0]); // Carl

        // The up event is at the same point as the down, so only the action differs between the
        // two touches.
        bar.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 5, 25, 0));
        assertEquals(View.INVISIBLE, letter.getVisibility());
    }
}
