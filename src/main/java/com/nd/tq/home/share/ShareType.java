/*
 * Kinds of content that ShareUtils.dispatchShare can route to a share builder.
 */
package com.nd.tq.home.share;

public enum ShareType {
	App,
	GoodDetail,
	HouseStyle,
	CloudRender,
	Inspiration,
	Scheme,
	Marker
}
