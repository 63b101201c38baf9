/*
 * Robolectric tests for CacheDirMgr temp file names and cache clearing, for the media scan
 * broadcasts sent by StorageFileChangeHelper, and for ColorWithAlpha. The second clear runs
 * asynchronously. Its callback is awaited with idleUntil, which drives the main looper, so the
 * test can check that the callback landed on the main thread.
 */
package com.obrora.commonbase;

import static com.obrora.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.obrora.modbase.BaseApplication;
import com.obrora.modbase.BaseGlobalSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CacheScanColorTest {
    @Test
    public void cacheFolderNamesAndClearing() throws Exception {
        CacheDirMgr cache = CacheDirMgr.getInstance();
        String jpg = cache.getCacheTmpJpgFilename();
        assertTrue(jpg.startsWith(BaseGlobalSetting.getAppCachePath()) && jpg.endsWith(".jpg"));
        // Each call gives a new jpg name, while the pdf name is the same on every call.
        assertNotEquals(jpg, cache.getCacheTmpJpgFilename());
        assertTrue(cache.getCacheTmpPngFilename().endsWith(".png"));
        assertEquals(cache.getCacheTmpPdfFilename(), cache.getCacheTmpPdfFilename());

        new File(jpg).createNewFile();
        cache.clearCacheDir();
        assertFalse(new File(jpg).exists());
        // Clearing removes the folder's contents but keeps the cache folder itself.
        assertTrue(new File(BaseGlobalSetting.getAppCachePath()).isDirectory());

        new File(jpg).createNewFile();
        Thread[] calledOn = new Thread[1];
        // The callback records its thread so the test can compare it with the main looper's
        // thread.
        cache.clearCacheDirAsyn(() -> calledOn[0] = Thread.currentThread());
        idleUntil(() -> calledOn[0] != null);
        assertSame(Looper.getMainLooper().getThread(), calledOn[0]);
        assertFalse(new File(jpg).exists());
    }

    @Test
    public void mediaScanNoticesNameThePath() {
        StorageFileChangeHelper.notifyFileSystemRefresh("/sdcard/DCIM/a.jpg");
        StorageFileChangeHelper.notifySys(BaseApplication.getInstance(), "/sdcard/DCIM/b.jpg");
        List<Intent> sent = shadowOf(BaseApplication.getInstance()).getBroadcastIntents();
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(0).getAction());
        assertEquals(Uri.parse("file:///sdcard/DCIM/a.jpg"), sent.get(0).getData());
        assertEquals(Uri.parse("file:///sdcard/DCIM/b.jpg"), sent.get(1).getData());
        // A null context sends nothing, so the broadcast count stays at 2.
        StorageFileChangeHelper.notifySys(null, "/sdcard/DCIM/c.jpg");
        assertEquals(2, shadowOf(BaseApplication.getInstance()).getBroadcastIntents().size());
    }

    @Test
    public void colorWithAlphaSplitsAndJoins() {
        // 0x80FF0000 with true splits into alpha 0x80 and the opaque colour 0xFFFF0000, and
        // getRealColor joins them back.
        ColorWithAlpha color = new ColorWithAlpha(0x80FF0000, true);
        assertEquals(0x80, color.getAlpha());
        assertEquals(0xFFFF0000, color.getColor());
        assertEquals(0x80FF0000, color.getRealColor());
        // With false, the value comes back unchanged. With alpha 0 given separately, white
        // 0xFFFFFFFF becomes 0x00FFFFFF.
        assertEquals(0x40123456, new ColorWithAlpha(0x40123456, false).getRealColor());
        assertEquals(0x00FFFFFF, new ColorWithAlpha(0xFFFFFFFF, 0).getRealColor());
        // These two calls only have to run without throwing.
        new com.obrora.commonbase.math.IntLine(null, new com.obrora.commonbase.math.IntPoint());
        ActivityUtils.printActivityInfo(BaseApplication.getInstance(), com.obrora.losslesscut.MainActivity.class);
    }
}
