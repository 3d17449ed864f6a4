/*
 * Sample Application. After the framework's onCreate, it hands the app to
 * DaltaBex.onApplicationOnCreate.
 */
package com.garneria.example;

import android.app.Application;

import com.garneria.gamesdk.out.DaltaBex;

/**
 * 示例游戏的 Application：接入时只需在 onCreate 中调用 DaltaBex.onApplicationOnCreate
 */
public class GameApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        DaltaBex.onApplicationOnCreate(this);
    }
}
