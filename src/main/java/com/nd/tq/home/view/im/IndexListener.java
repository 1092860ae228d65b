/*
 * Callback that carries a new index when it changes.
 */
package com.nd.tq.home.view.im;

interface IndexListener {

	public void onIndexChanged(int index);
}
