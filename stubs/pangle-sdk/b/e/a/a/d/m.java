// Stand-in for the ad SDK's network NetworkResponse: the raw reply a request parses.
package b.e.a.a.d;

public class m {
    public final int statusCode;
    public final byte[] data;

    public m(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }
}
