package com.garneria.bootstrap;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {

    @Test
    public void initReadsChannelVersionAndMidFromSdkData() {
        Application app = RuntimeEnvironment.getApplication();
        SdkInitializer.init(app);
        assertEquals("12", SdkInitializer.config.getChannelId());
        assertEquals("7", SdkInitializer.config.getUpgradeVersion());
        assertEquals(0, SdkInitializer.config.getMid());
        assertEquals("2001", SdkInitializer.config.getGameId());
    }
}
