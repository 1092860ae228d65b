package com.nd.tq.home.web;

/**
 * WebView interface
 */
public interface JavaScriptIFC {
}
