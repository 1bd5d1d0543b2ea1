// Stand-in for the image viewer's disk cache: the local file of each image the viewer has shown.
package image.loader.cache.disk;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {
    protected static final Map<String, File> FILES = new ConcurrentHashMap<>();

    /** The file of url once the viewer has shown it, else null. */
    public File getImageFile(String url) {
        return FILES.get(url);
    }
}
