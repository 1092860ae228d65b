/*
 * Holds the one DecorationApi, created when this class is first initialized.
 */
package com.nd.tq.home.api;

class DecorationApiHolder {
	public static final DecorationApi instance = new DecorationApi();
}
