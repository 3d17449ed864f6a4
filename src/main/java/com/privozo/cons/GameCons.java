/*
 * Public, mutable static settings with no synchronisation. Readers see whatever the game assigned
 * last.
 */
package com.privozo.cons;

/**
 * 游戏引擎侧配置，由游戏在启动时设置
 */
public class GameCons {
    /** 0 时 thinking_track 上报 */
    public static int isWXBanshu = 0;
    /** 数数分析的服务器地址，空时不初始化 */
    public static String ta_server_url = "";
    public static String thinkingdata_app_id = "";
}
