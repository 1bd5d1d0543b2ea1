// Stand-in for the ad SDK's network Request: method, URL, retry policy, and the parse/deliver steps subclasses supply.
package b.e.a.a.d;

@SuppressWarnings("rawtypes")
public abstract class c_2 implements Comparable {
    private final int method;
    private final String url;
    private final p.a_2 errorListener;
    private h_2 retryPolicy = new h_2();

    public c_2(int method, String url, p.a_2 errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public p.a_2 getErrorListener() {
        return errorListener;
    }

    public void setRetryPolicy(h_2 retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public h_2 getRetryPolicy() {
        return retryPolicy;
    }

    /** Parses the raw reply. */
    protected abstract p a(m networkResponse);

    /** Delivers the parsed reply. */
    protected abstract void a(p response);
}
