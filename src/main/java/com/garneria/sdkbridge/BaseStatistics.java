/*
 * Shared state for statistics bridges: configure stores appId and appKey and returns this for
 * chaining, and subclasses set initialized once their SDK starts.
 */
package com.garneria.sdkbridge;

import com.garneria.bgsdk.statistics.IStatistics;

public abstract class BaseStatistics implements IStatistics{

    protected boolean initialized;//初始化状态
    protected String appId;
    protected String appKey;

    public BaseStatistics configure(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
        return this;
    }

}
