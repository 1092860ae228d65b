/*
 * Grid adapter that draws the owning fragment's items as square cards, reading both the list and
 * the screen width straight from the fragment. Each cell's square layout is sized from the screen
 * width. It shows the cover image with a default fallback. Title, building and area text are
 * filled, the last two only when the item has a home shape.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.u.chat.image.ImageDisplay;
import com.nd.tq.home.R;
import com.nd.tq.home.bean.RequireSchemeBean;

class SchemeGridAdapter extends BaseAdapter {
    final SeekingDesignFragment owner;

    SchemeGridAdapter(SeekingDesignFragment fragment) {
        owner = fragment;
    }

    public int getCount() {
        return owner.items != null ? owner.items.size() : 0;
    }

    /**
     * getItem and getItemId return placeholders; getView reads rows directly from owner.items by
     * position.
     */
    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0L;
    }

    @SuppressLint({"NewApi"})
    public View getView(int i, View view, ViewGroup viewgroup) {
        View row = view;
        // A recycled row is reused as is; only a missing row is inflated, with no parent attached.
        if (row == null)
            row = LayoutInflater.from(owner.activity).inflate(R.layout.row_scheme_page_grid, null);

        RequireSchemeBean data = (RequireSchemeBean) owner.items.get(i);
        LinearLayout linearlayout = (LinearLayout) row.findViewById(R.id.square_layout);
        LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) linearlayout.getLayoutParams();
        // Width and height both take half the screen width less 30 px; on a 1080 px screen (1080 -
        // 30) / 2 gives 525 px, keeping the cell square.
        layoutparams.width = (owner.screenWidth - 30) / 2;
        layoutparams.height = (owner.screenWidth - 30) / 2;
        linearlayout.setLayoutParams(layoutparams);
        ImageView imageview = (ImageView) row.findViewById(R.id.cover_iv);
        // SquareLayoutListener is handed this adapter and the cover view and is notified on global
        // layout passes of the view's tree.
        imageview.getViewTreeObserver().addOnGlobalLayoutListener(new SquareLayoutListener(this, imageview));
        ImageDisplay.displayImageWithDefault(imageview, data.getSharePic(), R.drawable.app_default_picture_img);
        ((TextView) row.findViewById(R.id.title_tv)).setText(data.getShareTitle());
        ((TextView) row.findViewById(R.id.loupan_tv)).setText(data.getHomeShape() != null ? data.getHomeShape().getLoupan() : "");
        ((TextView) row.findViewById(R.id.area_tv)).setText(data.getHomeShape() != null ? (new StringBuilder()).append(data.getHomeShape().getArea()).append("㎡").toString() : "");
        return row;
    }
}
