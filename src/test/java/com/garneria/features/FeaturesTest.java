/*
 * Robolectric tests that drive the SDK's side features through classes which record the calls they
 * receive, such as GDTAction.calls and TurboAgent.calls. They cover statistics adapters chosen by
 * config or channel code, and reward ads through success, no-id and load-failure paths. They also
 * cover a device id that survives a restart, the game bridge's messages and clipboard copy,
 * channel reading from a zip comment and from an APK Signing Block, and WeChat login answers.
 * Statics outlive a test, so several tests clear or replace shared state before acting.
 */
package com.garneria.features;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garneria.ad.RewardAdManager;
import com.garneria.bgsdk.statistics.ThridStatisticsManager;
import com.garneria.common.device.DeviceUtil;
import com.garneria.gamesdk.out.AdEventCallback;
import com.garneria.gamesdk.out.K9AdInfo;
import com.privozo.util.ExternalInterfaceUtil;
import com.qq.gdt.action.GDTAction;
import com.tencent.vasdolly.reader.ChannelReader;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FeaturesTest {

    /** Statics outlive a test here; each test gets an ad manager with no request in flight. */
    @org.junit.Before
    public void freshAdManager() throws Exception {
        // instance is private and static. setAccessible opens it, and set with a null target
        // clears the static slot.
        java.lang.reflect.Field instance = RewardAdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void statisticsReachTheConfiguredAdapters() {
        // The example sdk_data.xml gives mid 0: every adapter with both values is registered.
        assertEquals(5, ThridStatisticsManager.list.size());
        // The asserts look only at GDTAction's record of these calls.
        ThridStatisticsManager.onLaunch();
        ThridStatisticsManager.login("u1");
        // The price string 6.5 is recorded as 650 with currency CNY, the same value
        // PriceUtil.yuanToFen gives.
        ThridStatisticsManager.pay("o1", "gem", "6.5");
        ThridStatisticsManager.onUpdateLevel(3);
        // The init record includes the channel id 12 the adapter was set up with.
        assertTrue(GDTAction.calls.contains("init:100003,example-gdt-secret,12"));
        assertTrue(GDTAction.calls.contains("user:u1"));
        assertTrue(GDTAction.calls.contains("purchase:gem,CNY,650,true"));
        assertTrue(GDTAction.calls.contains("level:3"));
        ThridStatisticsManager.regist("u2");
        ThridStatisticsManager.creatRole("s1", "hero");
        ThridStatisticsManager.finishTutorial();
        // The empty and null arguments come out as fixed default text in the viewContent record.
        com.garneria.gamesdk.out.DaltaBex.onEvent_viewContent("sword", "", null);
        assertTrue(GDTAction.calls.containsAll(List.of("register:sdk,true", "createRole:hero",
                "action:TUTORIAL_FINISH", "viewContent:sword,道具购买,shopBuy168")));
    }

    @Test
    public void theChannelCodePicksOneAdapterAndAnUnknownCodeNone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // TurboAgent.calls is static, so it is cleared first for the exact-sequence assert below.
        com.kwai.monitor.log.TurboAgent.calls.clear();
        // After init with the KUAI_SHOU code and channel 12, the list holds exactly one adapter.
        ThridStatisticsManager.init(RuntimeEnvironment.getApplication(), ThridStatisticsManager.KUAI_SHOU, "12");
        assertEquals(1, ThridStatisticsManager.list.size());
        ThridStatisticsManager.onLaunch();
        ThridStatisticsManager.onPause(activity);
        ThridStatisticsManager.onResume(activity);
        ThridStatisticsManager.regist("u1");
        // destroy leaves no entry of its own in the recorded sequence.
        ThridStatisticsManager.destroy();
        assertEquals(List.of("init:100002,example,12", "active", "pause:Activity", "resume:Activity", "register"),
                com.kwai.monitor.log.TurboAgent.calls);

        // An unknown code such as 99 leaves the list empty.
        ThridStatisticsManager.init(RuntimeEnvironment.getApplication(), 99, "12");
        assertTrue(ThridStatisticsManager.list.isEmpty());
    }

    static class Recorder implements AdEventCallback {
        final List<String> events = new ArrayList<>();
        /**
         * Holds the latest failure's K9AdInfo so its error code can be checked.
         */
        K9AdInfo failure;

        public void onRewardAdPlayStart(K9AdInfo adInfo) {
            events.add("start:" + adInfo.getPlatformPlacementId());
        }

        public void onRewardAdShowSuccess() {
            events.add("success");
        }

        public void onRewardAdShowFalied(K9AdInfo adInfo, String msg) {
            failure = adInfo;
            events.add("failed");
        }

        public void onRewardAdClose() {
            events.add("close");
        }
    }

    /** The game's way to an ad: init with its callback, then ask for one; the main looper is not run. */
    static Recorder showRewardAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder();
        // init comes first, so the manager holds the game's callback before the request is made.
        RewardAdManager.getInstance().init(activity, recorder);
        RewardAdManager.getInstance().showRewardAd(activity, "u1", "extra");
        return recorder;
    }

    @Test
    public void rewardAdLoadsPlaysAndReportsToTheGame() {
        Recorder recorder = showRewardAd();
        // The latest dialog is the loading dialog the request opened.
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Idling runs the posted steps. The recorder then holds start, success and close in that
        // order, and the dialog has closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("start:b000000000001", "success", "close"), recorder.events);
        assertTrue(!loading.isShowing());
    }

    @Test
    public void withoutATopOnIdTheGameGetsTheNoAdToast() {
        // config is shared static state. The change is made before the request so the manager sees
        // it.
        com.garneria.bootstrap.SdkInitializer.config.putParam("tp_init_id", "");
        Recorder recorder = showRewardAd();
        shadowOf(Looper.getMainLooper()).idle();
        // The game gets a toast and no callback at all.
        assertEquals("抱歉，暂时没有广告", ShadowToast.getTextOfLatestToast());
        assertTrue(recorder.events.isEmpty());
        // The request that found no ad is not left in flight: a second one gets the toast too.
        ShadowToast.reset();
        showRewardAd();
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowToast.reset ran before the second request, so this checks that request's own
        // toast.
        assertEquals("抱歉，暂时没有广告", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceIdStaysTheSameOnASecondStart() {
        Context app = RuntimeEnvironment.getApplication();
        List<String> got = new ArrayList<>();
        // got::add collects one entry per init, which is why two are expected after the second
        // run.
        DeviceUtil.init(app, got::add);
        shadowOf(Looper.getMainLooper()).idle();
        String first = DeviceUtil.deviceMsg.device_id;
        assertEquals(32, first.length());
        // A fresh DeviceMsg drops the in-memory copy, so the second init must recover the id from
        // what the first one saved.
        DeviceUtil.deviceMsg = new com.garneria.common.device.DeviceMsg();
        DeviceUtil.init(app, got::add);
        shadowOf(Looper.getMainLooper()).idle();
        // The same id comes back, so it is kept across starts rather than regenerated.
        assertEquals(first, DeviceUtil.deviceMsg.device_id);
        assertEquals(2, got.size());
        assertTrue(DeviceUtil.getDeviceInfoJsonStr().contains(first));
    }

    @Test
    public void bridgeSendsMessagesCopiesTextAndSurvivesBadJson() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        List<String> msgs = new ArrayList<>();
        // The handler runs on the main looper, so messages arrive only when the test idles below.
        com.privozo.util.CommonUtil.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Records the msg and accountId extras as msg:accountId.
                msgs.add(msg.getData().getString("msg") + ":" + msg.getData().getString("accountId"));
            }
        };
        ExternalInterfaceUtil.parse(new JSONObject("{\"cmd\":\"taLogin\",\"accountId\":\"a9\"}"), app);
        // A taLogin without an accountId sends no message, as the single entry asserted below
        // shows.
        ExternalInterfaceUtil.parse(new JSONObject("{\"cmd\":\"taLogin\"}"), app);
        // copyStr writes to the clipboard and sends no handler message.
        ExternalInterfaceUtil.parse(new JSONObject("{\"cmd\":\"copyStr\",\"str\":\"hello\"}"), app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("taLogin:a9"), msgs);
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void channelReaderReadsV1CommentAndNothingFromAPlainZip() throws Exception {
        File apk = File.createTempFile("channel", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(1);
            // The zip comment carries the V1 channel, and the entry just gives the archive some
            // content.
            zip.setComment("25-3");
        }
        assertEquals("25-3", ChannelReader.getChannelByV1(apk));
        // No APK Signing Block exists, so V2 finds nothing.
        assertNull(ChannelReader.getChannelByV2(apk));
        File plain = File.createTempFile("plain", ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(plain))) {
            zip.putNextEntry(new ZipEntry("a"));
        }
        // A zip without a comment gives null from V1 as well.
        assertNull(ChannelReader.getChannelByV1(plain));
        assertNotNull(apk);
    }
    @Test
    public void rewardAdLoadFailureReachesTheGameWithItsErrorCode() {
        // After putParam blanks tp_reward_id, the test expects a single failed event.
        com.garneria.bootstrap.SdkInitializer.config.putParam("tp_reward_id", "");
        Recorder recorder = showRewardAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("failed"), recorder.events);
        // 1 is the load-failure code listed on K9AdInfo.
        assertEquals(1, recorder.failure.getErrorCode());
    }

    /** Keeps each WeChat auth answer as code:… or fail:… */
    static com.garneria.bgsdk.wx.IWxDealCallback recordInto(List<String> got) {
        return new com.garneria.bgsdk.wx.IWxDealCallback() {
            public void onAuthSucc(String code) {
                got.add("code:" + code);
            }

            public void onAuthFail(String errorInfo) {
                // Trimmed so the asserts do not depend on whitespace around the error text.
                got.add("fail:" + errorInfo.trim());
            }
        };
    }

    @Test
    public void wechatLoginAnswerReachesTheCallbackAndEwmPayIsKept() {
        List<String> got = new ArrayList<>();
        com.garneria.bgsdk.wx.WxHelper.getInstance().setIWxDealCallback(recordInto(got));
        // setup creates the activity. Responses are then handed straight to its onResp.
        com.garneria.bgsdk.wx.WxLoginAct act = Robolectric.buildActivity(com.garneria.bgsdk.wx.WxLoginAct.class).setup().get();
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp ok = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        ok.code = "c1";
        // A response carrying a code reaches onAuthSucc with that code.
        act.onResp(ok);
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp cancel = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        cancel.errCode = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_USER_CANCEL;
        // A user-cancel error code reaches onAuthFail with the cancel text.
        act.onResp(cancel);
        assertEquals(List.of("code:c1", "fail:取消登录"), got);

        // Round trip of the stored flag: save it, then read it back.
        com.garneria.bgsdk.plugin.ParamsBuilder.saveUseEwmPay(true);
        assertTrue(com.garneria.bgsdk.plugin.ParamsBuilder.isUseEwmPay());
    }
    @Test
    public void wechatLoginWithoutTheWeChatAppFailsToTheCallback() {
        List<String> got = new ArrayList<>();
        // onDestroy first, so getInstance below starts from a released helper.
        com.garneria.bgsdk.wx.WxHelper.onDestroy();
        com.garneria.bgsdk.wx.WxHelper wx = com.garneria.bgsdk.wx.WxHelper.getInstance();
        wx.setIWxDealCallback(recordInto(got));
        wx.startLogin();
        // Before initLogin, startLogin reports nothing to the callback.
        assertTrue(got.isEmpty());
        wx.initLogin(Robolectric.buildActivity(Activity.class).setup().get());
        // No WeChat app is installed under Robolectric, and the helper reports login as
        // unsupported.
        assertTrue(!wx.isSupportWxLogin());
        wx.startLogin();
        // Once init is done but login is unsupported, startLogin fails to the callback with a
        // message.
        assertEquals(List.of("fail:调起微信登录失败"), got);
    }

    @Test
    public void channelResolverReadsTheV2ChannelOfTheInstalledApk() throws Exception {
        // An in-memory zip with one empty entry and no comment. Its end-of-central-directory
        // record is therefore exactly the last 22 bytes.
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
        }
        byte[] zip = bytes.toByteArray();
        java.nio.ByteBuffer in = java.nio.ByteBuffer.wrap(zip).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        int eocd = zip.length - 22;
        // Offset 16 of that record holds the start of the central directory, little-endian like
        // all zip fields.
        int cd = in.getInt(eocd + 16);
        byte[] value = "8-2-1-19-0".getBytes("UTF-8");
        // The block size excludes its own leading 8-byte field. It covers one pair (8-byte length,
        // 4-byte id and the value), the trailing 8-byte size and the 16-byte magic. For the
        // 10-byte value that is 12 + 10 + 8 + 16 = 46, so the buffer holds 54 bytes.
        int size = 12 + value.length + 8 + 16;
        java.nio.ByteBuffer block = java.nio.ByteBuffer.allocate(size + 8).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // The pair length counts the 4-byte id plus the value, here 14.
        block.putLong(size).putLong(4 + value.length).putInt(ChannelReader.CHANNEL_BLOCK_ID).put(value)
                .putLong(size).put("APK Sig Block 42".getBytes("US-ASCII"));
        java.nio.ByteBuffer apk = java.nio.ByteBuffer.allocate(zip.length + block.capacity()).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        // Per the APK signing format, the block sits right before the central directory: the local
        // entries come first, then the block, then the central directory and the end record.
        apk.put(zip, 0, cd).put(block.array()).put(zip, cd, zip.length - cd);
        // Everything after the entries moved by 54 bytes, so the end record's central-directory
        // offset is rewritten to cd + 54.
        apk.putInt(eocd + block.capacity() + 16, cd + block.capacity());
        File file = File.createTempFile("signed", ".apk");
        java.nio.file.Files.write(file.toPath(), apk.array());

        Context app = RuntimeEnvironment.getApplication();
        // Points the app's installed-APK path at the built file, which getChannel then reads.
        app.getApplicationInfo().sourceDir = file.getAbsolutePath();
        assertEquals("8-2-1-19-0", com.garneria.bootstrap.ChannelResolver.getChannel(app));
    }
}
