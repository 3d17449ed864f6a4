/*
 * Show-and-dismiss contract, implemented by LoadingDlg and closed through
 * CommonUtils.closeLoadingDlg.
 */
package com.garneria.loading;

public interface ILoading {
    void show();

    void dismiss();
}
