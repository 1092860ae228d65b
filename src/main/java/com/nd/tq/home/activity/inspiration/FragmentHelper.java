/*
 * Hosts one InspirationFragment inside a FrameLayout supplied by the caller and routes back
 * presses to it. init stores the context, fragment manager and container, and the other methods
 * rely on those fields. addFragment clears the container, adds a fresh frame tagged with the
 * fragment class's simple name, and replaces that frame's content with a new fragment. popFragment
 * reads the last child's tag to look the fragment up and forwards onBackPressed when it implements
 * BackPressable.
 */
package com.nd.tq.home.activity.inspiration;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.tq.home.R;

@SuppressLint("NewApi")
public class FragmentHelper {

    private Context context;
    private FragmentManager fragmentManager;
    private FrameLayout container;

    public static FragmentHelper instance;
    /**
     * Lazily creates the shared instance on first call; init must still run before addFragment,
     * isEmpty or popFragment.
     */
    public static FragmentHelper getInstance() {
        if (instance == null)
            instance = new FragmentHelper();
        return instance;
    }

    public Fragment addFragment(Bundle data, View[] views, Context activity) {
        // Clearing first keeps at most one frame, and so one fragment, in the container at a time.
        container.removeAllViews();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        FrameLayout frame = new FrameLayout(context);
        frame.setId(R.id.im_ui_content);
        // The frame tag and the fragment tag are the same string, which lets popFragment go from
        // the last child view to its fragment.
        String tag = InspirationFragment.class.getSimpleName();
        frame.setTag(tag);
        container.addView(frame);
        InspirationFragment fragment = null;
        try {
            fragment = (InspirationFragment) InspirationFragment.class.newInstance();
            // Overlay container, views and arguments are set before the transaction is committed,
            // so they are in place before the fragment's lifecycle starts.
            fragment.setOverlayContainer(container);
            fragment.setViews(views);
            fragment.setArguments(data);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        transaction.replace(R.id.im_ui_content, fragment, tag);
        // commitAllowingStateLoss lets the replace go through even after the host has saved its
        // state, at the cost that this change may not be restored.
        transaction.commitAllowingStateLoss();
        return fragment;
    }

    public final void init(Context context, FragmentManager manager, FrameLayout frame, Bundle savedInstanceState) {
        this.context = context;
        this.fragmentManager = manager;
        this.container = frame;

    }

    public boolean isEmpty() {
        return container.getChildCount() == 0;
    }

    /**
     * Requires at least one child in the container: with none, getChildAt(-1) yields no view to
     * read a tag from.
     */
    public void popFragment() {
        int what = container.getChildCount();
        View currentChild = container.getChildAt(what - 1);
        Fragment fragment = fragmentManager.findFragmentByTag((String) currentChild.getTag());
        if (fragment != null && fragment instanceof BackPressable) {
            ((BackPressable) fragment).onBackPressed();
        }
    }
}
