/*
 * Declares no methods.
 */
package com.nd.tq.home.widget.adapter;

public interface GoodsSelectListener {
}
