/*
 * Stand-in for the plugin's screen factory: every type gets a plain fragment that shows its type
 * and keeps what its host passes on to it.
 */
package com.daltabex.plugin.fgmt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneria.bgsdk.plugin.KWSdkFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Every type gets a new StandInFragment that shows "screen " plus its type and records back,
 * focus, result and permission calls; only back also reaches the base class.
 */
public class FgmtFactory {
    public static KWSdkFragment getFgmt(int type) {
        StandInFragment fragment = new StandInFragment();
        fragment.type = type;
        return fragment;
    }

    public static class StandInFragment extends KWSdkFragment {
        public int type;
        public final List<String> calls = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setText("screen " + type);
            return view;
        }

        @Override
        public void onBackPressed() {
            calls.add("back");
            super.onBackPressed();
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            calls.add("focus:" + hasFocus);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
            calls.add("result:" + requestCode + "," + resultCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            calls.add("permissions:" + requestCode);
        }
    }
}
