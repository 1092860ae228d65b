/*
 * Feeds the album grid, one ImageView cell per entry in the activity's albums list. Each cell is
 * sized from two dimension resources. Its picture is loaded asynchronously through the shared
 * ImageLoader from that entry's album URL. The count and the items are read from the list on every
 * call, so the grid follows whatever list the activity holds at the moment.
 */
package com.nd.tq.home.activity.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nd.tq.home.R;
import com.nostra13.universalimageloader.core.ImageLoader;

class AlbumGridAdapter extends BaseAdapter {
    final AlbumGridLayout layout;

    AlbumGridAdapter(AlbumGridLayout layout) {
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return layout.activity.albums.size();
    }

    @Override
    public Object getItem(int arg0) {
        return layout.activity.albums.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder;
        // A cell is built only when there is no recycled view. The holder is stored as the view's
        // tag, so a recycled cell skips creation and only reloads its image.
        if (convertView == null) {
            holder = new AlbumViewHolder();
            convertView = new ImageView(layout.activity.context);
            ((ImageView) convertView).setScaleType(ImageView.ScaleType.FIT_CENTER);
            int witdh = (layout.getResources().getDimensionPixelSize(R.dimen.c3d_grid_album_w));
            int height = (layout.getResources().getDimensionPixelSize(R.dimen.c3d_grid_album_h));
            convertView.setLayoutParams(new AbsListView.LayoutParams(witdh, height));
            holder.imageView = (ImageView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }
        // This runs for new and recycled cells alike, so a reused ImageView shows the image for
        // its current position rather than the one it held before.
        ImageLoader.getInstance().displayImage(layout.activity.albums.get(position).getAlbum(), holder.imageView,
                layout.activity.displayOptions);
        return convertView;
    }

}
