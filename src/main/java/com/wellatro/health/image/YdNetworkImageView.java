package com.wellatro.health.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.LogUtil;

/**
 * An ImageView that shows its default image while the image at a URL loads off the main thread,
 * then shows the loaded image.
 */
public class YdNetworkImageView extends ImageView {
    private static final String TAG = "YdNetworkImageView";

    private static final ExecutorService executor = Executors.newFixedThreadPool(2);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private int defaultImageResId = 0;
    private String url = null;

    public YdNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultImageResId(int resId) {
        defaultImageResId = resId;
    }

    /**
     * size is the card's image size (1 large, 3 small) and fade asks for a fade-in; the image is
     * shown as the server sends it, at once.
     */
    public void setImageUrl(final String url, int size, boolean fade) {
        this.url = url;
        setImageResource(defaultImageResId);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    InputStream in = new URL(url).openStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception e) {
                    LogUtil.log(TAG, "image failed: " + url + " " + e);
                }
                final Bitmap loaded = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A recycled view may have been given another URL meanwhile.
                        if (loaded != null && TextUtils.equals(url, YdNetworkImageView.this.url)) {
                            setImageBitmap(loaded);
                        }
                    }
                });
            }
        });
    }
}
