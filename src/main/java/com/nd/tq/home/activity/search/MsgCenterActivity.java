/*
 * Hosts two swipeable pages, a message list and a notice list, in a JazzyViewPager with a tablet
 * transition and fading. The two tab buttons set currentTab and jump the pager to page 0 or 1.
 * PageChangeListener2 is given the indicator view and its width so it can follow swipes. The
 * indicator's width is the screen width split evenly among the radio group's children. The title
 * bar's clear button goes to TitleBarRightListener.
 */
package com.nd.tq.home.activity.search;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.nd.android.chat.ui.widge.TitleBar;
import com.nd.tq.home.R;
import com.nd.tq.home.activity.collection.JazzyViewPager;
import com.nd.tq.home.activity.collection.TransitionEffect;
import com.nd.tq.home.list.MessageListFragment;
import com.nd.tq.home.list.NoticeListFragment;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterActivity extends BaseActivity implements View.OnClickListener{

    JazzyViewPager viewPager;

    /**
     * initFragments fills this list in a fixed order: index 0 is the message list and index 1 the
     * notice list, matching the page numbers used in onClick.
     */
    List fragments;

    int currentTab = 0;

    private void initFragments(){
        fragments = new ArrayList();
        MessageListFragment msgListFragment = new MessageListFragment();
        fragments.add(msgListFragment);
        NoticeListFragment noticeListFragment = new NoticeListFragment();
        fragments.add(noticeListFragment);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.bt_msg_list:
                currentTab = 0;
                viewPager.setCurrentItem(0);
                break;
            case R.id.bt_notice_list:
                currentTab = 1;
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center);

        TitleBar titleBar = (TitleBar) this.findViewById(R.id.title_bar);
        titleBar.showBackGoButtons(this, "", "消息", "清空",
                new TitleBarRightListener(this));

        viewPager = (JazzyViewPager) this.findViewById(R.id.pager);
        viewPager.setPageMargin(20);

        // A limit of 2 keeps both pages alive whichever one is shown, since there are only two.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setTransitionEffect(TransitionEffect.Tablet);
        viewPager.setFadeEnabled(true);

        // Runs before the adapter is built, so the fragments list already exists when the adapter
        // is attached.
        initFragments();

        MsgPagerAdapter msgPagerAdapter = new MsgPagerAdapter(this,getSupportFragmentManager());
        viewPager.setAdapter(msgPagerAdapter);

        RadioGroup rg = (RadioGroup)this.findViewById(R.id.rg_msg_category);
        int count = rg.getChildCount();
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Integer width per tab; for example, a 1080-pixel screen with 2 children gives 540
        // pixels.
        int width = screenWidth/count;

        View navView = findViewById(R.id.v_nav_indicator);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)navView.getLayoutParams();
        params.width = width;
        navView.setLayoutParams(params);

        viewPager.setOnPageChangeListener(new PageChangeListener2(this,navView,width));

        this.findViewById(R.id.bt_msg_list).setOnClickListener(this);
        this.findViewById(R.id.bt_notice_list).setOnClickListener(this);

        viewPager.setCurrentItem(0);
    }
}
