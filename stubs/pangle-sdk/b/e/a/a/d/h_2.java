// Stand-in for the ad SDK's network retry policy: a timeout in milliseconds.
package b.e.a.a.d;

public class h_2 {
    private int timeoutMs = 10000;

    public h_2 a(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }
}
