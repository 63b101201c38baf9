/*
 * Robolectric tests for ESBitmapUtils covering decoding, image size and EXIF rotation, saving to
 * private files and to the album, downscaled re-saving, thumbnails and camera capture. Source
 * images come from TestSupport.image, which writes solid red PNG or JPEG files of a given size
 * into the app cache folder, so every size checked here can be traced back to the numbers passed
 * there. Asynchronous loads are awaited with idleUntil, which drives the main looper until the
 * listener has reported.
 */
package com.obrora.commonbase;

import static com.obrora.TestSupport.idleUntil;
import static com.obrora.TestSupport.image;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Size;

import com.obrora.TestSupport;
import com.obrora.modbase.BaseApplication;
import com.obrora.modbase.BaseGlobalSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BitmapTest {
    @Test
    public void decodesThroughGlideSyncAndAsync() throws Exception {
        // The image is 30 x 20, with unequal sides, so a result with width and height swapped
        // would fail.
        String path = image("decode.png", 30, 20);
        Bitmap bitmap = ESBitmapUtils.decodeFile(path);
        assertEquals(30, bitmap.getWidth());
        // The same file is decoded again through a file uri with the 565 option, and its height is
        // still 20.
        assertEquals(20, ESBitmapUtils.decodeImg(new ESBitmapUtils.ImgDecodeLoadConfig(Uri.fromFile(new File(path))).setis565(true)).getHeight());
        // A missing file yields null rather than an exception.
        assertNull(ESBitmapUtils.decodeFile(path + ".missing"));

        // One-element arrays let the anonymous listener store results that the test method can
        // read afterwards.
        Bitmap[] loaded = new Bitmap[1];
        boolean[] failed = new boolean[1];
        ESBitmapUtils.IBitmapLoadListener listener = new ESBitmapUtils.IBitmapLoadListener() {
            @Override
            public void onLoadSuccess(Bitmap result) {
                loaded[0] = result;
            }

            @Override
            public void onLoadFailed() {
                failed[0] = true;
            }
        };
        ESBitmapUtils.decodeFileAsyn(path, listener);
        idleUntil(() -> loaded[0] != null);
        assertEquals(30, loaded[0].getWidth());
        // The failure path goes through decodeImgAsyn with a missing file and has to end in
        // onLoadFailed.
        ESBitmapUtils.decodeImgAsyn(path + ".missing", listener);
        idleUntil(() -> failed[0]);
    }

    @Test
    public void imageSizeHonoursExifRotation() throws Exception {
        String path = image("rotated.jpg", 40, 20);
        // Before any EXIF tag is written, the size is the stored 40 x 20.
        assertEquals(new Size(40, 20), ESBitmapUtils.getImgSize(path));
        ExifInterface exif = new ExifInterface(path);
        // Tags the JPEG as rotated 90 degrees without touching its pixels. After that, getImgSize
        // reports the swapped 20 x 40, both by path and by uri.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        assertEquals(90, ESBitmapUtils.getBitmapExifRotate(path));
        assertEquals(new Size(20, 40), ESBitmapUtils.getImgSize(path));
        assertEquals(new Size(20, 40), ESBitmapUtils.getImgSize(BaseApplication.getInstance(), Uri.fromFile(new File(path))));
        // A null path gives a size that isImgSizeValid rejects.
        assertFalse(ESBitmapUtils.isImgSizeValid(ESBitmapUtils.getImgSize(null)));
    }

    @Test
    public void savesToAPrivateFileByNameAndCrop() throws Exception {
        Bitmap bitmap = BitmapFactory.decodeFile(image("source.png", 40, 30));
        // The upper-case extension shows the format is chosen from the name regardless of case,
        // because the first byte checked below has to be the PNG one.
        String png = BaseGlobalSetting.getAppCachePath() + "out.PNG";
        String jpg = BaseGlobalSetting.getAppCachePath() + "out.jpg";
        assertTrue(ESBitmapUtils.saveBitmapToPrivateDir(new ESBitmapUtils.SaveBitmapPriDirConfig(null, bitmap, png)));
        assertTrue(ESBitmapUtils.saveBitmapToPrivateDir(new ESBitmapUtils.SaveBitmapPriDirConfig(null, bitmap, jpg)
                .setCropRect(new Rect(5, 5, 25, 15))));
        // 0x89 and 0xFF open the PNG and JPEG signatures, so these checks show which encoder wrote
        // each file.
        assertEquals((byte) 0x89, Files.readAllBytes(new File(png).toPath())[0]);
        assertEquals((byte) 0xFF, Files.readAllBytes(new File(jpg).toPath())[0]);
        assertEquals(new Size(20, 10), ESBitmapUtils.getImgSize(jpg));
        // A target inside a directory that does not exist makes the save return false.
        assertFalse(ESBitmapUtils.saveBitmapToPrivateDir(new ESBitmapUtils.SaveBitmapPriDirConfig(null, bitmap, "/no/such/dir/x.jpg")));
    }

    @Test
    public void reSaveDownscalesALargeImage() throws Exception {
        // The 400 x 200 source re-saved with 50 x 50 limits keeps its 2:1 ratio and comes out 50 x
        // 25, both from a path and from a file uri.
        String source = image("large.jpg", 400, 200);
        String target = BaseGlobalSetting.getAppCachePath() + "small.jpg";
        assertTrue(ESBitmapUtils.reSaveImgFile(new ESBitmapUtils.ReSaveConfig(null, source, target, 50, 50)
                .setImgSize(ESBitmapUtils.getImgSize(source))));
        assertEquals(new Size(50, 25), ESBitmapUtils.getImgSize(target));
        String fromUri = BaseGlobalSetting.getAppCachePath() + "fromUri.jpg";
        assertTrue(ESBitmapUtils.reSaveImgFile(new ESBitmapUtils.ReSaveConfig(BaseApplication.getInstance(), Uri.fromFile(new File(source)), fromUri, 50, 50)
                .setImgSize(ESBitmapUtils.getImgSize(source))));
        assertEquals(new Size(50, 25), ESBitmapUtils.getImgSize(fromUri));
        // computeBitmapSimple gives 4 for 12000000 against 1000000, and gives 1 when the first
        // argument is below the second.
        assertEquals(4, ESBitmapUtils.computeBitmapSimple(12000000, 1000000));
        assertEquals(1, ESBitmapUtils.computeBitmapSimple(100, 1000));
    }

    @Test
    public void savesToTheAlbumThroughMediaStore() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The shadow resolver records insert and update calls. The stream is registered under the
        // uri with id 1, so the bytes written for the first insert land in album.
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), album);

        String source = image("album.png", 12, 8);
        ESBitmapUtils.copyPicFileToAlbum(new ESBitmapUtils.PicFileCopyConfig(activity, source, "copy.png"));
        // The insert carries the display name, a MIME type taken from the extension, and DCIM as
        // the relative path.
        ContentValues inserted = resolver.getInsertStatements().get(0).getContentValues();
        assertEquals("copy.png", inserted.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        assertEquals("image/png", inserted.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals(Environment.DIRECTORY_DCIM, inserted.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        // Equal bytes show the file is copied unchanged, not decoded and encoded again.
        assertArrayEquals(Files.readAllBytes(new File(source).toPath()), album.toByteArray());
        // A later update sets IS_PENDING to 0.
        assertEquals(0, (int) resolver.getUpdateStatements().get(0).getContentValues().getAsInteger(MediaStore.MediaColumns.IS_PENDING));
        // The toast text ends with the DCIM-relative path of the copy.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("DCIM/copy.png"));

        assertTrue(ESBitmapUtils.saveBitmapToAlbum(new ESBitmapUtils.SaveBitmapConfig(activity, BitmapFactory.decodeFile(source), "shot.jpg")));
        // The .jpg name maps to image/jpeg in the second insert.
        assertEquals("image/jpeg", resolver.getInsertStatements().get(1).getContentValues().getAsString(MediaStore.Images.Media.MIME_TYPE));
    }

    @Test
    public void thumbnailsRotateAndResize() throws Exception {
        // Gives ESBitmapUtils its context before the thumbnail calls.
        ESBitmapUtils.setContext(BaseApplication.getInstance());
        String path = image("thumb.png", 200, 100);
        // 200 x 100 limited to 50 gives 50 x 25: the longer side is capped and the ratio is kept.
        Bitmap thumb = new ESBitmapUtils.GetThumbnailConfig(path, 50).getThumbnail();
        assertEquals(new Size(50, 25), new Size(thumb.getWidth(), thumb.getHeight()));
        assertNotNull(ESBitmapUtils.getThumbnail(Uri.fromFile(new File(path)), 20));

        Bitmap source = BitmapFactory.decodeFile(path);
        // Rotating the 200 x 100 bitmap by 90 degrees gives 100 x 200.
        Bitmap turned = ESBitmapUtils.rotate(source, 90, false);
        assertEquals(new Size(100, 200), new Size(turned.getWidth(), turned.getHeight()));
        // Fitting 200 x 100 into 40 x 40 gives 40 x 20, and the source bitmap is recycled
        // afterwards.
        Bitmap resized = ESBitmapUtils.resizeBitmap(source, 40, 40);
        assertEquals(new Size(40, 20), new Size(resized.getWidth(), resized.getHeight()));
        assertTrue(source.isRecycled());
        // When the bitmap already has the requested size, the same instance comes back.
        assertSame(resized, ESBitmapUtils.resizeBitmap(resized, 40, 20));
    }

    @Test
    public void takePhotoHandsTheCameraAProviderUri() {
        // Empties FileProvider's static roots so that the provider resolves against this test's
        // data folder.
        TestSupport.clearFileProviderRoots();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.setupActivity(Activity.class);
        // With no camera activity registered, takePhoto returns null.
        assertNull(ESBitmapUtils.takePhoto(activity, 5));
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // Registering a resolver for ACTION_IMAGE_CAPTURE makes a camera available to the intent.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        Uri uri = ESBitmapUtils.takePhoto(activity, 5);
        // The returned uri uses the app's FileProvider authority and is passed to the camera as
        // EXTRA_OUTPUT, with request code 5.
        assertEquals("com.obrora.losslesscut.fileprovider", uri.getAuthority());
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(5, started.requestCode);
        assertEquals(uri, started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }
}
