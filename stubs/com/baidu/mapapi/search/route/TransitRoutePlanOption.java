// Stand-in for the Baidu map SDK's TransitRoutePlanOption: the ends of a route to plan.
package com.baidu.mapapi.search.route;

public class TransitRoutePlanOption {

    PlanNode from;
    PlanNode to;

    public TransitRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public TransitRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public TransitRoutePlanOption city(String city) {
        return this;
    }
}
