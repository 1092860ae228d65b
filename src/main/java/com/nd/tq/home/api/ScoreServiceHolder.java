/*
 * Holds the single ScoreService, created when this holder class is first initialized.
 */
package com.nd.tq.home.api;

class ScoreServiceHolder {
	public static final ScoreService instance = new ScoreService();
}
