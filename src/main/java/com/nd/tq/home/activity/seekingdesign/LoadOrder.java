/*
 * Order in which ImageLoader2 takes queued tasks: oldest first or newest first.
 */
package com.nd.tq.home.activity.seekingdesign;

public enum LoadOrder {
	FIFO, LIFO
}
