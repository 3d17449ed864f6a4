/*
 * Wraps one ThinkingAnalyticsSDK instance held in a static field for the whole process. init must
 * run first, and it creates the instance only when GameCons.ta_server_url is non-empty. Until then
 * every other method finds instance null and does nothing. Event and property payloads arrive as
 * JSON text and are parsed here, and an empty string means no properties.
 */
package com.privozo.util;

import android.content.Context;
import android.util.Log;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.privozo.cons.GameCons;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingAnalyticsMgr {
    static ThinkingAnalyticsSDK instance;
    static public void init(Context context){
        // When the URL is empty this branch does nothing, so instance stays null and all later
        // calls are silently skipped.
        if (CommonUtil.isEmpty(GameCons.ta_server_url)){

        }else{
            Log.d("ThinkingAnalyticsMgr",GameCons.thinkingdata_app_id+"_"+GameCons.ta_server_url);
            instance = ThinkingAnalyticsSDK.sharedInstance(context, GameCons.thinkingdata_app_id, GameCons.ta_server_url);
            List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);//开启 APP 安装事件采集
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);//开启 APP 启动事件采集
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);//开启 APP 关闭事件采集
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);//开启 APP 崩溃事件采集
            instance.enableAutoTrack(eventTypeList);
        }

    }

    /**
     * jsonStr must not be null, since isEmpty is called on it. Malformed jsonStr throws before any
     * SDK call, so the event is dropped after a stack trace.
     */
    static public void track(String event,String jsonStr,long time){
        if (instance!=null){
            JSONObject data = null;
            try {
                if(!jsonStr.isEmpty()){
                    data = new JSONObject(jsonStr);
                }
                // time is in epoch milliseconds. For example, time = 1000 gives a Date one second
                // after the epoch, while 0 or a negative value takes the calls without a
                // timestamp.
                if(time>0){
                    Date dt = new Date();
                    dt.setTime(time);
                    if(data == null){
                        // With a timestamp but no properties, an empty object fills the properties
                        // argument so the timestamped overload can still be used.
                        instance.track(event,new JSONObject("{}"),dt);
                    }else{
                        instance.track(event,data,dt);
                    }
                    System.out.println("ThinkingAnalyticsMgr: event:"+event+"__data:"+dt.toString());
                }else{
                    if(data == null){
                        instance.track(event);
                    }else{
                        instance.track(event,data);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    static public void timeEvent(String event){
        if (instance!=null){
            instance.timeEvent(event);
        }

    }

    /**
     * An empty or malformed jsonStr leaves the existing super properties untouched, because only a
     * successfully parsed object is passed on.
     */
    static public void setSuperProperties(String jsonStr){
        if (instance!=null){
            JSONObject data = null;
            try {
                if(!jsonStr.isEmpty()){
                    data = new JSONObject(jsonStr);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(data!=null){
                instance.setSuperProperties(data);
            }
        }
    }

    static public void setDynamicSuperPropertiesTracker(String jsonStr){
        if (instance!=null){
            // The callback re-parses the captured jsonStr each time the SDK asks for dynamic
            // properties and adds a "dynamicTime" field holding the current time. Empty or
            // malformed text makes it return null.
            instance.setDynamicSuperPropertiesTracker(new ThinkingAnalyticsSDK.DynamicSuperPropertiesTracker() {
                @Override
                public JSONObject getDynamicSuperProperties() {
                    JSONObject data = null;
                    try {
                        if(!jsonStr.isEmpty()){
                            data = new JSONObject(jsonStr);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if(data!=null){
                        // Locale.CHINA fixes only the formatting locale; the time zone stays the
                        // device default.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
                        Date date = new Date();
                        String str = simpleDateFormat.format(date);
                        try {
                            data.put("dynamicTime",str);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return data;
                }
            });
        }
    }

    /**
     * accountId is passed to the SDK unchanged.
     */
    static public void login(String accountId){
        if (instance!=null) {
            instance.login(accountId);
        }
    }
    static public void logout(){
        if (instance!=null){
            instance.logout();
        }
    }
}
