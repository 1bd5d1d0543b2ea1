/*
 * Holds a consecutive count and a star name as strings, and fragment count, popularity and
 * rejoiceCount as ints, each with a plain getter and setter. Unset ints read as 0 and unset
 * strings as null.
 */
package com.rallerel.imgo.cmyys.vo.sign;

public class UserSignSuccessInfo {

    private String consecutiveCount;

    private int fragmentCount;

    private int popularity;

    private int rejoiceCount;

    private String starName;

    public String getConsecutiveCount() {
        return consecutiveCount;
    }

    public int getFragmentCount() {
        return fragmentCount;
    }

    public int getPopularity() {
        return popularity;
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

    /**
     * Takes an int, while UserSignInfo keeps the same-named count as a string. Converting between
     * the two is left to callers.
     */
    public void setFragmentCount(int fragmentCount) {
        this.fragmentCount = fragmentCount;
    }

    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }

    public void setRejoiceCount(int rejoiceCount) {
        this.rejoiceCount = rejoiceCount;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }
}
