/*
 * Fills two icon-and-title strips once the root layout has been measured, and gives every item the
 * root's full width. Items left of host.index go into iconLayout and titleLayout, and items right
 * of it go into rightIconLayout and rightTitleLayout. The item at host.index itself is never
 * added. The listener removes itself at the end, so it acts on a single layout pass.
 */
package com.nd.tq.home.view.im;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.tq.home.R;

class ColumnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final MenuIconItem host;
    private final String[] titles;
    private final LinearLayout iconLayout;
    private final LinearLayout rootLayout;
    private final LinearLayout rightTitleLayout;
    private final LinearLayout rightIconLayout;
    private final LinearLayout titleLayout;

    ColumnLayoutListener(MenuIconItem host, LinearLayout rootLayout, LinearLayout iconLayout, String[] titles, LinearLayout titleLayout, LinearLayout rightIconLayout, LinearLayout rightTitleLayout)
    {
        this.host = host;
        this.rootLayout = rootLayout;
        this.iconLayout = iconLayout;
        this.titles = titles;
        this.titleLayout = titleLayout;
        this.rightIconLayout = rightIconLayout;
        this.rightTitleLayout = rightTitleLayout;
    }

    @Override
    public void onGlobalLayout()
    {
        // The left strip covers indices 0 to host.index minus 1 and skips index 1; for host.index
        // 3 this adds items 0 and 2, and item 0 hides its left divider line.
        int i = 0;
        int p = host.index;
        int widthPixels = rootLayout.getWidth();
        int heightPixels = this.rootLayout.getHeight();
        
        for(i=0;i<p;i++) {
            if (i != 1) {
                LinearLayout itemlayout = (LinearLayout) LayoutInflater.from(host.getContext()).inflate(R.layout.column_image_item, null);
                if (i == 0) {
                	itemlayout.findViewById(R.id.image_line_left).setVisibility(View.INVISIBLE);
                }
                // Each item is as wide as the whole root, so a strip holding two items is two root
                // widths wide.
                LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(widthPixels, LinearLayout.LayoutParams.MATCH_PARENT);
                itemlayout.setLayoutParams(itemParam);
                ((ImageView)itemlayout.findViewById(R.id.itemImage)).setImageResource(host.activeIcons[i]);

                iconLayout.addView(itemlayout);
                View titlelayout = LayoutInflater.from(host.getContext()).inflate(R.layout.column_title_item, null);
                ((TextView)titlelayout.findViewById(R.id.itemText)).setText(titles[i]);
                LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT);
                titlelayout.setLayoutParams(titleParam);
                titleLayout.addView(titlelayout);
            }
        }

        // The right strip runs from host.index plus 1 to the last icon and skips index 5; with
        // host.index 3 and seven icons it adds 4 and 6, and the last icon hides its right divider.
        // When host.index is 1 nothing goes on the right. titles must be at least as long as
        // activeIcons, or titles[i] throws.
        if (host.index != 1) {
            for (i = host.index+1;i<host.activeIcons.length;i++) {
                if (i != 5) {
                    LinearLayout itemlayout = (LinearLayout) LayoutInflater.from(host.getContext()).inflate(R.layout.column_image_item, null);
                    if (i == host.activeIcons.length-1) {
                        itemlayout.findViewById(R.id.image_line_right).setVisibility(View.INVISIBLE);
                    }
                    LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(widthPixels, LinearLayout.LayoutParams.MATCH_PARENT);
                    itemlayout.setLayoutParams(itemParam);
                    ((ImageView)itemlayout.findViewById(R.id.itemImage)).setImageResource(host.activeIcons[i]);

                    rightIconLayout.addView(itemlayout);
                    View titlelayout = LayoutInflater.from(host.getContext()).inflate(R.layout.column_title_item, null);
                    ((TextView)titlelayout.findViewById(R.id.itemText)).setText(titles[i]);
                    LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT);
                    titlelayout.setLayoutParams(titleParam);
                    rightTitleLayout.addView(titlelayout);
                }
            }
        }
        
        // The root's width is only known after layout, and if the listener stayed registered every
        // later layout pass would append another full set of items.
        rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
