/*
 * Holds the jump type and target id carried by a push-notification click; both getters turn a null
 * field into an empty string, while toString prints the raw fields, so unset values appear there
 * as null.
 */
package com.rallerel.imgo.cmyys.vo.jpush;

/**
 * @describe:jpush 消息点击，跳转类
 */

public class JPushJumpVo {

    private String JumpType; // 跳转类型
    private String JumpTypeId;// 产品ID(商品，游戏)

    public String getJumpType() {
        return JumpType == null ? "" : JumpType;
    }

    public String getJumpTypeId() {
        return JumpTypeId == null ? "" : JumpTypeId;
    }

    public void setJumpType(String jumpType) {
        JumpType = jumpType;
    }

    public void setJumpTypeId(String jumpTypeId) {
        JumpTypeId = jumpTypeId;
    }

    @Override
    public String toString() {
        return "JPushJumpVo{" +
                "JumpType='" + JumpType + '\'' +
                ", JumpTypeId='" + JumpTypeId + '\'' +
                '}';
    }
}
