/*
 * Robolectric tests that start the app against a served control config, call unityShowAd for the
 * positions in CONFIG, and check two things: where each ad's view appears, found by its "AD <id>"
 * text, and what was answered to Unity, read back from the Unity log tag. Each test begins from a
 * fresh App.startMain, so singletons and the config server are reset. Together they pin down the
 * banner root, the insert overlay and its loading dialog, the native fallbacks, the clear options,
 * queueing behind an open ad, the enable, location, depend and delay rules, and the answer 1 on
 * failure.
 */
package com.pritatec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.pritatec.sdk.control.BaseHandler;
import com.pritatec.sdk.open.control.OptionChannel;
import com.pritatec.sdk.tap.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    /**
     * Config served for every test, with one event per scenario, keyed by the position passed to
     * show. App.serve turns the single quotes into double ones before sending it.
     */
    private static final String CONFIG = "{'events':["
            + "{'id':'banner_pos','options':[{'type':'banner','value':'B1'}]},"
            + "{'id':'insert_pos','options':[{'type':'insert','value':'I1','loading':true}]},"
            + "{'id':'native','options':[{'type':'n_banner','value':'NB'},{'type':'n_insert','value':'NI'}]},"
            + "{'id':'clear','options':[{'type':'c_banner'},{'type':'c_insert'}]},"
            + "{'id':'every_second','options':[{'type':'video','value':'V1','enable':'01'}]},"
            + "{'id':'located','options':[{'type':'insert','value':'I2','location':'1'}]},"
            + "{'id':'depends','options':[{'type':'trace','location':'2'},"
            + "{'type':'banner','value':'B2','depend':'yes'},{'type':'banner','value':'B3','depend':'no'}]},"
            + "{'id':'delayed','options':[{'type':'video','value':'V2','delay':1000}]},"
            + "{'id':'failing','options':[{'type':'insert','value':'I3','error':'no ad'}]},"
            + "{'id':'empty','options':[{'type':'insert'}]}]}";

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = App.startMain(CONFIG).get();
    }

    private void show(String position) {
        main.unityShowAd(position, "Game", "OnAd");
        // Idling the main looper runs what unityShowAd posted, so views and answers can be checked
        // right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What Unity was answered for position, in order. */
    private static List<String> answers(String position) {
        List<String> answers = new ArrayList<>();
        // Unity answers are logged as "Game.OnAd(position|value)". For "Game.OnAd(banner_pos|0)",
        // this keeps "0", the text between the bar and the closing parenthesis.
        for (String line : App.log("Unity")) {
            if (line.startsWith("Game.OnAd(" + position + "|")) answers.add(line.substring(line.indexOf('|') + 1, line.length() - 1));
        }
        return answers;
    }

    private View ad(String codeId) {
        // Searches the whole decor view, so it finds ads in the banner root and ads laid over the
        // content alike.
        return App.findText(main.getWindow().getDecorView(), "AD " + codeId);
    }

    @Test
    public void bannerShowsInTheBannerRootAndAnswersOnceShown() {
        show("banner_pos");
        ViewGroup bannerRoot = main.findViewById(R.id.mili_banner_root);
        assertNotNull(App.findText(bannerRoot, "AD B1"));
        assertEquals(Arrays.asList("0"), answers("banner_pos"));
    }

    @Test
    public void insertShowsOverTheActivityWithLoadingAndAnswersAfterClose() {
        // The splash start may already have shown dialogs, so only the increase by one is checked.
        int dialogs = ShadowDialog.getShownDialogs().size();
        show("insert_pos");
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The loading dialog is expected to be dismissed once the ad view is up.
        assertFalse(loading.isShowing());
        assertNotNull(ad("I1"));
        // An insert only answers once it is closed, so nothing is logged yet.
        assertEquals(Collections.emptyList(), answers("insert_pos"));
        App.clickClose(main);
        assertNull(ad("I1"));
        assertEquals(Arrays.asList("0"), answers("insert_pos"));
    }

    @Test
    public void nativeKindsFallBackAndClearOptionsRemoveThem() {
        show("native");
        ViewGroup bannerRoot = main.findViewById(R.id.mili_banner_root);
        assertNotNull(App.findText(bannerRoot, "AD NB"));
        assertNotNull(ad("NI"));
        show("clear");
        // c_banner empties the banner root and c_insert removes the native insert. Both events
        // answer 0.
        assertEquals(0, bannerRoot.getChildCount());
        assertNull(ad("NI"));
        assertEquals(Arrays.asList("0"), answers("native"));
        assertEquals(Arrays.asList("0"), answers("clear"));
    }

    @Test
    public void secondQueuedAdWaitsForTheFirstOnesClose() {
        show("insert_pos");
        show("failing");
        // While insert_pos is open, failing waits in the queue, and empty, an insert with no
        // value, answers 0 at once.
        show("empty");
        assertEquals(Arrays.asList("0"), answers("empty"));
        assertNull(ad("I3"));
        // Closing I1 answers insert_pos and lets the queued I3 show.
        App.clickClose(main);
        assertEquals(Arrays.asList("0"), answers("insert_pos"));
        assertNotNull(ad("I3"));
        App.clickClose(main);
        assertEquals(Arrays.asList("0"), answers("failing"));
    }

    @Test
    public void chainRulesSkipSwitchOffDependAndDelay() {
        // With enable "01", the first call is skipped but still answers 0, and the second call
        // shows V1.
        show("every_second");
        assertNull(ad("V1"));
        assertEquals(Arrays.asList("0"), answers("every_second"));
        show("every_second");
        assertNotNull(ad("V1"));
        App.clickClose(main);

        // With location "1", no I2 view appears and Unity gets 1.
        show("located");
        assertNull(ad("I2"));
        assertEquals(Arrays.asList("1"), answers("located"));

        // After the trace option located at "2", B2 with depend "yes" is expected not to show, and
        // B3 with depend "no" is expected to show.
        show("depends");
        assertNull(ad("B2"));
        assertNotNull(ad("B3"));
        assertEquals(Arrays.asList("0"), answers("depends"));

        show("delayed");
        assertNull(ad("V2"));
        // delay 1000 holds V2 back until the looper has been advanced a full second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNotNull(ad("V2"));
    }

    @Test
    public void adThatCannotShowGivesTheErrorToastAndFalse() {
        // With the activity finishing, the ad cannot show. The config's error text is toasted and
        // Unity gets 1.
        main.finish();
        show("failing");
        assertEquals("no ad", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("1"), answers("failing"));
    }

    @Test
    public void queuedAdMissingAPermissionGivesFalseAndFreesTheQueue() {
        // This extra handler asks for CAMERA, which is not granted, so the queued ad fails with
        // the toast and the answer 1.
        MiliControl.GetInstance(main).register(new BaseHandler() {
            @Override
            public String[] getRequestPermissions() {
                return new String[]{Manifest.permission.CAMERA};
            }
        }, OptionChannel.undefined);
        show("failing");
        assertEquals("no ad", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("1"), answers("failing"));
        // Once CAMERA is granted, the next insert shows, so the failure above left the queue free.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        show("insert_pos");
        assertNotNull(ad("I1"));
    }
}
