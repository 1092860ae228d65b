// Stand-in for the Baidu map SDK's TransitRouteLine: one planned route.
package com.baidu.mapapi.search.route;

public class TransitRouteLine {
}
