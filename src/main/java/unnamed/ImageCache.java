package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.net.URLEncoder;

public class ImageCache {
    public File cacheDir;

    public ImageCache(Context context) {
        // Uses a "LazyList" folder in the app's own external cache when mounted (writable without
        // permission), otherwise the app's private cache.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            cacheDir = new File(context.getExternalCacheDir(), "LazyList");
        else
            cacheDir = context.getCacheDir();
        if (!cacheDir.exists())
            cacheDir.mkdirs();
    }

    public File cacheFileFor(final String link) {
        // URL encoding turns slashes and other separators into a single safe file name per link.
        String filename=URLEncoder.encode(link);
        File f=new File(cacheDir, filename);
        return f;

    }
}
