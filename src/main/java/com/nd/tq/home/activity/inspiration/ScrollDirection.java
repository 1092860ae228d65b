/*
 * Direction passed to ScrollCallback2; NONE when movement stays within 10 pixels.
 */
package com.nd.tq.home.activity.inspiration;

public enum ScrollDirection {

	UP, DOWN, NONE
}
