// Stand-in for the Baidu map SDK's SearchResult: the outcome of a map search. The stand-in has no
// search service, so every search reports RESULT_NOT_FOUND with nothing in it.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
