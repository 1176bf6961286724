/*
 * Routes the SDK's HTTP traffic through one lazily created singleton. Endpoint methods build a
 * parameter map and pass it to onPost. onPost adds game, app, system, timestamp and device fields,
 * signs them, attaches the stored auth token and sends the result as JSON through RxVolley. It
 * then unpacks the server's ApiResult envelope into the caller's NetworkCallBack. GET helpers
 * either pass raw responses through or parse remote config themselves. Posting needs GameConfig to
 * already hold a config bean, and token and user id state are shared through MMKVUtils.
 */
package com.lg.starboom.networke;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.kymjs.rxvolley.RxVolley;
import com.kymjs.rxvolley.client.HttpCallback;
import com.kymjs.rxvolley.client.HttpParams;
import com.kymjs.rxvolley.http.VolleyError;
import com.lg.starboom.R;
import com.lg.starboom.bean.InitBean;
import com.lg.starboom.bean.OpenServiceBean;
import com.lg.starboom.bean.PlayJsonBean;
import com.lg.starboom.bean.QueryRewardsBean;
import com.lg.starboom.bean.SubmitPlayBean;
import com.lg.starboom.bean.UserIdBean;
import com.lg.starboom.callback.NetworkCallBack;
import com.lg.starboom.config.DevInfo;
import com.lg.starboom.config.GameConfig;
import com.lg.starboom.config.LogUtils;
import com.lg.starboom.config.MMKVUtils;
import com.lg.starboom.config.Utils;
import com.lg.starboom.event.AppsflyerInit;
import com.lg.starboom.login.dialog.UpdateDialog;

import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.MediaType;

/**
 * 网络工具类
 */
public class HttpUtils {
    private final MediaType JSONcont = MediaType.parse("application/json; charset=utf-8");
    private NetworkCallBack loginCallBack;
    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    private static HttpUtils httpUtils;


    public static HttpUtils getInstance() {
        if (httpUtils == null) {
            httpUtils = new HttpUtils();
        }
        return httpUtils;
    }


    public void init() {
        String str = GameConfig.getInstance().getAResourcesStr(R.string.sg_http);
        boolean isBo = str.equals("1");
    }


    /**
     * 返回post的json参数
     */
    public FormBody.Builder getRequestBody(HashMap<String, Object> map) {

        // Builds a form body whose only field is "json", holding the whole signed map serialized
        // as JSON.
        FormBody.Builder postData = new FormBody.Builder();

        // Device fields are merged before signing so the Sign value covers them. Unlike onPost, no
        // GameId, AppId, SystemId or Ts is added here.
        map.putAll(DevInfo.getInstance().getHashMap());
        map.put("Sign", Utils.getInstance().getSign(map));
        postData.add("json", JSON.toJSONString(map));
        return postData;
    }


    /**
     * 遍历 map entrySet()
     */
    public HashMap<String, Object> mapEncode(HashMap<String, Object> inMap) {

        // Rewrites every value in place with its encoded string form and returns the same map.
        // Replacing the value of an existing key does not change the map's structure, so the loop
        // over entrySet keeps going.
        Set<Map.Entry<String, Object>> entrySet = inMap.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            // Values are turned into strings with + "" before encoding, so a null value becomes
            // the text "null".
            inMap.put(entry.getKey(), Utils.getInstance().stringEncode(entry.getValue() + ""));
        }
        return inMap;
    }

    /**
     * 上报角色
     */
    public void submitPost(SubmitPlayBean submitPlayBean, NetworkCallBack networkCallBack) {
        // Copies the role and order fields from the bean into the map that onPost signs and sends.
        HashMap<String, Object> mapx = new HashMap<>();

        mapx.put("GameOrderSn", submitPlayBean.getGameOrderSn());
        mapx.put("RoleId", submitPlayBean.getRoleId());
        mapx.put("RoleName", submitPlayBean.getRoleName());
        mapx.put("ServerId", submitPlayBean.getServerId());
        mapx.put("PayWith", submitPlayBean.getPayWith());
        mapx.put("RoleVipLv", submitPlayBean.getRoleVipLv());
        mapx.put("RoleLv", submitPlayBean.getRoleLv());
        // Currency and Source are fixed here rather than taken from the bean.
        mapx.put("Currency", "USD");
        mapx.put("ServerName", submitPlayBean.getServerName());

        mapx.put("ItemCode", submitPlayBean.getItemCode());
        mapx.put("RoleCreateTime", submitPlayBean.getRoleCreateTime());
        mapx.put("CPExtra", submitPlayBean.getCPExtra());
        mapx.put("Source", "0");

        onPost("api/lp1-ra2-y3/submit", networkCallBack, mapx);
    }

    //订单回调   POST

    /**
     * google回调的post
     *
     * @param mapx 原参数
     */

    public void playPost(HashMap<String, Object> mapx, NetworkCallBack networkCallBack) {
        onPost("api/lp1-ra2-y3/callback/google", networkCallBack, mapx);//谷歌支付回调
    }

    //游戏订单回调   POST

    /**
     * @param mapx 原参数
     */

    public void playOneStorePost(HashMap<String, Object> mapx, NetworkCallBack networkCallBack) {
        onPost("api/lp1-ra2-y3/callback/onestore", networkCallBack, mapx);//onestore支付回调
    }


    public void playSamsungPost(HashMap<String, Object> mapx, NetworkCallBack networkCallBack) {
        onPost("api/lp1-ra2-y3/callback/samsung", networkCallBack, mapx);//SAMSUNG支付回调
    }

    public void getServiceTime(NetworkCallBack networkCallBack) {

        // Goes through onGet, so the raw response body reaches the callback without ApiResult
        // unpacking.
        onGet(GameConfig.getInstance().getConfigBean().getApiHost() + "api/sdkConfig/info", networkCallBack);
    }

    //事件反馈接口
    public void eventPost(HashMap<String, Object> mapx, NetworkCallBack networkCallBack) {

        onPost("api/event/collect", networkCallBack, mapx);
    }

    public void sdkInit() {
        // Sends only the common fields that onPost adds, because the map passed in is empty.
        // Failures and non-zero codes are ignored.
        onPost("api/sdkConfig/init", new NetworkCallBack() {
            @Override
            public void onSuccess(String body) {
                InitBean initBean = JSON.parseObject(body, InitBean.class);
                // Stores the country code the server reports so later code can read it from MMKV
                // under "iso".
                MMKVUtils.getInstance().setDev("iso", initBean.getCountryIso());

                // Any difference between the local config version and the server's version
                // triggers a CDN refresh.
                if (!GameConfig.getInstance().getConfigBean().getVersion().equals(initBean.getVersion())) {
                    GameConfig.getInstance().updateCdn();
                }
                // Opens the update screen only when the switch is 1 and the installed version code
                // is lower. For example, installed 12 and forced 15 opens it, while 15 and 15 does
                // not.
                if (initBean.getForcedUpdatePopUpSwitch() == 1) {//强制更新
                    int version = DevInfo.getVersionCode(GameConfig.getInstance().getApplication());
                    if (version < initBean.getForcedUpdateVersion()) {//强制更新版本判断
                        LogUtils.Log("使用的版本号" + version + ":::" + initBean.getForcedUpdateVersion());
                        Intent intent = new Intent(GameConfig.getInstance().getActivity(), UpdateDialog.class);
                        // The update screen gets the whole raw init body, not just the version
                        // fields.
                        intent.putExtra("json", body);
                        GameConfig.getInstance().getActivity().startActivity(intent);
                    }

                }
            }

            @Override
            public void onFail(String str) {

            }

            @Override
            public void onCode(int code) {

            }
        }, new HashMap<>());
    }

    public void loginUid(String uid, String type, NetworkCallBack networkCallBack) {
        // Each call's responses go to its own callback, even when logins overlap.
        this.loginCallBack = networkCallBack;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("FirebaseUserId", uid);
        params.put("LoginType", type);
        // Posts the Firebase login. Success and code responses are forwarded unchanged, while
        // failures may go to the backup host.
        onPost("api/login/firebase", new NetworkCallBack() {
            @Override
            public void onSuccess(String str) {
                networkCallBack.onSuccess(str);
            }

            @Override
            public void onFail(String str) {

                LogUtils.Log("失败1");
                // onPost's failure message always starts with the text "交互出错404". Every transport
                // failure therefore matches here and is retried once on the backup host. Only
                // failures reported some other way reach onFail directly.
                if (str.contains("404")) {//走备用地址
                    HashMap<String, Object> params = new HashMap<String, Object>();
                    params.put("FirebaseUserId", uid);
                    params.put("LoginType", type);
                    String url = "https://scf.backup.example/api/login/firebase";
                    // The retry gets a fresh map because onPost clears the one it was given. It
                    // passes networkCallBack directly, so a second failure is not retried again.
                    onPost(url, networkCallBack, params);
                } else {
                    networkCallBack.onFail(str);
                }

            }

            @Override
            public void onCode(int code) {
                networkCallBack.onCode(code);
            }
        }, params);
    }

    //校验邮箱验证码
    public void checkEmailCode(String email, String code, String type, NetworkCallBack networkCallBack) {
        // A null or empty email, or one without "@", only shows a toast. No request is sent and
        // the callback is never called.
        if (email == null || email.equals("")) {
            GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.email_null));
            return;
        }
        if (email.contains("@")) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("Email", email);
            params.put("Code", code);
            params.put("Type", type);
            onPost("api/user/checkEmailCode", networkCallBack, params);
        } else {
            GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.email_null));
        }
    }


    //发送邮箱验证码
    public void sendEmailCode(String email, String type, NetworkCallBack networkCallBack) {
        if (email == null || email.equals("")) {
            GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.email_null));
            return;
        }
        if (email.contains("@")) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("Email", email);
            params.put("Type", type);
            // Same validation as checkEmailCode: an invalid email shows a toast and sends no
            // request, and the callback is never called.
            onPost("api/user/sendEmailCode", networkCallBack, params);
        } else {
            GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.email_null));
        }
    }

    //发起token登录
    public void tokenLogin(NetworkCallBack networkCallBack) {
        // The empty map is filled by onPost with the common fields, sign and token, which is all a
        // token login sends.
        HashMap<String, Object> params = new HashMap<String, Object>();
        onPost("api/login/token", networkCallBack, params);
    }

    //获取用户状态
    public void getUserStats(NetworkCallBack networkCallBack) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        onPost("api/user/status", networkCallBack, params);
    }

    //获取用户注销
    public void deleUser(NetworkCallBack networkCallBack) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        onPost("api/user/cancel", networkCallBack, params);
    }

    /**
     * 退出接口
     */
    public void loginOut(NetworkCallBack networkCallBack) {

        HashMap<String, Object> params = new HashMap<String, Object>();
        onPost("api/user/logout", networkCallBack, params);
    }

    /**
     * 事前预约回调
     */
    public void gpPlayReward(NetworkCallBack networkCallBack, HashMap params) {
        // The caller's untyped map is passed through, and onPost adds fields to it and clears it
        // afterwards.
        onPost("api/preReg/gp/callback", networkCallBack, params);
    }

    /**
     * 第三方登陆接口
     */
    public void thirdLogin(NetworkCallBack networkCallBack, HashMap params) {
        onPost("api/login/third", networkCallBack, params);
    }

    /**
     * 绑定第三方
     */
    public void thirdBing(NetworkCallBack networkCallBack, HashMap params) {
        onPost("api/user/bindThirdUser", networkCallBack, params);
    }

    public void bingEmail(NetworkCallBack networkCallBack, HashMap params) {
        onPost("api/user/bindEmail", networkCallBack, params);
    }


    /**
     * 预约action
     */
    public void queryAction(QueryRewardsBean queryRewardsBean, NetworkCallBack networkCallBack) {

        HashMap<String, Object> mapx = new HashMap<>();


        mapx.put("Action", queryRewardsBean.getAction());
        mapx.put("Type", queryRewardsBean.getType());
        mapx.put("RoleId", queryRewardsBean.getRoleId());
        mapx.put("RoleName", queryRewardsBean.getRoleName());
        mapx.put("ServerId", queryRewardsBean.getServerId());
        mapx.put("ServerName", queryRewardsBean.getServerName());
        // Only type 5 carries the Google purchase data. onPost encodes these two fields after the
        // sign has been computed.
        if (queryRewardsBean.getType() == 5) {
            mapx.put("GoogleSignature", queryRewardsBean.getGoogleSignature());
            mapx.put("GooglePurchase", queryRewardsBean.getGooglePurchase());
        }
        onPost("api/award/index", networkCallBack, mapx);
    }


    /**
     * Common path for every signed POST. Each outcome ends in exactly one callback: onSuccess,
     * onCode or onFail. The exception is a missing config bean, which returns early with a toast
     * and calls nothing.
     */
    private void onPost(String url, NetworkCallBack networkCallBack, HashMap<String, Object> mapx) {
        if (GameConfig.getInstance().getConfigBean() == null) {

            GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.net_error));
            LogUtils.Log("还未初始化成功");
            return;

        }

        // Common identity fields and the timestamp are added before device info and the sign, so
        // the sign covers all of them.
        mapx.put("GameId", GameConfig.getInstance().getBaseKeyBean().getGameId());
        mapx.put("AppId", GameConfig.getInstance().getBaseKeyBean().getAppId());
        mapx.put("SystemId", GameConfig.getInstance().getConfigBean().getSystemId());
        // Ts is whole seconds since the epoch. For example, 1700000000123 ms becomes "1700000000".
        long tsLong = System.currentTimeMillis() / 1000;
        String ts = tsLong + "";
        mapx.put("Ts", ts);
        mapx.putAll(DevInfo.getInstance().getHashMap());
        mapx.put("Sign", Utils.getInstance().getSign(mapx));


        // GoogleSignature and GooglePurchase are encoded after signing, so the sign is computed
        // over their raw values.
        if (mapx.get("GoogleSignature") != null) {
            mapx.put("GoogleSignature", Utils.getInstance().stringEncode(mapx.get("GoogleSignature").toString()));
        }
        if (mapx.get("GooglePurchase") != null) {
            mapx.put("GooglePurchase", Utils.getInstance().stringEncode(mapx.get("GooglePurchase").toString()));
        }


        // The map is serialized now, so clearing it at the end of the method does not change the
        // request body.
        String argumentJson = JSON.toJSONString(mapx);
        String token = MMKVUtils.getInstance().getDev("userToken");
        // A stored value of "Nul" means MMKV holds no user token. The token GameConfig loaded at
        // startup is used instead, or an empty Authorization header if that is empty too.
        if (token.equals("Nul")) {
            if (GameConfig.getInstance().getToken() != null && !GameConfig.getInstance().getToken().equals("")) {//获取启动时磁盘的
                token = GameConfig.getInstance().getToken();
            } else {
                token = "";
            }
        }


        // Only URLs on the backup host are used as given. Every other path is appended to the API
        // host with a "/" separator.
        String urlStr = url.contains("https://scf.backup.example/") ? url : GameConfig.getInstance().getConfigBean().getApiHost() + "/" + url;
        HttpParams httpParams = new HttpParams();
        httpParams.putHeaders("Authorization", token);
        httpParams.putJsonParams(argumentJson);
        onPostNet(urlStr, httpParams, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.Log(response);
                ApiResult apiResult = JSON.parseObject(response, ApiResult.class);

                LogUtils.Log(apiResult.toString());

                // Code 0 hands the envelope's data string to onSuccess. Codes 6600 and 403 show
                // the server message and report the code through onCode.
                if (apiResult.getCode() == 0) {
                    networkCallBack.onSuccess(apiResult.getData());

                } else if (apiResult.getCode() == 6600) {
                    GameConfig.getInstance().onToast(apiResult.getMessage());
                    networkCallBack.onCode(6600);
                } else if (apiResult.getCode() == 403) {//token失效
                    GameConfig.getInstance().onToast(apiResult.getMessage());
                    // On 403 the stored token is removed, so the next request falls back to the
                    // startup token or an empty header.
                    MMKVUtils.getInstance().removedDev("userToken");
                    networkCallBack.onCode(403);
                } else {
                    // For other codes, any user id in the data is still saved as GameUid when it
                    // is non-zero. The code is then passed to onCode.
                    String data = apiResult.getData();
                    if (data != null && !data.equals("")) {
                        UserIdBean userIdBean = JSON.parseObject(data, UserIdBean.class);
                        if (userIdBean != null) {
                            if (userIdBean.getUserId() != 0) {

                                MMKVUtils.getInstance().setDev("GameUid", userIdBean.getUserId() + "");
                            }
                        }
                    }
                    GameConfig.getInstance().onToast(apiResult.getMessage());
                    networkCallBack.onCode(apiResult.getCode());

                }
            }


            @Override
            public void onFailure(VolleyError error) {
                LogUtils.Log(error.getMessage());
                // The fixed prefix containing "404" is what loginUid's backup retry checks for.
                networkCallBack.onFail("交互出错404" + error.getMessage());
            }
        });
        // The caller's map is emptied after sending, so it must not be reused for another request.
        mapx.clear();

    }

    /**
     * Fetches the open-service config, stores it in GameConfig, and shows a web dialog when the
     * popup switch is 1.
     */
    public void onGet() {

        String url = GameConfig.getInstance().getConfigBean().getApiHost() + "api/sdkConfig/getOpenServiceCfg?AppId=" + GameConfig.getInstance().getBaseKeyBean().getAppId();
        onGetNet(url, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.Log("get" + response);
                ApiResult apiResult = JSON.parseObject(response, ApiResult.class);
                String body = apiResult.getData();
                OpenServiceBean openServiceBean = JSON.parseObject(body, OpenServiceBean.class);
                GameConfig.getInstance().setOpenServiceBean(openServiceBean);

                if (openServiceBean.getOpenServicePopupSwitch() == 1) {//1 为弹出

                    Utils.getInstance().showWebDialog(openServiceBean);

                }

            }

            @Override
            public void onFailure(VolleyError error) {


                // On failure this only shows a toast and leaves the stored open-service config
                // untouched.
                onToast(GameConfig.getInstance().getAResourcesStr(R.string.net_error));
            }

        });
    }

    /**
     * GET请求
     */
    public void onGet(String url, NetworkCallBack networkCallBack) {

        // When the URL contains the configured config address, the current millisecond time is
        // appended as a query parameter, so each request URL differs.
        if (url.contains(GameConfig.getInstance().getBaseKeyBean().getConfigURL())) {//配置地址附加时间戳
            url += ("?" + "t=" + System.currentTimeMillis());
        }
        onGetNet(url, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.Log("get" + response);
                networkCallBack.onSuccess(response);

            }

            @Override
            public void onFailure(VolleyError error) {
                // The callback gets only the error message, and a network-error toast is also
                // shown.
                networkCallBack.onFail(error.getMessage());
                LogUtils.Log("get::::" + error.getMessage());
                onToast(GameConfig.getInstance().getAResourcesStr(R.string.net_error));
            }

        });
    }

    public void onGetGoogle(NetworkCallBack networkCallBack) {
        try {
            // Opens a plain connection on the calling thread and logs the server date. Any
            // exception is caught and logged, and no exception reaches the caller.
            URL url = new URL("https://www.google.com/");
            URLConnection connection = url.openConnection();
            connection.connect();
            LogUtils.Log("成功" + connection.getDate());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.Log("失败" + e.getMessage());
        }
    }

    public void getPlay(NetworkCallBack networkCallBack) {
        String playType = GameConfig.getInstance().getResourcesStr(R.string.sg_play_type);
        // Only the play types "xs" (xsolla) and "pd" (mycard) request a pay list. Any other type
        // sends nothing and never calls the callback.
        if (playType.equals("xs") || playType.equals("pd")) {
            String channel = playType.equals("xs") ? "xsolla" : "mycard";
            String url = GameConfig.getInstance().getConfigBean().getApiHost() + "api/sdkConfig/getPayList?AppId=" + GameConfig.getInstance().getBaseKeyBean().getAppId() + "&Channel=" + channel;
            onGet(url, networkCallBack);
        }
    }


    /**
     * 获取对应的游戏支付列表
     */
    public void getPlayList(NetworkCallBack networkCallBack) {

        // Requests the item list for this game ID, and the raw body goes to the callback through
        // onGet.
        String url = GameConfig.getInstance().getConfigBean().getApiHost() + "api/sdkConfig/getItemList?GameId=" + GameConfig.getInstance().getBaseKeyBean().getGameId();

        LogUtils.Log("id" + url);
        onGet(url, networkCallBack);
    }

    /**
     * 获取cdn的数据
     */
    public void getInfoCdn(NetworkCallBack networkCallBack) {
        // Requests app info for this AppId and the installed package name, with no signing or
        // token.
        String packageName = DevInfo.getInstance().getPackname(GameConfig.getInstance().getApplication());
        String url = GameConfig.getInstance().getConfigBean().getApiHost() + "api/sdkConfig/getAppInfo?AppId=" + GameConfig.getInstance().getBaseKeyBean().getAppId() + "&PackageName=" + packageName;


        onGet(url, networkCallBack);
    }

    /**
     * 测试接口
     */
    public void isPlayTest(String purchaseToken, String productId) {
        // Sends package, product and purchase token as unsigned JSON to the order-check function.
        // Either outcome is reported as a purchase event.
        String packageName = DevInfo.getInstance().getPackname(GameConfig.getInstance().getApplication());
        PlayJsonBean playJsonBean = new PlayJsonBean();
        playJsonBean.setPackageName(packageName);
        playJsonBean.setProductId(productId);
        playJsonBean.setPurchaseToken(purchaseToken);

        String json = JSON.toJSONString(playJsonBean);


        HttpParams httpParams = new HttpParams();
        httpParams.putJsonParams(json);
        onPostNet("https://functions.example/ordercheck", httpParams, new HttpCallback() {


            @Override
            public void onSuccess(String t) {
                //销售数据上传
                Map<String, Object> eventValue = new HashMap<String, Object>();
                //产品id
                eventValue.put("id", productId);
                eventValue.put("json", json);
                eventValue.put("token", purchaseToken);
                LogUtils.Log("验证结果：" + t);
                String prices = "0";
                // Only the answer "1" counts as verified. Only verified results attach the revenue
                // fields, using the price cached under the product id.
                if (t.trim().equals("1")) {//验证成功
                    String localPrice = MMKVUtils.getInstance().getDev(productId);
                    if (localPrice.equals("Nul")) {
                        eventValue.put("lg_reven_error", "本地无法获得金额");
                    } else {
                        prices = localPrice;
                    }
                    eventValue.put("lg_reven", prices);
                }
                // A null or empty product id is reported with the fixed order id "2333". Otherwise
                // the product id itself serves as the order id.
                String orderId;
                if (productId == null || productId.equals("")) {
                    orderId = "2333";
                } else {
                    orderId = productId;
                }

                String userId = MMKVUtils.getInstance().getDev("GameUid");
                eventValue.put("sku_id", productId);
                eventValue.put("order_id", "");
                eventValue.put("user_id", userId);
                eventValue.put("play_type", "gp");
                eventValue.put("ld_time", System.currentTimeMillis() + "");
                // prices stays "0" unless the check returned "1" and a cached price existed, so
                // unverified results are reported with price 0.
                float price = Float.parseFloat(prices);
                AppsflyerInit.getInstance().purchase(GameConfig.getInstance().getActivity(), price, "play",
                        orderId, "USD", eventValue);
            }

            @Override
            public void onFailure(VolleyError error) {
                //发送消息数据上传
                Map<String, Object> eventValue = new HashMap<String, Object>();
                String userId = MMKVUtils.getInstance().getDev("GameUid");
                eventValue.put("sku_id", productId);
                eventValue.put("order_id", "");
                eventValue.put("user_id", userId);
                eventValue.put("play_type", "gp");
                eventValue.put("ld_time", System.currentTimeMillis() + "");
                // On a failed check a zero-priced purchase is reported with an order id of "error"
                // plus the current milliseconds.
                float price = Float.parseFloat("0");
                AppsflyerInit.getInstance().purchase(GameConfig.getInstance().getActivity(), price, "play",
                        "error" + System.currentTimeMillis(), "USD", eventValue);
            }

        });


    }


    public void onToast(String str) {

        // Uses the application context, so the toast does not depend on an activity being active.
        Toast.makeText(GameConfig.getInstance().getApplication(), str, Toast.LENGTH_LONG).show();
    }


    public void onGetNet(String url, HttpCallback callback) {
        // Plain GET with UTF-8 response decoding. Results go straight to the given HttpCallback.
        new RxVolley.Builder().url(url)
                .httpMethod(RxVolley.Method.GET)
                .encoding("UTF-8")//设置字符集编码
                .callback(callback)
                .doTask();
    }

    public void onPostNet(String url, HttpParams httpParams, HttpCallback callback) {
        // JSON POST: httpParams carries both the header and the JSON body built by the caller.
        new RxVolley.Builder().url(url)
                .httpMethod(RxVolley.Method.POST)//post请求
                .contentType(RxVolley.ContentType.JSON)//json格式
                .params(httpParams)//请求的参数
                .encoding("UTF-8")//请求参数以utf-8编码
                .callback(callback)//结果回调
                .doTask();//执行访问
    }


    /**
     * Copies a map into HttpParams. Strings are kept as they are, and every other value is
     * converted to text and parsed as an int.
     */
    public HttpParams mapOnParams(HashMap<String, Object> mapx) {
        HttpParams params = new HttpParams();

        Set<String> keywords = mapx.keySet();


        for (String keyword : keywords) {
            System.out.println(keyword);
            Object value = mapx.get(keyword);
            if (value instanceof String) {//如果是字符串

                params.put(keyword, "" + value);
            } else {

                params.put(keyword, Integer.parseInt("" + value));

            }

        }
        return params;
    }
}
