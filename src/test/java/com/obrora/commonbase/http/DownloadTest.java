/*
 * Robolectric tests for UrlFileDownloader, FileBatchDownloadHelper and FileDownloader, served by a
 * local MockWebServer that is shut down after each test. CONTENT holds 40000 bytes of a repeating
 * pattern, so a truncated or reordered file fails the byte comparison. Listener records every
 * callback and opens its latch on finish or on failure. Its whileRunning hook lets a test act in
 * the middle of a transfer.
 */
package com.obrora.commonbase.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obrora.commonbase.file.AndFile;
import com.obrora.commonbase.http.bean.EFileDownloadState;
import com.obrora.commonbase.http.bean.FileDownloadFinishInfo;
import com.obrora.commonbase.http.listener.FileDownloadListener;
import com.obrora.modbase.BaseGlobalSetting;
import com.obrora.modbase.CommonError;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    static final byte[] CONTENT = new byte[40000];

    static {
        for (int i = 0; i < CONTENT.length; i++) {
            // The cast keeps the low 8 bits, so the stored values cycle through all 256 byte
            // values over and over.
            CONTENT[i] = (byte) i;
        }
    }

    /**
     * Counts down when the download ends either way; runs whileRunning on the first progress.
     */
    static class Listener implements FileDownloadListener {
        final CountDownLatch ended = new CountDownLatch(1);
        /**
         * Replaced with a no-op after its first run, so the hook fires once no matter how many
         * progress events arrive.
         */
        Runnable whileRunning = () -> { };
        boolean started;
        FileDownloadFinishInfo finished;
        CommonError failed;

        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public void onProgress(float percent) {
            whileRunning.run();
            whileRunning = () -> { };
        }

        @Override
        public void onDownloadFinished(FileDownloadFinishInfo finishInfo) {
            finished = finishInfo;
            ended.countDown();
        }

        @Override
        public void onFailed(CommonError error) {
            failed = error;
            ended.countDown();
        }
    }

    final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    static String target(String name) {
        return BaseGlobalSetting.getAppCachePath() + "downloads/" + name;
    }

    @Test
    public void urlDownloaderWritesTheFileAndReportsItsState() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(CONTENT)));
        UrlFileDownloader downloader = new UrlFileDownloader(server.url("/file").toString(), new AndFile(target("a.bin")));
        Listener listener = new Listener();
        boolean[] downloadingSeen = new boolean[1];
        // Records isDownloading during the first progress call, showing the state while the
        // transfer is under way.
        listener.whileRunning = () -> downloadingSeen[0] = downloader.isDownloading();
        downloader.setDownloadListener(listener);
        assertEquals(EFileDownloadState.EFDS_NONE, downloader.getDownloadInfo().eFileDownloadState);

        // The checks made straight after startDownload show that, for this downloader, the
        // transfer and its callbacks are done before the call returns.
        downloader.startDownload();
        assertTrue(listener.started && downloadingSeen[0]);
        assertEquals(target("a.bin"), listener.finished.filePath);
        assertEquals(EFileDownloadState.EFDS_FINISHED, downloader.getDownloadInfo().eFileDownloadState);
        // The delta is 0, so the percent has to be exactly 100.
        assertEquals(100, downloader.getDownloadInfo().downloadPercent, 0);
        assertArrayEquals(CONTENT, Files.readAllBytes(new File(target("a.bin")).toPath()));
    }

    @Test
    public void failingUrlIsReportedThroughOnFailed() throws Exception {
        // A 404 response ends in EFDS_FAILED and leaves no target file behind.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("not here"));
        UrlFileDownloader missing = new UrlFileDownloader(server.url("/missing").toString(), new AndFile(target("missing.bin")));
        missing.startDownload();
        assertEquals(EFileDownloadState.EFDS_FAILED, missing.getDownloadInfo().eFileDownloadState);
        assertFalse(new File(target("missing.bin")).exists());

        String url = server.url("/gone").toString();
        // Shutting the server down before the start makes the connection fail, which is reported
        // with msg "Connection failed".
        server.shutdown();
        UrlFileDownloader downloader = new UrlFileDownloader(url, new AndFile(target("gone.bin")));
        Listener listener = new Listener();
        downloader.setDownloadListener(listener);
        downloader.startDownload();
        assertEquals("Connection failed", listener.failed.msg);
        assertEquals(EFileDownloadState.EFDS_FAILED, downloader.getDownloadInfo().eFileDownloadState);
    }

    @Test
    public void batchHelperDownloadsAndCancelLeavesNoPartialFile() throws Exception {
        // The helper downloads off the calling thread, so the test waits on the listener's latch
        // for up to ten seconds.
        FileBatchDownloadHelper helper = new FileBatchDownloadHelper(2);
        server.enqueue(new MockResponse().setBody(new Buffer().write(CONTENT)));
        Listener whole = new Listener();
        helper.addOneDownload(new FileBatchDownloadHelper.UrlDownloadConfig("whole", server.url("/whole").toString(), new AndFile(target("whole.bin"))).setListener(whole));
        assertTrue(whole.ended.await(10, TimeUnit.SECONDS));
        assertEquals(EFileDownloadState.EFDS_FINISHED, helper.getDownloadInfo("whole").eFileDownloadState);
        assertArrayEquals(CONTENT, Files.readAllBytes(new File(helper.getDownloadFile("whole").getFilPath()).toPath()));

        // Throttled to 1024 bytes every 50 ms, the 40000-byte body takes about 39 steps, roughly
        // two seconds, which leaves time to cancel after the first progress.
        server.enqueue(new MockResponse().setBody(new Buffer().write(CONTENT)).throttleBody(1024, 50, TimeUnit.MILLISECONDS));
        Listener cancelled = new Listener();
        CountDownLatch cancelCalled = new CountDownLatch(1);
        // destroy is called from inside the progress callback, and cancelCalled shows that it ran.
        cancelled.whileRunning = () -> {
            helper.destroy();
            cancelCalled.countDown();
        };
        helper.addOneDownload(new FileBatchDownloadHelper.UrlDownloadConfig("slow", server.url("/slow").toString(), new AndFile(target("slow.bin"))).setListener(cancelled));
        assertTrue(cancelCalled.await(10, TimeUnit.SECONDS));
        // Polls up to 100 times at 50 ms, about five seconds in all, for the partial file to be
        // removed.
        for (int i = 0; i < 100 && new File(target("slow.bin")).exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(new File(target("slow.bin")).exists());
        // A cancelled download never reports that it finished.
        assertNull(cancelled.finished);
        // An unknown id gives state EFDS_NONE and a null file.
        assertEquals(EFileDownloadState.EFDS_NONE, helper.getDownloadInfo("unknown").eFileDownloadState);
        assertNull(helper.getDownloadFile("unknown"));
    }

    @Test
    public void fileDownloaderCopiesAStream() throws Exception {
        Listener listener = new Listener();
        // FileDownloader copies from a given stream of known length instead of a URL. The test
        // waits on the latch because the end may be reported on another thread.
        new FileDownloader(new AndFile(target("stream.bin")), new ByteArrayInputStream(CONTENT), CONTENT.length, listener).startDownload();
        assertTrue(listener.ended.await(10, TimeUnit.SECONDS));
        assertArrayEquals(CONTENT, Files.readAllBytes(new File(target("stream.bin")).toPath()));
    }
}
