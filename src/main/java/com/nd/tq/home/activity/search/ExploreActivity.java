package com.nd.tq.home.activity.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.nd.android.net.http.AppConfig;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.collection.JazzyViewPager;
import com.nd.tq.home.activity.localdesired.LoadingDialog;
import com.nd.tq.home.activity.localdesired.LocalDesiredFragment;
import com.nd.tq.home.util.PreferenceUtils;
import com.nd.tq.home.view.im.FilterFragment;
import com.nd.tq.home.web.WebFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Explore tab of the main menu (tab 1). A pager under a radio bar holds the pages: publish a
 * furniture wish, the shop, and find designs by filter. The "index" extra picks the first page;
 * "republic" opens the publish page.
 */
public class ExploreActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    JazzyViewPager viewPager;
    List<Fragment> fragments;
    private RadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explore_layout);

        fragments = new ArrayList<Fragment>();
        fragments.add(new LocalDesiredFragment());
        WebFragment shopFragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString("URL", AppConfig.MAIN_SHOP_URL);
        shopFragment.setArguments(args);
        fragments.add(shopFragment);
        // The main menu opens page 2 when it comes back from the inspiration tab.
        fragments.add(new FilterFragment());

        // The indicator is one page wide and slides under the radio bar with the pager.
        int indicatorWidth = getResources().getDisplayMetrics().widthPixels / fragments.size();
        View indicator = findViewById(R.id.explore_line);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        params.width = indicatorWidth;
        indicator.setLayoutParams(params);

        viewPager = (JazzyViewPager) findViewById(R.id.explore_vp);
        viewPager.setAdapter(new ExplorePagerAdapter(this, getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new ExplorePageChangeListener(this, indicator, indicatorWidth));
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        radioGroup.setOnCheckedChangeListener(this);

        int index = getIntent().getBooleanExtra("republic", false) ? 0 : getIntent().getIntExtra("index", 0);
        viewPager.setCurrentItem(index);
        // The pager reports no selection for its first page, so its radio button is checked here.
        int[] tabIds = { R.id.explore_tab1, R.id.explore_tab2, R.id.explore_tab3 };
        radioGroup.check(tabIds[index]);
        // For the same reason the first-time tip of the publish page is shown here.
        if (index == 0 && !PreferenceUtils.getBoolean(activity, "localdesired_release_first", false)) {
            new LoadingDialog(activity, R.drawable.release_ripple_1,
                    new ReleaseDialogCancelListener(this)).show();
        }
    }

    /**
     * Radio buttons sit at even child indexes of the group, so child 2n selects page n.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View checked = group.findViewById(checkedId);
        if (checked != null) {
            int page = group.indexOfChild(checked) / 2;
            if (page != viewPager.getCurrentItem()) {
                viewPager.setCurrentItem(page);
            }
        }
    }
}
