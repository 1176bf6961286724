/*
 * Bridges the game's Lua layer to a login, payment and analytics SDK reached through the
 * StarboomManger singleton. InitSDK must run first: it does the base setup and registers one
 * listener whose methods turn SDK outcomes into JSON and pass them to named Lua functions through
 * CallLua. The JSON-taking public methods are the outgoing direction. Login, Pay and the other
 * action methods return null, so Lua learns of login and payment outcomes only through those
 * callbacks. GetLoginType and GetAppsflyerID answer at once with a one-key JSON object.
 */
package com.beltavo.sdk.SDKMgr;

import android.app.Activity;
import android.content.Intent;

import com.lg.starboom.bean.GameEventBean;
import com.lg.starboom.bean.GameUserInfo;
import com.lg.starboom.bean.SubmitPlayBean;
import com.lg.starboom.callback.GameManagerInterface;
import com.lg.starboom.config.StarboomManger;
import com.lg.starboom.event.AppsflyerInit;

import java.util.HashMap;

import org.json.JSONObject;

public class SDKLoongCheer2Android extends SDKBase {
    /**
     * A single shared instance is passed to callbacks that carry no data (_OnLogout,
     * _OnBackPressed), so no receiver may add keys to it.
     */
    static final private JSONObject emptyJson = new JSONObject();

    @Override
    public void InitSDK(String key, JSONObject sdkInfo, Activity activity) throws Exception {
        super.InitSDK(key, sdkInfo, activity);
        // The listener is bound to the activity given here. Every Lua call below is made from
        // inside these callback methods.
        StarboomManger.getInstance().initActivity(activity, new GameManagerInterface() {
            @Override
            public void onPlayFail(int code, String message) {
                try {
                    JSONObject inData = new JSONObject();
                    // A failure becomes {"i": code, "s": message}; for example, code 3 with
                    // message "cancel" reaches _OnPayFail as {"i":3,"s":"cancel"}.
                    inData.put("i", code);
                    inData.put("s", message);
                    CallLua("_OnPayFail", inData);
                } catch (Exception e) {
                    // Each handler here reports a failure while building its payload under the
                    // same tag "urlCallBack", and then skips its Lua call.
                    CatchError("urlCallBack", e);
                }
            }

            @Override
            public void onPlaySuccess(String info) {
                try {
                    JSONObject inData = new JSONObject();
                    inData.put("s", info);
                    // This name starts with a lowercase "o", unlike the other callback names, and
                    // the Lua side must define it with exactly this spelling.
                    CallLua("_onPaySuccess", inData);
                } catch (Exception e) {
                    CatchError("urlCallBack", e);
                }
            }

            @Override
            public void onLoginFail(int code, String message) {

                try {
                    JSONObject inData = new JSONObject();
                    // Only the message is forwarded; the failure code is dropped.
                    inData.put("s", message);
                    CallLua("_OnLoginFail", inData);
                } catch (Exception e) {
                    CatchError("urlCallBack", e);
                }
            }

            @Override
            public void onLoginSuccess(GameUserInfo gameUserInfo) {

                try {
                    JSONObject inData = new JSONObject();
                    // Eight fields are copied under these exact keys. A null gameUserInfo throws a
                    // NullPointerException, which the catch absorbs, so Lua then gets no call.
                    inData.put("UserId", gameUserInfo.getUserId());
                    inData.put("UserSign", gameUserInfo.getUserSign());
                    inData.put("UserType", gameUserInfo.getUserType());
                    inData.put("isBindEmail", gameUserInfo.isBindEmail());
                    inData.put("local", gameUserInfo.getLocal());
                    inData.put("token", gameUserInfo.getToken());
                    inData.put("uid", gameUserInfo.getUid());
                    inData.put("fid", gameUserInfo.getFid());
                    CallLua("_OnLoginSuccess", inData);
                } catch (Exception e) {
                    CatchError("urlCallBack", e);
                }
            }

            @Override
            public void onLoginSignOut() {
                // No try block is needed, since no put is made.
                CallLua("_OnLogout", emptyJson);
            }

            // onUserLocal, onBingEmail, onQueryReward and onRegistrationPlay do nothing, so Lua is
            // never told of these events.
            @Override
            public void onUserLocal(String locale) {

            }

            @Override
            public void onBackPressed() {
                // A back press the SDK did not take goes on to the game.
                CallLua("_OnBackPressed", emptyJson);
            }

            @Override
            public void onBingEmail(String name) {

            }

            @Override
            public void onQueryReward(boolean success) {

            }

            @Override
            public void onRegistrationPlay(String registrationId) {
            }
        });
    }

    /**
     * 游戏登录无输入参数 缺省
     */
    public JSONObject Login(JSONObject inData) throws Exception {
        // The outcome reaches Lua later, through onLoginSuccess or onLoginFail.
        StarboomManger.getInstance().gameLogin();
        return null;
    }

    /**
     * 游戏登出无输入参数 缺省
     */
    public JSONObject Logout(JSONObject inData) throws Exception {
        StarboomManger.getInstance().onLoginOut();
        return null;
    }

    /**
     * 切换账号无输入参数 缺省
     */
    public JSONObject SwitchAccount(JSONObject inData) throws Exception {
        StarboomManger.getInstance().onSwitchLogin();
        return null;
    }


    /**
     * 游戏用户信息无输入参数 缺省
     */
    public JSONObject GameUserInfo(JSONObject inData) throws Exception {
        StarboomManger.getInstance().gameUserInfo();
        return null;
    }

    /**
     * 获取登录类型无输入参数 缺省，返回 {"result":登录类型}
     */
    public JSONObject GetLoginType(JSONObject inData) throws Exception {
        // The SDK call sits outside the try block, so its exceptions go to the caller. Only
        // building the JSON is guarded, and a failure there returns null.
        String loginType = StarboomManger.getInstance().getLoginType();
        try {
            JSONObject result = new JSONObject();
            result.put("result", loginType);
            return result;
        } catch (Exception e) {
            CatchError("urlCallBack", e);
        }
        return null;
    }

    /**
     * {"RoleName":"角色名称","CPExtra":"Other string for cp  ","RoleLv":"角色等级","RoleVipLv":"vip等级","GameOrderSn":"游戏订单号","ServerName":"服务器名称","RoleId":"角色id","ServerId":"服务器id","ItemCode":"商品code","RoleCreateTime":"角色创建时间","PayWith":"会员充值"}
     */
    public JSONObject Pay(JSONObject inData) throws Exception {
        // optString gives "" for a missing key, so absent fields are sent as empty strings rather
        // than failing the payment.
        SubmitPlayBean bean = new SubmitPlayBean();
        bean.setCPExtra(inData.optString("CPExtra"));
        bean.setGameOrderSn(inData.optString("GameOrderSn"));
        bean.setItemCode(inData.optString("ItemCode"));
        bean.setRoleCreateTime(inData.optString("RoleCreateTime"));
        bean.setPayWith(inData.optString("PayWith"));
        bean.setRoleId(inData.optString("RoleId"));
        bean.setRoleLv(inData.optString("RoleLv"));
        bean.setRoleName(inData.optString("RoleName"));
        bean.setRoleVipLv(inData.optString("RoleVipLv"));
        bean.setServerId(inData.optString("ServerId"));
        bean.setServerName(inData.optString("ServerName"));
        StarboomManger.getInstance().play(bean);
        return null;
    }
    /**
     * {"Action":"事件名字","RoleName":"角色名称","RoleLv":"角色等级","VipLv":"vip等级","ServerName":"服务器名称","RoleId":"角色id","ServerId":"服务器id"}
     */
    public JSONObject SubmitGameActionEvent(JSONObject inData) throws Exception {
        GameEventBean bean = new GameEventBean();
        //变量复制
        bean.setAction(inData.optString("Action"));
        bean.setRoleId(inData.optString("RoleId"));
        bean.setRoleName(inData.optString("RoleName"));
        bean.setRoleLv(inData.optString("RoleLv"));
        bean.setServerName(inData.optString("ServerName"));
        bean.setServerId(inData.optString("ServerId"));
        // Here the key is "VipLv", whereas Pay reads "RoleVipLv"; Lua must send the name each
        // method expects.
        bean.setVipLv(inData.optString("VipLv"));
        StarboomManger.getInstance().gameEvent(bean);
        return null;
    }

    /**
     * AF_LEVEL_ACHIEVED{"event_name":"af_level_achieved","event_params":{"af_score":"0","af_level":"10000000"}}
     */
    public JSONObject event(JSONObject inData) throws Exception {
        // optJSONObject yields null when "event_params" is missing or is not an object. The map
        // then stays null and null is handed to appsflyerEvent.
        JSONObject eventParams = inData.optJSONObject("event_params");
        HashMap map = null;
        if ((eventParams != null) && (eventParams != JSONObject.NULL)) {
            // For the documented example, the two entries af_score and af_level are converted by
            // JsonToMapTree.
            map = JsonToMapTree(eventParams);
        }
        // getString throws if "event_name" is missing, and that exception propagates to the
        // caller.
        StarboomManger.getInstance().appsflyerEvent(inData.getString("event_name"), map);
        return null;
    }


    /**
     * 获取AppsFlyer ID无输入参数 缺省，返回 {"id":AppsFlyer ID}
     */
    public JSONObject GetAppsflyerID(JSONObject inData) throws Exception {
        // The ID comes from the AppsflyerInit singleton, not from StarboomManger, and is returned
        // as {"id": id}.
        String id = AppsflyerInit.getInstance().getAppsFlyerUID();
        try {
            JSONObject result = new JSONObject();
            result.put("id", id);
            return result;
        } catch (Exception e) {
            CatchError("urlCallBack", e);
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first, and then the SDK receives the same request
        // code, result code and intent.
        super.onActivityResult(requestCode, resultCode, data);
        StarboomManger.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}
