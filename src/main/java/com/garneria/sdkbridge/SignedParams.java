/*
 * Builds a sorted parameter map for a signed request. The constructor fills common fields from
 * SdkInitializer.config, put2 adds more, and sign stores the computeSign result under the sign
 * key.
 */
package com.garneria.sdkbridge;

import com.garneria.bootstrap.SdkInitializer;
import com.garneria.common.utils.CommonUtils;

import java.util.TreeMap;

public  class SignedParams {

    /**
     * A TreeMap keeps keys in ascending order, so appid comes before game_type, pid, randnum,
     * system and timestamp.
     */
    protected TreeMap<String, String> params;

    // 构造器
    public SignedParams(String interfaceName) {

        params = new TreeMap<String, String>();
        params.put("appid", SdkInitializer.config.getGameId());
        // Seconds since the epoch: 1234567 ms gives "1234".
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("randnum", String.valueOf(CommonUtils.randomSixNumber()));
        params.put("pid", SdkInitializer.config.getChannelId());
        params.put("system", "1");
        params.put("game_type", SdkInitializer.config.getGameType());
    }

    public SignedParams put2(String key, String value) {

        // Replaces any existing value for the key and returns this for chaining.
        params.put(key, value);
        return this;
    }

    public TreeMap<String, String> getParams() {

        return params;
    }

    public SignedParams sign() {

        String sign = computeSign();
        // 请求参数加入签名
        params.put("sign", sign);

        return this;
    }

    public String computeSign() {
        // Not implemented in this class
        throw null;
    }
}
