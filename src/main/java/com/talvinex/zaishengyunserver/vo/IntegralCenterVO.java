/*
 * Holds a user's points and sign-in summary as a serializable bean with plain getters, setters and
 * a toString that prints every field.
 */
package com.talvinex.zaishengyunserver.vo;

import java.io.Serializable;

public class IntegralCenterVO implements Serializable {

    /**
     * Every field but the tips text is a primitive int, so an unset value reads as 0 and can't be
     * told from a real zero.
     */
    private int userPoints;
    private int continueNumber;
    private int totalNumber;
    /**
     * The four SignInList fields each hold one value, not a collection, and their names start with
     * a capital letter, unlike the other fields; their accessors add the get or set prefix to that
     * name.
     */
    private int SignInListSignInStatus;
    private int SignInListIsToday;
    private int SignInListSignInPoints;
    private String SignInListSignInTips;
    /**
     * todaySignInStatus is a separate field from SignInListSignInStatus; setting one leaves the
     * other unchanged.
     */
    private int todaySignInStatus;

    public int getUserPoints() {
        return userPoints;
    }

    public void setUserPoints(int userPoints) {
        this.userPoints = userPoints;
    }

    public int getContinueNumber() {
        return continueNumber;
    }

    public void setContinueNumber(int continueNumber) {
        this.continueNumber = continueNumber;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public int getSignInListSignInStatus() {
        return SignInListSignInStatus;
    }

    public void setSignInListSignInStatus(int SignInListSignInStatus) {
        this.SignInListSignInStatus = SignInListSignInStatus;
    }

    public int getSignInListIsToday() {
        return SignInListIsToday;
    }

    public void setSignInListIsToday(int SignInListIsToday) {
        this.SignInListIsToday = SignInListIsToday;
    }

    public int getSignInListSignInPoints() {
        return SignInListSignInPoints;
    }

    public void setSignInListSignInPoints(int SignInListSignInPoints) {
        this.SignInListSignInPoints = SignInListSignInPoints;
    }

    public String getSignInListSignInTips() {
        return SignInListSignInTips;
    }

    public void setSignInListSignInTips(String SignInListSignInTips) {
        this.SignInListSignInTips = SignInListSignInTips;
    }

    public int getTodaySignInStatus() {
        return todaySignInStatus;
    }

    public void setTodaySignInStatus(int todaySignInStatus) {
        this.todaySignInStatus = todaySignInStatus;
    }

    /**
     * The tips text is single-quoted and prints null when unset.
     */
    @Override
    public String toString() {
        return "IntegralCenterVO{" +
               "userPoints=" + userPoints +
               ", continueNumber=" + continueNumber +
               ", totalNumber=" + totalNumber +
               ", SignInListSignInStatus=" + SignInListSignInStatus +
               ", SignInListIsToday=" + SignInListIsToday +
               ", SignInListSignInPoints=" + SignInListSignInPoints +
               ", SignInListSignInTips='" + SignInListSignInTips + '\'' +
               ", todaySignInStatus=" + todaySignInStatus +
               '}';
    }
}
