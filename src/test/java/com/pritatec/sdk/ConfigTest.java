/*
 * Tests of Config covering four things: reading the channel's bundled asset, replacing it with a
 * config fetched from the local server, keeping it when the fetch fails, and reading custom values
 * and option switches. App.reset clears the Config singleton before each test, so GetInstance
 * reads the asset again.
 */
package com.pritatec.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.pritatec.sdk.control.Config;
import com.pritatec.sdk.control.Event;
import com.pritatec.sdk.control.Option;
import com.pritatec.sdk.open.control.OptionType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        App.reset();
    }

    private boolean update() throws InterruptedException {
        // Turns UpdateNetConfig's callback into a blocking wait. poll gives null after ten
        // seconds, and unboxing that null throws a NullPointerException.
        BlockingQueue<Boolean> result = new ArrayBlockingQueue<>(1);
        Config.UpdateNetConfig(context, result::add);
        return result.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void readsTheAssetOfTheChannel() {
        Option[] splash = Config.GetInstance(context).getOptions("splash");
        assertEquals(OptionType.splash, splash[0].type);
        assertEquals("887000001", splash[0].getAdId());
        assertEquals("EN", Config.GetInstance(context).getCustom("SetLanguage", "CN"));
    }

    @Test
    public void fetchedConfigReplacesTheLocalOne() throws Exception {
        // Loads the local config first so the fetch has one to replace.
        Config.GetInstance(context);
        App.serve("{'customs':{'SetLanguage':'FR'},'events':[{'id':'x','options':[{'type':'trace'}]}]}");
        assertTrue(update());
        // The requested path carries the channel, here tap.
        assertEquals(Collections.singletonList("/control/1.0/control_config_tap.json"), App.requested);
        assertEquals(1, Config.GetInstance(context).getOptions("x").length);
        // Fetched events fully replace the asset's events, so splash has no options left.
        assertEquals(0, Config.GetInstance(context).getOptions("splash").length);
        assertEquals("FR", Config.GetInstance(context).getCustom("SetLanguage", "CN"));
    }

    @Test
    public void failedFetchKeepsTheLocalConfig() throws Exception {
        Config local = Config.GetInstance(context);
        // No server runs yet, so the first fetch fails. Then a body whose events is not a list
        // fails too.
        assertFalse(update());
        App.serve("{'events':'not a list'}");
        assertFalse(update());
        // After both failures, the config still equals the local one and keeps its single splash
        // option.
        assertEquals(local, Config.GetInstance(context));
        assertEquals(1, local.getOptions("splash").length);
    }

    @Test
    public void customsTakeDefaultsAndNestedObjects() {
        Config config = JSON.parseObject("{'customs':{'flag':true,'nested':{'id':'n','visible':false}}}", Config.class);
        // getCustom with a default returns the stored value or the default. With a Class and no
        // entry it returns null, and a nested object is mapped onto the given type.
        assertEquals(Boolean.TRUE, config.getCustom("flag", false));
        assertEquals("def", config.getCustom("missing", "def"));
        assertNull(config.getCustom("missing", String.class));
        Event nested = config.getCustom("nested", Event.class);
        assertEquals("n", nested.id);
        assertFalse(nested.visible);
    }

    @Test
    public void mutedOrMissingEventHasNoOptions() throws Exception {
        App.serve("{'events':[{'id':'m','mute':true,'options':[{'type':'trace'}]}]}");
        assertTrue(update());
        // A muted event and an unknown id both yield an empty array.
        assertEquals(0, Config.GetInstance(context).getOptions("m").length);
        assertEquals(0, Config.GetInstance(context).getOptions("missing").length);
    }

    @Test
    public void optionEnableIsARepeatingPatternAndLocationDefaultsOn() {
        Option option = new Option();
        // An option with no enable pattern is on, here at counter 5.
        assertTrue(option.isCounterEnabled(5));
        option.enable = "110";
        boolean[] seen = new boolean[6];
        // The pattern "110" repeats every three counters: counter i reads character i % 3. So 0
        // and 1 are on, 2 is off, 3 and 4 are on, and 5 is off.
        for (int i = 0; i < 6; i++) seen[i] = option.isCounterEnabled(i);
        assertArrayEquals(new boolean[]{true, true, false, true, true, false}, seen);
        option.location = "1";
        assertTrue(option.isLocationEnabled());
    }
}
