/*
 * Pairs a star name with one ReinForceDetailProcessVo. Both fields start null and are only read
 * and written through plain accessors.
 */
package com.rallerel.imgo.cmyys.vo.reinforce.detail;

public class ReinForceDetailMainVo {
    private String starName;
    private ReinForceDetailProcessVo starSupportDetailsVo;

    public String getStarName() {
        return starName;
    }

    /**
     * Returns the stored object reference itself, so changes made through it are visible here.
     */
    public ReinForceDetailProcessVo getStarSupportDetailsVo() {
        return starSupportDetailsVo;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public void setStarSupportDetailsVo(ReinForceDetailProcessVo starSupportDetailsVo) {
        this.starSupportDetailsVo = starSupportDetailsVo;
    }
}
