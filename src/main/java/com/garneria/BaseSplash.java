/*
 * Abstract splash activity whose onCreate runs the two subclass hooks only after the platform's
 * own setup. goGameAct is a third hook that this class never calls itself.
 */
package com.garneria;

import android.app.Activity;
import android.os.Bundle;

/**
 * 闪屏基类：onCreate 中先 initOnCreate，再 startInit
 */
public abstract class BaseSplash extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initOnCreate(savedInstanceState);
        startInit();
    }

    protected abstract void initOnCreate(Bundle bundle);

    protected abstract void startInit();

    protected abstract void goGameAct();
}
