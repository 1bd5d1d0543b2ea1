/*
 * Holds a time and an activity id: a null activity id becomes "" when read, while a null time
 * becomes "" when it is set.
 */
package com.rallerel.imgo.cmyys.vo.activity_hint;

public class StarActiveRankDateVo {
    private String time;
    private String activityId;

    public String getActivityId() {
        return activityId == null ? "" : activityId;
    }

    public String getTime() {
        // Returns null if setTime was never called, because the default only applies inside the
        // setter.
        return time;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setTime(String time) {
        this.time = time == null ? "" : time;
    }
}
