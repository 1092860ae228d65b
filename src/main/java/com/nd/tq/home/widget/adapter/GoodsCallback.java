/*
 * Empty interface; GoodsAdapter keeps an instance of it.
 */
package com.nd.tq.home.widget.adapter;

public interface GoodsCallback {

}
