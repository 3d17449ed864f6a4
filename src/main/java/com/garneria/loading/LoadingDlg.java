/*
 * Dialog showing only a bare ProgressBar. setCancelable(false) stops the back key and outside taps
 * from closing it, so code must call dismiss.
 */
package com.garneria.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * 加载中对话框：透明背景上的转圈，不可取消
 */
public class LoadingDlg extends Dialog implements ILoading {
    public LoadingDlg(Context context) {
        super(context);
        setCancelable(false);
        setContentView(new ProgressBar(context));
        // getWindow is non-null once the Dialog constructor has run.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
