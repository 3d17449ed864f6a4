/*
 * Reads a flat key-to-text config from an asset XML file into a new HashMap, using the platform
 * pull parser.
 */
package com.garneria.common.utils;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 解析 assets 下的配置 xml：根元素下每个子元素的名字为 key，文本为 value，
 * 如 &lt;sdk&gt;&lt;gameId&gt;1001&lt;/gameId&gt;&lt;/sdk&gt;
 */
public class XmlParseUtil {
    /** 文件不存在或无法解析时返回 null */
    public static Map<String, String> parseAssetsSdkXml(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            Map<String, String> map = new HashMap<>();
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Depth 2 means direct children of the root element. A child that holds elements
                // of its own makes nextText throw, so the whole call returns null.
                if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
                    String key = parser.getName();
                    // nextText leaves the parser on the END_TAG, which the loop's next() then
                    // moves past. If a key repeats, its last value wins.
                    map.put(key, parser.nextText().trim());
                }
            }
            return map;
        } catch (Exception e) {
            Log.e("XmlParseUtil", "parse " + fileName + "：" + e);
            return null;
        }
    }
}
