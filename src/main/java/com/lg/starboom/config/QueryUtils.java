/*
 * Asks the server about a reward and reports the result to the game through onQueryReward on
 * GameConfig's game manager interface. The plain query, the email check and the Facebook share
 * each end in exactly one call to answer. That answer is true only when the server returns
 * Received 1; any failure, error code, cancel or missing email answers false. The email and share
 * paths first run their own step, then hand the same bean to queryReward.
 */
package com.lg.starboom.config;

import com.alibaba.fastjson.JSON;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.lg.starboom.bean.QueryRewardsBean;
import com.lg.starboom.bean.UserInfoBean;
import com.lg.starboom.callback.FacebookShareCallBack;
import com.lg.starboom.callback.NetworkCallBack;
import com.lg.starboom.networke.HttpUtils;

/** Reward queries and grants (api/award/index), answered through onQueryReward (true: given). */
public class QueryUtils {
    private static QueryUtils queryUtils;

    public static QueryUtils getInstance() {
        if (queryUtils == null) {
            queryUtils = new QueryUtils();
        }
        return queryUtils;
    }

    public void queryReward(QueryRewardsBean bean) {
        // The bean goes to HttpUtils.queryAction as given; only the Received field of the reply
        // body is read.
        HttpUtils.getInstance().queryAction(bean, new NetworkCallBack() {
            @Override
            public void onSuccess(String body) {
                // Data {"Type":..,"Received":0|1}: whether the reward is (now) given.
                answer(JSON.parseObject(body).getIntValue("Received") == 1);
            }

            @Override
            public void onFail(String msg) {
                answer(false);
            }

            @Override
            public void onCode(int code) {
                answer(false);
            }
        });
    }

    /** Gives the bind-email reward only when the account has an email bound. */
    public void isBingEmail(final QueryRewardsBean bean) {
        // Reads the user stats first; a null or empty email stops here, before any reward request
        // is sent.
        HttpUtils.getInstance().getUserStats(new NetworkCallBack() {
            @Override
            public void onSuccess(String body) {
                UserInfoBean info = JSON.parseObject(body, UserInfoBean.class);
                if (info != null && info.getEmail() != null && !info.getEmail().isEmpty()) {
                    queryReward(bean);
                } else {
                    answer(false);
                }
            }

            @Override
            public void onFail(String msg) {
                answer(false);
            }

            @Override
            public void onCode(int code) {
                answer(false);
            }
        });
    }

    /** Shares the config's link on Facebook, then gives the share reward. */
    public void shareDialog(final QueryRewardsBean bean) {
        // The share link is read from the config bean without a null check, so the config must be
        // loaded first; only a completed share goes on to the reward query.
        ShareUtils.getInstance().facebookShareLink(GameConfig.getInstance().getConfigBean().getFacebookShareUrl(), new FacebookShareCallBack() {
            @Override
            public void onSuccess(Sharer.Result result) {
                queryReward(bean);
            }

            @Override
            public void onCancel() {
                answer(false);
            }

            @Override
            public void onError(FacebookException error) {
                answer(false);
            }
        });
    }

    /**
     * Single exit to the game, so every path above reports through the same interface method.
     */
    private void answer(boolean received) {
        GameConfig.getInstance().getGameManagerInterface().onQueryReward(received);
    }
}
