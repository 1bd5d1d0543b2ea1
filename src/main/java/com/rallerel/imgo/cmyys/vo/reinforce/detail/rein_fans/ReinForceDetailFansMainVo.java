/*
 * Groups a list of ReinForceDetailFansVo entries with a helpCount kept as text. This is separate
 * from the int helpCount that each entry holds, and neither getter replaces null.
 */
package com.rallerel.imgo.cmyys.vo.reinforce.detail.rein_fans;

import java.util.List;

public class ReinForceDetailFansMainVo {

    private String helpCount;

    private List<ReinForceDetailFansVo> helpVos;

    public String getHelpCount() {
        return helpCount;
    }

    public List<ReinForceDetailFansVo> getHelpVos() {
        return helpVos;
    }

    public void setHelpCount(String helpCount) {
        this.helpCount = helpCount;
    }

    public void setHelpVos(List<ReinForceDetailFansVo> helpVos) {
        this.helpVos = helpVos;
    }
}
