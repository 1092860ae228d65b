/*
 * Names the pager transition effects; MyCollectionActivity selects Tablet for its JazzyViewPager.
 */
package com.nd.tq.home.activity.collection;

public enum TransitionEffect {
	Standard,
	Tablet,
	CubeIn,
	CubeOut,
	FlipVertical,
	FlipHorizontal,
	Stack, 
	ZoomIn,
	ZoomOut,
	RotateUp,
	RotateDown,
	Accordion;
	
	private TransitionEffect(){
		
	}
}
