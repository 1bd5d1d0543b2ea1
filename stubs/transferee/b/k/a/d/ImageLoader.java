// Stand-in for the image viewer's loader type: what the viewer fetches each image through.
package b.k.a.d;

import java.io.File;

public interface ImageLoader {
    /** Called off the main thread: a local file holding the image at url. */
    File loadFile(String url) throws Exception;
}
