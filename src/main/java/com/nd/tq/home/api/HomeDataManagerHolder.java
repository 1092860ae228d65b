/*
 * Holds the single SchemeManager, created when this holder class is first initialized.
 */
package com.nd.tq.home.api;

class HomeDataManagerHolder {
	public static final SchemeManager instance = new SchemeManager();
}
