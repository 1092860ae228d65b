// Stand-in for the Baidu map SDK's OverlayOptions: what an overlay added to a BaiduMap shows.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
