// Stand-in for the ad SDK's network HttpResponse: status code, headers and body stream.
package b.e.a.a.d;

import java.io.InputStream;
import java.util.List;

public class b_2 {
    private final int statusCode;
    private final List<a_2> headers;
    private final InputStream content;

    public b_2(int statusCode, List<a_2> headers, InputStream content) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.content = content;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public List<a_2> getHeaders() {
        return headers;
    }

    public InputStream getContent() {
        return content;
    }
}
