package com.galvavia.tv;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads channel and film icons off the main thread and keeps them for the next call. Until an
 * icon is there, and when it can't be loaded, the view shows the placeholder.
 */
public class ImageLoader {

    private static final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    private static final ExecutorService executorService = Executors.newFixedThreadPool(3);
    // the url each view waits for: a recycled row may have asked for another since
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int placeholder = R.mipmap.ic_launcher;

    public ImageLoader(Context context) {
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        imageViews.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        imageView.setImageResource(placeholder);
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = getBitmap(url);
                if (loaded != null) {
                    memoryCache.put(url, loaded);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null && url.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(loaded);
                        }
                    }
                });
            }
        });
    }

    private Bitmap getBitmap(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            InputStream is = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            is.close();
            connection.disconnect();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
