/*
 * Loads images for ImageViews in the background and shows them as 80x80 circles. displayImage
 * records the URL each view wants and uses the memory cache on a hit. On a miss it submits a
 * DecodeTask to a 20-thread pool, which reads the disk-cache file or downloads it, decodes with
 * subsampling, caches the bitmap in memory, and posts an ImageSetterTask to the view's Activity UI
 * thread. viewUrls is shared across threads and checked before and after the slow steps, so a view
 * rebound to another URL is left alone. A memory-cache hit sets the cached bitmap directly,
 * without the circle crop.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader
{

    public ImageCache diskCache;

    public MemoryCache memoryCache = new MemoryCache();

    public int reqWidth  , reqHeight;
    /**
     * Holds the last URL requested per view under weak keys; it is synchronized because worker
     * threads and the UI thread both read it.
     */
    public final Map<ImageView, String> viewUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    public ExecutorService executor;

    public ImageLoader(Context context,int width,int height){
    	  this.diskCache = new ImageCache(context);
          executor =  Executors.newFixedThreadPool(20);
          this.reqWidth=width;
          this.reqHeight=height;
        
    }

    public void displayImage(String url, ImageView iv){
        viewUrls.put(iv, url);
        Bitmap bitmap = memoryCache.get(url);
        if(bitmap != null)
            iv.setImageBitmap(bitmap);
        else
            queueLoad(url, iv);
    }
    
    
    /**
     * Reads the file twice: the first pass decodes only the bounds, and the second decodes with a
     * power-of-two inSampleSize. A missing or undecodable file yields null, which download treats
     * as a cache miss.
     */
    public final Bitmap decodeFile(File f){
        try {
            //decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            InputStream boundsIn = new FileInputStream(f);
            BitmapFactory.decodeStream(boundsIn,null,o);
            boundsIn.close();
            //Find scale value
            int width_tmp=o.outWidth, height_tmp=o.outHeight;
            int scale=1;
            while(true){
                // Halves while both halved sides stay at least 1000. For 4000x3000, the first
                // check passes (2000x1500, scale 2), the next fails on height (750), so the decode
                // is 2000x1500.
                if(width_tmp/2<1000 || height_tmp/2<1000) {
                    break;
                }
                width_tmp/=2;
                height_tmp/=2;
                scale*=2;
            }
            //decode with inSampleSize
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = scale;
            InputStream decodeIn = new FileInputStream(f);
            Bitmap result = BitmapFactory.decodeStream(decodeIn, null, options);
            decodeIn.close();
            return result;
        } catch (FileNotFoundException e) {
        	e.printStackTrace();
        } catch (IOException e) {
        	e.printStackTrace();
        }
        return null;
    }
    
    
	/**
	 * For a non-empty URL, the disk-cache file is tried first. On a miss the URL is fetched with
	 * redirects followed, the body is copied into that same file, and the file is decoded. An
	 * empty URL or any failure while fetching returns null.
	 */
	public final Bitmap download(String url) {
		Bitmap bitmap = null;
		
		if (!(url.equals(""))) {
			File file = diskCache.cacheFileFor(url);
			Bitmap filepth = decodeFile(file);
			
			if(filepth != null){
				return filepth;
			}else {
			try {
				// Open a connection to the url
				HttpURLConnection con = (HttpURLConnection) new URL(url)
						.openConnection();
				con.setInstanceFollowRedirects(true);
				InputStream is = con.getInputStream();
				OutputStream os = new FileOutputStream(file);
				// write the input stream to the output stream
				StreamUtils.copy(is, os);
				// Close the output stream
				os.close();
				bitmap = decodeFile(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
		}
		// Return bitmap
		return bitmap;
	}
	
	
    /**
     * Draws the whole source scaled into a new 80x80 bitmap clipped to a circle of radius 40
     * centred at (39.5, 39.5); pixels outside the circle stay transparent.
     */
    public Bitmap toCircle(Bitmap src)
    {

      int width = 80;
      int height = 80;

      Bitmap clipedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

      Canvas canvas = new Canvas(clipedBitmap);

      final Path path = new Path();
      path.addCircle(
        (float)(width - 1) / 2,
        (float)(height - 1) / 2,
        (Math.min(width, height) / 2),
          Path.Direction.CCW);

      canvas.clipPath(path);
      canvas.drawBitmap(
        src,
        new Rect(0, 0, src.getWidth(), src.getHeight()),
        new Rect(0, 0, width, height),
        null);

      return clipedBitmap;
    
    }
    
	// Checks if the ImageView has been reused for another image
	public boolean isViewReused(final ImageRequest request)
	{
		String tag = viewUrls.get(request.view);
		// A view with no recorded URL also counts as reused, so its task stops.
		if (tag == null || !tag.equals(request.url))
			return true;
		return false;
	}

	public final void queueLoad(String url, ImageView imageView)
	{
		// Creates a new image request and add it to the executors queue
		ImageRequest request = new ImageRequest(url, imageView);
		executor.submit(new DecodeTask(request));
	}

	public class ImageRequest
	{

		public ImageRequest(String url, ImageView view)
		{
			this.url = url;
			this.view = view;
		}

		public String url;
		public ImageView view;
	}

	public class DecodeTask implements Runnable
	{

		public ImageRequest request;

		public DecodeTask(ImageRequest request)
		{
			this.request = request;
		}

		@Override
		public void run()
		{
			// Skips the download when the view has moved on before the task starts.
			if (isViewReused(request))
				return;
			
			// Downloads the image bitmap and stores it in the cache
			Bitmap bitmap = loadBitmap(ImageLoader.this, request.url);
			if (bitmap == null)
				return;
			memoryCache.put(request.url, bitmap);
			// Checked again after the download, which may have taken long enough for the view to
			// be rebound.
			if (isViewReused(request))
				return;
			
			// Creates displayable bitmap and sends to the UI to display
			Bitmap displayBitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, false);
			// The cast throws on this worker thread if the view's context is not an Activity.
			Activity a = (Activity) request.view.getContext();
			a.runOnUiThread(new ImageSetterTask(displayBitmap, request));
		}
	}

	public static
	Bitmap loadBitmap(ImageLoader ImageLoader, String url){
		return ImageLoader.download(url);
	}

	// Used to display bitmap in the UI thread
	public class ImageSetterTask implements Runnable {

		public Bitmap bitmap;
		public ImageRequest request;

		public ImageSetterTask(Bitmap bitmap, ImageRequest request) {
			this.bitmap = bitmap;
			this.request = request;
		}

		@Override
		public void run() {

			// Checked once more on the UI thread, because the view may have been rebound while
			// this task waited in the queue.
			if (isViewReused(request))
				return;
			if (bitmap != null) {
				String d = reqWidth + "wid  :-" + reqHeight;
			}
			// Rescaled to 1000x1000 before toCircle reduces it to 80x80.
			bitmap = Bitmap.createScaledBitmap(bitmap, 1000, 1000, false);
			request.view.setImageBitmap(toCircle(bitmap));
		}
	}
    
}
