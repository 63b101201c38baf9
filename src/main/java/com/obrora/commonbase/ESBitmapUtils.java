/*
 * Decodes, measures, rotates, copies and saves Android bitmaps, mostly through Glide requests that
 * skip the memory cache. Each synchronous decoder runs its Glide request on the calling thread.
 * When called on the main thread, it runs the request on a new thread and joins it, so the bitmap
 * is ready on return either way. The async variants run that work on ThreadPollUtils' cached pool
 * and post the outcome through ModelHander.runOnUiThread to an IBitmapLoadListener. Album saves
 * insert a MediaStore row, write through its output stream, then clear IS_PENDING on Q and later
 * or notify by absolute DCIM path on older versions. The static context set by setContext is read
 * by GetThumbnailConfig.getThumbnail and by the Uri branch of getBitmapExifRotate.
 */
package com.obrora.commonbase;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Size;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.FutureTarget;
import com.obrora.modbase.BaseApplication;
import com.obrora.modbase.BaseGlobalSetting;
import com.obrora.modbase.BaseLog;
import com.obrora.modbase.LanMgr;
import com.obrora.modbase.ModelHander;
import com.obrora.modbase.utils.DisplayUtils;
import com.obrora.modbase.utils.FileUtil;
import com.obrora.modbase.utils.ThreadPollUtils;
import com.obrora.modbase.utils.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;

public class ESBitmapUtils {
    public static final String TAG = "ESBitmapUtils";

    /**
     * Shared, process-wide context; it is null until setContext runs, so
     * GetThumbnailConfig.getThumbnail and the Uri branch of getBitmapExifRotate depend on
     * setContext having been called first.
     */
    static Context context;

    /**
     * Replaces the static context; the last call wins and the reference is held by the class from
     * then on.
     */
    public static void setContext(Context context) {
        BaseLog.de(TAG, "setContext");
        ESBitmapUtils.context = context;
    }

    /**
     * Loads the uri through Glide with an override of size by size, skipping the memory cache but
     * not the disk cache, and blocks until the result arrives. Every exception is swallowed inside
     * the runnable, so a failed or interrupted load returns null rather than throwing.
     */
    public static Bitmap getThumbnail(Uri uri, int size) {
        // A one-element array lets the anonymous runnable hand back its result, because a captured
        // local variable must be effectively final.
        final Bitmap[] retBitmp = {null};
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // submit() starts the request on Glide's own executors; future.get() then blocks
                // the current thread until Glide delivers the bitmap or reports failure as an
                // ExecutionException.
                FutureTarget<Bitmap> future = Glide.with(BaseApplication.getInstance()).asBitmap().skipMemoryCache(true).load(uri).override(size, size).submit();
                try {
                    retBitmp[0] = future.get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
            }
        };
        // Glide's FutureTarget.get refuses to block on the main thread, so there the request runs
        // on a fresh thread; the main thread still waits for it in join.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Thread asyncT = new Thread(runnable);
            asyncT.start();
            try {
                // join makes the call synchronous, and because join orders the worker's write
                // before this thread continues, retBitmp[0] is visible when it is returned below.
                asyncT.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            // Off the main thread the request runs inline on the caller's thread, with no extra
            // thread created.
            runnable.run();
        }
        return retBitmp[0];
    }

    /**
     * Same blocking pattern as getThumbnail, but with no size override (Glide's original size) and
     * both caches disabled, so every call reads and decodes the file afresh.
     */
    public static Bitmap decodeFile(final String filename) {
        final Bitmap[] retBitmp = {null};
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                FutureTarget<Bitmap> future = Glide.with(BaseApplication.getInstance()).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).load(filename).submit();
                try {
                    retBitmp[0] = future.get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
            }
        };
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Thread asyncT = new Thread(runnable);
            asyncT.start();
            try {
                asyncT.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            runnable.run();
        }
        return retBitmp[0];
    }

    /**
     * Runs the decodeFile request on the cached pool and posts the outcome: onLoadFailed when the
     * bitmap is null, onLoadSuccess otherwise. The listener is called without a null check, so
     * callers must pass one.
     */
    public static void decodeImgAsyn(final String filename, IBitmapLoadListener listener) {
        ThreadPollUtils.executOnCacheThreadPool(new Runnable() {
            @Override
            public void run() {
                Bitmap bm = null;
                FutureTarget<Bitmap> future = Glide.with(BaseApplication.getInstance()).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).load(filename).submit();
                try {
                    bm = future.get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
                // Copied into a final local so the posted runnable can capture it.
                final Bitmap resultBitmap = bm;
                ModelHander.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultBitmap == null) {
                            listener.onLoadFailed();
                        } else {
                            listener.onLoadSuccess(resultBitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Delegates to decodeFile from a pool thread; since that is not the main thread, decodeFile
     * runs its Glide request inline instead of spawning another thread. A null listener is
     * accepted and simply skips the post.
     */
    public static void decodeFileAsyn(final String filename, IBitmapLoadListener listener) {
        ThreadPollUtils.executOnCacheThreadPool(new Runnable() {
            @Override
            public void run() {
                Bitmap bmp = decodeFile(filename);
                if (listener != null) {
                    ModelHander.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bmp != null) {
                                listener.onLoadSuccess(bmp);
                            } else {
                                listener.onLoadFailed();
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Loads from the config's uri when it is set, otherwise from its file path, so the uri wins if
     * both are present; both caches are disabled and the image is decoded at its original size.
     */
    public static Bitmap decodeImg(ImgDecodeLoadConfig imgDecodeLoadConfig) {
        final Bitmap[] retBitmp = {null};
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                RequestBuilder<Bitmap> builder = Glide.with(BaseApplication.getInstance()).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                if (imgDecodeLoadConfig.uri != null) {
                    builder.load(imgDecodeLoadConfig.uri);
                } else {
                    builder.load(imgDecodeLoadConfig.imgFilepath);
                }
                // PREFER_RGB_565 is a preference: it uses two bytes per pixel instead of four, but
                // Glide can still choose ARGB_8888 for images with transparency.
                if (imgDecodeLoadConfig.is565) {
                    builder.format(DecodeFormat.PREFER_RGB_565);
                }
                FutureTarget<Bitmap> future = builder.submit();
                try {
                    retBitmp[0] = future.get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                }
            }
        };
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Thread asyncT = new Thread(runnable);
            asyncT.start();
            try {
                asyncT.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            runnable.run();
        }
        return retBitmp[0];
    }

    /**
     * Runs decodeImg on the cached pool; any failure surfaces as a null bitmap there and is
     * reported here as onLoadFailed, never as an exception.
     */
    public static void decodeImgAsyn(final ImgDecodeLoadConfig imgDecodeLoadConfig, IBitmapLoadListener listener) {
        ThreadPollUtils.executOnCacheThreadPool(new Runnable() {
            @Override
            public void run() {
                final Bitmap bmp = decodeImg(imgDecodeLoadConfig);
                if (bmp == null) {
                    ModelHander.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadFailed();
                        }
                    });
                } else {
                    ModelHander.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadSuccess(bmp);
                        }
                    });
                }
            }
        });
    }

    /**
     * Reads only the header, then swaps width and height for a 90 or 270 degree EXIF orientation
     * so the size matches the upright image. Example: a 4000x3000 file tagged
     * ORIENTATION_ROTATE_90 returns 3000x4000. A null path or any exception yields 0x0; a file
     * BitmapFactory cannot read leaves outWidth and outHeight at -1.
     */
    public static Size getImgSize(String filepath) {
        if (filepath == null) {
            return new Size(0, 0);
        }
        try {
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            // inJustDecodeBounds fills outWidth and outHeight without allocating pixels;
            // decodeFile returns null here by design.
            bitmapOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filepath, bitmapOptions);
            int oriWidth = bitmapOptions.outWidth;
            int oriHeight = bitmapOptions.outHeight;
            int rotate = getBitmapExifRotate(filepath);
            if (rotate == 90 || rotate == 270) {
                int t = oriHeight;
                oriHeight = oriWidth;
                oriWidth = t;
            }
            return new Size(oriWidth, oriHeight);
        } catch (Exception e) {

        }
        return new Size(0, 0);
    }

    /**
     * Uri counterpart of getImgSize(String): bounds from one stream, EXIF rotation from a second
     * one, with the same 90/270 swap and a 0x0 result on IOException.
     */
    public static Size getImgSize(Context context, Uri uri) {
        try {
            // Only IOException is caught here; other runtime failures propagate to the caller.
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inJustDecodeBounds = true;
            // decodeStream consumes this stream, so the EXIF read below opens the content again.
            BitmapFactory.decodeStream(inputStream, null, bitmapOptions);
            inputStream.close();
            int oriWidth = bitmapOptions.outWidth;
            int oriHeight = bitmapOptions.outHeight;
            inputStream = context.getContentResolver().openInputStream(uri);
            // An InputStream argument selects the Object overload, which reads EXIF straight from
            // the stream and does not touch the static context.
            int rotate = getBitmapExifRotate(inputStream);
            inputStream.close();
            if (rotate == 90 || rotate == 270) {
                int t = oriHeight;
                oriHeight = oriWidth;
                oriWidth = t;
            }
            return new Size(oriWidth, oriHeight);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new Size(0, 0);
    }

    /**
     * Decodes at full size on the calling thread; when decoding fails the ImageView keeps whatever
     * it showed before.
     */
    public static void displayImg(String filepath, ImageView imageView) {
        Bitmap result = BitmapFactory.decodeFile(filepath);
        if (result != null) {
            imageView.setImageBitmap(result);
        }
    }

    /**
     * Null and recycled bitmaps count as unusable; same test as isBitmapValid.
     */
    public static boolean isValid(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        return true;
    }

    /**
     * Encodes as PNG at quality 100 when the name ends in .png (any case), otherwise as JPEG at
     * 90, into a new MediaStore image under DCIM. Returns true only after the stream is closed and
     * the row published or announced. Any exception, including one from the optional tip, makes it
     * return false.
     */
    public static boolean saveBitmapToAlbum(SaveBitmapConfig saveBitmapConfig) {

        boolean isPng = false;
        if (saveBitmapConfig.filename.toLowerCase().endsWith(".png")) {
            isPng = true;
        }
        String absolutePath = null;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, saveBitmapConfig.filename);
        if (isPng) {
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        } else {
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        }
        // On Q and later the row is placed by RELATIVE_PATH and marked IS_PENDING 1, which keeps
        // it hidden from other apps until the write finishes; older versions name the absolute
        // file in DATA instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
        } else {
            // The file name is appended directly to the result of getDCIMDir with no separator
            // added.
            absolutePath = FileSaveHelper.getDCIMDir() + saveBitmapConfig.filename;
            values.put(MediaStore.Images.Media.DATA, absolutePath);
        }
        Uri imageUri = saveBitmapConfig.context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        OutputStream os = null;
        try {
            os = saveBitmapConfig.context.getContentResolver().openOutputStream(imageUri);
            if (isPng) {
                saveBitmapConfig.bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            } else {
                saveBitmapConfig.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            os.flush();
            // The bytes are flushed and the stream closed before the row is published; the second
            // close in finally then has no effect, as closing an already closed stream does
            // nothing.
            os.close();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.clear();
                // The Video and Images IS_PENDING constants name the same MediaStore column, so
                // this clears the image row's pending flag and makes it visible.
                values.put(MediaStore.Video.Media.IS_PENDING, 0);
                saveBitmapConfig.context.getContentResolver().update(imageUri, values, null, null);
            } else {
                // Before Q the system is told about the new file by its absolute path.
                StorageFileChangeHelper.notifySys(saveBitmapConfig.context, absolutePath);
            }
            if (saveBitmapConfig.showSaveTip) {
                FileSaveHelper.showSaveAlbumTip(saveBitmapConfig.context, saveBitmapConfig.filename);
            }
            return true;
        } catch (Exception e) {
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Input for copyPicFileToAlbum: a source path and an optional album name that defaults to the
     * source's file name; the save toast is on unless setShowToast(false) is called.
     */
    public static class PicFileCopyConfig {
        public Context context;
        public String srcFilenameWithDir;
        public String targetFilename;
        public boolean showToast = true;

        public PicFileCopyConfig(Context context, String srcFilenameWithDir, String targetFilename) {
            this.context = context;
            this.srcFilenameWithDir = srcFilenameWithDir;
            this.targetFilename = targetFilename;
        }

        public PicFileCopyConfig(Context context, String srcFilenameWithDir) {
            this.context = context;
            this.srcFilenameWithDir = srcFilenameWithDir;
        }

        /**
         * When targetFilename is null or empty, derives it with FileUtil.getFileNameWithoutDir
         * from the source path and stores it in the field, so later calls reuse the stored name.
         */
        public String getTargetFilename() {
            if (!TextUtils.isEmpty(targetFilename)) {
                return targetFilename;
            } else {
                targetFilename = FileUtil.getFileNameWithoutDir(srcFilenameWithDir);
                return targetFilename;
            }
        }

        /**
         * Type checks look only at the target name's extension, not at the file's bytes; matching
         * is case-insensitive, so a.PNG counts as PNG.
         */
        public boolean isPng() {
            if (getTargetFilename().toLowerCase().endsWith(".png")) {
                return true;
            }
            return false;
        }

        public boolean isGif() {
            if (getTargetFilename().toLowerCase().endsWith(".gif")) {
                return true;
            }
            return false;
        }

        public PicFileCopyConfig setShowToast(boolean toast) {
            showToast = toast;
            return this;
        }
    }

    /**
     * Copies the source bytes unchanged into a new DCIM MediaStore entry, with no re-encoding as
     * in saveBitmapToAlbum. The MIME type comes from the target extension: .png, .gif, or
     * image/jpeg for anything else. Failures are not reported to the caller; the catch deletes the
     * inserted row instead.
     */
    public static void copyPicFileToAlbum(PicFileCopyConfig srcConfig) {
        String absolutePath = null;
        boolean isPng = srcConfig.isPng();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, srcConfig.getTargetFilename());
        if (isPng) {
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        } else if (srcConfig.isGif()) {
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/gif");
        } else {
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
        } else {
            absolutePath = FileSaveHelper.getDCIMDir() + srcConfig.getTargetFilename();
            values.put(MediaStore.Images.Media.DATA, absolutePath);
        }
        Uri imageUri = srcConfig.context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        OutputStream os = null;
        InputStream is = null;
        try {
            os = srcConfig.context.getContentResolver().openOutputStream(imageUri);
            is = new FileInputStream(new File(srcConfig.srcFilenameWithDir));
            // Copies in 10240-byte chunks; read returns -1 at end of file, which ends the loop.
            byte buffer[] = new byte[10240];
            int count;
            while ((count = is.read(buffer)) > 0) {
                os.write(buffer, 0, count);
            }
            os.flush();
            // Publishing or announcing happens after the last chunk is flushed, so the entry is
            // not made visible before all bytes are written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.clear();
                values.put(MediaStore.Video.Media.IS_PENDING, 0);
                srcConfig.context.getContentResolver().update(imageUri, values, null, null);
            } else {
                StorageFileChangeHelper.notifySys(srcConfig.context, absolutePath);
            }
            if (srcConfig.showToast) {
                FileSaveHelper.showSaveAlbumTip(srcConfig.context, srcConfig.getTargetFilename());
            }
        } catch (Exception e) {
            // The entry inserted for a copy that failed is removed, so no empty image is left.
            if (imageUri != null) {
                srcConfig.context.getContentResolver().delete(imageUri, null, null);
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same byte copy as the config form, but the album name is the source's file name. Anything
     * not ending in .png is labelled image/jpeg, with no GIF case, and the save tip is shown after
     * every successful copy.
     */
    public static void copyPicFileToAlbum(Context context, String sourceFile) {
        boolean isPng = false;
        if (sourceFile.toLowerCase().endsWith(".png")) {
            isPng = true;
        }
        String destFile = FileUtil.getFileNameWithoutDir(sourceFile);
        String absolutePath = null;
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, destFile);
        if (isPng) {
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        } else {
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
        } else {
            absolutePath = FileSaveHelper.getDCIMDir() + destFile;
            values.put(MediaStore.Images.Media.DATA, absolutePath);
        }
        Uri imageUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        OutputStream os = null;
        InputStream is = null;
        try {
            os = context.getContentResolver().openOutputStream(imageUri);
            is = new FileInputStream(new File(sourceFile));
            byte buffer[] = new byte[10240];
            int count;
            while ((count = is.read(buffer)) > 0) {
                os.write(buffer, 0, count);
            }
            os.flush();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.clear();
                values.put(MediaStore.Video.Media.IS_PENDING, 0);
                context.getContentResolver().update(imageUri, values, null, null);
            } else {
                StorageFileChangeHelper.notifySys(context, absolutePath);
            }
            FileSaveHelper.showSaveAlbumTip(context, destFile);
        } catch (Exception e) {
            if (imageUri != null) {
                context.getContentResolver().delete(imageUri, null, null);
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Input for saveBitmapToAlbum; the file name's extension picks the format, and the save tip is
     * off unless setShowSaveTip(true) is called.
     */
    public static class SaveBitmapConfig {
        public Context context;
        public Bitmap bitmap;
        public String filename;
        public boolean showSaveTip = false;

        public SaveBitmapConfig(Context context, Bitmap bitmap, String filename) {
            this.context = context;
            this.bitmap = bitmap;
            this.filename = filename;
        }

        /**
         * Rasterizes the drawable at its intrinsic size into a new ARGB_8888 bitmap.
         * Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0 or less,
         * and drawables with no intrinsic size report -1.
         */
        public SaveBitmapConfig(Context context, Drawable drawable, String filename) {
            this.context = context;
            this.bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(this.bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            this.filename = filename;
        }

        public SaveBitmapConfig setShowSaveTip(boolean showTip) {
            this.showSaveTip = showTip;
            return this;
        }


    }

    /**
     * Writes the bitmap to the path in filename, creating the file if missing. PNG is chosen by a
     * .png suffix and JPEG otherwise; when cropRect is set, only that rectangle is written.
     * Returns false if the file cannot be created or an IOException occurs while writing.
     */
    public static boolean saveBitmapToPrivateDir(SaveBitmapPriDirConfig saveBitmapPriDirConfig) {
        File toFile = new File(saveBitmapPriDirConfig.filename);
        if (!toFile.exists()) {
            try {
                toFile.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }
        // A quality outside 1..100 falls back to 90; for example 0 or 150 both become 90.
        int quality = 90;
        if (saveBitmapPriDirConfig.quality > 0 && saveBitmapPriDirConfig.quality <= 100) {
            quality = saveBitmapPriDirConfig.quality;
        }
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        if (saveBitmapPriDirConfig.filename.toLowerCase().endsWith(".png")) {
            format = Bitmap.CompressFormat.PNG;
            // For PNG the number passed is divided by 10, so 90 becomes 9; Bitmap.compress ignores
            // quality for lossless PNG, so the output does not change.
            quality = quality / 10;
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(toFile);
            if (saveBitmapPriDirConfig.cropRect == null) {
                saveBitmapPriDirConfig.bitmap.compress(format, quality, fileOutputStream);
            } else {
                // The crop rectangle must lie inside the bitmap; otherwise createBitmap throws
                // IllegalArgumentException, which the IOException catch below does not handle.
                Bitmap cropBmp = Bitmap.createBitmap(saveBitmapPriDirConfig.bitmap, saveBitmapPriDirConfig.cropRect.left, saveBitmapPriDirConfig.cropRect.top, saveBitmapPriDirConfig.cropRect.width(), saveBitmapPriDirConfig.cropRect.height());
                cropBmp.compress(format, quality, fileOutputStream);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }


    /**
     * Input for saveBitmapToPrivateDir, where filename is the full destination path; quality
     * defaults to 90 and a null cropRect means the whole bitmap is written.
     */
    public static class SaveBitmapPriDirConfig {
        public Context context;
        public Bitmap bitmap;
        public String filename;
        public int quality = 90;
        public Rect cropRect = null;

        public SaveBitmapPriDirConfig(Context context, Bitmap bitmap, String filename) {
            this.context = context;
            this.bitmap = bitmap;
            this.filename = filename;
        }

        public SaveBitmapPriDirConfig(Context context, Drawable drawable, String filename) {
            this.context = context;
            this.bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(this.bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            this.filename = filename;
        }

        public SaveBitmapPriDirConfig setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public SaveBitmapPriDirConfig setCropRect(Rect cropRect) {
            this.cropRect = cropRect;
            return this;
        }

    }

    /**
     * Holds exactly one image source (a file path, uri, drawable resource or GlideUrl), a width,
     * and an optional height; a height of 0 or less means a square box of width by width.
     */
    public static class GetThumbnailConfig {
        Uri uri;
        GlideUrl gildeUrl;
        String filepath;
        int drawableRes = 0;
        int width;
        int height = 0;

        public GetThumbnailConfig(Uri uri, int size) {
            this.uri = uri;
            this.width = size;
        }

        public GetThumbnailConfig(GlideUrl url, int size) {
            this.gildeUrl = url;
            this.width = size;
        }

        public GetThumbnailConfig(String filepath, int size) {
            this.filepath = filepath;
            this.width = size;
        }

        public GetThumbnailConfig(int drawableRes, int size) {
            this.drawableRes = drawableRes;
            this.width = size;
        }

        public GetThumbnailConfig setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * Source precedence is file path, then uri, then drawable resource, then GlideUrl; a later
         * source is used only when every earlier one is unset. fitCenter scales the image to fit
         * inside width by height without cropping. Example: width 200 with height unset gives a
         * 200x200 box, so a 400x300 image comes back as 200x150.
         */
        public Bitmap getThumbnail() {
            final Bitmap[] retBitmp = {null};
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Glide.with receives ESBitmapUtils' static context, because this nested class
                    // has no context of its own; setContext must have run first.
                    RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().fitCenter().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                    if (!TextUtils.isEmpty(filepath)) {
                        builder = builder.load(filepath);
                    } else if (uri != null) {
                        builder = builder.load(uri);
                    } else if (drawableRes != 0) {
                        builder = builder.load(drawableRes);
                    } else if (gildeUrl != null) {
                        builder = builder.load(gildeUrl);
                    }

                    // The default is written back into the field, so after the first call height
                    // stays equal to width.
                    if (height <= 0) {
                        height = width;
                    }
                    FutureTarget<Bitmap> future = builder.override(width, height).submit();
                    try {
                        retBitmp[0] = future.get();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                    }
                }
            };
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                Thread asyncT = new Thread(runnable);
                asyncT.start();
                try {
                    asyncT.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                runnable.run();
            }
            return retBitmp[0];
        }

        /**
         * Posts onLoadSuccess even when getThumbnail returned null; this path never calls
         * onLoadFailed, so listeners must check the bitmap for null.
         */
        public void getThumbnailAsync(IBitmapLoadListener listener) {
            ThreadPollUtils.executOnCacheThreadPool(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = getThumbnail();
                    ModelHander.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoadSuccess(bitmap);
                        }
                    });
                }
            });
        }
    }

    /**
     * Callback for the async loaders, which invoke it through ModelHander.runOnUiThread after the
     * decode finishes.
     */
    public interface IBitmapLoadListener {
        void onLoadSuccess(Bitmap bitmap);

        void onLoadFailed();
    }

    /**
     * Either a file path or a uri for decodeImg; is565 asks Glide to prefer RGB_565 and is off by
     * default.
     */
    public static class ImgDecodeLoadConfig {
        public String imgFilepath;
        public Uri uri;
        boolean is565 = false;

        public ImgDecodeLoadConfig(String imgFilepath) {
            this.imgFilepath = imgFilepath;
        }

        public ImgDecodeLoadConfig(Uri uri) {
            this.uri = uri;
        }

        public ImgDecodeLoadConfig setis565(boolean is565) {
            this.is565 = is565;
            return this;
        }
    }

    /**
     * Input for reSaveImgFile: a source path or uri, a destination path, a target box and an
     * output quality, which defaults to 50. imgSize must be set through setImgSize beforehand,
     * because reSaveImgFile reads it without a null check. imgRotate is stored and returned but
     * not read by reSaveImgFile.
     */
    public static class ReSaveConfig {
        public String imgFilepath;
        Uri imgUri;
        String targetImgPath;
        int maxWidth, maxHeight;
        Context context;
        int imgRotate = 0;
        Size imgSize;
        InputStream inputStream;
        int targetQuality = 50;

        public ReSaveConfig(Context context, Uri uri, String targetImgPath, int maxWidth, int maxHeight) {
            this.context = context;
            this.imgUri = uri;
            this.targetImgPath = targetImgPath;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
        }

        public ReSaveConfig(Context context, String filepath, String targetImgPath, int maxWidth, int maxHeight) {
            this.context = context;
            this.imgFilepath = filepath;
            this.targetImgPath = targetImgPath;
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
        }

        public ReSaveConfig setImgSize(Size imgSize) {
            this.imgSize = imgSize;
            return this;
        }

        public ReSaveConfig setImgRotate(int imgRotate) {
            this.imgRotate = imgRotate;
            return this;
        }

        public ReSaveConfig setQuality(int quality) {
            this.targetQuality = quality;
            return this;
        }

        public int getImgRotate() {
            return imgRotate;
        }

        public Size getImgSize() {
            return imgSize;
        }

        /**
         * Opens the file path when it is non-empty, otherwise the uri, and keeps the stream in the
         * field so closeInputStream can release it; returns null when opening throws.
         */
        public InputStream openInputStream() {
            try {
                if (!TextUtils.isEmpty(imgFilepath)) {
                    inputStream = new FileInputStream(imgFilepath);
                } else {
                    inputStream = context.getContentResolver().openInputStream(imgUri);
                }
                return inputStream;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {

            }
            return null;
        }

        /**
         * Closes the stream and clears the field, so a second call, or a call when nothing is
         * open, does nothing.
         */
        public void closeInputStream() {
            try {
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Downscales by a power of two chosen from pixel counts, decodes the source preferring
     * RGB_565, and writes the result to targetImgPath at targetQuality. Scale starts at 2 and
     * doubles while maxWidth*maxHeight*scale² stays at or below the source area, so each side is
     * at least halved. Example: 4000x3000 (12,000,000 px) with a 1000x1000 box: 2 gives 4,000,000,
     * 4 gives 16,000,000, so scale 4 and 1000x750 output.
     */
    public static boolean reSaveImgFile(ReSaveConfig saveConfig) {
        int oriWidth = saveConfig.getImgSize().getWidth();
        int oriHeight = saveConfig.getImgSize().getHeight();
        int oriTotalSize = oriWidth * oriHeight;
        int toTotalSize = saveConfig.maxWidth * saveConfig.maxHeight;

        BaseLog.de(TAG, "start resave " + saveConfig.getImgSize().toString());
        int scale = 2;
        int tempTotoTotal = toTotalSize * scale * scale;
        while (tempTotoTotal <= oriTotalSize) {
            scale = scale * 2;
            tempTotoTotal = toTotalSize * scale * scale;
        }
        ImgDecodeLoadConfig decodeConfig = saveConfig.imgUri != null ? new ImgDecodeLoadConfig(saveConfig.imgUri) : new ImgDecodeLoadConfig(saveConfig.imgFilepath);
        // decodeImg is synchronous, so called from the main thread this blocks it until Glide has
        // finished.
        Bitmap sourceBitmp = decodeImg(decodeConfig.setis565(true));
        if (sourceBitmp == null) {
            return false;
        }
        // Both sides are divided by the same integer scale with bilinear filtering, which keeps
        // the aspect ratio apart from rounding down.
        Bitmap newBitmap = Bitmap.createScaledBitmap(sourceBitmp, sourceBitmp.getWidth() / scale, sourceBitmp.getHeight() / scale, true);
        BaseLog.de(TAG, " width = " + newBitmap.getWidth() + " height = " + newBitmap.getHeight() + " size = ");
        return saveBitmapToPrivateDir(new SaveBitmapPriDirConfig(saveConfig.context, newBitmap, saveConfig.targetImgPath).setQuality(saveConfig.targetQuality));
    }

    /**
     * Decodes the file as RGB_565 without dithering and rotates it upright by EXIF.
     * computeBitmapSimple gets equal source and target sizes, so inSampleSize is 1 and the first
     * attempt is full size. On OutOfMemoryError it retries once with inSampleSize 2; other
     * exceptions return null.
     */
    public static final Bitmap create565BitmapFromPath(String path) {
        BitmapFactory.Options opts = null;
        try {
            opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, opts);
            int bitmapSize = opts.outWidth * opts.outHeight;
            opts.inSampleSize = computeBitmapSimple(bitmapSize, bitmapSize);
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inDither = false; // Disable Dithering mode
            opts.inJustDecodeBounds = false;

            // recycle is true, so when a rotation happens the unrotated decode is freed and only
            // the rotated copy is returned.
            Bitmap dstBmp = BitmapFactory.decodeFile(path, opts);
            return rotateBitmapByExif(dstBmp, path, true);
        } catch (OutOfMemoryError e) {
            opts.inSampleSize *= 2;
            Bitmap dstBmp = BitmapFactory.decodeFile(path, opts);
            return rotateBitmapByExif(dstBmp, path, true);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sizes are pixel counts, so a sample factor n reduces the count by n². Returns 1 when
     * targetSize is not positive or the source is already within it. Otherwise returns the
     * smallest power of two, at least 2, with source/(n*n) at or below targetSize. Example:
     * 12,000,000 against 1,000,000: 2 gives 3,000,000, 4 gives 750,000, so the result is 4.
     */
    public static int computeBitmapSimple(int srcBitmapSize, int targetSize) {
        if (targetSize <= 0) {
            return 1;
        } else {
            if (srcBitmapSize <= targetSize) {
                return 1;
            }
            int tempSimple = 2;
            while (true) {
                try {
                    int temp = srcBitmapSize / (tempSimple * tempSimple);
                    if (temp <= targetSize) {
                        break;
                    }
                    tempSimple *= 2;
                } catch (Exception e) {
                    return 1;
                }
            }
            return tempSimple;
        }
    }

    /**
     * Rotates only for a nonzero EXIF degree; otherwise returns the same bitmap object untouched,
     * never recycled.
     */
    public static Bitmap rotateBitmapByExif(Bitmap bitmap, String path, boolean recycle) {

        int degree = getBitmapExifRotate(path);
        if (degree != 0) {
            bitmap = rotate(bitmap, degree, recycle);
        }
        return bitmap;
    }

    /**
     * Rotates around the center into a new filtered bitmap. createBitmap sizes its output to the
     * bounds of the rotated rectangle, so 90 or 270 swaps width and height. With recycle set, the
     * source is recycled only after a successful copy; on OutOfMemoryError it returns null and the
     * source stays usable.
     */
    public static Bitmap rotate(Bitmap bitmap, int degree, boolean recycle) {
        Matrix matrix = new Matrix();
        matrix.setRotate(degree, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
        Bitmap ret = null;
        try {
            ret = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
            if (recycle) {
                bitmap.recycle();
            }
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Accepts a Uri (opened through the static context) or an InputStream, which is read but left
     * open for the caller. A file path works only when its static type is Object, since a
     * String-typed argument selects the String overload. Null, other types, IOException, and
     * orientations other than 90, 180 and 270 (such as flipped ones) all yield 0.
     */
    public static int getBitmapExifRotate(Object objectPhotoPath) {
        ExifInterface exifInterface = null;
        try {
            if (objectPhotoPath instanceof String) {
                exifInterface = new ExifInterface((String) objectPhotoPath);
            } else if (objectPhotoPath instanceof Uri) {
                InputStream inputStream = context.getContentResolver().openInputStream((Uri) objectPhotoPath);
                exifInterface = new ExifInterface(inputStream);
                inputStream.close();
            } else if (objectPhotoPath instanceof InputStream) {
                exifInterface = new ExifInterface((InputStream) objectPhotoPath);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        int degree = 0;
        if (exifInterface != null) {
            // ORIENTATION_UNDEFINED stands in when the tag is absent, and it falls to the default
            // branch, giving 0 degrees.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        }
        return degree;
    }

    /**
     * File-path form with the same orientation mapping; a missing or unreadable file surfaces as
     * IOException and returns 0.
     */
    public static int getBitmapExifRotate(String filepath) {
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(filepath);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        int degree = 0;
        if (exifInterface != null) {
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        }
        return degree;
    }

    /**
     * Decodes with BitmapFactory at full size on the cached pool, without Glide or EXIF rotation,
     * and posts the result unless the listener is null.
     */
    public static void loadBitmapFromFile(final String filepath, IBitmapLoadListener listener) {
        ThreadPollUtils.executOnCacheThreadPool(new Runnable() {
            @Override
            public void run() {
                Bitmap bm = BitmapFactory.decodeFile(filepath);
                if (listener != null) {
                    ModelHander.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bm != null) {
                                listener.onLoadSuccess(bm);
                            } else {
                                listener.onLoadFailed();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Synchronous form on the calling thread; a null or empty path returns null, as does a file
     * BitmapFactory cannot decode.
     */
    public static Bitmap loadBitmapFromFile(final String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return null;
        }
        return BitmapFactory.decodeFile(filepath);
    }

    /**
     * Draws the drawable resource at its intrinsic size into a new ARGB_8888 bitmap, under the
     * same positive-size requirement as the SaveBitmapConfig drawable constructor.
     */
    public static Bitmap getSVGBitmap(Context context, int svgdrawableId) {
        Drawable drawable = context.getDrawable(svgdrawableId);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;

    }

    /**
     * Makes an independent copy of the same size by drawing the source onto a fresh canvas; the
     * result is always ARGB_8888, so an RGB_565 input comes back converted.
     */
    public static Bitmap copyBitmap(Bitmap srcBmp) {
        if (srcBmp == null) {
            return null;
        }
        Bitmap dstBitmap = Bitmap.createBitmap(srcBmp.getWidth(), srcBmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBitmap);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        canvas.drawBitmap(srcBmp, 0, 0, paint);
        return dstBitmap;
    }

    /**
     * Draws src over an existing dst only when the sizes match; otherwise dst is left as it was,
     * with no error. dst must be mutable, as Canvas rejects immutable bitmaps. The default paint
     * blends with SRC_OVER, so transparent source pixels let dst's old content show.
     */
    public static void copyBitmap(Bitmap srcBitmap, Bitmap dstBitmap) {
        if (srcBitmap == null || dstBitmap == null) {
            return;
        }
        if (srcBitmap.getWidth() == dstBitmap.getWidth() && srcBitmap.getHeight() == dstBitmap.getHeight()) {
            Canvas canvas = new Canvas(dstBitmap);
            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            canvas.drawBitmap(srcBitmap, 0, 0, paint);
        }

    }

    /**
     * Decodes the file, copies it and recycles the decoded temporary, so only the ARGB_8888 copy
     * survives; returns null when the file is missing or cannot be decoded.
     */
    public static Bitmap copyBitmap(String bmpPath) {
        if (FileUtil.isFileExist(bmpPath)) {
            Bitmap tmpBitmap = BitmapFactory.decodeFile(bmpPath);
            if (tmpBitmap == null) {
                return null;
            }
            Bitmap newbmp = copyBitmap(tmpBitmap);
            tmpBitmap.recycle();
            return newbmp;
        }
        return null;
    }

    /**
     * Recycles a live bitmap and returns null on every path, so callers can write bmp =
     * safeReleaseBitmap(bmp) to drop their reference in the same step.
     */
    public static Bitmap safeReleaseBitmap(Bitmap bitmap) {
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Every call targets the same tmpimg.jpg, appended directly to getAppCachePath's result,
     * creating parent folders as needed. A failed create only logs, and the File is returned
     * either way.
     */
    public static File createImageFile() {
        String savepath = BaseGlobalSetting.getAppCachePath() + "tmpimg.jpg";
        File file = new File(savepath);
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Sends a camera capture to the shared tmpimg.jpg through a FileProvider uri and returns that
     * uri so the caller can read the photo once the result arrives. Returns null when no app
     * handles the capture intent, or when external storage is not mounted, which also shows a
     * toast.
     */
    public static Uri takePhoto(Activity activity, int requestCode) {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;

            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                photoFile = createImageFile();
            } else {
                ToastUtil.showToast(activity, LanMgr.getString(R.string.memerror));
            }
            if (photoFile != null) {
                try {
                    if (photoFile.exists()) {
                        // Deleting and recreating gives the capture an empty file instead of the
                        // previous photo left in tmpimg.jpg.
                        photoFile.delete();
                    }
                    photoFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = getUri(activity, takePictureIntent, photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        photoURI);
                activity.startActivityForResult(takePictureIntent, requestCode);
                return photoURI;
            }
        }
        return null;
    }

    /**
     * Same flow as takePhoto but returns the file path instead of the uri; photoPath is set only
     * together with photoFile, so unmounted storage returns null here too.
     */
    public static String takePhotoForPath(Activity activity, int requestCode) {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            String photoPath = null;
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                photoFile = createImageFile();
                photoPath = photoFile.getPath();
            } else {
                ToastUtil.showToast(activity, LanMgr.getString(R.string.memerror));
            }
            if (photoFile != null) {
                try {
                    if (photoFile.exists()) {
                        photoFile.delete();
                    }
                    photoFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = getUri(activity, takePictureIntent, photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        photoURI);
                activity.startActivityForResult(takePictureIntent, requestCode);
            }
            return photoPath;
        }
        return null;
    }


    /**
     * The authority is the package name plus .fileprovider; it has to match a FileProvider
     * declared by the app, and the file must lie under a path that provider exposes, or
     * getUriForFile throws IllegalArgumentException.
     */
    public static Uri getUri(Context context, Intent intent, File file) {
        Uri uri = FileProvider.getUriForFile(context,
                context.getPackageName() + ".fileprovider",
                file);
        // let the receiving app read the shared uri
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri;
    }

    /**
     * Same test as isValid: false for null or recycled bitmaps.
     */
    public static boolean isBitmapValid(Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        } else if (bitmap.isRecycled()) {
            return false;
        }
        return true;
    }

    /**
     * Returns the input itself when it already has the target size. Otherwise it scales the whole
     * bitmap to the width and height of DisplayUtils.centerRect and recycles the input, so callers
     * must switch to the returned bitmap. Only the rect's dimensions are used; no pixels are
     * cropped.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        if (bitmap.getWidth() == targetWidth && bitmap.getHeight() == targetHeight) {
            return bitmap;
        }
        Rect cropRect = DisplayUtils.centerRect(bitmap.getWidth(), bitmap.getHeight(), targetWidth, targetHeight);
        Bitmap resultBmp=Bitmap.createScaledBitmap(bitmap, cropRect.width(), cropRect.height(), true);
        ESBitmapUtils.safeReleaseBitmap(bitmap);
        return resultBmp;
    }

    /**
     * Rejects the 0x0 that getImgSize returns on failure and the -1 sides left by an unreadable
     * header; a null size throws NullPointerException.
     */
    public static boolean isImgSizeValid(Size size){
        if(size.getWidth()>0&&size.getHeight()>0){
            return true;
        }else{
            return false;
        }
    }



}
