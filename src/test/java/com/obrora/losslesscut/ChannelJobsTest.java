/*
 * Feeds the host lines made of a channel, a method and JSON-like arguments, then plays the user's
 * side with words such as grant, deny, pick and cancel. Each test then reads the reply the channel
 * sent back. Permission prompts and pickers are expected to leave a request in host.waiting until
 * an answer line settles it. Files for pickers are written into the app cache first. The PCM
 * player test reaches into MethodCallHandlerMgr by reflection to find the native player object.
 */
package com.obrora.losslesscut;

import static com.obrora.TestSupport.image;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.media.ExifInterface;
import android.widget.Toast;

import com.obrora.flutterbase.MethodCallHandlerMgr;
import com.obrora.ftmep.audio.AudioFrameOut;
import com.obrora.modbase.BaseGlobalSetting;
import com.obrora.modbase.MutablePair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Each channel job as the start command plays it: the Dart side's calls and the user's answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelJobsTest {
    /**
     * A fresh host per test, launched before each one.
     */
    final StartApp host = new StartApp();

    @Before
    public void launch() throws Exception {
        host.launch();
    }

    Object reply(String line) throws Exception {
        // Cleared first, so a line that sends no reply yields null and not an earlier reply.
        host.lastReply = null;
        host.play(line);
        return host.lastReply;
    }

    /**
     * Writes content into a file called name in the app cache and returns its path.
     */
    static String file(String name, byte[] content) throws Exception {
        String path = BaseGlobalSetting.getAppCachePath() + name;
        Files.write(new File(path).toPath(), content);
        return path;
    }

    @Test
    public void toastsLongOnTheApplicationAndShort() throws Exception {
        host.play("fluttertoast showToast {'msg':'long one'}");
        assertEquals("long one", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // The long toast must be shown on the application context, read here from the Toast's
        // private mContext field.
        assertSame(host.app, ReflectionHelpers.getField(ShadowToast.getLatestToast(), "mContext"));
        host.play("fluttertoast showShortToast {'msg':'short one'}");
        assertEquals("short one", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void permissionChecksAskAndAnswer() throws Exception {
        // An empty list answers true at once, with no prompt.
        assertEquals(true, reply("CID_Permission checkPermission {'permissionlist':[]}"));
        // A non-empty list waits for the user, so there is no reply yet; deny then answers false.
        assertNull(reply("CID_Permission checkPermission {'permissionlist':[2]}"));
        assertEquals(false, reply("deny"));
        assertEquals(false, reply("CID_Permission hasPermissions {'permissionlist':[2]}"));
        // After the denial, nothing is left waiting.
        assertNull(host.waiting);
        // Granting two at once answers true, and both then count as held.
        host.play("CID_Permission checkPermission {'permissionlist':[2,4]}");
        assertEquals(true, reply("grant"));
        assertEquals(true, reply("CID_Permission hasPermissions {'permissionlist':[2,4]}"));
    }

    @Test
    public void permissionLoopAsksAgainAfterEachDenial() throws Exception {
        ((BaseFlutterActivity) host.front()).permissionRequestLoop(new String[]{Manifest.permission.CAMERA});
        host.settle(0);
        host.play("deny");
        host.play("deny");
        // After two denials a request is still pending, so the loop has asked again.
        assertNotNull(host.waiting);
    }

    @Test
    public void picsSizeHonoursExifRotation() throws Exception {
        // Both images are 40 by 20; only the second gets an EXIF rotation of 270 degrees.
        String plain = image("plain.jpg", 40, 20);
        String turned = image("turned.jpg", 40, 20);
        ExifInterface exif = new ExifInterface(turned);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_270));
        exif.saveAttributes();
        Object sizes = reply("CID_PicTools getPicsSize {'filePathList':['" + plain + "','" + turned + "']}");
        // Sizes come back as one flat array of width and height pairs in list order, and the
        // rotated image reports 20 by 40.
        assertArrayEquals(new int[]{40, 20, 20, 40}, (int[]) sizes);
    }

    @Test
    public void selectPicsCopiesIntoTheImportFolderAndGifsKeepTheirPaths() throws Exception {
        String dir = BaseGlobalSetting.getAppCachePath() + "import/";
        new File(dir).mkdirs();
        String first = image("first.png", 20, 10), second = image("second.png", 30, 10);
        // Asks for at most two pictures to be imported into dir.
        host.play("CID_SelectFile selectPics {'MaxImgSelectNumber_Key':'2','ImportDirKey':'" + dir + "'}");
        host.play("grant");
        // After the grant, a multi-select picker request with code 100001 is waiting.
        assertEquals(100001, host.waiting.requestCode);
        assertTrue(host.waiting.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // The picked files come back as copies: the second lies inside dir, and the first matches
        // its source byte for byte.
        List<?> copies = (List<?>) reply("pick " + first + " " + second);
        assertEquals(2, copies.size());
        assertTrue(((String) copies.get(1)).startsWith(dir));
        assertArrayEquals(Files.readAllBytes(new File(first).toPath()), Files.readAllBytes(new File((String) copies.get(0)).toPath()));

        String gif = file("moving.gif", "GIF89a".getBytes());
        // No grant line is needed this time; the picker request is waiting right after the call.
        host.play("CID_SelectFile selectPics {'onlygif':false}");
        // The request asks only for image/gif, and the picked GIF comes back at its own path.
        assertEquals(Arrays.asList("image/gif"), Arrays.asList(host.waiting.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)));
        assertEquals(Arrays.asList(gif), reply("pick " + gif));
    }

    @Test
    public void selectZipAndVideoAnswerPaths() throws Exception {
        String zip = file("archive.zip", new byte[]{'P', 'K'});
        String video = file("clip.mp4", new byte[8]);
        host.play("CID_SelectFile selectZip");
        host.play("grant");
        // The zip picker filters on application/zip and answers with a single path string.
        assertEquals("application/zip", host.waiting.intent.getType());
        assertEquals(zip, reply("pick " + zip));
        host.play("CID_SelectFile selectZip");
        // A cancelled zip pick answers with an empty string.
        assertEquals("", reply("cancel"));
        host.play("CID_SelectFile selectVideo");
        host.play("grant");
        // A picked video answers with a list of paths, not a single string.
        assertEquals(Arrays.asList(video), reply("pick " + video));
    }

    @Test
    public void refusedPermissionAnswersAnEmptyList() throws Exception {
        host.play("CID_SelectFile selectVideo");
        // Denying the prompt replies with an empty list, unlike the cancelled zip pick's empty
        // string.
        assertEquals(Collections.emptyList(), reply("deny"));
    }

    @Test
    public void sharedPreferencesSetGetAndDefaults() throws Exception {
        // Before any set, each getter returns the defaultValue given in the call.
        assertEquals("none", reply("CID_SharePreference getString {'key':'s','defaultValue':'none'}"));
        assertEquals(true, reply("CID_SharePreference getBool {'key':'b','defaultValue':true}"));
        assertEquals(7, reply("CID_SharePreference getInt {'key':'i','defaultValue':7}"));
        assertEquals(false, reply("CID_SharePreference containsKey {'key':'s'}"));
        // Each setter answers true, and later reads return the stored value, not the default.
        assertEquals(true, reply("CID_SharePreference setString {'key':'s','value':'cut'}"));
        assertEquals(true, reply("CID_SharePreference setBool {'key':'b','value':false}"));
        assertEquals(true, reply("CID_SharePreference setInt {'key':'i','value':3}"));
        assertEquals("cut", reply("CID_SharePreference getString {'key':'s','defaultValue':'none'}"));
        assertEquals(false, reply("CID_SharePreference getBool {'key':'b','defaultValue':true}"));
        assertEquals(3, reply("CID_SharePreference getInt {'key':'i','defaultValue':7}"));
        assertEquals(true, reply("CID_SharePreference containsKey {'key':'s'}"));
    }

    @Test
    public void pcmPlayerIsCreatedAndFreed() throws Exception {
        Map<?, ?> created = (Map<?, ?>) reply("FTMEP_PcmPlayer createPcmPlayer");
        // The reply map carries a nonzero native pointer under ptr and the player's id under apid.
        assertNotEquals(0L, created.get("ptr"));
        // Finds the player by reflection: the manager's channelHandler map gives this channel's
        // handler as the pair's second, and that handler's pcmPlayerHashMap is keyed by apid.
        Map<String, MutablePair<?, ?>> channels = ReflectionHelpers.getField(MethodCallHandlerMgr.getInstance(), "channelHandler");
        Map<Long, ?> players = ReflectionHelpers.getField(channels.get("FTMEP_PcmPlayer").second, "pcmPlayerHashMap");
        AudioFrameOut player = (AudioFrameOut) players.get((Long) created.get("apid"));
        // The player's native object must be the pointer the reply reported.
        assertEquals(created.get("ptr"), player.getAFONativeObject());

        // Destroying by that apid answers true and sets the player's native object to zero.
        assertEquals(true, reply("FTMEP_PcmPlayer destoryPcmPlayer {'apid':$apid}"));
        assertEquals(0L, player.getAFONativeObject());
        // An apid that no player has, and beyond int range, still answers true.
        assertEquals(true, reply("FTMEP_PcmPlayer destoryPcmPlayer {'apid':5000000000}"));
    }

    @Test
    public void logEventAnswersTrueWithAndWithoutParams() throws Exception {
        // Params mixing an int, a value beyond int range, a string and a double answer true, and
        // so does a call with no params.
        assertEquals(true, reply("CID_MyApp logEvent {'name':'cut','params':{'n':1,'big':5000000000,'s':'x','d':0.5}}"));
        assertEquals(true, reply("CID_MyApp logEvent {'name':'cut'}"));
    }

    @Test
    public void unservedChannelsAnswerNotImplemented() throws Exception {
        // These channels are bound, but any method called on them answers notImplemented.
        for (String channel : Arrays.asList("CID_Common", "CID_DataExport", "CID_CharsetConverter", "CID_PicExTools", "CID_Purchase", "CID_WXLogin")) {
            assertEquals("notImplemented", reply(channel + " anyMethod {}"));
        }
    }
}
