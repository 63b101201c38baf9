/*
 * Robolectric tests for the modbase helpers: asking for permissions, media permission names by SDK
 * level, turning file and content uris into paths, shared preferences, file helpers, centring a
 * rectangle, posting work to the main looper and reading strings. Each test builds what it needs
 * (a bare Activity, files under BaseGlobalSetting.getAppCachePath()) and checks the helper's
 * result directly. The permission and path tests also read back Robolectric's record of requested
 * permissions or the copied bytes.
 */
package com.obrora.modbase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import com.obrora.TestSupport;
import com.obrora.modbase.utils.AuthorityPermissionUtils;
import com.obrora.modbase.utils.DisplayUtils;
import com.obrora.modbase.utils.FileUtil;
import com.obrora.modbase.utils.OpenFileUtils;
import com.obrora.modbase.utils.PathUtils;
import com.obrora.modbase.utils.SPHelperUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ModbaseTest {
    @Test
    public void checkAsksForTheMissingPermissionsOnly() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Only CAMERA is granted, so of the two permissions READ_MEDIA_IMAGES is the one still
        // missing.
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        String[] both = {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};

        // checkEachSelfPermission gives true here, while one of the two is still denied.
        assertTrue(AuthorityPermissionUtils.checkEachSelfPermission(both, activity));
        // With one missing, check returns 0 and requests permissions under the given code 7; the
        // request holds only the denied permission, not CAMERA.
        assertEquals(0, AuthorityPermissionUtils.check(activity, 7, both));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, request.requestedPermissions);

        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Once both are granted, check returns AUTHPERMISSION instead of 0.
        assertEquals(AuthorityPermissionUtils.AUTHPERMISSION, AuthorityPermissionUtils.check(activity, 7, both));
        // Results of 0 (PERMISSION_GRANTED) everywhere give true; a single -1 (PERMISSION_DENIED)
        // gives false, and so does an empty array.
        assertTrue(AuthorityPermissionUtils.checkEachPermissionsGranted(new int[]{0, 0}));
        assertFalse(AuthorityPermissionUtils.checkEachPermissionsGranted(new int[]{0, -1}));
        assertFalse(AuthorityPermissionUtils.checkEachPermissionsGranted(new int[0]));
    }

    @Test
    public void mediaReadPermissionFollowsSdkLevel() {
        assertEquals(Manifest.permission.READ_MEDIA_VIDEO, AuthorityPermissionUtils.getVideoReadPermission());
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is overwritten by reflection to S_V2 (API 32), below API 33 where the
        // READ_MEDIA_* permissions appear, so image and audio reads fall back to
        // READ_EXTERNAL_STORAGE.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, AuthorityPermissionUtils.getImgReadPermission());
            assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, AuthorityPermissionUtils.getAudioReadPermission());
        } finally {
            // Restoring in finally puts the real level back even when an assert fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void pathsOfFileAndContentUris() throws Exception {
        TestSupport.clearFileProviderRoots();
        Activity activity = Robolectric.setupActivity(Activity.class);
        File file = new File(BaseGlobalSetting.getAppCachePath() + "clip.bin");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // A file uri yields the file's own path from both getPath and getPathEx, with no copy
        // made.
        assertEquals(file.getPath(), PathUtils.getPath(activity, Uri.fromFile(file)));
        assertEquals(file.getPath(), PathUtils.getPathEx(activity, Uri.fromFile(file), "mp4").data);

        Uri content = OpenFileUtils.getUri(new Intent(), file, activity);
        // getPath gives null for the content uri, while getPathEx copies the content into a new
        // file under the app cache path that ends with the given extension; the bytes 1, 2, 3
        // prove the copy.
        assertNull(PathUtils.getPath(activity, content));
        ComExeResult copy = PathUtils.getPathEx(activity, content, "mp4");
        assertTrue(copy.isSuccess);
        String copyPath = (String) copy.data;
        assertTrue(copyPath.startsWith(BaseGlobalSetting.getAppCachePath()) && copyPath.endsWith(".mp4"));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(copyPath).toPath()));

        // A content uri whose authority is unknown makes getPathEx report failure rather than
        // throw.
        assertFalse(PathUtils.getPathEx(activity, Uri.parse("content://nobody/x"), "mp4").isSuccess);
    }

    @Test
    public void sharedPreferencesRoundTrip() {
        // Before anything is saved, each getter returns the default passed in.
        assertFalse(SPHelperUtils.contains("s"));
        assertEquals("dflt", SPHelperUtils.getString("s", "dflt"));
        assertTrue(SPHelperUtils.getBoolean("b", true));
        assertEquals(5, SPHelperUtils.getInt("i", 5));
        SPHelperUtils.save("s", "text");
        SPHelperUtils.save("b", false);
        SPHelperUtils.save("i", 42);
        assertTrue(SPHelperUtils.contains("s"));
        assertEquals("text", SPHelperUtils.getString("s", "dflt"));
        assertFalse(SPHelperUtils.getBoolean("b", true));
        assertEquals(42, SPHelperUtils.getInt("i", 5));
    }

    @Test
    public void fileHelpers() throws Exception {
        File dir = new File(BaseGlobalSetting.getAppCachePath(), "d");
        new File(dir, "sub").mkdirs();
        Files.write(new File(dir, "sub/a.txt").toPath(), new byte[1]);
        Files.write(new File(dir, "b.txt").toPath(), new byte[1]);
        // clearDir deletes the files and the nested folder but keeps the directory itself, left
        // empty.
        FileUtil.clearDir(dir.getPath());
        assertTrue(dir.isDirectory());
        assertEquals(0, dir.list().length);

        // The extension keeps its dot and comes from the last dot of the file name; the dot in the
        // folder "a.b" does not count, so "noext" gives "".
        assertEquals(".jpg", FileUtil.getFileNameExtension("/a.b/c.d.jpg"));
        assertEquals("", FileUtil.getFileNameExtension("/a.b/noext"));
        assertEquals("c.d.jpg", FileUtil.getFileNameWithoutDir("/a.b/c.d.jpg"));
        assertFalse(FileUtil.isFileExist(null));
        assertTrue(FileUtil.isFileExist(dir.getPath()));
    }

    @Test
    public void centerRectFitsWideAndTallSources() {
        // A 400x200 source scaled into 100x100 shrinks by 4 to 100x50, centred with (100-50)/2 =
        // 25 above and below; the 200x400 case mirrors this across the width.
        assertEquals(new Rect(0, 25, 100, 75), DisplayUtils.centerRect(400, 200, 100, 100));
        assertEquals(new Rect(25, 0, 75, 100), DisplayUtils.centerRect(200, 400, 100, 100));
    }

    @Test
    public void runOnUiThreadFromWorkerRunsOnMainLooper() throws Exception {
        Thread[] ranOn = new Thread[1];
        // The worker calls runOnUiThread; idling the main looper after join runs what was posted,
        // and the check is that it ran on the main looper's thread.
        Thread worker = new Thread(() -> ModelHander.runOnUiThread(() -> ranOn[0] = Thread.currentThread()));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), ranOn[0]);
    }

    @Test
    public void lanMgrReadsTheString() {
        assertEquals("Request timed out", LanMgr.getString(R.string.ne_requesttimeout));
    }
}
