package com.garneria.bgsdk.interf;

/**
 * 插件提供的游戏更新器
 */
public interface IGameUpdater {
}
