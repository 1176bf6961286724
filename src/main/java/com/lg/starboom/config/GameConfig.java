/*
 * Central singleton that holds the SDK's shared state. initApplication reads the build settings
 * from string resources and fetches the config. When the config arrives, setConfig stores it and
 * onConfig starts the init call, the pay channel and item price fetches and, if switched on,
 * NavergameManger. initActivity later supplies the activity and the game listener and starts login
 * setup. Other classes read everything through getters, and anything that touches the activity or
 * the listener is null before initActivity.
 */
package com.lg.starboom.config;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lg.starboom.R;
import com.lg.starboom.bean.BaseKeyBean;
import com.lg.starboom.bean.ConfigBean;
import com.lg.starboom.bean.NaverCfgBean;
import com.lg.starboom.bean.OpenServiceBean;
import com.lg.starboom.bean.PlayTypeBean;
import com.lg.starboom.bean.UserInfoBean;
import com.lg.starboom.callback.GameManagerInterface;
import com.lg.starboom.callback.NetworkCallBack;
import com.lg.starboom.login.LoginUtils;
import com.lg.starboom.login.dialog.BannedDialog;
import com.lg.starboom.navergame.NavergameManger;
import com.lg.starboom.networke.HttpUtils;

/**
 * SDK state: application, activity, game callback, the settings (BaseKeyBean) and the config
 * fetched from the config URL, plus what starts once the config is there.
 */
public class GameConfig {
    private static GameConfig gameConfig;
    private Application application;
    private Activity activity;
    /**
     * Null until initActivity; getStats and the banned dialog use it without checks.
     */
    private GameManagerInterface gameManagerInterface;
    private BaseKeyBean baseKeyBean;
    /**
     * Null until the first config answer. onConfig dereferences it right after setConfig, so it is
     * set by then.
     */
    private ConfigBean configBean;
    /**
     * Null until the pay list answer arrives, and a failed fetch leaves it null.
     */
    private PlayTypeBean playTypeBean;
    private OpenServiceBean openServiceBean;
    private boolean back;
    private boolean fbEvent;
    /**
     * Boolean.parseBoolean gives true only for "true" (any case), so "1" or "yes" in sg_setpass
     * read as false.
     */
    private boolean setpass;

    public static GameConfig getInstance() {
        if (gameConfig == null) {
            gameConfig = new GameConfig();
        }
        return gameConfig;
    }

    /**
     * Must run before anything else, because the later getters and requests assume application and
     * baseKeyBean are set.
     */
    public void initApplication(Application application) {
        this.application = application;
        baseKeyBean = new BaseKeyBean();
        // sg_game_id and sg_app_id must be plain integers; anything else throws
        // NumberFormatException here and stops the application from starting.
        baseKeyBean.setGameId(Integer.parseInt(getAResourcesStr(R.string.sg_game_id)));
        baseKeyBean.setAppId(Integer.parseInt(getAResourcesStr(R.string.sg_app_id)));
        baseKeyBean.setSignKey(getAResourcesStr(R.string.sg_sign_key));
        baseKeyBean.setConfigURL(getAResourcesStr(R.string.sg_config_url));
        baseKeyBean.setVersion(getAResourcesStr(R.string.sg_version));
        baseKeyBean.setPackageName(application.getPackageName());
        setpass = Boolean.parseBoolean(getAResourcesStr(R.string.sg_setpass));
        // The fetch is asynchronous, so initApplication returns before the config exists and
        // callers have to wait for getConfigBean to become non-null.
        HttpUtils.getInstance().onGet(baseKeyBean.getConfigURL(), new NetworkCallBack() {
            @Override
            public void onSuccess(String body) {
                setConfig(JSON.parseObject(body, ConfigBean.class));
                onConfig();
            }

            @Override
            public void onFail(String msg) {
                // There is no retry: after a failed fetch configBean stays null and nothing in
                // onConfig runs.
                LogUtils.Log("config " + msg);
            }

            @Override
            public void onCode(int code) {
            }
        });
    }

    /** Keeps the config and its compliance flags (read by StarboomManger.gameLogin). */
    private void setConfig(ConfigBean bean) {
        configBean = bean;
        // Each config, including a refresh through updateCdn, overwrites both stored flags, so the
        // newest answer wins.
        MMKVUtils.getInstance().setDev("IsCheckTerms", bean.getIsCheckTerms());
        MMKVUtils.getInstance().setDev("IsShowCompliancePopup", bean.getIsShowCompliancePopup());
    }

    /** Starts what waits for the first config. */
    private void onConfig() {
        // Runs only after the first config fetch; updateCdn replaces the config but does not
        // repeat any of these steps.
        HttpUtils.getInstance().sdkInit();
        HttpUtils.getInstance().getPlay(new NetworkCallBack() {
            @Override
            public void onSuccess(String body) {
                // A failed or non-zero answer leaves playTypeBean null, so readers must check it.
                playTypeBean = JSON.parseObject(body, PlayTypeBean.class);
            }

            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onCode(int code) {
            }
        });
        HttpUtils.getInstance().getPlayList(new NetworkCallBack() {
            @Override
            public void onSuccess(String body) {
                // Item list: {"Data":[{"ItemCode":..,"Amount":..}]}; each price kept under its item code.
                JSONArray items = JSON.parseObject(body).getJSONArray("Data");
                // A missing Data array skips the loop. A later entry overwrites an earlier price
                // stored under the same code, so two entries for one ItemCode keep the second
                // Amount.
                for (int i = 0; items != null && i < items.size(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    MMKVUtils.getInstance().setDev(item.getString("ItemCode"), item.getString("Amount"));
                }
            }

            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onCode(int code) {
            }
        });
        // NaverCfg is optional: only a NaverSwitch of exactly 1 starts it, so a missing block or
        // any other value leaves it off.
        NaverCfgBean naver = configBean.getNaverCfg();
        if (naver != null && naver.getNaverSwitch() == 1) {
            NavergameManger.getInstance().init(application, naver.getNaverLoungeId(), naver.getNaverClientId(), naver.getNaverClientSecret());
        }
    }

    /**
     * Call this from the game's activity after initApplication; both fields are set before
     * loginInit runs.
     */
    public void initActivity(Activity activity, GameManagerInterface gameManagerInterface) {
        this.activity = activity;
        this.gameManagerInterface = gameManagerInterface;
        LoginUtils.getInstance().loginInit();
    }

    /** Re-reads the config from the CDN (app info), answered as the config or wrapped in Data. */
    public void updateCdn() {
        HttpUtils.getInstance().getInfoCdn(new NetworkCallBack() {
            @Override
            public void onSuccess(String body) {
                JSONObject json = JSON.parseObject(body);
                // An answer with a Code key is an envelope whose Data holds the config; otherwise
                // the body itself is the config. For example, {"Code":0,"Data":{...}} yields the
                // inner object's text.
                String data = json.containsKey("Code") ? json.getString("Data") : body;
                // An empty or missing Data keeps the current config and its stored flags.
                if (data != null && !data.isEmpty()) {
                    setConfig(JSON.parseObject(data, ConfigBean.class));
                }
            }

            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onCode(int code) {
            }
        });
    }

    /** Reads the user's status; when asked, reports the bound email to the game. */
    public void getStats(final boolean isBing) {
        HttpUtils.getInstance().getUserStats(new NetworkCallBack() {
            @Override
            public void onSuccess(String body) {
                UserInfoBean userInfoBean = JSON.parseObject(body, UserInfoBean.class);
                // The email is reported only when isBing is set and the body parses; the listener
                // must be set by then.
                if (isBing && userInfoBean != null) {
                    getGameManagerInterface().onBingEmail(userInfoBean.getEmail());
                }
            }

            @Override
            public void onFail(String msg) {
            }

            @Override
            public void onCode(int code) {
            }
        });
    }

    /**
     * onBanner shows the dialog in its plain form and onDele in its deletion form; both fall back
     * to the stored uid.
     */
    public void onBanner(String uid) {
        showBanned(uid, false);
    }

    public void onDele(String uid) {
        showBanned(uid, true);
    }

    private void showBanned(String uid, boolean dele) {
        if (uid == null || uid.isEmpty()) {
            // A null or empty uid falls back to the stored "GameUid", so callers may pass "" when
            // they have no uid.
            uid = MMKVUtils.getInstance().getDev("GameUid");
        }
        // Needs an activity from initActivity; the dialog also receives the fragment manager it is
        // shown on.
        FragmentManager fm = activity.getFragmentManager();
        new BannedDialog(fm, uid, dele).show(fm, "banned");
        // The back flag is raised once the dialog shows; nothing in this class lowers it again, so
        // clearing it is left to setBack callers.
        setBack(true);
    }

    public void onToast(final String str) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                // Uses the application context, so toasts work before initActivity.
                Toast.makeText(application, str, Toast.LENGTH_SHORT).show();
            }
        };
        // Toasts must be created on the main thread. On it the toast shows at once; from any other
        // thread it is posted to the main looper and shows later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    /** String resource through the activity (the application before there is one). */
    public String getResourcesStr(int id) {
        // Once an activity exists its resources are used, so its configuration applies; before
        // that the application's resources are used.
        return (activity != null ? activity : application).getResources().getString(id);
    }

    public String getAResourcesStr(int id) {
        // Always reads the application's resources, so it works inside initApplication before any
        // activity exists.
        return application.getResources().getString(id);
    }

    public Application getApplication() {
        return application;
    }

    public Activity getActivity() {
        return activity;
    }

    public GameManagerInterface getGameManagerInterface() {
        return gameManagerInterface;
    }

    public BaseKeyBean getBaseKeyBean() {
        return baseKeyBean;
    }

    public ConfigBean getConfigBean() {
        return configBean;
    }

    public PlayTypeBean getPlayTypeBean() {
        return playTypeBean;
    }

    public void setOpenServiceBean(OpenServiceBean openServiceBean) {
        this.openServiceBean = openServiceBean;
    }

    public boolean isBack() {
        return back;
    }

    public void setBack(boolean back) {
        this.back = back;
    }

    public boolean isFbEvent() {
        return fbEvent;
    }

    public boolean isSetpass() {
        return setpass;
    }

    /** The session token is the stored "userToken" ("" when none is stored). */
    public String getToken() {
        String token = MMKVUtils.getInstance().getDev("userToken");
        // The stored marker "Nul" maps to "": after setToken("") the next getToken returns ""
        // rather than "Nul".
        return token.equals("Nul") ? "" : token;
    }

    /** Stores the session token; an empty one removes it. */
    public void setToken(String token) {
        // Null and "" both remove the key instead of storing an empty value.
        if (token == null || token.isEmpty()) {
            MMKVUtils.getInstance().removedDev("userToken");
        } else {
            MMKVUtils.getInstance().setDev("userToken", token);
        }
    }
}
