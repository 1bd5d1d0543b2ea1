/*
 * Holds a single vote count as a string, and its getter returns "0" rather than "" when the count
 * was never set.
 */
package com.rallerel.imgo.cmyys.vo.fans;

public class ToolsInfoCountVo {
    private String voteCount;

    public String getVoteCount() {
        return voteCount == null ? "0" : voteCount;
    }

    public void setVoteCount(String voteCount) {
        this.voteCount = voteCount;
    }
}
