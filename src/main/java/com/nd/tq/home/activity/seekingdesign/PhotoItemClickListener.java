/*
 * Handles a tap on one photo grid cell. When multiSelect is false, the cell at position 0 asks the
 * adapter's listener to take a photo. Any other cell toggles its path in selectedPaths and its
 * holder in selectedViews, updates the check icon and photo tint to match, and then reports the
 * new count to the listener.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.tq.home.R;

class PhotoItemClickListener implements View.OnClickListener {
    final PhotoPickAdapter adapter;
    private final ViewHolder holder;
    private final String path;
    private final ImageView imageView;
    private final ImageView maskView;

    PhotoItemClickListener(PhotoPickAdapter adapter, ViewHolder holder, String path, ImageView imageView, ImageView maskView) {
        this.adapter = adapter;
        this.holder = holder;
        this.path = path;
        this.imageView = imageView;
        this.maskView = maskView;
    }

    @Override
    public void onClick(View v) {
        if(holder.getPosition() == 0&&!adapter.multiSelect)
        {
            if (adapter.listener != null)
                adapter.listener.onTakePhoto();

        }else{

            if(adapter.selectedPaths.contains(path)) {
                adapter.selectedPaths.remove(path);
                adapter.selectedViews.remove(holder);
                imageView.setImageResource(R.drawable.photo_pick_unpicked);
                maskView.setColorFilter(null);
            }else{

                // With maxCount 1, a new pick replaces the old one: every recorded holder is reset
                // to unpicked before both lists are cleared, so tapping B after A leaves only B
                // picked.
                if (adapter.maxCount == 1){//如果最多选择1张
                    adapter.selectedPaths.clear();
                    for (ViewHolder holder:adapter.selectedViews){
                        ((ImageView)holder.findView(R.id.photo_pick_cb)).setImageResource(R.drawable.photo_pick_unpicked);
                        ((ImageView)holder.findView(R.id.photo_pick_photo)).setColorFilter(null);
                    }

                    adapter.selectedViews.clear();

                } else if(adapter.selectedPaths.size() >= adapter.maxCount){
                    Toast.makeText(adapter.toastContext, "最多只能选择"+adapter.maxCount+"张", 1000).show();
                    return;
                }
                adapter.selectedPaths.add(path);
                imageView.setImageResource(R.drawable.photo_pick_picked);
                maskView.setColorFilter(Color.parseColor("#77000000"));
                adapter.selectedViews.add(holder);
            }

            if (adapter.listener != null)
                adapter.listener.onCountChanged(adapter.selectedPaths.size());
        }
    }
}
