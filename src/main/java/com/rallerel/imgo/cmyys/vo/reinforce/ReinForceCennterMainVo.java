/*
 * Wraps a list of ReinForceCenterVo entries with a supportNumber string. Neither getter guards
 * against null, so getStarSupportVos may return null, and the list it returns is the stored one.
 */
package com.rallerel.imgo.cmyys.vo.reinforce;

import java.util.List;

public class ReinForceCennterMainVo {
    private List<ReinForceCenterVo>starSupportVos;
    /**
     * This field is a String here, while ReinForceCenterVo keeps its supportNumber as a long.
     */
    private String supportNumber;

    public List<ReinForceCenterVo> getStarSupportVos() {
        return starSupportVos;
    }

    public String getSupportNumber() {
        return supportNumber;
    }

    public void setStarSupportVos(List<ReinForceCenterVo> starSupportVos) {
        this.starSupportVos = starSupportVos;
    }

    public void setSupportNumber(String supportNumber) {
        this.supportNumber = supportNumber;
    }
}
