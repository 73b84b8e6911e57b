/*
 * Fixes the contract each social agent fulfils: subclasses must supply init, the state queries,
 * login, logout and the user info calls, and everything else has a default. The overloads that
 * take a type drop it and call the abstract single-argument form, so an agent that serves only one
 * kind needs just that form.
 */
package com.plugin.social.base;

import app.callback2.Result;
import app.callback2.ResultListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

/**
 * The base of the social agents (sign-in, share, invite) that AgentManager loads by class name. An agent gets the
 * activities' lifecycle through the hooks; what it does not offer answers null (unsupported), as the manager does
 * for a missing agent.
 */
public abstract class SocialAgent {
    /** Prepares the agent; calls done once it can be used. */
    public abstract void init(Context context, Runnable done);

    public abstract int getType();

    public abstract boolean isInited();

    public abstract boolean isLogined();

    public abstract void login(ResultListener listener);

    public abstract void logout();

    public abstract Result getLoginResult();

    public abstract Result getUserInfo();

    public abstract void updateUserInfo(ResultListener listener);

    /**
     * Support follows initialization: an agent counts as supported as soon as isInited returns
     * true, unless a subclass overrides this.
     */
    public boolean isSupport() {
        return isInited();
    }

    /**
     * The type is ignored here; an agent with several login kinds has to override this overload to
     * tell them apart.
     */
    public void login(int type, ResultListener listener) {
        login(listener);
    }

    /**
     * As with login, the type is dropped and the abstract form is called.
     */
    public void updateUserInfo(ResultListener listener, int type) {
        updateUserInfo(listener);
    }

    public void setUserInfo(HashMap<String, String> info) {
    }

    /**
     * The null answer arrives synchronously on the caller's thread, before share returns; a null
     * listener throws.
     */
    public void share(HashMap<String, String> params, ResultListener listener) {
        listener.onResult(null);
    }

    /**
     * Without an override the dialog form behaves exactly like share.
     */
    public void shareWithDialog(HashMap<String, String> params, ResultListener listener) {
        share(params, listener);
    }

    /**
     * False by default; invite below answers null unless a subclass overrides it.
     */
    public boolean inviteEnable() {
        return false;
    }

    public void invite(HashMap<String, String> params, ResultListener listener) {
        listener.onResult(null);
    }

    /**
     * Does nothing and never calls the listener, unlike share and invite, so a caller waiting on
     * this gets no answer unless a subclass overrides it.
     */
    public void askPeopleForSomething(int requestCode, String[] permissions, String title, String reason, ResultListener listener) {
    }

    public void openWxCustomer(String id, String url, ResultListener listener) {
        listener.onResult(null);
    }

    public void launchMiniProgram(String username, String phone) {
    }

    public void openApplication() {
    }

    /**
     * The lifecycle hooks are empty so an agent overrides only the ones it needs; each is meant to
     * receive the matching activity event.
     */
    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }
}
