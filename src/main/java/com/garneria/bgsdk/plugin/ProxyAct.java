/*
 * Hosts a plugin-supplied fragment in a container activity whose class loader, assets and
 * resources all come from PluginLoader, so the fragment resolves plugin code and resources.
 * onCreate reads the fragment type from the intent, asks PluginLoader for that fragment and puts
 * it in a full-screen FrameLayout. Back presses, activity results, permission results and focus
 * changes then go to the fragment. The static cacheFgmtType is shared by every instance; it turns
 * away a second instance for the type already shown, and the instance that showed it clears it on
 * destroy. Start and finish transitions are disabled.
 */
package com.garneria.bgsdk.plugin;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.garneria.common.utils.CommonUtils;
import com.garneria.extra.K9FragmentActivity;
import com.garneria.sdkbridge.PluginLoader;

public class ProxyAct extends K9FragmentActivity {
    /**
     * View id of the container layout; the fragment transaction targets this id through replace.
     */
    public static final int ID = 96659665;
    public static final String KEY_FGMT_TYPE = "fgmtType";
    public static final String TAG = ProxyAct.class.getSimpleName();
    /**
     * Type currently on screen across all instances, where 0 means none; an intent that asks for
     * type 0 is therefore treated as already open and closes at once.
     */
    public static int cacheFgmtType;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * These three overrides return PluginLoader's objects, so inflation and resource lookups here
     * resolve against the plugin package; they are null until a plugin is installed.
     */
    @Override
    public AssetManager getAssets() {
        return PluginLoader.getInstance().getAssetManager();
    }

    @Override
    public ClassLoader getClassLoader() {
        return PluginLoader.getInstance().getClassLoader();
    }

    @Override
    public Resources getResources() {
        return PluginLoader.getInstance().getResources();
    }

    KWSdkFragment currentFgmt;

    /**
     * Sets up an untitled, full-screen, transparent window; it runs before super.onCreate because
     * window features must be requested before content is added.
     */
    protected void helpDialogAct() {
        setFinishOnTouchOutside(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // While a fragment is hosted, it alone receives the result and the activity's default
        // handling is skipped; permissions and focus changes below follow the same rule.
        if (currentFgmt != null) {
            currentFgmt.onActivityResult(requestCode, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (currentFgmt != null) {
            currentFgmt.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.w(TAG, "Bundle3：" + savedInstanceState);
        helpDialogAct();
        super.onCreate(savedInstanceState);
        CommonUtils.enterFullScreen(this);
        // 被系统重建时不恢复Fragment，直接关闭
        if (savedInstanceState != null) {
            finish();
            return;
        }
        // Falls back to -1 when the intent carries no type, and that value still goes to the
        // plugin's fragment factory.
        int fgmtType = getIntent().getIntExtra(KEY_FGMT_TYPE, -1);
        // 同类型界面已打开时直接关闭
        if (cacheFgmtType == fgmtType) {
            Log.w(TAG, "相同：" + cacheFgmtType);
            finish();
            return;
        }

        FrameLayout layout = new FrameLayout(this);
        layout.setId(ID);
        setContentView(layout, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));

        // Null covers both an unknown type and any reflection failure inside getFragment; the
        // activity then closes without touching cacheFgmtType.
        currentFgmt = PluginLoader.getInstance().getFragment(fgmtType);
        if (currentFgmt == null) {
            finish();
            return;
        }
        // 添加到当前Activity中
        getSupportFragmentManager().beginTransaction().replace(ID, currentFgmt).commit();
        // Recorded only after the commit, so a failed lookup never blocks later requests for the
        // same type.
        cacheFgmtType = fgmtType;
    }

    @Override
    protected void onDestroy() {
        // 只有打开了界面的实例才清除类型，被拒的重复实例不清除
        if (currentFgmt != null)
            cacheFgmtType = 0;
        currentFgmt = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (currentFgmt != null) {
            currentFgmt.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (currentFgmt != null) {
            currentFgmt.onWindowFocusChanged(hasFocus);
            return;
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Passing 0, 0 removes the opening animation for activities started from here, matching
        // what finish does on close.
        overridePendingTransition(0, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(0, 0);
    }
}
