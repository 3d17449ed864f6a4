/*
 * Same host activity as ProxyAct, but it skips the transparent, untitled window setup and keeps
 * the default window.
 */
package com.garneria.bgsdk.plugin;

import android.os.Bundle;

public class ProxyLightAct extends ProxyAct{

    @Override
    protected void helpDialogAct() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
