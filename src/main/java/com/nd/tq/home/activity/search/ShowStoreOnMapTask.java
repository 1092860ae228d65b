/*
 * Runnable that StoreDetailLoader posts once store details arrive. It saves the Store on the
 * activity, centres the Baidu map on its coordinates, adds a draggable marker there, then fills
 * the store views through showStore.
 */
package com.nd.tq.home.activity.search;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.nd.tq.home.R;
import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.bean.Store;

/**
 * 在地图展示门店
 */
class ShowStoreOnMapTask implements Runnable {
    private final ApiResponse result;
    final StoreDetailLoader loader;

    ShowStoreOnMapTask(StoreDetailLoader storeDetailLoader, ApiResponse apiResponse) {
        loader = storeDetailLoader;
        result = apiResponse;
    }

    @Override
    public void run() {
        Store store = (Store) result.getData();
        // The store must be assigned before the next line, because the LatLng is read back through
        // activity.store.
        loader.activity.store = store;
        LatLng latLng = new LatLng(loader.activity.store.getLatitude(), loader.activity.store.getLongitude());

        loader.activity.baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.maker);
        // 构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(9).draggable(true);
        // 在地图上添加Marker，并显示
        loader.activity.baiduMap.addOverlay(option);

        // This task leaves the progress dialog showing. On the recommendation paths,
        // ShowStoreGoodsTask or RecommendFailTask closes it later.
        loader.activity.showStore(store);
    }
}
