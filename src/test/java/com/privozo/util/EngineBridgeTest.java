/*
 * Robolectric tests for ExternalInterfaceUtil.parse, which acts on a JSON command chosen by its
 * "cmd" field, and for NotchUtil.hasNotch, which is expected to answer by Build.MANUFACTURER and,
 * for OPPO, by a system feature. The analytics SDK behind ThinkingAnalyticsMgr records its calls,
 * so the test can read back what each command produced.
 */
package com.privozo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.privozo.cons.GameCons;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EngineBridgeTest {

    @Test
    public void thinkingTrackReachesTheAnalyticsSdkAndOpenUrlTheBrowser() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameCons.thinkingdata_app_id = "ta-app";
        GameCons.ta_server_url = "http://localhost/ta";
        // init runs after the app id and server URL are set, and before any thinking_track
        // command, because those commands go through ThinkingAnalyticsMgr.instance.
        ThinkingAnalyticsMgr.init(activity);
        // jsonStr is itself a JSON string, and it is expected to become the properties, with time
        // 1000 passed as a date, giving "track:buy,{\"n\":1},1000".
        ExternalInterfaceUtil.parse(new JSONObject("{\"cmd\":\"thinking_track\",\"event\":\"buy\",\"jsonStr\":\"{\\\"n\\\":1}\",\"time\":1000}"), activity);
        // An empty jsonStr with time 0 is expected to be tracked by event name alone, as
        // "track:open".
        ExternalInterfaceUtil.parse(new JSONObject("{\"cmd\":\"thinking_track\",\"event\":\"open\",\"jsonStr\":\"\",\"time\":0}"), activity);
        // The malformed jsonStr "{" is expected to track nothing, since "bad" is absent from the
        // list below.
        ExternalInterfaceUtil.parse(new JSONObject("{\"cmd\":\"thinking_track\",\"event\":\"bad\",\"jsonStr\":\"{\",\"time\":0}"), activity);
        // With isWXBanshu set to 1, the "hidden" event is expected not to be tracked at all.
        GameCons.isWXBanshu = 1;
        ExternalInterfaceUtil.parse(new JSONObject("{\"cmd\":\"thinking_track\",\"event\":\"hidden\",\"jsonStr\":\"\",\"time\":0}"), activity);
        GameCons.isWXBanshu = 0;
        assertEquals("ta-app", ThinkingAnalyticsMgr.instance.appId);
        // The auto-track entry comes first, from init.
        assertEquals(List.of("autoTrack:[APP_INSTALL, APP_START, APP_END, APP_CRASH]", "track:buy,{\"n\":1},1000", "track:open"),
                ThinkingAnalyticsMgr.instance.calls);

        ExternalInterfaceUtil.parse(new JSONObject("{\"cmd\":\"openURL\",\"url\":\"https://example.com/forum\"}"), activity);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/forum", opened.getDataString());
    }

    @Test
    public void notchIsJudgedByTheMaker() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Under the default maker, no notch is reported.
        assertFalse(NotchUtil.hasNotch(activity));
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        assertTrue(NotchUtil.hasNotch(activity));
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "OPPO");
        // For OPPO the maker alone is not enough, and the answer follows the heteromorphism
        // feature set below.
        assertFalse(NotchUtil.hasNotch(activity));
        shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        assertTrue(NotchUtil.hasNotch(activity));
        // The vendor class is missing here, so the reflection fails and the answer is false.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "HUAWEI");
        assertFalse(NotchUtil.hasNotch(activity));
    }
}
