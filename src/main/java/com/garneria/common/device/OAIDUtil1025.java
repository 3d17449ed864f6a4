/*
 * Asks for the device's OAID and answers the listener on the main thread. No vendor OAID library
 * is bundled with this shell, so the answer is empty and DeviceUtil falls back to its other ids.
 */
package com.garneria.common.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garneria.common.interf.OaidListener;

public class OAIDUtil1025 {
    private final OaidListener listener;

    public OAIDUtil1025(OaidListener listener) {
        this.listener = listener;
    }

    public void initOaid(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> listener.OnGet(""));
    }
}
