// Stand-in for the zoom library's ZoomState under the short name c that the app also uses.
package com.sonyericsson.zoom;

public class c extends ZoomState {
}
