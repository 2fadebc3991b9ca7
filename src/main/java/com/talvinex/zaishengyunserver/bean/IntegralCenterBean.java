/*
 * Holds a sign-in and points summary: counters for the current streak, total sign-ins and the
 * user's points, a flag for today's status, and a list of per-day SignInListDTO entries. Every
 * accessor reads or writes its field directly, so unset ints are 0 and an unset list is null.
 */
package com.talvinex.zaishengyunserver.bean;

import java.util.List;

public class IntegralCenterBean {

    /**
     * continueNumber : 0
     * signInList : [{"isToday":1,"signInPoints":35,"signInStatus":0,"signInTips":"第一天"},{"isToday":0,"signInPoints":45,"signInStatus":0,"signInTips":"第二天"},{"isToday":0,"signInPoints":60,"signInStatus":0,"signInTips":"第三天"},{"isToday":0,"signInPoints":100,"signInStatus":0,"signInTips":"第四天"}]
     * todaySignInStatus : 0
     * totalNumber : 0
     * userPoints : 0
     */

    private int continueNumber;
    /**
     * An int status rather than a boolean, so values other than 0 and 1 pass through unchanged.
     */
    private int todaySignInStatus;
    private int totalNumber;
    private int userPoints;
    /**
     * The sample shows four days, but nothing here fixes the length; getSignInList returns this
     * same list, possibly null.
     */
    private List<SignInListDTO> signInList;

    public int getContinueNumber() {
        return continueNumber;
    }

    public void setContinueNumber(int continueNumber) {
        this.continueNumber = continueNumber;
    }

    public int getTodaySignInStatus() {
        return todaySignInStatus;
    }

    public void setTodaySignInStatus(int todaySignInStatus) {
        this.todaySignInStatus = todaySignInStatus;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public int getUserPoints() {
        return userPoints;
    }

    public void setUserPoints(int userPoints) {
        this.userPoints = userPoints;
    }

    public List<SignInListDTO> getSignInList() {
        return signInList;
    }

    public void setSignInList(List<SignInListDTO> signInList) {
        this.signInList = signInList;
    }

    /**
     * One day's slot in signInList; isToday and signInStatus are ints used as flags, and
     * signInTips is display text taken as given.
     */
    public static class SignInListDTO {
        /**
         * isToday : 1
         * signInPoints : 35
         * signInStatus : 0
         * signInTips : 第一天
         */

        private int isToday;
        private int signInPoints;
        private int signInStatus;
        private String signInTips;

        /**
         * Named getIsToday to match the isToday field, so the bean-style property name is isToday.
         */
        public int getIsToday() {
            return isToday;
        }

        public void setIsToday(int isToday) {
            this.isToday = isToday;
        }

        public int getSignInPoints() {
            return signInPoints;
        }

        public void setSignInPoints(int signInPoints) {
            this.signInPoints = signInPoints;
        }

        public int getSignInStatus() {
            return signInStatus;
        }

        public void setSignInStatus(int signInStatus) {
            this.signInStatus = signInStatus;
        }

        public String getSignInTips() {
            return signInTips;
        }

        public void setSignInTips(String signInTips) {
            this.signInTips = signInTips;
        }
    }
}
