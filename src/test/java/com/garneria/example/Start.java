/*
 * Runnable walkthrough of the example game's start-up under Robolectric. It opens SplashUI and
 * waits. It then follows the activity the splash started, opens GameAct with that intent, calls
 * DaltaBex.login and prints the calls KWSdk recorded. main runs it through JUnitCore so it can
 * start as a plain program, exiting with 0 on success and 1 otherwise.
 */
package com.garneria.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daltabex.plugin.KWSdk;
import com.garneria.gamesdk.out.DaltaBex;
import com.garneria.gamesdk.out.SplashUI;
import com.garneria.gamesdk.out.StartTest;
import com.garneria.sdkbridge.PluginLoader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the example game under Robolectric as a device would and prints what happens.
 * Not a test: it asserts nothing. Run: mvn -B -q test-compile exec:exec
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        System.exit(new JUnitCore().run(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName()
                + ", channel " + DaltaBex.getSdkChannelId() + ", game " + DaltaBex.getAppid());
        // setup drives SplashUI through create, start and resume, which starts the splash flow.
        SplashUI splash = Robolectric.buildActivity(SplashUI.class).setup().get();
        System.out.println("SplashUI shown, loading the plugin");
        StartTest.waitMain(1500);
        // Robolectric records startActivity calls instead of launching them. This takes the next
        // one the splash made, or null.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("plugin loaded: " + PluginLoader.loaded + ", next activity: "
                + (next == null ? "none" : next.getComponent().getClassName()));
        // No next activity means the splash did not get past initialisation within the wait, so
        // there is nothing more to drive.
        if (next == null) return;
        // Reusing the splash's intent means GameAct gets any extras the splash put on it.
        Robolectric.buildActivity(GameAct.class, next).setup();
        DaltaBex.login();
        System.out.println("GameAct open; the plugin got: " + KWSdk.getInstance().calls);
    }
}
