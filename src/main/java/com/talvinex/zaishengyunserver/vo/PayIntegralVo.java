/*
 * Holds the points the user may spend on this checkout and the amount of money those points take
 * off, together with a result code. Both values live in the nested data bean, and nothing in this
 * class computes them.
 */
package com.talvinex.zaishengyunserver.vo;

/**
 * Points the user can spend on this checkout and the money they take off (getCanUsePoints).
 */
public class PayIntegralVo {
    private int code;
    /**
     * This field is public, so it can be assigned directly as well as through setData, and both
     * routes hold the same reference.
     */
    public DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int points;
        /**
         * A double holds this amount in binary floating point, so a value such as 0.1 is not
         * exact. Round it before showing it or comparing it.
         */
        private double counteractMoney;

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public double getCounteractMoney() {
            return counteractMoney;
        }

        public void setCounteractMoney(double counteractMoney) {
            this.counteractMoney = counteractMoney;
        }
    }
}
