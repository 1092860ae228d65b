/*
 * Holds the five child views of one goods row so GoodsAdapter2 can rebind a recycled row without
 * looking them up again.
 */
package com.nd.tq.home.activity.inspiration;

import android.widget.ImageView;
import android.widget.TextView;

class GoodsViewHolder2 {

    TextView titleView;

    TextView brandView;

    TextView priceView;

    ImageView imageView;

    ImageView favView;

    GoodsViewHolder2(final GoodsAdapter2 GoodsAdapter2) {
        host = GoodsAdapter2;
    }

    final GoodsAdapter2 host;
}
