/*
 * Grid adapter for the photo picker that shows image paths and tracks which ones are picked. When
 * multiSelect is false, an extra take-photo cell sits at position 0, so the count and positions
 * shift by one against the data list; in multiSelect mode positions map directly. Selection lives
 * in selectedPaths and selectedViews, is changed by PhotoItemClickListener and is reported through
 * the PhotoPickCallback listener.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.nd.tq.home.R;

import java.util.LinkedList;
import java.util.List;

public class PhotoPickAdapter extends ListAdapterBase {
    /**
     * Upper bound on picked photos; a value of 1 makes each new pick replace the previous one.
     */
    int maxCount;
    public List<String> selectedPaths = new LinkedList<String>();
    /**
     * Holders whose views show the picked state, kept so that a maxCount of 1 can reset them when
     * another photo is picked.
     */
    public List<ViewHolder> selectedViews = new LinkedList<ViewHolder>();
    PhotoPickCallback listener;
    public boolean multiSelect=false;
    Context toastContext;

    public PhotoPickAdapter(Context context, List<String> data, int itemLayout, int maxCount) {
        super(context, data, itemLayout);
        this.maxCount = maxCount;
        this.toastContext = context;
    }

    public PhotoPickAdapter(Context context, List<String> data,
                            int itemLayout, int maxCount, boolean multiSelect) {
        super(context, data, itemLayout);
        this.maxCount = maxCount;
        this.multiSelect=multiSelect;
        this.toastContext = context;
    }

    /**
     * Maps a grid position to a path, and in single-select mode position 0 yields "". In single-select mode, position 3
     * reads items[2].
     */
    public String getPath(int position){
        return position > 0 || multiSelect ? items == null ? null : (multiSelect?(String)items.get(position):(String)items.get(position - 1)) : "";
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    public void setListener(PhotoPickCallback listener) {
        this.listener = listener;
    }

    @Override
    public void bindViewHolder(ViewHolder holder, Object data) {
        bindItem(holder, (String)data);
    }

    public void bindItem(ViewHolder holder, String path){

        ImageView photoView = (ImageView)holder.findView(R.id.photo_pick_photo);
        ImageView pickView = (ImageView)holder.findView(R.id.photo_pick_cb);

        // The take-photo cell shows its camera image and hides the check icon instead of loading a
        // photo.
        if(holder.getPosition() == 0&&!multiSelect){
            photoView.setImageResource(R.drawable.photo_grid_take_photo);
            pickView.setVisibility(View.GONE);
        }else{
            holder.setImageResource(R.id.photo_pick_photo, R.drawable.choose_pic_def_bg);
            holder.setImageResource(R.id.photo_pick_cb, R.drawable.photo_pick_unpicked);
            holder.loadImage(R.id.photo_pick_photo, path);
            pickView.setVisibility(View.VISIBLE);
        }
        // The tint is cleared on every bind, so a holder bound earlier to a picked path does not
        // keep its tint. The picked look is reapplied below only when this path is selected.
        photoView.setColorFilter(null);
        photoView.setOnClickListener(new PhotoItemClickListener(this,holder,path,pickView,photoView));
        if(selectedPaths.contains(path)){
            pickView.setImageResource(R.drawable.photo_pick_picked);
            photoView.setColorFilter(Color.parseColor("#77000000"));
        }
    }

    @Override
    public int getCount() {
        // For example, 10 paths give 11 cells when multiSelect is false and 10 when it is true;
        // with no list, a single cell remains.
        return items != null ? multiSelect?items.size():(items.size() + 1):1;
    }

    @Override
    public Object getItem(int position) {
        return getPath(position);
    }
}
