/*
 * A single shared entry point the game calls for SDK startup, login, the user center, purchases,
 * rewards, sharing, store reviews, Naver game boards and server time. Most methods run a few
 * checks and then pass the work to the matching helper singleton. The order of calls matters:
 * initApplication comes first, then initActivity or initActivityAd, because later calls read the
 * activity and game callback from GameConfig. Stored flags come from MMKVUtils.getDev, where "Nul"
 * is treated as no value. Two timestamps guard against repeated taps, and a retry counter limits
 * how often login waits for the config.
 */
package com.lg.starboom.config;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.lg.starboom.R;
import com.lg.starboom.Utils.ConfigUtils;
import com.lg.starboom.Utils.FbUtils;
import com.lg.starboom.Utils.GDPRUtils;
import com.lg.starboom.ad.AdManger;
import com.lg.starboom.bean.GameEventBean;
import com.lg.starboom.bean.GameInfoWebBean;
import com.lg.starboom.bean.QueryRewardsBean;
import com.lg.starboom.bean.ServiceTimeBean;
import com.lg.starboom.bean.SubmitPlayBean;
import com.lg.starboom.callback.FacebookShareCallBack;
import com.lg.starboom.callback.GameManagerInterface;
import com.lg.starboom.callback.GdprCallback;
import com.lg.starboom.callback.NavergameCallback;
import com.lg.starboom.callback.NetworkCallBack;
import com.lg.starboom.callback.SerViceTimeCallBack;
import com.lg.starboom.event.AppsflyerInit;
import com.lg.starboom.event.StarBoomGameEvent;
import com.lg.starboom.googleGame.SavedGames;
import com.lg.starboom.login.LoginManger;
import com.lg.starboom.login.LoginUtils;
import com.lg.starboom.login.dialog.ActivionDialog;
import com.lg.starboom.login.dialog.ConsultDialogActivity;
import com.lg.starboom.login.dialog.LoginDialog;
import com.lg.starboom.login.dialog.TermsDialog;
import com.lg.starboom.login.dialog.UserInfoDialog;
import com.lg.starboom.navergame.NavergameManger;
import com.lg.starboom.networke.ApiResult;
import com.lg.starboom.networke.HttpUtils;
import com.lg.starboom.play.AllPlayManger;
import com.lg.starboom.play.GooglePlay;

import java.util.Map;

/**
 * 执行层
 */
public class StarboomManger {
    /**
     * Created on the first getInstance call, without locking, and then reused for the life of the
     * process.
     */
    private   static StarboomManger starboomManger;
    /**
     * Zero means gameLogin has not yet passed its repeat-click check. Ignored calls do not move
     * this time, so the 2 s window always counts from the last call that went through.
     */
    private long  lastLoginTime=0;//防重复点击
    private int maxConfigRetries=2;//最大次数
    /**
     * Counts delayed login retries. Only initActivity and initActivityAd set it back to zero.
     */
    private  int configRetryCount=0;//执行次数


    public static StarboomManger getInstance(){
        if(starboomManger==null){
            starboomManger=new StarboomManger();
        }
        return starboomManger;
    }

    /**
     * application 初始化
     */
    public void initApplication(Application application){
        GameConfig.getInstance().initApplication(application);
        MMKVUtils.getInstance().init();
        HttpUtils.getInstance().init();
        AppsflyerInit.getInstance().init(application, GameConfig.getInstance().getAResourcesStr(R.string.sg_appsflyer));
    }
    /**
     * Activity 初始化
     */
    public void initActivity(final Activity activity, GameManagerInterface gameManagerInterface){
        GameConfig.getInstance().initActivity(activity,gameManagerInterface);
        AllPlayManger.getInstance().initPlay();
        configRetryCount=0;
        GDPRUtils.getInstance().getGDPR(new GdprCallback() {
            @Override
            public void GDPRCall(boolean agreed) {
                if(GameConfig.getInstance().getResourcesStr(R.string.lg_fyber_open).equals("1")){
                    AdManger.getInstance().init(activity,agreed);
                }
            }
        });
    }
    /**
     * 单独Activity 初始化 不包含play
     */
    public void initActivityAd(final Activity activity, GameManagerInterface gameManagerInterface){
        GameConfig.getInstance().initActivity(activity,gameManagerInterface);
        configRetryCount=0;
        GDPRUtils.getInstance().getGDPR(new GdprCallback() {
            @Override
            public void GDPRCall(boolean agreed) {
                AdManger.getInstance().init(activity,agreed);
            }
        });
    }

    /**
     * SMshowDialog and gameUserInfo set the back flag after opening their UI. The first back press
     * after that goes no further, because the flag is then cleared. Later presses reach the game's
     * own onBackPressed.
     */
    public void onBackPressed(){
        if(!GameConfig.getInstance().isBack()){
            GameConfig.getInstance().getGameManagerInterface().onBackPressed();
        }
        GameConfig.getInstance().setBack(false);
    }
    /**
     * 提交购买，交给 AllPlayManger 处理
     */
    public void play(SubmitPlayBean bean){
        AllPlayManger.getInstance().play(bean);
    }
    /**
     * 游戏内事件调用
     */
    public void gameEvent(GameEventBean bean){
        StarBoomGameEvent.getInstance().gameEvent(bean);
    }
    /**
     * 登录入口
     */
    public void gameLogin(){
        //检测用户登录方式,跳转到指定界面
        if(ConfigUtils.getInstance().isQooCN()){
            LoginManger.getInstance().loginSuceess();
            return;
        }
        // While the config is still missing, the call is retried after 1 s, at most
        // maxConfigRetries (2) times per initActivity or initActivityAd, which reset
        // configRetryCount. After that the login goes ahead with a null config. Retries return
        // before the repeat-click check, so they never set lastLoginTime.
        if(GameConfig.getInstance().getConfigBean()==null&&configRetryCount<maxConfigRetries){//配置未请求完毕 重试
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gameLogin();
                    LogUtils.Log("次数"+configRetryCount);
                }
            }, 1000);
            configRetryCount++;
            return;
        }
        // The first call records the time and goes ahead. Later calls under 2000 ms are dropped.
        // For example, calls at 0 s and 2.5 s go ahead, while a call at 1.5 s returns, and the
        // window then counts from 2.5 s.
        if(lastLoginTime==0){
            lastLoginTime=System.currentTimeMillis();
        }else{
            Long now=System.currentTimeMillis();
            Long time=now-lastLoginTime;
            if(time<2*1000){
                LogUtils.Log("重复执行");
                return;
            }
            lastLoginTime=now;
        }
        // An "OnePlay" value of "Nul" marks a new user. Only new users can see the terms dialog,
        // and only when IsShowCompliancePopup is "1". Every other case goes to SMshowDialog with
        // the stored login type.
        String loginType= MMKVUtils.getInstance().getDev("OnePlay");
        FragmentManager fm= GameConfig.getInstance().getActivity().getFragmentManager();
        if(loginType.equals("Nul")){
            //新用户 显示合规
            if(MMKVUtils.getInstance().getDev("IsShowCompliancePopup").equals("1")){//是否需要显示合规 默认没有
                TermsDialog termsDialog=new TermsDialog(fm,MMKVUtils.getInstance().getDev("IsCheckTerms"));
                termsDialog.show(fm,"terms");
            }else{//正常显示 登录
                SMshowDialog(fm,MMKVUtils.getInstance().getDev("loginType"));
            }
        }else{//不是新用户
            SMshowDialog(fm,MMKVUtils.getInstance().getDev("loginType"));
        }
        // Runs on every path that gets past the qoo, retry and repeat checks, after the dialog
        // choice has been made.
        AllPlayManger.getInstance().activatePlayError();//简单校验。
    }

    /**
     * 显示弹窗
     * @param fm
     * @param type
     */
    public void SMshowDialog(FragmentManager fm,String type){
        if(type==null||type.equals("Nul")){//登录类型为空 显示登录
            if(LoginUtils.getInstance().isFirebaseLogin()){
                LoginManger.getInstance().StrarboomBingSdk();
            }else{
                if(GameConfig.getInstance().getResourcesStr(R.string.sg_login_ui).equals("0")){
                    //第一个自绘制面板
                    AppsflyerInit.getInstance().sdkEvent("lg_login","LoginDialog","登录弹窗");
                    LoginDialog loginDialog=new LoginDialog(fm);
                    loginDialog.show(fm,"login");
                }else{
                    //首次静默游客登录
                    if( MMKVUtils.getInstance().getDev("isEmaill").equals("Nul") ){
                        LoginManger.getInstance().guestEmailLogin(null);
                        AppsflyerInit.getInstance().sdkEvent("lg_login","Guestlogin","静默登录");
                        MMKVUtils.getInstance().setDev("isEmaill","0");
                    }else{
                        //第一个自绘制面板
                        AppsflyerInit.getInstance().sdkEvent("lg_login","LoginDialog","登录弹窗");
                        LoginDialog loginDialog=new LoginDialog(fm);
                        loginDialog.show(fm,"login");
                    }
                }
            }
        }else{//显示激活
            if(GameConfig.getInstance().getResourcesStr(R.string.sg_actogin_ui).equals("0")){
                //第一个自绘制面板
                AppsflyerInit.getInstance().sdkEvent("lg_login","ActivionDialog","自动登录弹窗");
                ActivionDialog activionDialog=new ActivionDialog(fm);
                activionDialog.show(fm,"act");
            }else{
                //token登录
                AppsflyerInit.getInstance().sdkEvent("lg_login","actLoginUi","token登录");
                LoginManger.getInstance().tokenLogin();
            }
        }
        // Set on every branch, including those that open no dialog (Firebase binding, guest login
        // and token login). The next back press is therefore held back from the game.
        GameConfig.getInstance().setBack(true);
    }

    /**
     * 用户中心
     */
    public void gameUserInfo(){
        LogUtils.Log("进入用户中心");
        if(ConfigUtils.getInstance().isQooCN()){//控制
            ConfigUtils.getInstance().toastTx(GameConfig.getInstance().getResourcesStr(R.string.cn_tips));
            return;
        }
        if(MMKVUtils.getInstance().getDev("userToken").equals("Nul")){
            return;
        }
        if(lastUserInfoTime==0){
            lastUserInfoTime=System.currentTimeMillis();
            LogUtils.Log("进入用户中心1");
        }else{
            LogUtils.Log("进入用户中心2");
            Long now=System.currentTimeMillis();
            Long time=now-lastUserInfoTime;
            // Because the time moves on even for dropped calls, taps that keep coming under 2 s
            // apart all fail. For example, taps at 0 s, 1.5 s and 3.0 s open the center only at 0
            // s.
            lastUserInfoTime=now;
            LogUtils.Log("进入用户中心"+time);
            if(time<2*1000){
                LogUtils.Log("重复执行");
                LogUtils.Log("进入用户中心关闭");
                return;
            }
            lastUserInfoTime=now;
        }
        LogUtils.Log("进入用户中心执行");
        AppsflyerInit.getInstance().sdkEvent("lg_login","UserInfoDialog","用户中心");
        FragmentManager fm= GameConfig.getInstance().getActivity().getFragmentManager();
        UserInfoDialog infoDialog=new UserInfoDialog(fm);
        infoDialog.show(fm,"user");
        GameConfig.getInstance().setBack(true);
    }
    /**
     * Zero means the user center has not been opened since the manager was created.
     */
    private long lastUserInfoTime=0;//防重复点击

    /**
     * 响应用户归属地
     */
    public void userLocal(){
        String iso=MMKVUtils.getInstance().getDev("iso");
        if(iso==null||iso.equals("Nul")){
            iso="US";
        }
        GameConfig.getInstance().getGameManagerInterface().onUserLocal(iso);
    }

    /**
     * 统一appsflyer 事件信息
     * @param eventName 事件名称
     */
    public void appsflyerEvent(String eventName){
        AppsflyerInit.getInstance().event(eventName);
    }
    /**
     * 统一appsflyer 事件信息
     * @param eventValues 事件map
     * @param eventName 事件名称
     */
    public void appsflyerEvent(String eventName, Map<String, Object> eventValues){
        AppsflyerInit.getInstance().event(eventValues, eventName);
    }

    /**
     * OnActivityResult 回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        ShareUtils.getInstance().onActivityResultFacebook(requestCode, resultCode, data);
        LoginUtils.getInstance().fireBaseonActivityResult(requestCode, resultCode, data);
        SavedGames.getInstance().onGamesResult(requestCode, resultCode, data);
    }

    /**
     * 切换账号
     */
    public void onSwitchLogin(){
        if(ConfigUtils.getInstance().isQooCN()){//控制
            ConfigUtils.getInstance().toastTx(GameConfig.getInstance().getResourcesStr(R.string.cn_tips));
            return;
        }
        LoginUtils.getInstance().firebaseSignOut();
        if(!GameConfig.getInstance().getResourcesStr(R.string.sg_login).equals("true")){
            LoginDialog loginDialog=new LoginDialog(GameConfig.getInstance().getActivity().getFragmentManager());
            loginDialog.show(GameConfig.getInstance().getActivity().getFragmentManager(),"login");
        }
    }

    /**
     * 应用商店评分入口
     */
    public void onGoogleReviews(){
        String type=getStoreType();

        if(type.equals("Google")){//谷歌商店
            GoogleReviewsManager.getInstance().getReviewManager();
        }else if(type.equals("SamSung")){//三星商店
            SamSungReviewsManager.getInstance().openReviewPopup();
        }else if(type.equals("One")){//1商店
            OneStoreReviewsManager.getInstance().openReviewPopup();
        }
    }

    /**
     * 绑定邮箱成功调用
     */
    public void onBingEmail(){
        GameConfig.getInstance().getStats(true);
    }

    /**
     * 注册的兑换码
     * @param rewardsBean 参数bean
     */
    public void onRegistrationPlay(QueryRewardsBean rewardsBean){
        rewardsBean.setAction("give");
        rewardsBean.setType(5);
        GooglePlay.getInstance().onRegistrationPlay(rewardsBean);
    }

    /**
     * 查询奖励
     * @param rewardsBean 参数bean
     */
    public void onQueryReward(QueryRewardsBean rewardsBean){
        rewardsBean.setAction("query");
        QueryUtils.getInstance().queryReward(rewardsBean);
    }
    /**
     * 发放绑定email 奖励
     * @param rewardsBean 参数bean
     */
    public void onBingEmaliDialog(QueryRewardsBean rewardsBean){
        if(ConfigUtils.getInstance().isQooCN()){//控制
            ConfigUtils.getInstance().toastTx(GameConfig.getInstance().getResourcesStr(R.string.cn_tips));
            return;
        }
        rewardsBean.setAction("give");
        QueryUtils.getInstance().isBingEmail(rewardsBean);
    }

    /**
     * 发放分享 奖励
     * @param rewardsBean 参数bean
     */
    public void onShareDialog(QueryRewardsBean rewardsBean){
        rewardsBean.setAction("give");
        QueryUtils.getInstance().shareDialog(rewardsBean);
    }

    /**
     * 直接登出
     */
    public void onLoginOut(){
        LoginUtils.getInstance().firebaseSignOut();
    }
    /**
     * 前往社区
     */
    public void ontoCommunity(){
        FbUtils.getInstance().onFB(0);
    }


    /**
     * 前往点赞
     */
    public void ontoLike(){
        FbUtils.getInstance().onFB(1);
    }

    /**
     * 获取登录类型
     */
    public String getLoginType(){
        return  MMKVUtils.getInstance().getDev("loginType");
    }

    /**
     * 前往分享
     */
    public void ontoShare(){
        // This needs a loaded config bean for the share URL; without one the share fails.
        if (GameConfig.getInstance().getConfigBean() == null){
            GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.share_no));
            return;
        }
        // Each share outcome shows a toast from string resources. An error uses the same share_no
        // text as the missing-config case above.
        ShareUtils.getInstance().facebookShareLink(GameConfig.getInstance().getConfigBean().getFacebookShareUrl(), new FacebookShareCallBack() {
            @Override
            public void onSuccess(Sharer.Result result) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.share_yes));
            }

            @Override
            public void onCancel() {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.share_cale));
            }

            @Override
            public void onError(FacebookException error) {
                GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.share_no));
            }
        });
    }
    /**
     * 设置 navergame SDK 加载监听
     */
    public void setNGSDKlistener( NavergameCallback navergameCallback){
        NavergameManger.getInstance().setSdkLoadListener(navergameCallback);
    }
    /**
     * 开始 NavergameSDK
     * type=1 开启主页弹窗
     * type=2 开启随意弹窗
     * type=3 开启peost界面
     * type=4 开启Notice界面
     */
    public void startBanner(int type){
        LogUtils.Log("准备打开navergame SDK相关弹窗");
        if(!NavergameManger.getInstance().checkInitialized()){
            LogUtils.Log("navergame SDK 未初始化完成，请稍等！");
            return;
        }
        switch (type){
            case 1:
                NavergameManger.getInstance().startHome();
                break;
            case 2:
                NavergameManger.getInstance().startSorry();
                break;
            case 3:
                String postId=GameConfig.getInstance().getConfigBean().getNaverCfg().getNaverPostId();
                if(postId.equals("0")){
                    LogUtils.Log("postBoardId为空");
                    return;
                }
                NavergameManger.getInstance().startBoard(Integer.parseInt(postId));
                break;
            case 4:
                String  noticeId=GameConfig.getInstance().getConfigBean().getNaverCfg().getNaverNoticeId();
                if(noticeId.equals("0")){
                    LogUtils.Log("noticeBoardId为空");
                    return;
                }
                NavergameManger.getInstance().startBoard(Integer.parseInt(noticeId));
                break;
        }
    }

    /**
     * 启动客服弹窗
     */
    public void showConsultDialog(GameInfoWebBean gameInfoWebBean){
        if (GameConfig.getInstance().getConfigBean() == null){
            GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.notoken_tips));
            LogUtils.Log("configBean配置未初始化完成");
            return;
        }
        if (MMKVUtils.getInstance().getDev("userToken").equals("Nul") || GameConfig.getInstance().getConfigBean().getWorkOrderUrl().isEmpty()){
            GameConfig.getInstance().onToast(GameConfig.getInstance().getResourcesStr(R.string.notoken_tips));
            return;
        }
        String json;
        // A null bean is replaced with an empty GameInfoWebBean, so the activity always receives
        // JSON under "web_json".
        if (gameInfoWebBean != null){
            json = JSON.toJSONString(gameInfoWebBean);
        }else {
            json = JSON.toJSONString(new GameInfoWebBean());
        }
        Intent intent = new Intent(GameConfig.getInstance().getActivity(), ConsultDialogActivity.class);
        intent.putExtra("web_json",json);
        GameConfig.getInstance().getActivity().startActivity(intent);
    }
    /**
     * 商店类型
     */
    public String getStoreType(){
        String type=GameConfig.getInstance().getAResourcesStr(R.string.sg_play_type);
        String storeType="Game";
        switch (type){
            case "sm":
                storeType="SamSung";
                break;
            case "os":
                storeType="One";
                break;
            case "gp":
                storeType="Google";
                break;
            case "qoo":
            case "ld":
            case "pd":
            case "xs":
                storeType="Game";
                break;
        }
        return storeType;
    }
    /**
     * 分享图片/标签
     */
    public void shareFacebookImage(String imageUrl,String tag,FacebookShareCallBack facebookShareCallBack) {
        ShareUtils.getInstance().shareHashTag(imageUrl, tag, "",facebookShareCallBack);
    }

    /**
     * 获取服务器时间
     */
    public void getTime(SerViceTimeCallBack serViceTimeCallBack){
        HttpUtils.getInstance().getServiceTime(new NetworkCallBack() {
            @Override
            public void onSuccess(String result) {
                ApiResult apiResult = JSON.parseObject(result,ApiResult.class);
                ServiceTimeBean bean = JSON.parseObject(apiResult.getData(),ServiceTimeBean.class);
                serViceTimeCallBack.succ(bean.getServerTime());
            }

            @Override
            public void onFail(String errorMsg) {
                serViceTimeCallBack.fail(17,errorMsg);
            }

            @Override
            public void onCode(int code) {

            }
        });
    }
}
