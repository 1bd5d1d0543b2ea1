// Stand-in for DanmakuFlameMaster's BaseDanmaku: one item with its show time, style, and the tag its cache stuffer draws from.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;

    public final int type;
    public Object tag;
    public int padding;
    public int priority;
    public boolean isLive;
    public long time;
    public float textSize;
    public int textColor;
    public int textShadowColor;
    public int borderColor;
    /** Set by the cache stuffer's measure(). */
    public float paintWidth;
    public float paintHeight;

    public BaseDanmaku(int type) {
        this.type = type;
    }
}
