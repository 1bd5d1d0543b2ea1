// Stand-in for the ad SDK's default network stack: performs the request with HttpURLConnection.
package b.e.a.a.d;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import b.e.a.a.f.a_2;

public class k implements a_2 {
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};

    @Override
    public b_2 performRequest(c_2 request, Map<String, String> additionalHeaders) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        int method = request.getMethod();
        connection.setRequestMethod(method >= 0 && method < METHODS.length ? METHODS[method] : "GET");
        connection.setConnectTimeout(request.getRetryPolicy().getTimeoutMs());
        connection.setReadTimeout(request.getRetryPolicy().getTimeoutMs());
        if (additionalHeaders != null) {
            for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        int code = connection.getResponseCode();
        List<b.e.a.a.d.a_2> headers = new ArrayList<>();
        for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
            if (field.getKey() != null) {
                for (String value : field.getValue()) {
                    headers.add(new b.e.a.a.d.a_2(field.getKey(), value));
                }
            }
        }
        InputStream body = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        return new b_2(code, headers, body);
    }
}
