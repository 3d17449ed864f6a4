/*
 * Dispatches one JSON command object, chosen by its "cmd" string, to Android-side actions. Most
 * recognised commands copy named fields from the JSON into a Bundle, tag it with the command name
 * under "msg", and send it in a Message with what = 1 to CommonUtil.handler. Because what is the
 * same for all of them, the receiver must tell the commands apart by that "msg" string. "openURL"
 * and "copyStr" act at once through the given Context, and "thinking_track" goes to
 * ThinkingAnalyticsMgr.track. Every case reads all of its fields before acting, so a JSONException
 * from a missing or mistyped field aborts the command after printing a stack trace and nothing
 * partial is sent.
 */
package com.privozo.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.privozo.cons.GameCons;

import org.json.JSONException;
import org.json.JSONObject;

public class ExternalInterfaceUtil {
    /**
     * The context is used only by "openURL" and "copyStr", to start an activity and to reach the
     * clipboard service. Nothing is returned: results leave only through the handler message, the
     * started activity, the clipboard or the analytics call.
     */
    public static void parse(JSONObject obj,Context context){
        try {
            // getString throws when "cmd" is absent, which lands in the outer catch and skips the
            // whole switch.
            String cmd = obj.getString("cmd");

            Log.d("ContentValues", "收到egret消息！cmd："+cmd);
            // String switch matching is exact and case-sensitive, so for example "Login" falls to
            // default instead of the login case.
            switch (cmd) {
                case ("enterGame"):
                    // msg and bundle are declared here, and a switch block is one scope, so every
                    // later case reuses these variables by plain assignment. Moving or removing
                    // this case means moving the declarations too, or the later cases stop
                    // compiling.
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle bundle = new Bundle();
                    // The "msg" value repeats the command name; enterGame and login carry no other
                    // fields.
                    bundle.putString("msg","enterGame");
                    msg.setData(bundle);
                    // CommonUtil.handler is read at send time, so it has to be set before any
                    // command that sends a message arrives.
                    CommonUtil.handler.sendMessage(msg);
                    break;
                case ("login"):
                    msg = new Message();
                    msg.what = 1;
                    bundle = new Bundle();
                    bundle.putString("msg","login");
                    msg.setData(bundle);
                    CommonUtil.handler.sendMessage(msg);
                    break;
                case ("afterChooseLogin"):
                    // The inner catch does what the outer one would: it prints the trace and
                    // breaks before any message exists.
                    try {
                        // Both ids are copied as strings under the same keys they have in the
                        // JSON.
                        String mhtAppId = obj.getString("mhtAppId");
                        String wxOpenId = obj.getString("wxOpenId");
                        msg = new Message();
                        msg.what = 1;
                        bundle = new Bundle();
                        bundle.putString("msg","afterChooseLogin");
                        bundle.putString("mhtAppId",mhtAppId);
                        bundle.putString("wxOpenId",wxOpenId);
                        msg.setData(bundle);
                        CommonUtil.handler.sendMessage(msg);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    break;
                case ("onPay"):
                    try {
                            // All nine fields are read before the message is built, so one missing
                            // key, or a non-integer amount or level, drops the whole payment
                            // request.
                            String cp_order_id = obj.getString("cp_order_id");
                            int amount = obj.getInt("amount");
                            int level = obj.getInt("level");
                            String mall_name = obj.getString("mall_name");
                            String server_name = obj.getString("server_name");
                            String server_id = obj.getString("server_id");
                            String nickname = obj.getString("nickname");
                            String extrasParams = obj.getString("extrasParams");
                            String uid = obj.getString("uid");
                        msg = new Message();
                        msg.what = 1;
                        bundle = new Bundle();
                        bundle.putString("msg","onPay");
                        bundle.putString("cp_order_id",cp_order_id);
                        // amount and level travel as ints and the rest as strings, so the receiver
                        // must use the matching Bundle getter. For example, JSON amount 600
                        // arrives as int 600 under "amount".
                        bundle.putInt("amount",amount);
                        bundle.putInt("level",level);
                        bundle.putString("mall_name",mall_name);
                        bundle.putString("server_name",server_name);
                        bundle.putString("server_id",server_id);
                        bundle.putString("nickname",nickname);
                        bundle.putString("extrasParams",extrasParams);
                        bundle.putString("uid",uid);
                        msg.setData(bundle);
                        CommonUtil.handler.sendMessage(msg);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    break;
                // These commands are recognised and do nothing. They are accepted silently and,
                // unlike unknown commands, never reach the default print line; the same holds for
                // the other empty cases below.
                case ("setUser"):
                    break;
                case ("submitLevelUp"):
                    break;
                case ("roleCreate"):
                    try{
                        // The bundle keeps the JSON spelling "serverID" as its key, even though
                        // the local variable is named serverId.
                        String serverId = obj.getString("serverID");
                        String serverName = obj.getString("serverName");
                        String gameRoleName = obj.getString("gameRoleName");
                        String gameRoleID = obj.getString("gameRoleID");
                        String gameRoleID_UCID = obj.getString("gameRoleID_UCID");
                        // gameRoleLevel is the only int among these eighteen fields. Every other
                        // value, including vipLevel and gameRoleBalance, is read and forwarded as
                        // a string.
                        int gameRoleLevel = obj.getInt("gameRoleLevel");
                        String vipLevel = obj.getString("vipLevel");
                        String gameRoleBalance = obj.getString("gameRoleBalance");
                        String partyName = obj.getString("partyName");
                        String partyId = obj.getString("partyId");
                        String gameRoleGender = obj.getString("gameRoleGender");
                        String gameRolePower = obj.getString("gameRolePower");
                        String roleCreateTime = obj.getString("roleCreateTime");
                        String partyRoleId = obj.getString("partyRoleId");
                        String professionId = obj.getString("professionId");
                        String profession = obj.getString("profession");
                        String friendlist = obj.getString("friendlist");
                        String partyRoleName = obj.getString("partyRoleName");
                        msg = new Message();
                        msg.what = 1;
                        bundle = new Bundle();
                        bundle.putString("msg","roleCreate");
                        bundle.putString("serverID",serverId);
                        bundle.putString("serverName",serverName);
                        bundle.putString("gameRoleName",gameRoleName);
                        bundle.putString("gameRoleID",gameRoleID);
                        bundle.putString("gameRoleID_UCID",gameRoleID_UCID);
                        bundle.putInt("gameRoleLevel",gameRoleLevel);
                        bundle.putString("vipLevel",vipLevel);
                        bundle.putString("gameRoleBalance",gameRoleBalance);
                        bundle.putString("partyName",partyName);
                        bundle.putString("partyId",partyId);
                        bundle.putString("gameRoleGender",gameRoleGender);
                        bundle.putString("gameRolePower",gameRolePower);
                        bundle.putString("roleCreateTime",roleCreateTime);
                        bundle.putString("partyRoleId",partyRoleId);
                        bundle.putString("professionId",professionId);
                        bundle.putString("profession",profession);
                        bundle.putString("friendlist",friendlist);
                        bundle.putString("partyRoleName",partyRoleName);
                        msg.setData(bundle);
                        CommonUtil.handler.sendMessage(msg);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    break;
                // Uses the same eighteen fields and types as "roleCreate", and only the "msg"
                // value differs. A change to the field set has to be made in all three role cases
                // alike.
                case ("roleUplevel"):
                    try{
                        String serverId = obj.getString("serverID");
                        String serverName = obj.getString("serverName");
                        String gameRoleName = obj.getString("gameRoleName");
                        String gameRoleID = obj.getString("gameRoleID");
                        String gameRoleID_UCID = obj.getString("gameRoleID_UCID");
                        int gameRoleLevel = obj.getInt("gameRoleLevel");
                        String vipLevel = obj.getString("vipLevel");
                        String gameRoleBalance = obj.getString("gameRoleBalance");
                        String partyName = obj.getString("partyName");
                        String partyId = obj.getString("partyId");
                        String gameRoleGender = obj.getString("gameRoleGender");
                        String gameRolePower = obj.getString("gameRolePower");
                        String roleCreateTime = obj.getString("roleCreateTime");
                        String partyRoleId = obj.getString("partyRoleId");
                        String professionId = obj.getString("professionId");
                        String profession = obj.getString("profession");
                        String friendlist = obj.getString("friendlist");
                        String partyRoleName = obj.getString("partyRoleName");
                        msg = new Message();
                        msg.what = 1;
                        bundle = new Bundle();
                        bundle.putString("msg","roleUplevel");
                        bundle.putString("serverID",serverId);
                        bundle.putString("serverName",serverName);
                        bundle.putString("gameRoleName",gameRoleName);
                        bundle.putString("gameRoleID",gameRoleID);
                        bundle.putString("gameRoleID_UCID",gameRoleID_UCID);
                        bundle.putInt("gameRoleLevel",gameRoleLevel);
                        bundle.putString("vipLevel",vipLevel);
                        bundle.putString("gameRoleBalance",gameRoleBalance);
                        bundle.putString("partyName",partyName);
                        bundle.putString("partyId",partyId);
                        bundle.putString("gameRoleGender",gameRoleGender);
                        bundle.putString("gameRolePower",gameRolePower);
                        bundle.putString("roleCreateTime",roleCreateTime);
                        bundle.putString("partyRoleId",partyRoleId);
                        bundle.putString("professionId",professionId);
                        bundle.putString("profession",profession);
                        bundle.putString("friendlist",friendlist);
                        bundle.putString("partyRoleName",partyRoleName);
                        msg.setData(bundle);
                        CommonUtil.handler.sendMessage(msg);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    break;
                // Third copy of the role field set, tagged "enterGameReport" in the bundle.
                case ("enterGameReport"):
                    try{
                        String serverId = obj.getString("serverID");
                        String serverName = obj.getString("serverName");
                        String gameRoleName = obj.getString("gameRoleName");
                        String gameRoleID = obj.getString("gameRoleID");
                        String gameRoleID_UCID = obj.getString("gameRoleID_UCID");
                        int gameRoleLevel = obj.getInt("gameRoleLevel");
                        String vipLevel = obj.getString("vipLevel");
                        String gameRoleBalance = obj.getString("gameRoleBalance");
                        String partyName = obj.getString("partyName");
                        String partyId = obj.getString("partyId");
                        String gameRoleGender = obj.getString("gameRoleGender");
                        String gameRolePower = obj.getString("gameRolePower");
                        String roleCreateTime = obj.getString("roleCreateTime");
                        String partyRoleId = obj.getString("partyRoleId");
                        String professionId = obj.getString("professionId");
                        String profession = obj.getString("profession");
                        String friendlist = obj.getString("friendlist");
                        String partyRoleName = obj.getString("partyRoleName");
                        msg = new Message();
                        msg.what = 1;
                        bundle = new Bundle();
                        bundle.putString("msg","enterGameReport");
                        bundle.putString("serverID",serverId);
                        bundle.putString("serverName",serverName);
                        bundle.putString("gameRoleName",gameRoleName);
                        bundle.putString("gameRoleID",gameRoleID);
                        bundle.putString("gameRoleID_UCID",gameRoleID_UCID);
                        bundle.putInt("gameRoleLevel",gameRoleLevel);
                        bundle.putString("vipLevel",vipLevel);
                        bundle.putString("gameRoleBalance",gameRoleBalance);
                        bundle.putString("partyName",partyName);
                        bundle.putString("partyId",partyId);
                        bundle.putString("gameRoleGender",gameRoleGender);
                        bundle.putString("gameRolePower",gameRolePower);
                        bundle.putString("roleCreateTime",roleCreateTime);
                        bundle.putString("partyRoleId",partyRoleId);
                        bundle.putString("professionId",professionId);
                        bundle.putString("profession",profession);
                        bundle.putString("friendlist",friendlist);
                        bundle.putString("partyRoleName",partyRoleName);
                        msg.setData(bundle);
                        CommonUtil.handler.sendMessage(msg);
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    break;
                case ("submitUserData"):
                    break;
                case ("restart"):
                    break;
                case ("finish"):
                    break;
                case ("openURL"):
                    // A missing "url" throws straight to the outer catch. The string goes to
                    // Uri.parse without checks and is opened by whichever app handles ACTION_VIEW
                    // for it.
                    String url = obj.getString("url");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // Only JSONException is caught in this method, so any exception thrown by
                    // startActivity reaches the caller of parse.
                    context.startActivity(intent);
                    break;
                case ("copyStr"):
                    // The "str" value becomes plain-text clip content and replaces the current
                    // primary clip.
                    ClipData mClipData = ClipData.newPlainText("", obj.getString("str"));
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(mClipData);
                    break;
                case ("hideBottomUIMenu"):
                    break;
                case ("bugly"):
                    break;
                case ("taLogin"):
                    // This read is not inside an inner try, but a missing "accountId" ends the
                    // same way, through the outer catch, before any message is built.
                    String accountId = obj.getString("accountId");
                    msg = new Message();
                    msg.what = 1;
                    bundle = new Bundle();
                    bundle.putString("msg","taLogin");
                    bundle.putString("accountId", accountId);
                    msg.setData(bundle);
                    CommonUtil.handler.sendMessage(msg);
                    break;
                case ("deletePreloadDir"):
                    break;
                case ("finishTutorial"):
                    msg = new Message();
                    msg.what = 1;
                    bundle = new Bundle();
                    bundle.putString("msg","finishTutorial");
                    msg.setData(bundle);
                    CommonUtil.handler.sendMessage(msg);
                    break;
                case ("adjustEvent"):
                    break;
                case ("adjustSetRevenue"):
                    break;
                case ("showMarket"):
                    break;
                case ("thinking_setSuperProperties"):
                    break;
                case ("thinking_setDynamicSuperProperties"):
                    break;
                case ("thinking_timeEvent"):
                    break;
                case ("thinking_track"):
                    // The event is forwarded only when GameCons.isWXBanshu is 0; any other value
                    // drops it with no log line.
                    if (GameCons.isWXBanshu==0){
                        String event = obj.getString("event");
                        String jsonStr = obj.getString("jsonStr");
                        // time is read as a long and passed on unchanged.
                        // ThinkingAnalyticsMgr.track uses a value above 0 as the event timestamp
                        // in milliseconds and otherwise tracks without an explicit time.
                        long time = obj.getLong("time");
                        ThinkingAnalyticsMgr.track(event,jsonStr,time);
                        System.out.println("ThinkingAnalyticsMgr.event:"+event);
                        System.out.println("ThinkingAnalyticsMgr.track:"+jsonStr);
                    }
                    break;
                case ("thinking_logout"):
                    break;
                case ("adPlay"):
                    break;
                case ("sendToNativeBugly"):
                    break;
                default:
                    // Reached only for cmd strings that match no case. This line does not print
                    // the cmd value, though the Log.d call above does.
                    System.out.println("ExternalInterfaceUtil default");
                    break;
            }
        }catch (JSONException e){
            // Catches a missing "cmd" and the fields read outside any inner try: "url", "str",
            // "accountId" and the thinking_track fields.
            e.printStackTrace();
        }
    }
    public static void adjustEvent(String eventId) {
    }
}
