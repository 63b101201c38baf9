/*
 * Launches the app through a StartApp host before each test and checks the start path: the splash
 * hands over to MainActivity on the main page, with every method channel bound. Further tests
 * check how FlutterBoost route pushes choose an activity class and intent flags, and that a back
 * in a Flutter page finishes it. The last test counts how many times an activity result reaches a
 * registered handler.
 */
package com.obrora.losslesscut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.obrora.flutterbase.BaseMethodCallHandler;
import com.obrora.flutterbase.MethodCallHandlerMgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeSet;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * A new host per test, since JUnit builds a new instance for each test method.
     */
    final StartApp host = new StartApp();

    @Before
    public void launch() throws Exception {
        host.launch();
    }

    @Test
    public void launcherOpensMainActivityOnMainPageWithEveryChannelBound() {
        Activity main = host.front();
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("mainPage", main.getIntent().getStringExtra("url"));
        // The splash is the first recorded activity and must be finishing once MainActivity is in
        // front.
        assertEquals(SplashActivity.class, host.activities.get(0).getClass());
        assertTrue(host.activities.get(0).isFinishing());
        // The handler manager must point at the activity now in front.
        assertSame(main, MethodCallHandlerMgr.getInstance().getFlutterActivity());
        // Set equality ignores order but fails on any missing or extra channel name.
        assertEquals(new TreeSet<>(Arrays.asList("fluttertoast", "CID_Common", "CID_PicTools", "CID_SelectFile",
                "CID_DataExport", "CID_Permission", "CID_SharePreference", "CID_CharsetConverter", "CID_WXLogin",
                "CID_PicExTools", "FTMEP_PcmPlayer", "CID_Purchase", "CID_MyApp")), StartApp.messenger().channels());
    }

    @Test
    public void splashBroughtToFrontOnlyFinishes() {
        Intent broughtToFront = new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, broughtToFront).setup().get();
        // Brought to the front, the splash finishes without starting anything.
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Opens the editPage route with the given options and returns the next activity the
     * application started for it.
     */
    Intent push(FlutterBoostRouteOptions.Builder route) {
        FlutterBoost.instance().open(route.pageName("editPage").build());
        return shadowOf(host.app).getNextStartedActivity();
    }

    @Test
    public void pushedRoutesOpenByOpacityAndNewTask() {
        Intent opaque = push(new FlutterBoostRouteOptions.Builder());
        assertEquals(BaseFlutterActivity.class.getName(), opaque.getComponent().getClassName());
        assertEquals("editPage", opaque.getStringExtra("url"));
        // A plain push must not ask for a new task.
        assertEquals(0, opaque.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // A non-opaque route opens the transparent page activity instead.
        Intent transparent = push(new FlutterBoostRouteOptions.Builder().opaque(false));
        assertEquals(TransparencyPageActivity.class.getName(), transparent.getComponent().getClassName());
        HashMap<String, Object> newTask = new HashMap<>();
        newTask.put("newTask", false);
        // With newTask passed in the arguments, the masked flags must hold both NEW_TASK and
        // NO_HISTORY; any other bits are ignored.
        int flags = push(new FlutterBoostRouteOptions.Builder().arguments(newTask)).getFlags();
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY, flags & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY));
    }

    @Test
    public void backInAFlutterPageGoesToFlutterBoost() throws Exception {
        host.play("back");
        // The second recorded activity, the one after the splash, must be finishing after a back.
        assertTrue(host.activities.get(1).isFinishing());
    }

    @Test
    public void activityResultReachesItsHandlerOnce() {
        int[] results = {0};
        // Registers a handler for request code 4242 that only counts result deliveries.
        MethodCallHandlerMgr.getInstance().registerOnActivityResultCallback(4242, new BaseMethodCallHandler(MethodCallHandlerMgr.getInstance()) {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                results[0]++;
            }
        });
        Activity main = host.front();
        Intent request = new Intent("some.picker");
        main.startActivityForResult(request, 4242);
        // The same result is delivered twice; after the main looper idles, the handler must have
        // run exactly once.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results[0]);
    }
}
