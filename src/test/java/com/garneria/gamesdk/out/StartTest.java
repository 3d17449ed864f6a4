package com.garneria.gamesdk.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.daltabex.plugin.KWSdk;
import com.garneria.example.GameAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static void waitMain(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    @Test
    public void splashLoadsPluginAndOpensGameActivity() throws Exception {
        SplashUI splash = Robolectric.buildActivity(SplashUI.class).setup().get();
        waitMain(1500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GameAct.class.getName(), next.getComponent().getClassName());
        assertTrue(KWSdk.getInstance().calls.contains("splashActInit"));

        ActivityController<GameAct> game = Robolectric.buildActivity(GameAct.class, next).setup();
        assertTrue(KWSdk.getInstance().calls.contains("init"));
        game.pause();
        assertTrue(KWSdk.getInstance().calls.contains("onPause"));
    }
}
