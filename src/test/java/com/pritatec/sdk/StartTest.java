/*
 * Robolectric tests of the launch path. The splash activity asks for permissions, initialises
 * behind a loading dialog and shows the splash ad. Once the ad is closed, it starts MainActivity,
 * which hosts the Unity player and sends the platform settings. Some tests set GuGame switch
 * arrays, a served config or the channelId meta-data before the permission answer to check what
 * GudaControl ends up enabling. Each test resets the singletons first, and runs without a config
 * server unless it serves its own.
 */
package com.pritatec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.gugame.gusdk.GuGame;
import com.pritatec.sdk.tap.ImplSplashActivity;
import com.pritatec.sdk.tap.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private ActivityController<ImplSplashActivity> splash;

    @Before
    public void setUp() throws Exception {
        App.reset();
    }

    private ImplSplashActivity startSplash() {
        // The controller is kept so a test can pause and resume the splash later.
        splash = Robolectric.buildActivity(ImplSplashActivity.class).setup();
        return splash.get();
    }

    private static void waitForSplashAd(Activity activity) {
        // The splash ad's view shows the ad id from the bundled config, so finding its text means
        // the splash ad is up.
        App.waitFor(() -> App.findText(activity.getWindow().getDecorView(), "AD 887000001") != null);
    }

    private static GudaControl guda() {
        // Reads the GudaControl singleton through the context that MiliControl holds.
        return GudaControl.GetInstance(MiliControl.context);
    }

    @Test
    public void startShowsTheSplashAsksForPermissionsAndRegistersBothHandlers() {
        ImplSplashActivity activity = startSplash();
        assertNotNull(App.findText(activity.findViewById(android.R.id.content), "Dinosaur Hunt"));
        // Both permissions are asked in one request under the splash's request code.
        assertEquals(ImplBaseSplashActivity.REQUEST_CODE_PERMISSION, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // So far the agent has only seen onResume. The init line appears only after the permission
        // answer.
        assertEquals(Arrays.asList("onResume"), App.log("UMGameAgent"));
        App.allow(activity);
        waitForSplashAd(activity);
    }

    @Test
    public void initShowsLoadingAndHandsTheGuGameSwitchesToGudaControl() {
        // With these arrays, the checks below expect locations 1 and h1 on, and 2 and isjidi off,
        // whatever default is passed.
        GuGame.getInstance().drop = new int[]{1, 0, 0};
        GuGame.getInstance().happiness = new int[]{0, 1, 1};
        ImplSplashActivity activity = startSplash();
        App.allow(activity);
        waitForSplashAd(activity);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("loading", ((ShadowProgressDialog) shadowOf(dialog)).getMessage());
        // The loading dialog is dismissed by the time the splash ad shows.
        assertFalse(dialog.isShowing());
        assertTrue(App.log("UMGameAgent").contains("init"));
        assertTrue(guda().isLocationEnabled("1", false));
        assertFalse(guda().isLocationEnabled("2", true));
        assertTrue(guda().isLocationEnabled("h1", false));
        assertFalse(guda().isLocationEnabled("isjidi", true));
    }

    @Test
    public void mutedGudaInitIsSkipped() throws Exception {
        // The custom guda.init.mute skips GudaControl's init, so location 1 keeps the caller's
        // default and no guda lines reach the gg log.
        App.serve("{'customs':{'guda.init.mute':true},'events':[]}");
        ImplSplashActivity activity = startSplash();
        App.allow(activity);
        App.waitFor(activity::isFinishing);
        assertTrue(guda().isLocationEnabled("1", true));
        assertTrue(App.log("gg").stream().noneMatch(line -> line.startsWith("guda")));
    }

    @Test
    public void deniedPermissionsStillGoOn() {
        ImplSplashActivity activity = startSplash();
        App.answer(activity, false);
        waitForSplashAd(activity);
        // A denial is only logged, and the start still goes on to the splash ad.
        assertTrue(App.log("gg").contains("permission refushd:android.permission.READ_PHONE_STATE,android.permission.ACCESS_COARSE_LOCATION"));
        assertTrue(guda().isLocationEnabled("h1", true));
    }

    @Test
    public void channelIdZeroLeavesTheLocationsAtTheirDefaults() throws Exception {
        ImplSplashActivity activity = startSplash();
        // channelId 0 is set after setup but before the permission answer. With it, location 1
        // returns whatever default is passed.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putInt("channelId", 0);
        App.allow(activity);
        waitForSplashAd(activity);
        assertTrue(guda().isLocationEnabled("1", true));
        assertFalse(guda().isLocationEnabled("1", false));
    }

    @Test
    public void pausedSplashDefersTheMainActivityUntilResumed() {
        ImplSplashActivity activity = startSplash();
        App.allow(activity);
        waitForSplashAd(activity);
        // Closing the ad while paused must not start MainActivity. The start waits for onResume.
        splash.pause();
        App.clickClose(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        splash.resume();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainActivityShowsUnityAndSendsThePlatformSettings() {
        ImplSplashActivity activity = startSplash();
        App.allow(activity);
        App.clickClose(activity);
        assertTrue(activity.isFinishing());
        Activity main = App.startNext(activity).get();
        assertTrue(main instanceof MainActivity);
        View content = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content instanceof UnityPlayer);
        // Exactly these five settings, in this order, are logged as "object.method(argument)" when
        // the main activity starts.
        assertEquals(Arrays.asList("PlatformSetting.SetIsShowAds(true)", "PlatformSetting.SetIsHaveGuide(true)",
                "PlatformSetting.SetIsShowAdsIcon(false)", "PlatformSetting.SetLanguage(EN)",
                "PlatformSetting.SetGiftLimitTimes(CoinGift|10)"), App.log("Unity"));
        View decor = main.getWindow().getDecorView();
        // The timed ad must not appear before 60 seconds: it is absent at 59 seconds and present
        // one second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(59000));
        assertNull(App.findText(decor, "AD 945000001"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNotNull(App.findText(decor, "AD 945000001"));
    }
}
