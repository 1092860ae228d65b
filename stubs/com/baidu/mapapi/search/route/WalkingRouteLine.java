// Stand-in for the Baidu map SDK's WalkingRouteLine: one planned route.
package com.baidu.mapapi.search.route;

public class WalkingRouteLine {
}
