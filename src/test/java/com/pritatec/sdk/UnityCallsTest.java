/*
 * Robolectric tests of the calls Unity makes on MainActivity, run against a served config whose
 * events cover visibility, tracing, level events, kit options and a redirect. Results are read
 * back from the UMGameAgent, gg and Unity log tags. The last test registers a recording handler
 * and checks that MainActivity and ImplSplashActivity both pass lifecycle, key, result and
 * permission calls on to it.
 */
package com.pritatec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.pritatec.sdk.control.BaseHandler;
import com.pritatec.sdk.open.LogEventMap;
import com.pritatec.sdk.open.control.OptionChannel;
import com.pritatec.sdk.tap.ImplSplashActivity;
import com.pritatec.sdk.tap.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityCallsTest {
    /**
     * Each event id names one scenario. kits redirects to paying, whose pay option is the one
     * expected to fail.
     */
    private static final String CONFIG = "{'events':["
            + "{'id':'hidden','visible':false,'options':[]},"
            + "{'id':'traced','options':[{'type':'trace','value':'trace_key'}]},"
            + "{'id':'start','options':[{'type':'levelstart'}]},"
            + "{'id':'end','options':[{'type':'levelend'}]},"
            + "{'id':'fail','options':[{'type':'levelfail'}]},"
            + "{'id':'player','options':[{'type':'playerlevel'}]},"
            + "{'id':'kit_ok','options':[{'type':'exit'},{'type':'rater'}]},"
            + "{'id':'kits','options':[{'type':'redirect','value':'paying'},{'type':'trace','value':'never'}]},"
            + "{'id':'paying','options':[{'type':'exit'},{'type':'rater'},{'type':'pay'}]}]}";

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        controller = App.startMain(CONFIG);
        main = controller.get();
    }

    @Test
    public void enabledAdAnswersTheEventsVisibility() {
        // A hidden event reports false, while a listed visible event and an absent id both report
        // true.
        assertFalse(main.unityIsEnabledAd("hidden"));
        assertTrue(main.unityIsEnabledAd("traced"));
        assertTrue(main.unityIsEnabledAd("absent"));
    }

    @Test
    public void loggedEventsReachTheGameAgent() {
        main.unityLogEvent("plain", "name");
        // An empty value leaves only the event id in the agent's line.
        main.unityLogEvent("plain", "");
        LogEventMap map = main.unityLogEventMap();
        map.put("k", "v");
        main.unityLogEvent("mapped", map);
        // A trace option's value replaces the event id as the logged key, so traced is logged as
        // trace_key.
        main.unityLogEvent("traced", "x");
        main.unityLogEvent("start", "L3");
        main.unityLogEvent("end", "L3");
        main.unityLogEvent("fail", "L3");
        main.unityLogEvent("player", "7");
        // A player level that is not a number is logged as 0 and noted under the gg tag.
        main.unityLogEvent("player", "seven");
        List<String> log = App.log("UMGameAgent");
        // Only the last nine agent lines are compared, because the start has already logged its
        // own.
        assertEquals(Arrays.asList("onEvent plain name", "onEvent plain", "onEvent mapped {k=v}", "onEvent trace_key x",
                "startLevel L3", "finishLevel L3", "failLevel L3", "setPlayerLevel 7", "setPlayerLevel 0"),
                log.subList(log.size() - 9, log.size()));
        assertTrue(App.log("gg").contains("eventTracePlayerLevel key:player value:seven"));
    }

    @Test
    public void kitOptionsGoOnAndPayFailsAfterARedirect() {
        main.unityShowAd("kit_ok", "Game", "OnKit");
        main.unityShowAd("kits", "Game", "OnKit");
        List<String> unity = App.log("Unity");
        // kit_ok answers 0. kits answers 1 because the paying event it redirects to fails at pay.
        assertEquals(Arrays.asList("Game.OnKit(kit_ok|0)", "Game.OnKit(kits|1)"), unity.subList(unity.size() - 2, unity.size()));
        // The trace option after the redirect is never run.
        assertFalse(App.log("UMGameAgent").contains("onEvent never"));
    }

    @Test
    public void bothActivitiesHandEveryCallToEveryHandler() {
        List<String> calls = new ArrayList<>();
        // Records each forwarded call by name and argument, so both activities can be checked
        // against the same list.
        MiliControl.GetInstance(main).register(new BaseHandler() {
            @Override
            public void onPause() {
                calls.add("pause");
            }

            @Override
            public void onResume() {
                calls.add("resume");
            }

            @Override
            public boolean dispatchKeyEvent(KeyEvent keyEvent) {
                calls.add("key " + keyEvent.getKeyCode());
                return true;
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                calls.add("result " + requestCode);
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                calls.add("permissions " + requestCode);
            }

            @Override
            public void onDestroy() {
                calls.add("destroy");
            }
        }, OptionChannel.undefined);
        // key 29 is KeyEvent.KEYCODE_A.
        List<String> expected = Arrays.asList("pause", "resume", "key 29", "result 7", "permissions 8", "destroy");

        // The handler stays registered after MainActivity is destroyed and is reached again from a
        // newly built splash activity.
        handEverythingOn(controller);
        assertEquals(expected, calls);
        // MainActivity also forwards pause and resume to the game agent.
        assertTrue(App.log("UMGameAgent").containsAll(Arrays.asList("onPause", "onResume")));

        ActivityController<ImplSplashActivity> splash = Robolectric.buildActivity(ImplSplashActivity.class).setup();
        calls.clear();
        handEverythingOn(splash);
        assertEquals(expected, calls);
    }

    private static void handEverythingOn(ActivityController<? extends Activity> controller) {
        // Drives the six calls in the order listed in expected, ending with destroy.
        controller.pause().resume();
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        shadowOf(controller.get()).callOnActivityResult(7, Activity.RESULT_OK, null);
        controller.get().onRequestPermissionsResult(8, new String[0], new int[0]);
        controller.destroy();
    }
}
