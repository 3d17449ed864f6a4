/*
 * Base xUtils request callback that shows a loading dialog while a request runs and closes it in
 * onFinished; subclasses supply onSuccess.
 */
package com.garneria.bootstrap;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.garneria.common.utils.CommonUtils;
import com.garneria.loading.ILoading;
import com.garneria.loading.LoadingDlg;

import org.xutils.common.Callback;

/**
 * 封装Loading操作的回调
 */
abstract class LoadingCallback<T> implements Callback.CommonCallback<T> {

    private static final String TAG = "LoadingCallback";
    private ILoading loading;

    public LoadingCallback() {
    }

    /**
     * A dialog is shown only for an Activity context; other contexts and the no-argument
     * constructor leave loading null.
     */
    public LoadingCallback(Context context) {
        if (context instanceof Activity) {
            loading = new LoadingDlg(context);
            loading.show();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Errors are only logged here; nothing is reported back to the caller.
        Log.e(TAG, "onError: " + ex);
    }

    @Override
    public void onFinished() {
        CommonUtils.closeLoadingDlg(loading);
        loading = null;
    }
}
