/*
 * Checks the share helpers against Robolectric's package manager. Apps registered with offer are
 * listed in an AppChooserDialog, and a pick starts the share intent on that app and records when
 * it was picked. The other helpers wrap their intent in the system chooser. File paths are
 * expected to reach the receiving app as content URIs under AUTHORITY. Picked-app records must
 * survive a reload of CommonShareHelper's list and put the newest pick first in later lists.
 * AppInfoLoadMgr is checked for caching a loaded label.
 */
package com.obrora.commonbase.share;

import static com.obrora.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obrora.TestSupport;
import com.obrora.commonbase.R;
import com.obrora.commonbase.dialog.AppChooserDialog;
import com.obrora.modbase.BaseGlobalSetting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Every shared file URI is expected to carry this FileProvider authority.
     */
    static final String AUTHORITY = "com.obrora.losslesscut.fileprovider";
    Activity activity;
    /**
     * Two one-byte files in the app cache, written fresh before each test.
     */
    String file1, file2;

    @Before
    public void setUp() throws Exception {
        TestSupport.clearFileProviderRoots();
        activity = Robolectric.setupActivity(Activity.class);
        file1 = BaseGlobalSetting.getAppCachePath() + "one.pdf";
        file2 = BaseGlobalSetting.getAppCachePath() + "two.pdf";
        Files.write(new File(file1).toPath(), new byte[]{1});
        Files.write(new File(file2).toPath(), new byte[]{2});
    }

    /**
     * Builds a ResolveInfo for package pkg whose activity is pkg + ".ShareActivity" and whose
     * label is "label of " + pkg, the text the chooser rows are expected to show.
     */
    static ResolveInfo app(String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".ShareActivity";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.nonLocalizedLabel = "label of " + pkg;
        return info;
    }

    void offer(String action, String type, ResolveInfo... apps) {
        for (ResolveInfo app : apps) {
            // Each app is registered for an intent with exactly this action and type, so it
            // resolves only for shares that match both.
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(action).setType(type), app);
        }
    }

    /**
     * Picks the app at position in the chooser dialog that is showing, and returns the intent
     * started on it.
     */
    Intent pick(int position) {
        AppChooserDialog dialog = (AppChooserDialog) ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.recycler_view)).performItemClick(null, position, position);
        // A pick is expected to dismiss the dialog.
        assertFalse(dialog.isShowing());
        // Robolectric queues started intents; this takes the oldest one not yet read.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The intent that the system chooser was started with.
     */
    Intent chosen() {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share itself is the intent held in EXTRA_INTENT of the ACTION_CHOOSER wrapper.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static void assertProviderUri(Object uri) {
        // Passes only if the URI's authority is AUTHORITY, so the path was turned into a provider
        // URI and not sent as a plain file path.
        assertEquals(AUTHORITY, ((Uri) uri).getAuthority());
    }

    @Test
    public void chooserListsRecentFirstStartsThePickAndRecordsIt() throws Exception {
        ResolveInfo never = app("pdf.never"), recent = app("pdf.recent");
        offer(Intent.ACTION_SEND, "application/pdf", never, recent);
        ShareAppSelectRecordBean record = new ShareAppSelectRecordBean();
        record.pkgName = recent.activityInfo.packageName;
        record.activityName = recent.activityInfo.name;
        // A record with time 500 marks recent as picked before, so it should be listed ahead of
        // never, which has no record.
        record.lastSelectdTime = 500;
        CommonShareHelper.addAppSelectEntity(record);

        CommonShareHelper.sharePdf(activity, file1, true);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // Both offered apps appear, with recent first.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(recent.activityInfo.name, ((AppChooseInfoBean) list.getAdapter().getItem(0)).resolveInfo.activityInfo.name);
        TextView name = list.getAdapter().getView(1, null, list).findViewById(R.id.text_view_resolve_display_name);
        // Labels arrive after getView returns, so the test idles until the second row shows
        // never's label.
        idleUntil(() -> name.getText().toString().equals("label of pdf.never"));

        // Picking row 1, never, must start its activity with the PDF type, a provider URI as the
        // stream and the read-grant flag.
        Intent started = pick(1);
        assertEquals(new ComponentName("pdf.never", "pdf.never.ShareActivity"), started.getComponent());
        assertEquals("application/pdf", started.getType());
        assertProviderUri(started.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // The pick stamps never's record with a time later than 500.
        long pickedAt = CommonShareHelper.getEntityByResolveInfo(never).lastSelectdTime;
        assertTrue(pickedAt > 500);
        // Clearing the in-memory list and reinitialising it reloads the records, and both times
        // must come back unchanged.
        CommonShareHelper.getAppSelectList().clear();
        CommonShareHelper.initSelectedRecordList();
        assertEquals(pickedAt, CommonShareHelper.getEntityByResolveInfo(never).lastSelectdTime);
        assertEquals(500, CommonShareHelper.getEntityByResolveInfo(recent).lastSelectdTime);
        // Given recent first, genInfoBeanList still puts never first, since its record is now the
        // newest.
        assertEquals(never.activityInfo.name, CommonShareHelper.genInfoBeanList(Arrays.asList(recent, never)).get(0).resolveInfo.activityInfo.name);
    }

    @Test
    public void chooserRowKeepsItsCallbackThroughACollection() throws Exception {
        // Holds the replacement icon load until after the collection.
        CountDownLatch release = new CountDownLatch(1);
        offer(Intent.ACTION_SEND, "application/pdf", app("pdf.slow"));
        CommonShareHelper.sharePdf(activity, file1, true);
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // The package manager hands out copies: the row's entry takes one whose icon waits.
        ((AppChooseInfoBean) list.getAdapter().getItem(0)).resolveInfo = new ResolveInfo(app("pdf.slow")) {
            @Override
            public Drawable loadIcon(PackageManager pm) {
                try {
                    release.await();
                } catch (InterruptedException e) {
                }
                return new ColorDrawable(Color.BLUE);
            }
        };
        // getView starts the row's label and icon load, which then blocks in loadIcon.
        View row = list.getAdapter().getView(0, null, list);
        // The collection runs while the load is blocked, so the row fills in only if its pending
        // callback is still reachable.
        System.gc();
        release.countDown();
        TextView name = row.findViewById(R.id.text_view_resolve_display_name);
        idleUntil(() -> name.getText().toString().equals("label of pdf.slow"));
        // The blue ColorDrawable from the replaced ResolveInfo must reach the row's icon view.
        assertTrue(((ImageView) row.findViewById(R.id.image_view_resolver_icon)).getDrawable() instanceof ColorDrawable);
    }

    @Test
    public void imageSharesThroughTheChooserDialog() {
        ResolveInfo viewer = app("img.viewer");
        // The viewer is offered for both single and multiple image sends, so each share below
        // finds it.
        offer(Intent.ACTION_SEND, "image/*", viewer);
        offer(Intent.ACTION_SEND_MULTIPLE, "image/*", viewer);

        CommonShareHelper.shareImgs(activity, Arrays.asList(file1));
        // One path shares with ACTION_SEND through the dialog.
        Intent one = pick(0);
        assertEquals(Intent.ACTION_SEND, one.getAction());
        assertProviderUri(one.getParcelableExtra(Intent.EXTRA_STREAM));

        CommonShareHelper.shareImgs(activity, Arrays.asList(file1, file2));
        // Two paths switch to ACTION_SEND_MULTIPLE, with both URIs in one stream list.
        Intent several = pick(0);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, several.getAction());
        assertEquals("img.viewer", several.getComponent().getPackageName());
        List<Uri> uris = several.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertProviderUri(uris.get(1));
    }

    @Test
    public void sharesWithoutTheDialogStartTheSystemChooser() {
        CommonShareHelper.sharePdf(activity, file1, false);
        // Without the dialog, the PDF share is read straight from the started intent and must
        // still carry the PDF type and a provider URI.
        Intent direct = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/pdf", direct.getType());
        assertProviderUri(direct.getParcelableExtra(Intent.EXTRA_STREAM));

        // Each row pairs the MIME type expected on the sent intent with the helper call that
        // shares file1.
        Object[][] cases = {
                {"image/*", (Runnable) () -> CommonShareHelper.shareImgDefault(activity, file1)},
                {"application/zip", (Runnable) () -> CommonShareHelper.shareZip(activity, file1)},
                {"application/msword", (Runnable) () -> CommonShareHelper.shareDocxFile(activity, file1)},
                {"application/msword", (Runnable) () -> CommonShareHelper.shareDocxFiles(activity, Arrays.asList(file1))},
                {"application/vnd.ms-excel", (Runnable) () -> CommonShareHelper.shareExcelFile(activity, file1)},
                {"*/*", (Runnable) () -> CommonShareHelper.shareFiles(activity, Arrays.asList(file1))},
                {"audio/*", (Runnable) () -> CommonShareHelper.shareAudioFile(activity, file1)},
        };
        // Every helper, including the list-taking ones when given one path, must send ACTION_SEND
        // wrapped in the system chooser.
        for (Object[] c : cases) {
            ((Runnable) c[1]).run();
            Intent sent = chosen();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(c[0], sent.getType());
            assertProviderUri(sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }

        // A text share puts the string in EXTRA_TEXT with type text/plain.
        CommonShareHelper.textShare(activity, "hello");
        Intent text = chosen();
        assertEquals("text/plain", text.getType());
        assertEquals("hello", text.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void severalFilesGoAsOneStreamList() {
        // Each call starts one chooser, and the loop reads the three in call order.
        CommonShareHelper.shareImgsDefault(activity, Arrays.asList(file1, file2));
        CommonShareHelper.shareDocxFiles(activity, Arrays.asList(file1, file2));
        CommonShareHelper.shareFiles(activity, Arrays.asList(file1, file2));
        for (int i = 0; i < 3; i++) {
            Intent sent = chosen();
            assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
            List<Uri> uris = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
            assertEquals(2, uris.size());
            // Distinct URIs show that each path got its own entry.
            assertNotEquals(uris.get(0), uris.get(1));
        }
        // An empty list starts nothing at all.
        CommonShareHelper.shareFiles(activity, Arrays.asList());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void appInfoLoadsOnceThenComesFromTheCache() throws Exception {
        ResolveInfo info = app("info.app");
        AppInfoLoadMgr.AppInfoBean[] loaded = new AppInfoLoadMgr.AppInfoBean[2];
        // Stores the first result in slot 0 and any later one in slot 1.
        AppInfoLoadMgr.IAppinfoCallback callback = bean -> loaded[loaded[0] == null ? 0 : 1] = bean;
        AppInfoLoadMgr.getInstance().getAppInfo(info, callback);
        // The first load is asynchronous, so the test idles until it arrives.
        idleUntil(() -> loaded[0] != null);
        assertEquals("label of info.app", loaded[0].appName);
        assertEquals("info.app", loaded[0].pkgName);
        // A second request for the same ResolveInfo is answered at once, with no idling, by the
        // same cached bean.
        AppInfoLoadMgr.getInstance().getAppInfo(info, callback);
        assertSame(loaded[0], loaded[1]);
    }
}
