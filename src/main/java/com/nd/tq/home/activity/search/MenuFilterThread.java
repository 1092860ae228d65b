/*
 * On a background thread, loads menu filter types for FeellingActivity and builds a MenuFilter
 * from their category ids and the titles at fixed positions of the brand, color and style lists.
 * It then loads the first page of goods for that filter from GoodsCache and takes the first item.
 */
package com.nd.tq.home.activity.search;

import com.nd.tq.home.api.ApiResponse;
import com.nd.tq.home.api.GoodsCache;
import com.nd.tq.home.api.MenuApi;
import com.nd.tq.home.bean.Goods;
import com.nd.tq.home.bean.MenuFilter;
import com.nd.tq.home.bean.MenuFilterItem;
import com.nd.tq.home.bean.MenuFilterTypes;

import java.util.List;

class MenuFilterThread extends Thread {

    final FeellingActivity activity;

    MenuFilterThread(FeellingActivity activity) {
        this.activity = activity;
    }

    public void run() {
        super.run();
        ApiResponse mr = MenuApi.getInstance().loadMenuFilterTypes(
                2, 0,
                2);
        if (mr.getStatusCode() == 200) {
            MenuFilterTypes entity = (MenuFilterTypes) mr.getData();
            MenuFilter filter = new MenuFilter();
            // With no entity, the filter keeps its defaults and the goods query still runs.
            if (entity != null) {
                filter.setCid0(entity.getCid0());
                filter.setCid1(entity.getCid1());

                // The fixed indices 2, 3 and 1 need at least 3 brand, 4 color and 2 style entries;
                // with fewer, get throws and ends the thread.
                filter.setBrand(((MenuFilterItem) entity.getBrandFilter().get(2)).getTitle());
                filter.setColor(((MenuFilterItem) entity.getColorFilter().get(3)).getTitle());
                entity.getPriceFilter();
                filter.setStyle(((MenuFilterItem) entity.getStyleFilter().get(1)).getTitle());
                entity.getTextureList();
                entity.getUseFilter();
            }
            ApiResponse resp = GoodsCache.getInstance().loadFilteredGoods(
                    filter, 1, true);
            if (resp.getStatusCode() == 200) {
                List<Goods> goodsList = (List<Goods>) resp.getData();
                if (goodsList != null && !goodsList.isEmpty()) {
                    Goods goodFirst = goodsList.get(0);
                }
            }
        }

    }
}
