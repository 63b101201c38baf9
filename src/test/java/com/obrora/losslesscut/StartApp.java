package com.obrora.losslesscut;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.Toast;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The start command: does the Android host's part under Robolectric. The application of the
 * manifest is already created; this launches the manifest's launcher activity, creates each
 * activity of the app that is started from the intent that starts it, and prints what happens.
 * With -Dcalls=FILE it then plays the file's lines as the Dart side and the user would:
 * "CHANNEL METHOD JSON", "open PAGE JSON [transparent]", grant, deny, "pick PATH...", cancel, back.
 * In the JSON, $KEY stands for that key's value in the last reply that was a map. A page that
 * finishes is paused, stopped and destroyed, and the page beneath it is resumed.
 * Run on demand: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    final Application app = RuntimeEnvironment.getApplication();
    final List<Activity> activities = new ArrayList<>();
    final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    Activity resumed;
    final Set<Activity> finishReported = new HashSet<>();
    ShadowActivity.IntentForResult waiting;
    Activity waitingFrom;
    int toastsShown;
    int pendingReplies;
    /**
     * The last reply that came, as the Dart side receives it (the error code for an error).
     */
    public Object lastReply;
    Map<?, ?> lastMapReply;

    @Test
    public void start() throws Exception {
        launch();
        String calls = System.getProperty("calls");
        if (calls != null) {
            for (String line : Files.readAllLines(Paths.get(calls))) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    play(line.trim());
                }
            }
        }
    }

    public void launch() throws Exception {
        say("application " + app.getClass().getSimpleName() + " created");
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launcher);
        settle(0);
        say("channels bound on the engine: " + messenger().channels());
    }

    public Activity front() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    static BinaryMessenger messenger() {
        return FlutterBoost.instance().getEngine().getDartExecutor().getBinaryMessenger();
    }

    /**
     * Creates the app's activity that the intent names, from that intent, and brings it to front.
     */
    @SuppressWarnings("unchecked")
    Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (resumed != null) {
            controllers.get(resumed).pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        Activity activity = resumed = controller.get();
        controllers.put(activity, controller);
        activities.add(activity);
        say(type.getSimpleName() + " created");
        return activity;
    }

    public void play(String line) throws Exception {
        say("> " + line);
        String[] words = line.split("\\s+", 3);
        boolean[] answered = null;
        switch (words[0]) {
            case "grant":
            case "deny":
                String[] permissions = waiting.intent.getStringArrayExtra(PERMISSION_NAMES);
                int[] results = new int[permissions.length];
                if (words[0].equals("grant")) {
                    shadowOf(app).grantPermissions(permissions);
                } else {
                    Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                }
                answer(Activity.RESULT_OK, new Intent().putExtra(PERMISSION_NAMES, permissions).putExtra(PERMISSION_RESULTS, results));
                break;
            case "pick":
                String[] paths = line.substring(5).trim().split("\\s+");
                Intent data = new Intent().setData(uri(paths[0]));
                if (paths.length > 1) {
                    ClipData clip = ClipData.newRawUri("picked", uri(paths[0]));
                    for (int i = 1; i < paths.length; i++) {
                        clip.addItem(new ClipData.Item(uri(paths[i])));
                    }
                    data.setClipData(clip);
                }
                answer(Activity.RESULT_OK, data);
                break;
            case "cancel":
                answer(Activity.RESULT_CANCELED, null);
                break;
            case "back":
                front().onBackPressed();
                break;
            case "open":
                String rest = words.length > 2 ? words[2] : "";
                boolean transparent = rest.endsWith("transparent");
                rest = transparent ? rest.substring(0, rest.length() - "transparent".length()).trim() : rest;
                FlutterBoost.instance().open(new FlutterBoostRouteOptions.Builder().pageName(words[1])
                        .arguments((Map<String, Object>) json(rest.isEmpty() ? "{}" : rest)).opaque(!transparent).build());
                break;
            default:
                answered = call(words[0], words[1], json(words.length > 2 ? words[2] : "null"));
        }
        settle(pendingReplies == 0 ? 0 : 2000);
        if (answered != null && !answered[0]) {
            say("no reply yet");
        }
    }

    /**
     * The JSON's value as the codec delivers it, with each $KEY of the last map reply replaced.
     */
    Object json(String json) throws Exception {
        if (lastMapReply != null) {
            for (Map.Entry<?, ?> entry : lastMapReply.entrySet()) {
                json = json.replace("$" + entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return codec(new JSONTokener(json).nextValue());
    }

    /**
     * Answers the request that the app is waiting on (a permission request or a picker), as the
     * system does, through the activity that asked.
     */
    void answer(int resultCode, Intent data) {
        ShadowActivity.IntentForResult request = waiting;
        waiting = null;
        shadowOf(waitingFrom).receiveResult(request.intent, resultCode, data);
    }

    static Uri uri(String path) {
        return path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path).getAbsoluteFile());
    }

    boolean[] call(String channel, String method, Object arguments) {
        String name = channel + " " + method;
        boolean[] answered = {false};
        pendingReplies++;
        messenger().send(channel, new MethodCall(method, arguments), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answered[0] = true;
                String text = result instanceof int[] ? Arrays.toString((int[]) result) : result instanceof String ? "\"" + result + "\"" : String.valueOf(result);
                replied(name + " answered " + text, result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answered[0] = true;
                replied(name + " answered error " + errorCode + ": " + errorMessage, errorCode);
            }

            @Override
            public void notImplemented() {
                answered[0] = true;
                replied(name + " answered notImplemented", "notImplemented");
            }
        });
        return answered;
    }

    synchronized void replied(String text, Object reply) {
        say(text);
        lastReply = reply;
        if (reply instanceof Map) {
            lastMapReply = (Map<?, ?>) reply;
        }
        pendingReplies--;
    }

    /**
     * The value as Flutter's standard codec delivers it: maps as HashMap, lists as ArrayList,
     * whole numbers as Integer, or Long past 32 bits.
     */
    static Object codec(Object json) throws Exception {
        if (json instanceof JSONObject) {
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, codec(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) {
                list.add(codec(((JSONArray) json).get(i)));
            }
            return list;
        }
        return json == JSONObject.NULL ? null : json;
    }

    /**
     * Lets the main looper and background work run, printing toasts and started activities as
     * they come (the app's own activities are created from their intents), until a reply comes,
     * the user is asked something, or waitMillis pass.
     */
    void settle(long waitMillis) throws Exception {
        long end = System.currentTimeMillis() + waitMillis;
        int repliesDue = pendingReplies;
        boolean userAsked = false;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            List<Toast> toasts = shadowOf(app).getShownToasts();
            if (toastsShown < toasts.size()) {
                toastsShown = toasts.size();
                say("toast: " + ShadowToast.getTextOfLatestToast());
            }
            for (Activity activity : activities) {
                if (activity.isFinishing() && finishReported.add(activity)) {
                    say(activity.getClass().getSimpleName() + " finishing");
                    if (activity == resumed) {
                        controllers.get(activity).pause();
                        resumed = front();
                        if (resumed != null) {
                            controllers.get(resumed).resume();
                        }
                    }
                    controllers.get(activity).stop().destroy();
                }
            }
            Activity from = front();
            ShadowActivity.IntentForResult forResult = shadowOf(app).getNextStartedActivityForResult();
            if (forResult != null) {
                userAsked = true;
                waiting = forResult;
                waitingFrom = from;
            }
            for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (started.getComponent() != null && started.getComponent().getPackageName().equals(app.getPackageName())) {
                    say("started " + started.getComponent().getShortClassName() + " url=" + started.getStringExtra(FlutterBoostActivity.EXTRA_URL)
                            + " arguments=" + started.getSerializableExtra(FlutterBoostActivity.EXTRA_URL_PARAM) + " flags=0x" + Integer.toHexString(started.getFlags()));
                    open(started);
                } else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                    say("permissions asked: " + Arrays.toString(started.getStringArrayExtra(PERMISSION_NAMES)));
                } else {
                    say("started for a result: " + started.getAction() + " " + started.getType()
                            + (started.hasExtra(Intent.EXTRA_MIME_TYPES) ? " " + Arrays.toString(started.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)) : ""));
                }
            }
            if (pendingReplies < repliesDue || userAsked) {
                break;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    static void say(String text) {
        System.out.println(text);
    }
}
