package com.garneria.extra;

import androidx.fragment.app.FragmentActivity;

/**
 * 插件界面宿主的基类
 */
public class K9FragmentActivity extends FragmentActivity {
}
