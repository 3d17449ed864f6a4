/*
 * Base plugin screen. By default a back press finishes the hosting activity, and focus changes are
 * ignored.
 */
package com.garneria.bgsdk.plugin;

import androidx.fragment.app.Fragment;

/**
 * 插件界面的基类，ProxyAct 把返回键和窗口焦点交给它
 */
public class KWSdkFragment extends Fragment {
    public void onBackPressed() {
        // getActivity is null once the fragment is detached, so the check avoids a
        // NullPointerException.
        if (getActivity() != null) getActivity().finish();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }
}
