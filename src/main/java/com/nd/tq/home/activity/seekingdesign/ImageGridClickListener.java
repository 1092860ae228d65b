/*
 * Handles taps on the page's own-photo grid. Only a tap on the add cell opens the photo picker,
 * asking for however many slots are left.
 */
package com.nd.tq.home.activity.seekingdesign;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.nd.android.u.chat.util.ToastUtil;

class ImageGridClickListener implements AdapterView.OnItemClickListener {
    final HouseTypeFragment page;

    ImageGridClickListener(HouseTypeFragment page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

        // 点击的是添加按钮
        if (page.imageAdapter.isAddButtonVisible() && (page.imageAdapter.getPhotos() == null || page.imageAdapter.getPhotos().size() == position)) {
            Intent intent = new Intent(page.seekingDesignActivity, PhotoPickActivity.class);

            // 设置选图的数量
            intent.putExtra("Num",
                    page.imageAdapter.getPhotos() != null ? 5 - page.imageAdapter.getPhotos().size() : 5);
            // Started through the fragment, so the result comes back to
            // HouseTypeFragment.onActivityResult as requestCodePhoto.
            page.startActivityForResult(intent, 102);
            ToastUtil.showToast(page.getActivity(), "\u6dfb\u52a0\u56fe\u7247");
        }

    }
}
