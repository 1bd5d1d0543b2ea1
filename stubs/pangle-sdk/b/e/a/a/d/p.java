// Stand-in for the ad SDK's network Response and its error listener.
package b.e.a.a.d;

public class p {
    public interface a_2 {
        void onErrorResponse(Exception error);
    }
}
