/*
 * Stand-in for the Gism settings and their builder: they only hold what they are given.
 */
package com.gism.sdk;

import android.content.Context;

/**
 * newBuilder ignores its context, and build returns the builder's one config itself, so setters
 * called later still change it.
 */
public class GismConfig {
    public String appName;
    public String appId;
    public String appChannel;

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private final GismConfig config = new GismConfig();

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder appID(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appChannel(String appChannel) {
            config.appChannel = appChannel;
            return this;
        }

        public GismConfig build() {
            return config;
        }
    }
}
