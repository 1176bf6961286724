/*
 * Records every Lua call, error and activity result in lists that tests read, and turns
 * JSONObject.NULL into null when it converts JSON to nested maps and lists.
 */
package com.beltavo.sdk.SDKMgr;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's Lua bridge (host side): keeps what InitSDK got; each CallLua, CatchError
 * and onActivityResult is printed and recorded in calls ("name json"), errors ("where message")
 * and activityResults ("requestCode resultCode") for tests to read.
 */
public class SDKBase {
    public String key;
    public JSONObject sdkInfo;
    public Activity activity;
    public final List<String> calls = new CopyOnWriteArrayList<>();
    public final List<String> errors = new CopyOnWriteArrayList<>();
    public final List<String> activityResults = new CopyOnWriteArrayList<>();

    public void InitSDK(String key, JSONObject sdkInfo, Activity activity) throws Exception {
        this.key = key;
        this.sdkInfo = sdkInfo;
        this.activity = activity;
    }

    public void CallLua(String name, JSONObject json) {
        calls.add(name + " " + json);
        System.out.println("CallLua " + name + " " + json);
    }

    public void CatchError(String where, Exception e) {
        errors.add(where + " " + e);
        System.out.println("CatchError " + where + " " + e);
    }

    public HashMap<String, Object> JsonToMapTree(JSONObject json) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        for (Iterator<String> it = json.keys(); it.hasNext(); ) {
            String k = it.next();
            map.put(k, tree(json.get(k)));
        }
        return map;
    }

    private Object tree(Object v) throws JSONException {
        if (v instanceof JSONObject) {
            return JsonToMapTree((JSONObject) v);
        }
        if (v instanceof JSONArray) {
            JSONArray a = (JSONArray) v;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < a.length(); i++) {
                list.add(tree(a.get(i)));
            }
            return list;
        }
        return v == JSONObject.NULL ? null : v;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        activityResults.add(requestCode + " " + resultCode);
    }
}
