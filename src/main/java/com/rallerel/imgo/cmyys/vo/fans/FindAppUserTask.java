/*
 * Describes one user task: its type, reward, display texts, launch target (appid and path) and
 * completion counters, with an optional nested introduction. Most string getters turn null into an
 * empty string. The exception is getTips, which returns the field unchanged. The int counters
 * default to 0 when unset.
 */
package com.rallerel.imgo.cmyys.vo.fans;

public class FindAppUserTask {
    private int taskType;
    private int taskIntegral;
    private String taskDescription;
    private String taskImg;
    private String appid;
    private String path;
    private String button;
    private TaskIntroduceVoBean taskIntroduceVo;
    private int countTask;
    private int noGetted;
    private int finished;
    /**
     * Typed as Object, so whatever value was set is passed through unchanged. Callers must check
     * its runtime type themselves.
     */
    private Object getIntegral;
    private String tips;

    public String getAppid() {
        return appid == null ? "" : appid;
    }

    public String getButton() {
        return button == null ? "" : button;
    }

    public int getCountTask() {
        return countTask;
    }

    public int getFinished() {
        return finished;
    }

    public Object getGetIntegral() {
        return getIntegral;
    }

    public int getNoGetted() {
        return noGetted;
    }

    public String getPath() {
        return path == null ? "" : path;
    }

    public String getTaskDescription() {
        return taskDescription == null ? "" : taskDescription;
    }

    public String getTaskImg() {
        return taskImg == null ? "" : taskImg;
    }

    public int getTaskIntegral() {
        return taskIntegral;
    }

    public TaskIntroduceVoBean getTaskIntroduceVo() {
        // When no introduction was set, this returns a new empty bean that is not stored back into
        // the field. Changes made to that returned bean are therefore lost, and each call creates
        // another instance.
        return taskIntroduceVo == null ? new TaskIntroduceVoBean() : taskIntroduceVo;
    }

    public int getTaskType() {
        return taskType;
    }

    /**
     * The only string getter here with no empty-string fallback, so it can return null.
     */
    public String getTips() {
        return tips;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setButton(String button) {
        this.button = button;
    }

    public void setCountTask(int countTask) {
        this.countTask = countTask;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public void setGetIntegral(Object getIntegral) {
        this.getIntegral = getIntegral;
    }

    public void setNoGetted(int noGetted) {
        this.noGetted = noGetted;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public void setTaskImg(String taskImg) {
        this.taskImg = taskImg;
    }

    public void setTaskIntegral(int taskIntegral) {
        this.taskIntegral = taskIntegral;
    }

    public void setTaskIntroduceVo(TaskIntroduceVoBean taskIntroduceVo) {
        this.taskIntroduceVo = taskIntroduceVo;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Holds an optional introduction made of an image and a text. Both getters return "" for unset
     * values, so a default instance renders as blank.
     */
    public static class TaskIntroduceVoBean {
        private String img;        private String introduce;

        public String getImg() {
            return img == null ? "" : img;
        }

        public String getIntroduce() {
            return introduce == null ? "" : introduce;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }
    }
}
