/*
 * Opens the detail screen for one design by placing an InspirationFragment in a frame built at run
 * time. The "GUID" and "topicId" extras are copied into the fragment's arguments as "guid" and
 * "topicId", and a missing extra becomes a null argument.
 */
package com.nd.tq.home.activity.inspiration;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.tq.home.R;
import com.nd.tq.home.activity.search.BaseActivity;

public class InspirationDetailActivity extends BaseActivity {

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        Bundle args = new Bundle();
        args.putString("guid", getIntent().getStringExtra("GUID"));
        args.putString("topicId", getIntent().getStringExtra("topicId"));

        FrameLayout container = (FrameLayout) findViewById(R.id.simple_fragment_help);
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);

        FrameLayout fragmentFrame = new FrameLayout(this);
        container.addView(fragmentFrame);

        FragmentTransaction tran = getFragmentManager().beginTransaction();
        String fragTag = InspirationFragment.class.getSimpleName();
        fragmentFrame.setId(R.id.fragment_frame_id);
        fragmentFrame.setTag(fragTag);

        // If the fragment manager already holds a fragment under this tag, that fragment is reused
        // and only given the new overlay container, so no second copy is added.
        InspirationFragment detailFrag = (InspirationFragment) getFragmentManager().findFragmentByTag(fragTag);
        if (detailFrag != null) {
            detailFrag.setOverlayContainer(container);
            return;
        }
        detailFrag = new InspirationFragment();
        detailFrag.setOverlayContainer(container);
        detailFrag.setArguments(args);

        // add the fragment manually
        tran.add(R.id.fragment_frame_id, detailFrag, fragTag);
        // commitAllowingStateLoss lets the commit go through even after the activity's state has
        // been saved, instead of throwing.
        tran.commitAllowingStateLoss();
    }
}
