package syvono.syvono.Libraries;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that crops an image to a centred circle, for profile photos.
 */
public class CircleTransform extends BitmapTransformation {

    /**
     * The cache key; it must change whenever the crop's output changes, or cached circles of the
     * old output are served.
     */
    private static final String ID = "syvono.syvono.Libraries.CircleTransform";
    /**
     * Computed once for updateDiskCacheKey.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    /**
     * The context is what Glide 3's transformations took; Glide 4 hands the bitmap pool to
     * transform instead, so it is not kept.
     */
    public CircleTransform(Context context) {
        super();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    // Glide caches transformed images by key, so equal transformations must share one key.
    @Override
    public boolean equals(Object o) {
        // All instances crop alike, so any two are equal.
        return o instanceof CircleTransform;
    }

    @Override
    public int hashCode() {
        // Constant, to agree with equals treating every instance as the same.
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
