// Stand-in for the Baidu map SDK's DrivingRouteLine: one planned route.
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {
}
