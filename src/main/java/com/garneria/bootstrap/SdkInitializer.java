/*
 * Loads the SDK settings map from the assets XML into the shared static config, then sets its
 * channel id, upgrade version and mid from a dash-separated channel string. That string comes from
 * localDbInfo in the XML when useXmlConfig is true. Otherwise four readers are tried in turn
 * (HumeSDK, ChannelResolver, TurboHelper, SdkChannelInfo), each only while no string has been
 * found. Finally the third-party statistics manager is started with the resulting mid and channel
 * id.
 */
package com.garneria.bootstrap;

import android.app.Application;
import android.text.TextUtils;

import com.bytedance.hume.readapk.HumeSDK;
import com.garneria.bgsdk.statistics.ThridStatisticsManager;
import com.garneria.bgsdk.utils.DataUtil;
import com.garneria.bgsdk.utils.LogUtil_Channel_Out;
import com.garneria.common.utils.CLU;
import com.garneria.common.utils.XmlParseUtil;
import com.garneria.sdkbridge.GameConfig;
import com.garneria.sdkdata.channel.SdkChannelInfo;
import com.kwai.monitor.payload.TurboHelper;

import java.util.Map;

/**
 * SDK 初始化类
 */
public class SdkInitializer {

    /**
     * Filled by init; until init runs it holds only the defaults GameConfig gives itself.
     */
    public static GameConfig config = new GameConfig();

    /** Channel string used when no source gives a usable one: channel 1, version 1, mid 0. */
    private static final String DEFAULT_DB_INFO = "1-1-1-0-0";

    /**
     * 读取 assets 中的 SDK 配置并解析渠道信息
     *
     * @param application
     */
    public static void init(Application application) {
        Map<String, String> params = XmlParseUtil.parseAssetsSdkXml(application, "k9configs/sdk_data.xml");
        // If the file is missing or unreadable, every config step below is skipped, but the log
        // and the statistics start at the end still run with whatever config already holds.
        if (params == null) {
            LogUtil_Channel_Out.e(String.format("读取assets下%s异常", "k9configs/sdk_data.xml"));
        } else {
            config.map = params;
            // openDebug overrides the global debug flag only when present; an absent or empty
            // value leaves CLU.ld unchanged, and any text other than true (case ignored) sets it
            // false.
            String debug = params.get("openDebug");
            if (!TextUtils.isEmpty(debug)) {
                CLU.ld = Boolean.parseBoolean(debug);
            }

            // The debug data map is replaced only when debug is on and the config asks for it;
            // this check runs after params are stored in config.
            if (CLU.ld && config.isUseDebugData()) {
                DataUtil.dataMap = XmlParseUtil.parseAssetsSdkXml(application, "k9configs/debug_data.xml");
            }
            //检查配置
            if (TextUtils.isEmpty(params.get("pkgId"))) {
                // A missing required key is only logged; initialization goes on with the value
                // empty.
                LogUtil_Channel_Out.e(String.format("未配置assets下kw9665assets/sdk_data.xml中的：%s", "pkgId"));
            }
            if (TextUtils.isEmpty(params.get("gameId"))) {
                LogUtil_Channel_Out.e(String.format("未配置assets下kw9665assets/sdk_data.xml中的：%s", "gameId"));
            }
            if (TextUtils.isEmpty(params.get("gameKey"))) {
                LogUtil_Channel_Out.e(String.format("未配置assets下kw9665assets/sdk_data.xml中的：%s", "gameKey"));
            }

            String gameType = params.get("gameType");
            // gameType defaults to "1" when absent or empty.
            config.setGameType(TextUtils.isEmpty(gameType) ? "1" : gameType);
            String useXmlConfig = params.get("useXmlConfig");

            // With useXmlConfig true, localDbInfo is used as-is with no numeric checks; segment 0
            // is the channel id, 1 the upgrade version and 3 the mid, so "12-7-1-88-0" gives
            // channel 12, version 7, mid 88. A missing value or one of fewer than four parts
            // gives the default "1-1-1-0-0".
            if (!TextUtils.isEmpty(useXmlConfig) && Boolean.parseBoolean(useXmlConfig)) {
                //直接使用配置文件的标识
                String localDbInfo = params.get("localDbInfo");
                String[] mid_cha_up = (localDbInfo == null ? "" : localDbInfo).split("-");
                if (mid_cha_up.length < 4)
                    mid_cha_up = DEFAULT_DB_INFO.split("-");
                config.setMid(mid_cha_up[3]);
                config.setChannelId(mid_cha_up[0]);
                config.setUpgradeVersion(mid_cha_up[1]);
                config.setDbInfo(mid_cha_up);
            } else {
                String daBaoType = params.get("daBaoType");
                String[] channelInfo = null;
                // Each reader is wrapped so that a failing call or missing library only logs and
                // lets the next source try; an empty result also falls through.
                try {
                    String hume = HumeSDK.getChannel(application);
                    LogUtil_Channel_Out.d("channelInfo HumeSDK msg：" + hume);
                    if (!TextUtils.isEmpty(hume))
                        channelInfo = hume.split("-");
                } catch (Throwable ex) {
                    LogUtil_Channel_Out.e("channelInfo HumeSDK error：" + ex);
                }

                if (channelInfo == null) {
                    try {
                        String leon = ChannelResolver.getChannel(application);
                        LogUtil_Channel_Out.d("channelInfo LeonSDK msg：" + leon);
                        if (!TextUtils.isEmpty(leon))
                            channelInfo = leon.split("-");
                    } catch (Throwable ex) {
                        LogUtil_Channel_Out.e("channelInfo LeonSDK error：" + ex);
                    }
                }

                //快手
                if (channelInfo == null) {
                    try {
                        String kspkg = TurboHelper.getChannel(application);
                        LogUtil_Channel_Out.d("channelInfo 快手 msg：" + kspkg);
                        if (!TextUtils.isEmpty(kspkg))
                            channelInfo = kspkg.split("-");
                    } catch (Throwable ex) {
                        LogUtil_Channel_Out.e("channelInfo 快手 error：" + ex);
                    }
                }

                // Last source. An empty answer becomes the default "1-1-1-0-0", so after this
                // block channelInfo is null only if this call threw.
                if (channelInfo == null) {
                    try {
                        String oldpkg = SdkChannelInfo.getChannelInfo(application);
                        if (TextUtils.isEmpty(oldpkg)) {
                            oldpkg = DEFAULT_DB_INFO;//使用默认
                        }
                        LogUtil_Channel_Out.d("channelInfo sdk msg: " + oldpkg);
                        channelInfo = oldpkg.split("-");
                    } catch (Throwable ex) {
                        LogUtil_Channel_Out.e("channelInfo sdk error：" + ex);
                    }
                }
                // Validation runs once, on whichever source answered first; a non-numeric answer
                // does not retry later sources but drops to the default below.
                if (channelInfo != null) {
                    try {

                        //检查格式：每段都必须是数字
                        for (String s : channelInfo) {
                            // Any segment that is not a whole number throws and discards the whole
                            // array; this includes an empty segment, as in "1--2".
                            Long.parseLong(s);
                        }
                        // A two-part string such as "25-3" becomes 25-3-1-0-0, keeping channel and
                        // version and filling in the rest.
                        if (channelInfo.length == 2) {
                            //两段格式补齐为五段
                            channelInfo = new String[]{channelInfo[0], channelInfo[1], "1", "0", "0"};
                        }
                    } catch (Throwable ex) {
                        LogUtil_Channel_Out.e("检查格式 error：" + ex);
                        channelInfo = null;
                    }
                }

                // Three- or four-part strings pass validation but end up here as the default;
                // arrays longer than five are kept, and their extra parts are ignored below.
                if (channelInfo == null || channelInfo.length < 5) {
                    channelInfo = DEFAULT_DB_INFO.split("-");
                }
                // Same index layout as the XML path: 0 is the channel, 1 the upgrade version, 3
                // the mid; indexes 2 and 4 are kept only in the stored array.
                config.setDbInfo(channelInfo);
                config.setChannelId(channelInfo[0]);
                config.setUpgradeVersion(channelInfo[1]);
                config.setMid(channelInfo[3]);
            }

        }
        CLU.d("初始化配置信息：" + config);

        // Runs on every path, including a failed XML read, so it can receive values GameConfig
        // never had set.
        ThridStatisticsManager.init(application, config.getMid(), config.getChannelId());
    }

}
