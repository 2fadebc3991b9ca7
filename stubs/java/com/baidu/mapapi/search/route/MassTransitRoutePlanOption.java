/*
 * Stand-in for the Baidu Map search SDK (a map service; not served by the registry): only the members
 * this app calls.
 */
package com.baidu.mapapi.search.route;

/**
 * 综合交通路线规划的条件
 */
public class MassTransitRoutePlanOption {

    /**
     * Each enum here defines only one constant, while the SDK's own enums offer more tactics and
     * transport types.
     */
    public enum TacticsIncity {
        ETRANS_LEAST_TIME
    }

    public enum TacticsIntercity {
        ETRANS_LEAST_TIME
    }

    public enum TransTypeIntercity {
        ETRANS_TRAIN_FIRST
    }

    private PlanNode from;
    private PlanNode to;
    private TacticsIncity tacticsIncity;
    private TacticsIntercity tacticsIntercity;
    private TransTypeIntercity transTypeIntercity;

    public MassTransitRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public MassTransitRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public MassTransitRoutePlanOption tacticsIncity(TacticsIncity tacticsIncity) {
        this.tacticsIncity = tacticsIncity;
        return this;
    }

    public MassTransitRoutePlanOption tacticsIntercity(TacticsIntercity tacticsIntercity) {
        this.tacticsIntercity = tacticsIntercity;
        return this;
    }

    public MassTransitRoutePlanOption transtypeintercity(TransTypeIntercity transTypeIntercity) {
        this.transTypeIntercity = transTypeIntercity;
        return this;
    }
}
