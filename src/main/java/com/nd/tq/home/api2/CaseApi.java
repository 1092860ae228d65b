/*
 * Gives the score features one shared instance: history paging, action exchange, rules and usable
 * points. Each method passes its arguments on unchanged and returns a fresh ApiResult whose data
 * is ScoreService's return value. Code and status keep ApiResult's defaults.
 */
package com.nd.tq.home.api2;

import com.nd.tq.home.api.ScoreService;

/**
 * Wraps ScoreService calls in ApiResult data.
 */
public class CaseApi {

    /**
     * Package-private; CaseApiHolder creates the only instance.
     */
    CaseApi() {
    }

    public static CaseApi getInstance() {
        return CaseApiHolder.instance;
    }

    public ApiResult getScoreHistory(final int page, final int pageSize) {
        ApiResult result = new ApiResult();
        result.setData(ScoreService.getInstance().getScoreHistory(page, pageSize));
        return result;
    }

    public ApiResult exchangeAction(String actionId) {
        ApiResult result = new ApiResult();
        result.setData(ScoreService.getInstance().exchangeAction(actionId));
        return result;
    }

    public ApiResult getScoreRules() {
        ApiResult result = new ApiResult();
        result.setData(ScoreService.getInstance().getScoreRules());
        return result;
    }

    public ApiResult getUsablePoints() {
        ApiResult result = new ApiResult();
        result.setData(ScoreService.getInstance().getUsablePoints());
        return result;
    }
}
