// Stand-in for a WeChat-like sign-in agent (the social SDK is not served): type 1, signs in the user set by setUserInfo.
package com.plugin.social.wechat;

import app.callback2.Result;
import app.callback2.ResultListener;

import com.plugin.social.base.SocialAgent;

import android.content.Context;

import java.util.HashMap;

public class WeChatAgent extends SocialAgent {
    private boolean inited, logined;
    private HashMap<String, String> user = new HashMap<>();

    @Override public void init(Context context, Runnable done) { inited = true; done.run(); }
    @Override public int getType() { return 1; }
    @Override public boolean isInited() { return inited; }
    @Override public boolean isLogined() { return logined; }
    @Override public void login(ResultListener listener) { logined = true; listener.onResult(getLoginResult()); }
    @Override public void logout() { logined = false; }
    @Override public Result getLoginResult() { return logined ? getUserInfo() : null; }
    @Override public Result getUserInfo() { return new Result(0, "", user); }
    @Override public void updateUserInfo(ResultListener listener) { listener.onResult(getUserInfo()); }
    @Override public void setUserInfo(HashMap<String, String> info) { user = info; }
    @Override public void share(HashMap<String, String> params, ResultListener listener) { listener.onResult(new Result(0, "", params)); }
}
