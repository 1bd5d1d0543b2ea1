// Stand-in for DanmakuFlameMaster's DanmakuTimer: the play time DanmakuView hands to DrawHandler.Callback.updateTimer.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
    public long currMillisecond;
}
