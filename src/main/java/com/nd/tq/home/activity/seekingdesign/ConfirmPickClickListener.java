/*
 * Finishes the photo picker with the paths currently selected in its adapter, copied into an
 * array. From the 3D view, the first path is stored in a static field of C3DHomeShowActivity and
 * the 3D task is brought to the front. Otherwise the array goes back as the "Data" extra with
 * RESULT_OK.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.tq.home.C3D.C3DHomeShowActivity;
import com.nd.tq.home.C3D.C3DJumpUtils;

import java.io.Serializable;
import java.util.List;

class ConfirmPickClickListener implements View.OnClickListener {
    final PhotoPickActivity activity;
    ConfirmPickClickListener(PhotoPickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        List<String> paths = activity.adapter.getSelectedPaths();
        String[] selectedPaths = null;
        // A null list leaves selectedPaths null, so in the non-3D branch the result then carries a
        // null extra.
        if(paths != null){
            selectedPaths = new String[paths.size()];
            for(int i = 0; i < paths.size(); i++){
                selectedPaths[i] = paths.get(i);
            }
        }
        if(activity.isFrom3D){
            C3DHomeShowActivity.addFitmentGuid = selectedPaths[0];
            C3DJumpUtils.moveC3DHomeTaskToFront();
            activity.finish();
        }else{
            data.putExtra("Data", (Serializable) selectedPaths);
            activity.setResult(Activity.RESULT_OK, data);//将图片路径传给需要的调用库中
            activity.finish();
        }
    }
}
