/*
 * Enumerates three pager scroll states: idle, moving left and moving right.
 */
package com.nd.tq.home.activity.collection;

enum ScrollState {
	IDLE, GOING_LEFT, GOING_RIGHT;
	private ScrollState(){
		
	}
}
