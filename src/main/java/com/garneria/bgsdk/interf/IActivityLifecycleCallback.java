/*
 * Declares callbacks that mirror activity lifecycle events and activity results, so implementers
 * can receive events forwarded from a host activity.
 */
package com.garneria.bgsdk.interf;

import android.content.Intent;

public interface IActivityLifecycleCallback {

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onReStart();

    void onActivityResult(int requestCode, int resultCode, Intent data);

}
