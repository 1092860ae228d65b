/*
 * Shows a list of seven placeholder menu entries through an ArrayAdapter and sends item clicks to
 * MenuItemClickListener. It keeps the menu container, half the screen width, a MenuHandler and a
 * SlideRunnable in package-visible fields, each of the last two built around this activity.
 */
package com.nd.tq.home.activity.search;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nd.tq.home.R;

public class MenuGroupActivity extends Activity {
    ListView listView;
    RelativeLayout container;
    /**
     * Set in onCreate to the display width divided by two with integer division; for example, a
     * 1081-pixel display gives 540.
     */
    int halfScreenWidth;

    Handler handler = new MenuHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_group);

        listView = (ListView)this.findViewById(R.id.list_menu);
        container = (RelativeLayout)this.findViewById(R.id.layout_menu_item);


        float midX = this.getWindowManager().getDefaultDisplay().getWidth()*3/2.0f;
        float midY = this.getWindowManager().getDefaultDisplay().getWidth()/2.0f;
        // The width is read from the default display, not from this activity's own view.
        halfScreenWidth = this.getWindowManager().getDefaultDisplay().getWidth()/2;

        Animation anim = new TranslateAnimation(Animation.ABSOLUTE,
                midY, Animation.ABSOLUTE, midX,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        anim.setDuration(1000);

        String[] items = new String[]{"菜单1","菜单2","菜单3","菜单4","菜单5","菜单6","菜单7"};
        final ArrayAdapter menuAdapter = new ArrayAdapter(this,android.R.layout.simple_list_item_1,items);
        listView.setAdapter(menuAdapter);
        listView.setOnItemClickListener(new MenuItemClickListener(this));
    }

    Runnable hideRunnable = new SlideRunnable(this);
}
