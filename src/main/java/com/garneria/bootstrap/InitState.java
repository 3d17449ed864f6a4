package com.garneria.bootstrap;

/**
 * 初始化进度：current 为闪屏初始化进度（66 为插件初始化成功），state 为游戏界面状态（-11 为已销毁）
 */
public class InitState {
    public static volatile int state;
    public static volatile int current;
}
