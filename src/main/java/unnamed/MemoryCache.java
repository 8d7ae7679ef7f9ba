/*
 * Maps each url to a soft reference to its bitmap inside a synchronized map, so gets and puts from
 * several threads share one consistent map.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** ImageLoader's in-memory cache: bitmaps by url, held softly so memory pressure can reclaim them. */
public class MemoryCache {
    private final Map<String, SoftReference<Bitmap>> cache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());

    public Bitmap get(String url) {
        SoftReference<Bitmap> ref = cache.get(url);
        // Gives null both for an unknown url and for one whose bitmap the collector already
        // cleared. The cleared entry stays in the map until put replaces it.
        return ref == null ? null : ref.get();
    }

    public void put(String url, Bitmap bitmap) {
        cache.put(url, new SoftReference<Bitmap>(bitmap));
    }
}
