// Stand-in for the frame-animation helper: the app only declares fields of its FrameAnimation type and calls nothing on them.
package anim.frame.view.util;

public class FrameAnimationUtil {
    public static class FrameAnimation {
    }
}
