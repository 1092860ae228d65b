/*
 * Holds the single ConfigService, created when this holder class is first initialized.
 */
package com.nd.tq.home.api;

class ConfigServiceHolder {
	public static final ConfigService instance = new ConfigService();
}
