/*
 * Holds the single UpdateChecker that getInstance returns.
 */
package com.nd.tq.home.api;

class UpdateCheckerHolder {
	public static final UpdateChecker instance = new UpdateChecker();
}
