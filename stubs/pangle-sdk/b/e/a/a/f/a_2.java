// Stand-in for the ad SDK's network stack type: performs one request.
package b.e.a.a.f;

import java.io.IOException;
import java.util.Map;

import b.e.a.a.d.b_2;
import b.e.a.a.d.c_2;

public interface a_2 {
    b_2 performRequest(c_2 request, Map<String, String> additionalHeaders) throws IOException;
}
