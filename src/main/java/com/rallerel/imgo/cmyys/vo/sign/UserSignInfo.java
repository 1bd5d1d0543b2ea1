/*
 * Holds seven fields: consecutive, fragment and popularity counts kept as strings, two int sign-in
 * markers, an int rejoiceCount and a star name. Getters return values as stored with no null
 * substitution, so the string counts are null until set.
 */
package com.rallerel.imgo.cmyys.vo.sign;

public class UserSignInfo {

    private String consecutiveCount;

    /**
     * This count is a string here but an int in UserSignSuccessInfo, so copying between the two
     * needs conversion.
     */
    private String fragmentCount;

    /**
     * Both markers are ints that default to 0 until set. The class defines no allowed values for
     * them.
     */
    private int isCurrentSignIn;

    private int isSignIn;

    private String popularityCount;

    private int rejoiceCount;

    private String starName;

    public String getConsecutiveCount() {
        return consecutiveCount;
    }

    public String getFragmentCount() {
        return fragmentCount;
    }

    public int getIsCurrentSignIn() {
        return isCurrentSignIn;
    }

    public int getIsSignIn() {
        return isSignIn;
    }

    public String getPopularityCount() {
        return popularityCount;
    }

    public int getRejoiceCount() {
        return rejoiceCount;
    }

    public String getStarName() {
        return starName;
    }

    public void setConsecutiveCount(String consecutiveCount) {
        this.consecutiveCount = consecutiveCount;
    }

    public void setFragmentCount(String fragmentCount) {
        this.fragmentCount = fragmentCount;
    }

    public void setIsCurrentSignIn(int isCurrentSignIn) {
        this.isCurrentSignIn = isCurrentSignIn;
    }

    public void setIsSignIn(int isSignIn) {
        this.isSignIn = isSignIn;
    }

    public void setPopularityCount(String popularityCount) {
        this.popularityCount = popularityCount;
    }

    public void setRejoiceCount(int rejoiceCount) {
        this.rejoiceCount = rejoiceCount;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }
}
