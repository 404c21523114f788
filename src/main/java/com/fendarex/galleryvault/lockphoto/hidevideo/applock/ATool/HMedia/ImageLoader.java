/*
 * Loads pictures and thumbnails into ImageViews with Glide or Picasso, and reads the first frame
 * of a video file to use as its cover. For video covers, the frame is read off the main thread
 * through RxJava and set on the main thread. When no frame can be read, a bundled default cover is
 * used instead. Glide requests are bound to the application instance rather than to a view's
 * context.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.ATool.HMedia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.ALUtils.DisplayUtil;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.HD_view.TransformativeImageView;
import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;

public class ImageLoader
{
    public static Bitmap getThumbnail(String videoPath) {
        return getVideoFrameByRetriever(videoPath);
    }

    /**
     * Asks for the frame at time 0 microseconds. It returns null when the source can't be opened
     * or decoded, and the finally block releases the retriever on both paths, printing any release
     * failure.
     */
    public static Bitmap getVideoFrameByRetriever(String videoPath)
    {
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(videoPath);
            return mediaMetadataRetriever.getFrameAtTime(0);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        finally {
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    public static void loadBinImageNormal(String path, ImageView view, int emptyRes) {
        // DiskCacheStrategy.ALL caches both the source data and the transformed result, and the
        // placeholder shows while loading.
        Glide.with(BaseApplication.getInstance())
                .load(new File(path))
                .placeholder(emptyRes)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(view);
    }

    @SuppressWarnings("deprecation")
    public static void loadCoverImage(String path, int placeHolderRes, ImageView view) {
        // The current-time signature gives each call a new cache key, so a cover replaced at the
        // same path is loaded again rather than served from cache. loadCoverImageNormal does the
        // same without a placeholder.
        Glide.with(BaseApplication.getInstance())
                .load(path)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .placeholder(placeHolderRes)
                .into(view);
    }

    @SuppressWarnings("deprecation")
    public static void loadCoverImageNormal(String path, ImageView view) {
        Glide.with(BaseApplication.getInstance())
                .load(new File(path))
                .signature(new ObjectKey(System.currentTimeMillis()))
                .into(view);
    }

    @SuppressWarnings("deprecation")
    public static void loadImage(String path, int emptyRes, ImageView view) {
        // DiskCacheStrategy.NONE writes nothing to Glide's disk cache; the memory cache still
        // applies.
        Glide.with(BaseApplication.getInstance())
                .load(path)
                .placeholder(emptyRes)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(view);
    }

    @SuppressWarnings("deprecation")
    public static void loadImageNormal(String path, ImageView view) {
        // Same disk caching as loadBinImageNormal, but with no placeholder.
        Glide.with(BaseApplication.getInstance())
                .load(new File(path))
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(view);
    }

    public static void loadImageWidthARBAndResize(Context ctx, String url, ImageView v) {
        // RGB_565 uses 2 bytes per pixel and drops alpha, half the memory of ARGB_8888. centerCrop
        // fills the square of DisplayUtil.dip2px(ctx, 96) pixels on each side and trims what
        // overflows.
        Picasso.get().load(new File(url)).config(Bitmap.Config.RGB_565)
                .centerCrop()  // image resize ,aspect ratio
                .resize(DisplayUtil.dip2px(ctx,96), DisplayUtil.dip2px(ctx,96))
                .placeholder(R.drawable.placeholder)
                .into(v);
    }

    public static void loadImageWidthARBAndResize(Context ctx, String url, ImageView v, int resId) {
        // Same square crop as the overload above, but with the caller's placeholder instead of the
        // bundled one.
        Picasso.get().load(new File(url)).config(Bitmap.Config.RGB_565)
                .centerCrop()  // image resize ,aspect ratio
                .resize(DisplayUtil.dip2px(ctx, 96), DisplayUtil.dip2px(ctx,96))
                .placeholder(resId)
                .into(v);
    }

    public static void loadImageWithoutCacheFitScreen(Context ctx, String path, ImageView view, int bitmapWidth, int bitmapHeight) {
        // fall back to a default size when none is given
        if (bitmapWidth <= 0) bitmapWidth = 400;
        if (bitmapHeight <= 0) bitmapHeight = 480;
        // Resized to the given pixel size with no crop, decoded as RGB_565, with the large
        // placeholder shown while loading.
        Picasso.get()
                .load(new File(path))
                .config(Bitmap.Config.RGB_565)
                .resize(bitmapWidth,bitmapHeight)
                .placeholder(R.drawable.big_placeholder)
                .into(view);
    }

    public static void loadPicture(Context ctx, String path, ImageView view, int emptyRes) {
        // NO_CACHE and NO_STORE tell Picasso not to read from or write to its disk cache for this
        // request, so the square thumbnail reflects the file as it is now.
        Picasso.get().load(new File(path)).config(Bitmap.Config.RGB_565)
                .centerCrop()
                .resize(DisplayUtil.dip2px(ctx,96), DisplayUtil.dip2px(ctx,96))
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                .placeholder(emptyRes).into(view);
    }

    /**
     * Returns at once for an empty path or a null view. The frame is read on the io scheduler and
     * the bitmap is set on the main thread; the fallback cover means the consumer normally gets a
     * bitmap.
     */
    public static void setImageInView(final Context context, final String videoPath, final ImageView imageView) {
        if(TextUtils.isEmpty(videoPath) || imageView == null) return;
        try {
            Observable.just(videoPath).map(new Function<String, Bitmap>() {
                @Override
                public Bitmap apply(String videoPath) {
                    Bitmap bitmap = ImageLoader.getThumbnail(videoPath);
                    if(bitmap == null)
                        bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_cover_2);
                    return bitmap;
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Bitmap>() {
                        @Override
                        public void accept(Bitmap bitmap) {
                            if(bitmap != null && imageView != null) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * The view is held through a WeakReference and the fallback uses the application's resources,
     * so a pending load keeps neither the view nor an Activity alive.
     */
    public static void setImageInView(final String videoPath, final WeakReference<TransformativeImageView> photoView, final int screenWidth) {
        if(TextUtils.isEmpty(videoPath) || photoView == null) return;
        try {
            Observable.just(videoPath).map(new Function<String, Bitmap>() {
                @Override
                public Bitmap apply(String videoPath) {
                    Bitmap bitmap = ImageLoader.getThumbnail(videoPath);
                    if(bitmap == null)
                        bitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.drawable.default_cover_2);
                    return bitmap;
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Bitmap>() {
                        @Override
                        public void accept(Bitmap bitmap) {
                            // The view may have been collected by the time the frame arrives, in
                            // which case the bitmap is dropped.
                            if(bitmap != null && photoView.get() != null) {
                                photoView.get().setImageBitmap(bitmap);
                            }
                        }
                    });
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }
}
