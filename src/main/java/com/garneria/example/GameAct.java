/*
 * Sample game activity. onCreate hands the activity and a callback to DaltaBex.init, and every
 * activity result is passed on to DaltaBex. The callback only logs init, login-failure, logout and
 * payment-failure events, while onExit closes the activity.
 */
package com.garneria.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.garneria.gamesdk.out.DaltaBex;
import com.garneria.gamesdk.out.SdkEventCallback;

/**
 * 示例游戏界面（meta-data k9GameActName 指向它）：初始化 SDK 并转发 onActivityResult
 */
public class GameAct extends Activity {
    private static final String TAG = "GameAct";

    /**
     * One callback instance per activity, handed to DaltaBex.init in onCreate.
     */
    final SdkEventCallback callback = new SdkEventCallback() {
        @Override
        public void onInitSuccess() {
            Log.i(TAG, "onInitSuccess");
        }

        @Override
        public void onLoginFailure(String msg) {
            Log.i(TAG, "onLoginFailure: " + msg);
        }

        @Override
        public void onLoginOut() {
            Log.i(TAG, "onLoginOut");
        }

        @Override
        public void onPayFailure(String msg) {
            Log.i(TAG, "onPayFailure: " + msg);
        }

        @Override
        public void onExit() {
            // Without this, the activity would stay open after the SDK reports exit.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaltaBex.init(this, callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Activity's own result handling runs first, then the SDK gets the same request code,
        // result code and intent.
        super.onActivityResult(requestCode, resultCode, data);
        DaltaBex.onActivityResult(requestCode, resultCode, data);
    }
}
