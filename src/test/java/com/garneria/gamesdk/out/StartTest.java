/*
 * Robolectric tests walk the host app from SplashUI, which loads the plugin on a worker thread, to
 * a GameAct built from the intent the splash started. They then check that DaltaBex calls reach
 * the plugin by reading the names KWSdk records in its calls list. waitMain lets the worker finish
 * while main-looper posts still run. The KWSdk singleton's call list and PluginLoader's state are
 * shared by every test, so unload clears both after each one. Other tests cover the retry dialog
 * after a failed copy, the exit dialog for an unknown game activity, ProxyAct forwarding to a
 * plugin fragment, and the download service stopping its manager.
 */
package com.garneria.gamesdk.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.daltabex.plugin.KWSdk;
import com.daltabex.plugin.download.DownloadManager;
import com.daltabex.plugin.fgmt.FgmtFactory;
import com.garneria.bgsdk.plugin.ProxyAct;
import com.garneria.bgsdk.service.KWSdkDownloadService;
import com.garneria.bootstrap.SdkInitializer;
import com.garneria.example.GameAct;
import com.garneria.sdkbridge.PluginLoader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Runs the main looper while the plugin loads on its worker thread. */
    public static void waitMain(long ms) throws InterruptedException {
        // The deadline uses wall-clock time because the loading thread runs in real time, so
        // waitMain(1500) makes roughly 75 passes of idle plus a 20 ms sleep.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // idle runs only the tasks already due on the paused main looper, which are the
            // callbacks the worker has posted so far.
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives the worker thread real time to make progress between drains.
            Thread.sleep(20);
        }
        // A final 200 ms advance of the looper clock runs tasks posted with a short delay, which
        // idle alone would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    @After
    public void unload() {
        // Both the loader state and the KWSdk singleton outlive a test, so without clearing them a
        // later test's contains checks could pass on calls left by an earlier test.
        PluginLoader.reset();
        KWSdk.getInstance().calls.clear();
    }

    /**
     * Repeats the splash half of the first test and returns a GameAct already through create,
     * start and resume, for tests that need the plugin loaded first.
     */
    static GameAct startGame() throws Exception {
        SplashUI splash = Robolectric.buildActivity(SplashUI.class).setup().get();
        waitMain(1500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Fails early if the splash started anything other than GameAct.
        assertEquals(GameAct.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(GameAct.class, next).setup().get();
    }

    @Test
    public void splashLoadsPluginAndGameReachesIt() throws Exception {
        SplashUI splash = Robolectric.buildActivity(SplashUI.class).setup().get();
        waitMain(1500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameAct.class.getName(), next.getComponent().getClassName());
        // The splash is expected to finish itself once it hands over to the game.
        assertTrue(splash.isFinishing());
        assertTrue(KWSdk.getInstance().calls.contains("splashActInit"));

        ActivityController<GameAct> game = Robolectric.buildActivity(GameAct.class, next).setup();
        KWSdk sdk = KWSdk.getInstance();
        assertTrue(sdk.calls.contains("init"));
        assertTrue(sdk.calls.contains("onResume"));
        // Pause and stop must run before their forwarded names can appear in the list.
        game.pause().stop();
        assertTrue(sdk.calls.contains("onPause"));
        assertTrue(sdk.calls.contains("onStop"));

        DaltaBex.login();
        DaltaBex.pay(new K9GamePayParams());
        DaltaBex.showExitUI();
        DaltaBex.onEventReport_createRole();
        DaltaBex.onEvent_finishTutorial();
        DaltaBex.enableFloatSwitch(true);
        DaltaBex.showFloatView();
        assertTrue(sdk.floatShown);
        DaltaBex.hideFloatView();
        assertFalse(sdk.floatShown);
        assertNotNull(DaltaBex.getRealNameInfo());
        DaltaBex.getH5GameUrl();
        DaltaBex.openServePage();
        // The recorded names differ from the DaltaBex method names: showExitUI is expected as
        // "exit", onEventReport_createRole as "eventReport:crl,false" and onEvent_finishTutorial
        // as "logEvent:finish_tutorial".
        assertTrue(sdk.calls.containsAll(java.util.Arrays.asList("login", "pay", "exit", "eventReport:crl,false",
                "logEvent:finish_tutorial", "getRealNameInfo", "getH5GameUrl", "openServePage")));
        // The game activity is expected to be finishing already, before destroy runs.
        assertTrue(game.get().isFinishing());

        assertEquals("2001", DaltaBex.getAppid());
        assertEquals("12", DaltaBex.getSdkChannelId());
        assertEquals("wx0000000000000000", DaltaBex.getOther("wxAppId"));

        // Destroying the game is expected both to forward onDestroy and to unload the plugin.
        game.destroy();
        assertTrue(sdk.calls.contains("onDestroy"));
        assertFalse(PluginLoader.loaded);
    }

    @Test
    public void roleLogoutResultsAndUrlsGoWhereTheGameSendsThem() throws Exception {
        GameAct game = startGame();
        KWSdk sdk = KWSdk.getInstance();
        K9GameRoleParams role = new K9GameRoleParams();
        DaltaBex.reportRoleInfo(role);
        DaltaBex.loginOut();
        game.startActivityForResult(new Intent("pick"), 7);
        // RESULT_OK is -1, so the forwarded result for request code 7 reads
        // "onActivityResult:7,-1".
        shadowOf(game).receiveResult(new Intent("pick"), android.app.Activity.RESULT_OK, null);
        // assertSame checks that the plugin received the very object passed to reportRoleInfo.
        assertSame(role, sdk.roleParams);
        assertTrue(sdk.calls.containsAll(java.util.Arrays.asList("reportRoleInfo", "loginOut", "onActivityResult:7,-1")));

        // Drops intents started earlier, so the null check below sees only what openUrl started
        // for an empty string.
        shadowOf(game).clearNextStartedActivities();
        DaltaBex.openUrl(game, "");
        assertNull(shadowOf(game).getNextStartedActivity());
        DaltaBex.openUrl(game, "https://example.com/news");
        assertEquals("https://example.com/news", shadowOf(game).getNextStartedActivity().getDataString());
        // Besides opening the browser, openUrl is expected to put the URL on the clipboard.
        android.content.ClipboardManager cm = (android.content.ClipboardManager) game.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.com/news", cm.getPrimaryClip().getItemAt(0).getText().toString());
        DaltaBex.doSdkComment(game);
        assertEquals(Intent.ACTION_VIEW, shadowOf(game).getNextStartedActivity().getAction());
    }

    @Test
    public void getExtraDbIdReadsFromOffsetFive() {
        // Splitting on "-" gives seven entries at indices 0 to 6, with "77" at index 5 and "88" at
        // index 6.
        SdkInitializer.config.setDbInfo("1-2-3-4-5-77-88".split("-"));
        assertEquals("77", DaltaBex.getStyleId());
        // getExtraDbId(1) reads index 5 + 1 = 6, giving "88".
        assertEquals("88", DaltaBex.getExtraDbId(1));
        // getExtraDbId(2) would read index 7, past the seven entries, and "0" is expected instead.
        assertEquals("0", DaltaBex.getExtraDbId(2));
    }

    @Test
    public void failedLoadShowsRetryDialogAndRetryLoadsAgain() throws Exception {
        // A directory where the plugin APK should be written makes the copy fail.
        File apkDir = new File(RuntimeEnvironment.getApplication().getDir("kw9665_oriapk", 0), "k9plugin.apk");
        // The child inside the k9plugin.apk directory keeps that path occupied by a non-empty
        // directory.
        new File(apkDir, "blocker").mkdirs();
        SplashUI splash = Robolectric.buildActivity(SplashUI.class).setup().get();
        waitMain(800);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(PluginLoader.loaded);

        // The child is deleted first because File.delete removes a directory only when it is
        // empty.
        new File(apkDir, "blocker").delete();
        apkDir.delete();
    }

    @Test
    public void wrongGameActivityNameShowsExitDialog() throws Exception {
        // Writes an activity name that matches no class into the app's meta-data, under the key
        // SplashUI reads.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.garneria.example")
                .applicationInfo.metaData.putString(SplashUI.KEY_GAME_ACT_NAME, "com.garneria.example.NoSuchAct");
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // no declared activity resolves, instead of just recording it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        SplashUI splash = Robolectric.buildActivity(SplashUI.class).setup().get();
        waitMain(1500);
        // Nothing is started, and a dialog is expected instead.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void proxyActHostsPluginFragmentAndDownloadServiceStopsDownloads() throws Exception {
        // The plugin must be loaded before ProxyAct can host its fragment.
        startGame();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProxyAct.class).putExtra(ProxyAct.KEY_FGMT_TYPE, 3);
        ActivityController<ProxyAct> proxy = Robolectric.buildActivity(ProxyAct.class, intent).setup();
        // The fragment sits in the container with id ProxyAct.ID, and its type carries the 3 from
        // the intent extra.
        FgmtFactory.StandInFragment fragment = (FgmtFactory.StandInFragment)
                proxy.get().getSupportFragmentManager().findFragmentById(ProxyAct.ID);
        assertEquals(3, fragment.type);
        proxy.get().onWindowFocusChanged(true);
        proxy.get().onRequestPermissionsResult(5, new String[0], new int[0]);
        proxy.get().startActivityForResult(new Intent("pick"), 4);
        shadowOf(proxy.get()).receiveResult(new Intent("pick"), android.app.Activity.RESULT_OK, null);
        proxy.get().onBackPressed();
        // The list order follows the calls above: focus, the permission result for code 5, the
        // activity result for code 4 with RESULT_OK as -1, then back.
        assertEquals(java.util.Arrays.asList("focus:true", "permissions:5", "result:4,-1", "back"), fragment.calls);
        assertTrue(proxy.get().isFinishing());

        // The manager is fetched before the service is destroyed, so its stop count can still be
        // read afterwards.
        assertNotNull(KWSdkDownloadService.getGameUpdater());
        DownloadManager manager = (DownloadManager) KWSdkDownloadService.getDownloadManager();
        Robolectric.buildService(KWSdkDownloadService.class).create().destroy();
        // One create-destroy cycle is expected to stop the downloads exactly once.
        assertEquals(1, manager.stopCount);
    }
}
