package com.garneria.bgsdk.utils;

import java.util.Map;

/**
 * 调试数据（assets/k9configs/debug_data.xml），仅调试模式且 useDebugData 为 true 时载入
 */
public class DataUtil {
    public static Map<String, String> dataMap;
}
