/*
 * Reports game progress events, such as entering the game or levelling up, to analytics and to the
 * game's server. Each call builds one map from the bean, the stored user data and a session id,
 * logs it through AppsflyerInit, then posts it through HttpUtils.
 */
package com.lg.starboom.event;

import com.lg.starboom.bean.GameEventBean;
import com.lg.starboom.callback.NetworkCallBack;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.config.Utils;
import com.lg.starboom.networke.HttpUtils;

import java.util.HashMap;

public class StarBoomGameEvent {

    private static StarBoomGameEvent starBoomGameEvent;

    public static StarBoomGameEvent getInstance() {
        if (starBoomGameEvent == null) {
            starBoomGameEvent = new StarBoomGameEvent();
        }
        return starBoomGameEvent;
    }

    private String sessionId;

    /**
     * The id is computed once, as the md5 of the stored device id followed by the current
     * milliseconds, and then reused; because the class is a singleton, it stays fixed for the life
     * of the process.
     */
    private String getSessionId() {
        if (sessionId == null || sessionId.equals("")) {
            sessionId = Utils.md5(MMKVUtils.getInstance().getDev("devID") + System.currentTimeMillis());
        }
        return sessionId;
    }

    /**
     * Action names to put in GameEventBean; they also serve as the analytics event names.
     */
    public static final String EnterGame = "EnterGame";//进游戏
    public static final String RoleSelectServer = "RoleSelectServer";//进服
    public static final String RoleCreate = "RoleCreate";//创建角色
    public static final String RoleOnline = "RoleOnline";//在线
    public static final String RoleLvUp = "RoleLvUp";//升级

    public void gameEvent(GameEventBean gameEventBean) {
        String userKey = MMKVUtils.getInstance().getDev("UserSign");
        String userId = MMKVUtils.getInstance().getDev("GameUid");
        HashMap<String, Object> map = new HashMap<>();
        map.put("Action", gameEventBean.getAction());
        map.put("SessionId", getSessionId());
        map.put("UserKey", userKey);
        map.put("ServerId", gameEventBean.getServerId());
        map.put("ServerName", gameEventBean.getServerName());
        map.put("RoleName", gameEventBean.getRoleName());
        map.put("RoleId", gameEventBean.getRoleId());
        map.put("RoleLv", gameEventBean.getRoleLv());
        map.put("VipLv", gameEventBean.getVipLv());
        map.put("UserId", userId);
        // This runs before the post and adds time_lg to the same map, so the server receives that
        // entry too.
        AppsflyerInit.getInstance().event(map, gameEventBean.getAction());
        // The outcome of the post is ignored.
        HttpUtils.getInstance().eventPost(map, new NetworkCallBack() {
            @Override
            public void onSuccess(String body) {

            }

            @Override
            public void onFail(String msg) {

            }

            @Override
            public void onCode(int code) {

            }
        });
    }
}
