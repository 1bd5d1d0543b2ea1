/*
 * Carries a SystemVersionInfo, a renewal type, a description and a maintenance state. Only
 * description and maintainState get defaults on read.
 */
package com.rallerel.imgo.cmyys.vo.entity;

import com.rallerel.imgo.cmyys.vo.SystemVersionInfo;

/**
 * 获取App 是否强升的状态
 */
public class VersionServerStatus {

    private SystemVersionInfo versionVo;
    private String renewalType;
    private String description;
    private String maintainState;

    public SystemVersionInfo getVersionVo() {
        return versionVo;
    }

    public void setVersionVo(SystemVersionInfo versionVo) {
        this.versionVo = versionVo;
    }

    public String getRenewalType() {
        return renewalType;
    }

    public String getDescription() {
        if (description == null) {
            // A null description falls back to a fixed maintenance notice, so this getter never
            // returns null.
            return "服务器正在维护中，如有问题请私信联系官方微博：\n大饼营app";
        }
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRenewalType(String renewalType) {
        this.renewalType = renewalType;
    }

    public String getMaintainState() {
        // A null state reads as "", while renewalType and versionVo are returned as stored and may
        // be null.
        return maintainState == null ? "" : maintainState;
    }

    public void setMaintainState(String maintainState) {
        this.maintainState = maintainState;
    }
}
