/*
 * Robolectric tests for PicImportUtils: opening the album picker behind a storage permission
 * request, and importing images into a private folder by copying, downscaling or moving them.
 * targetDir creates cache/imported on each call and returns it with a trailing slash, so imported
 * paths can be checked with startsWith. Images come from TestSupport.image as solid red PNG or
 * JPEG files of the stated size.
 */
package com.obrora.commonbase;

import static com.obrora.TestSupport.image;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Size;

import com.obrora.modbase.BaseApplication;
import com.obrora.modbase.BaseGlobalSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PicImportTest {
    static Uri uri(String path) {
        return Uri.fromFile(new File(path));
    }

    static String targetDir() {
        File dir = new File(BaseGlobalSetting.getAppCachePath(), "imported");
        dir.mkdirs();
        return dir.getPath() + "/";
    }

    @Test
    public void albumPickerOpensOnlyWithPermission() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PicImportUtils.ImportConfig config = new PicImportUtils.ImportConfig(9).setMaxNums(3);
        // Without granted permissions, the call asks for them with request code 1 instead of
        // opening the picker.
        PicImportUtils.startAlbumImportActivity(activity, config);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        // Once both permissions are granted, the picker opens with the config's request code 9,
        // multiple selection on, and JPEG and PNG as the allowed types.
        PicImportUtils.startAlbumImportActivity(activity, config);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9, picker.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertTrue(picker.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        assertEquals(Arrays.asList("image/jpeg", "image/png"), Arrays.asList(picker.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)));

        // With 1 as the last argument, EXTRA_ALLOW_MULTIPLE comes out false.
        PicImportUtils.startAlbumImportActivity(activity, 10, 1);
        assertTrue(!shadowOf(activity).getNextStartedActivityForResult().intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));
    }

    @Test
    public void filterCopiesSmallImagesAndDownscalesLargeOnes() throws Exception {
        String small = image("small.png", 20, 10);
        String large = image("large.jpg", 400, 200);
        // The third uri points at a missing file and is skipped, so two paths come back.
        PicImportUtils.ImportFilterConfig config = new PicImportUtils.ImportFilterConfig(BaseApplication.getInstance(),
                Arrays.asList(uri(small), uri(large), uri(small + ".missing")), targetDir()).setMaxSize(100, 100);
        List<String> imported = PicImportUtils.photoImportAppPrivateDirFilter(config);
        assertEquals(2, imported.size());
        // The small PNG is under the 100 x 100 limit and is copied byte for byte, yet it gets a
        // .jpg name. The 400 x 200 JPEG is scaled to 100 x 50.
        assertTrue(imported.get(0).startsWith(targetDir()) && imported.get(0).endsWith(".jpg"));
        assertArrayEquals(Files.readAllBytes(new File(small).toPath()), Files.readAllBytes(new File(imported.get(0)).toPath()));
        assertEquals(new Size(100, 50), ESBitmapUtils.getImgSize(imported.get(1)));

        // The same config is reused. With setMaxWithLength(true) and 300 x 300, the 400 x 200
        // source comes out 300 x 150.
        config.setUris(Arrays.asList(uri(large))).setMaxSize(300, 300).setMaxWithLength(true);
        assertEquals(new Size(300, 150), ESBitmapUtils.getImgSize(PicImportUtils.photoImportAppPrivateDirFilter(config).get(0)));
        // setMaxWithLength(true) is still set from above, and a 31 x 32 PNG limited to 30 x 40 is
        // asserted to come out 30 x 30.
        config.setUris(Arrays.asList(uri(image("squarish.png", 31, 32)))).setMaxSize(30, 40);
        assertEquals(new Size(30, 30), ESBitmapUtils.getImgSize(PicImportUtils.photoImportAppPrivateDirFilter(config).get(0)));

        String moved = image("moved.png", 20, 10);
        // The constructor taking paths and true moves the source, so the source no longer exists
        // afterwards.
        PicImportUtils.photoImportAppPrivateDirFilter(new PicImportUtils.ImportFilterConfig(BaseApplication.getInstance(), targetDir(), Arrays.asList(moved), true));
        assertTrue(!new File(moved).exists());
        String kept = image("kept.png", 20, 10);
        // When the target folder does not exist, nothing is imported and the source file stays
        // where it was.
        assertTrue(PicImportUtils.photoImportAppPrivateDirFilter(new PicImportUtils.ImportFilterConfig(BaseApplication.getInstance(), targetDir() + "missing/", Arrays.asList(kept), true)).isEmpty());
        assertTrue(new File(kept).exists());
    }

    @Test
    public void picImportCopiesUnderNewNames() throws Exception {
        String source = image("pick.png", 8, 8);
        // Passing the same source twice gives two distinct copies, each keeping the source's
        // extension and bytes.
        List<String> copies = PicImportUtils.picImportAppPrivateDir(BaseApplication.getInstance(), Arrays.asList(source, source), targetDir());
        assertEquals(2, copies.size());
        assertNotEquals(copies.get(0), copies.get(1));
        assertTrue(copies.get(1).startsWith(targetDir()) && copies.get(1).endsWith(".png"));
        assertArrayEquals(Files.readAllBytes(new File(source).toPath()), Files.readAllBytes(new File(copies.get(1)).toPath()));
    }
}
