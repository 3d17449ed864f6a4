/*
 * Robolectric tests of SdkInitializer.init. One checks the values the default test app yields. The
 * other builds an APK whose zip comment carries a channel string, to show which strings are
 * accepted, padded or replaced by the default 1/1/0. The last case shows the manifest's
 * k9ChannelInfo being used when the APK carries no channel.
 */
package com.garneria.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.res.AssetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {

    @Test
    public void initReadsChannelVersionAndMidFromSdkData() {
        Application app = RuntimeEnvironment.getApplication();
        SdkInitializer.init(app);
        // SdkInitializer.config is static, so each assert reads what the init just above left
        // there.
        assertEquals("12", SdkInitializer.config.getChannelId());
        assertEquals("7", SdkInitializer.config.getUpgradeVersion());
        assertEquals(0, SdkInitializer.config.getMid());
        assertEquals("2001", SdkInitializer.config.getGameId());
    }

    /** The installed APK: an sdk_data.xml without useXmlConfig and the channel in the zip comment. */
    static class PackedApp extends Application {
        final AssetManager assets;

        PackedApp(String channel) throws Exception {
            // Borrows the test application's context, so everything except assets and sourceDir is
            // shared with it.
            attachBaseContext(RuntimeEnvironment.getApplication());
            File apk = File.createTempFile("packed", ".apk");
            // A real zip on disk. The packed xml sets useXmlConfig to false, and the asserted
            // channel values then come from the zip comment.
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
                zip.putNextEntry(new ZipEntry("assets/k9configs/sdk_data.xml"));
                zip.write("<sdk><gameId>2001</gameId><useXmlConfig>false</useXmlConfig></sdk>".getBytes("UTF-8"));
                zip.setComment(channel);
            }
            // AssetManager has no public constructor or addAssetPath, so reflection builds one
            // that reads assets from the temp APK.
            assets = AssetManager.class.getDeclaredConstructor().newInstance();
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getAbsolutePath());
            // Points the installed-APK path at the same file, so channel reading sees its comment.
            getApplicationInfo().sourceDir = apk.getAbsolutePath();
        }

        @Override
        public AssetManager getAssets() {
            return assets;
        }
    }

    /**
     * Joins channel id, upgrade version and mid as a/b/c for compact asserts.
     */
    static String initWithChannel(String channel) throws Exception {
        SdkInitializer.init(new PackedApp(channel));
        return SdkInitializer.config.getChannelId() + "/" + SdkInitializer.config.getUpgradeVersion() + "/" + SdkInitializer.config.getMid();
    }

    @Test
    public void channelStringsFromTheApkAreCheckedPaddedOrReplacedByTheDefault() throws Exception {
        // Two fields are accepted and mid is padded to 0.
        assertEquals("25/3/0", initWithChannel("25-3"));
        // Five fields: the first, second and fourth become channel, version and mid.
        assertEquals("8/2/19", initWithChannel("8-2-1-19-0"));
        // A non-numeric field rejects the whole string, and the defaults 1/1/0 apply.
        assertEquals("1/1/0", initWithChannel("8-x-1-19-0"));
        // Three fields are rejected too, even though two are accepted.
        assertEquals("1/1/0", initWithChannel("8-2-1"));

        // No channel in the APK: the manifest's k9ChannelInfo is the last source.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.garneria.example")
                .applicationInfo.metaData.putString("k9ChannelInfo", "30-4-1-9-0");
        // The meta-data is added only after the APK cases, so those ran without it. With the
        // comment empty, the manifest value 30-4-1-9-0 gives 30/4/9.
        assertEquals("30/4/9", initWithChannel(""));
    }
}
