/*
 * Load states of the reward ad, kept by RewardAdManager and advanced by the loader's callbacks.
 */
package com.garneria.ad;

public enum AdState {

    Default, //默认
    Cachinging, //加载中
    Cacheded, //加载成功
    CacheFailed; //加载失败

}
