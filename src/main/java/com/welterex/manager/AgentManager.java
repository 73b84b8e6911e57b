/*
 * Keeps a process-wide set of SocialAgent plugins and routes login, sharing, invitation,
 * user-info, mini-program and activity lifecycle calls to the agent whose getType matches a
 * requested number. init, run from activityOnCreate or called directly, reads XML assets naming
 * agent classes, loads and instantiates each by reflection, and adds an agent to the list only
 * when that agent's own init callback runs, so getAgent returns null for a type until then. Most
 * user actions are posted with MainThread.post2 and look up the agent when the task runs, not at
 * call time. Two callback registries are also held: listeners waiting for an app id set through
 * setWxAppid, and status callbacks that receive mini-program and launch-app results.
 */
package com.welterex.manager;

import app.callback2.Result;
import app.callback2.ResultListener;
import app.callback2.StatusCallback;
import app.callback2.StringResultListener;
import app.util.AssetReader;
import app.util.Logger;
import app.ads.core.util.MainThread;
import app.report2.SdkManager;
import app.secure.text.SecureTextManager;
import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import com.plugin.social.base.SocialAgent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class AgentManager {

    /**
     * Agent class names gathered by loadPluginConfigs and read by init; static, so it is shared by
     * every instance, and cleared at the start of each load that has a context.
     */
    private static final List<String> pendingConfigs = new ArrayList<String>() {
    };
    /**
     * Created lazily by getInstance.
     */
    private static AgentManager instance = null;
    /**
     * Agents whose init callback has run, searched in order by getAgent; when several report the
     * same type, the first one added wins.
     */
    private List<SocialAgent> agents = new ArrayList<>();
    /**
     * Set once at the start of init, so later calls return at once even if that first load found
     * nothing.
     */
    private boolean inited = false;
    /**
     * 0 until init runs, then 1 unless the default-agent asset names one of the other recognised
     * types.
     */
    private int defaultAgentType = 0;
    /**
     * Listeners waiting for the app id; created on the first registerWxConfigCallback and drained
     * by notifyWxConfigCallbacks.
     */
    private CopyOnWriteArrayList<StringResultListener> wxConfigCallbacks;
    /**
     * Volatile so that a value set on one thread is seen by registerWxConfigCallback on another.
     */
    private volatile String wxAppid;
    /**
     * Created on first registration; entries are never removed, so every registered callback
     * receives each later dispatch.
     */
    private List<StatusCallback> miniProgramCallbacks;

    /**
     * Delivers the current wxAppid to every waiting listener and removes each one, so a listener
     * is called at most once per registration. Removing inside the loop works because a
     * CopyOnWriteArrayList iterator walks a snapshot taken when the loop starts. With nothing
     * waiting it only logs with a stack trace. Listeners are called while the class lock is held.
     */
    private void notifyWxConfigCallbacks() {

        synchronized (AgentManager.class) {
            if (wxConfigCallbacks == null || wxConfigCallbacks.size() == 0) {
                Logger.logWithStackTrace(StringDecoder.decode(new byte[]{}, 20), EncodedStringDecoder.decodeString(new byte[]{}, 217));

                return;
            }

            for (final StringResultListener listener : wxConfigCallbacks) {
                listener.onResult(wxAppid);
                wxConfigCallbacks.remove(listener);
            }
        }
    }

    // Collects the agent class names listed in the plugin config files.
    private void loadPluginConfigs(Context context) {
        Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 183), EncodedStringDecoder.decodeString(new byte[]{}, 33));
        // Without a context the assets can't be read, so pendingConfigs keeps whatever it held
        // before.
        if (context == null) {
            return;
        }
        // Cleared only after the context check, so each load with a context replaces the names
        // from the previous one.
        pendingConfigs.clear();
        try {
            // The asset path comes from SecureTextManager; each string AssetReader.loadFiles
            // returns for it is treated as one whole XML document.
            String adPluginPathGo = SecureTextManager.getShared().decodeBasic(StringDecoder.decode(new byte[]{}, 49));
            Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 46) + adPluginPathGo);
            List<String> configs = AssetReader.loadFiles(context, adPluginPathGo);
            Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 66) + configs);
            if (configs == null || configs.size() == 0) {
                Logger.logInfo(StringDecoder.decode(new byte[]{}, 164), EncodedStringDecoder.decodeString(new byte[]{}, 116));
                return;
            }
            // Each string is parsed on its own. A document with no root, or without the wanted
            // element, is skipped, and only the text of the first matching element is kept, so one
            // file yields at most one class name.
            for (String config : configs) {
                DocumentBuilderFactory df = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = df.newDocumentBuilder();
                // getBytes uses the platform default charset to turn the string back into bytes
                // for the parser.
                Document d = db.parse(new ByteArrayInputStream(config.getBytes()));
                Element doc = d.getDocumentElement();
                if (doc == null) {
                    continue;
                }
                Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 124), EncodedStringDecoder.decodeString(new byte[]{}, 255));
                Element configElement = (Element) (doc.getElementsByTagName(StringDecoder.decode(new byte[]{}, 177)).item(0));
                if (configElement == null) {
                    continue;
                }
                pendingConfigs.add(configElement.getTextContent());
                Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 203), EncodedStringDecoder.decodeString(new byte[]{}, 128) + configElement.getTextContent());
            }
        } catch (IOException e) {
            // An I/O, parser-setup or parse failure ends the loop but keeps the names already
            // added, and init still goes on to load them.
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (RuntimeException | Error e) {
            // Runtime exceptions and errors are logged and rethrown, so they leave init after
            // inited is already true.
            Logger.logInfo(StringDecoder.decode(new byte[]{}, 64), EncodedStringDecoder.decodeString(new byte[]{}, 30));
            throw e;
        }
        Logger.logInfo(StringDecoder.decode(new byte[]{}, 163), EncodedStringDecoder.decodeString(new byte[]{}, 65));
    }

    /**
     * Loads the named class with this class's loader and, if it is a SocialAgent subtype, creates
     * it through its no-argument constructor and starts its init with the SDK context. The agent
     * joins agents only when init runs the given Runnable, so an agent that never calls back stays
     * out of reach of getAgent. A null name, a missing class, a class that is not a SocialAgent or
     * a failing constructor leaves agents unchanged, since any Exception is caught below.
     */
    private void loadAgent(String acn) {
        String msg = StringDecoder.decode(new byte[]{}, 49) + acn;
        Logger.logInfo(StringDecoder.decode(new byte[]{}, 188), msg);
        if (acn == null) {
            return;
        }
        final Class baseClass = SocialAgent.class;
        ClassLoader baseClassLoader = this.getClass().getClassLoader();
        try {
            Class cls = baseClassLoader.loadClass(acn);
            if (baseClass.isAssignableFrom(cls) == true) {


                final SocialAgent agent = (SocialAgent) cls.newInstance();
                Logger.logInfo(StringDecoder.decode(new byte[]{}, 254), EncodedStringDecoder.decodeString(new byte[]{}, 143));

                agent.init(SdkManager.sharedInstance().getContext(), new Runnable() {
                    @Override
                    public void run() {
                        String msg = EncodedStringDecoder.decodeString(new byte[]{}, 245) + acn;
                        Logger.logInfo(EncodedStringDecoder.decodeString(new byte[]{}, 101), msg);

                        // Adds to the enclosing manager's list, so from here on every lookup on
                        // this manager can find the agent.
                        AgentManager.this.agents.add(agent);
                    }
                });
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Creates the manager on the first call; the other methods reach the agents through this
     * instance.
     */
    public static AgentManager getInstance() {
        if (instance == null) {
            instance = new AgentManager();
        }
        return instance;
    }

    /**
     * Lifecycle forwarders: each calls the same-named method on every loaded agent in list order,
     * and does nothing when no agent is loaded.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (SocialAgent agent : agents) {
            agent.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        for (SocialAgent agent : agents) {
            agent.onConfigurationChanged(activity, newConfig);
        }
    }

    /**
     * The only lifecycle method that triggers init, so agents load when the first activity is
     * created; agents whose init callback has not run by the end of init do not get this onCreate
     * call.
     */
    public void activityOnCreate(Activity activity) {
        init();
        for (SocialAgent agent : agents) {
            agent.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onDestroy(activity);
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        for (SocialAgent agent : agents) {
            agent.onNewIntent(activity, intent);
        }
    }

    public void activityOnPause(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onPause(activity);
        }
    }

    public void activityOnRestart(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onRestart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onResume(activity);
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        for (SocialAgent agent : agents) {
            agent.onSaveInstanceState(activity, outState);
        }
    }

    public void activityOnStop(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onStop(activity);
        }
    }

    public void activityOnStart(Activity activity) {
        for (SocialAgent agent : agents) {
            agent.onStart(activity);
        }
    }

    /**
     * Runs on the caller's thread and forwards a permission request to the agent of the given
     * type. The result is only logged and nothing is returned to the caller; without a matching
     * agent the call does nothing.
     */
    public void askPeopleForSomething(final int requestCode, final String[] permissions, final String title, final String reason, int type) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            agent.askPeopleForSomething(requestCode, permissions, title, reason, new ResultListener() {

                @Override
                public void onResult(Result result) {
                    // Extras are replaced with an empty map before toMap, as in the other result
                    // handlers of this package.
                    result.setExtras(new HashMap<String, String>());
                    Logger.logInfo("AgentManager", requestCode + " " + result.toMap());
                }
            });
        }
    }

    /**
     * Sends a launch-app result to every registered callback through onEvent, skipping null
     * entries; with none registered it returns at once.
     */
    public void dispatchLaunchAppResult(String code, int status, String error, String errorDetail) {
        if (miniProgramCallbacks == null || miniProgramCallbacks.isEmpty()) {
            return;
        }

        for (StatusCallback callback : miniProgramCallbacks) {
            if (callback == null) {
                continue;
            }

            callback.onEvent(code, status, error, errorDetail);
        }
    }

    /**
     * Same fan-out as dispatchLaunchAppResult but through onStatus, with the arguments in the
     * order status, optionalData, code.
     */
    public void dispatchLaunchMiniProgramResult(int status, String optionalData, String code) {
        if (miniProgramCallbacks == null || miniProgramCallbacks.isEmpty()) {
            return;
        }

        for (StatusCallback callback : miniProgramCallbacks) {
            if (callback == null) {
                continue;
            }

            callback.onStatus(status, optionalData, code);
        }
    }

    /**
     * Linear search over loaded agents that returns the first one whose getType equals type, or
     * null when none matches, including before init has loaded anything.
     */
    public SocialAgent getAgent(int type) {
        for (SocialAgent agent : agents) {
            if (agent.getType() == type) {
                return agent;
            }
        }
        return null;
    }

    /**
     * Resolved at call time, so it returns null while the chosen agent is not loaded; before init
     * the type is 0 and only an agent reporting 0 would match.
     */
    public SocialAgent getDefaultAgent() {
        return getAgent(defaultAgentType);
    }

    /**
     * Runs on the caller's thread and returns the agent's login result as a map with empty extras,
     * or null when no agent matches or the agent has no result.
     */
    public HashMap<String, String> getLoginResult(int type) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            Result result = agent.getLoginResult();
            if (result != null) {
                result.setExtras(new HashMap<String, String>());
                return result.toMap();
            }

        }
        return null;
    }

    /**
     * Same shape as getLoginResult, using the agent's getUserInfo.
     */
    public HashMap<String, String> getUserInfo(int type) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            Result result = agent.getUserInfo();
            if (result != null) {
                result.setExtras(new HashMap<String, String>());
                return result.toMap();
            }
        }
        return null;
    }

    /**
     * Loads agents once per manager under the instance lock: collects class names, loads each,
     * then picks the default agent type. The default starts at 1 and stays 1 when the asset can't
     * be opened or parsed, has no root or no matching element, or holds a name that matches none
     * of the four; a case-insensitive match sets 1, 2, 3 or 4. Example: text matching the third
     * name sets 3, so getDefaultAgent then looks for an agent reporting type 3.
     */
    public void init() {
        synchronized (this) {
            if (inited == true) {
                return;
            }
            // Set before any loading, so later callers, including ones waiting on the lock, return
            // at once even if loading throws.
            inited = true;

            loadPluginConfigs(SdkManager.sharedInstance().getContext());
            // Agents whose init calls back at once are in the list when this loop ends; the rest
            // join whenever their callbacks run.
            for (String configName : pendingConfigs) {
                loadAgent(configName);
            }
            defaultAgentType = 1;

            // The default agent type is read from a config file in the assets.
            try {
                // Any failure from here on, including a missing asset, is swallowed by the catch
                // below and leaves the default at 1.
                InputStream in = SdkManager.sharedInstance().getContext().getAssets().open(StringDecoder.decode(new byte[]{}, 156));
                DocumentBuilderFactory df = DocumentBuilderFactory.newInstance();
                DocumentBuilder db = df.newDocumentBuilder();
                Document d = db.parse(in);
                Element doc = d.getDocumentElement();
                if (doc == null) {
                    return;
                }

                Element agentElement = (Element) (doc.getElementsByTagName(StringDecoder.decode(new byte[]{}, 125)).item(0));
                if (agentElement == null) {
                    return;
                }

                String typeName = agentElement.getTextContent();
                if (typeName.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 17))) {
                    defaultAgentType = 1;
                } else if (typeName.equalsIgnoreCase(EncodedStringDecoder.decodeString(new byte[]{}, 34))) {
                    defaultAgentType = 2;
                } else if (typeName.equalsIgnoreCase(EncodedStringDecoder.decodeString(new byte[]{}, 203))) {
                    defaultAgentType = 3;
                } else if (typeName.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 37))) {
                    defaultAgentType = 4;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Posted to the main thread. params must hold the type entry, whose value is parsed as an int
     * to pick the agent; the result listener is empty, so the outcome is dropped.
     */
    public void invite(final HashMap<String, String> params) {
        MainThread.post2(new Runnable() {
            @Override
            public void run() {
                if (params == null) {
                    return;
                }

                if (params.get(EncodedStringDecoder.decodeString(new byte[]{}, 52)) == null) {
                    return;
                }

                // Integer.parseInt throws NumberFormatException for a non-numeric value, which
                // ends the posted task.
                SocialAgent agent = getInstance().getAgent(Integer.parseInt(params.get(StringDecoder.decode(new byte[]{}, 62))));
                if (agent != null) {
                    agent.invite(params, new ResultListener() {
                        @Override
                        public void onResult(Result result) {

                        }
                    });
                }
            }
        });
    }

    /**
     * Runs on the caller's thread; returns false for null params, a missing entry or no matching
     * agent, and otherwise the agent's own inviteEnable.
     */
    public Boolean inviteEnable(HashMap<String, String> params) {
        if (params == null) {
            return false;
        }

        if (params.get(EncodedStringDecoder.decodeString(new byte[]{}, 30)) == null) {
            return false;
        }

        SocialAgent agent = getInstance().getAgent(Integer.parseInt(params.get(EncodedStringDecoder.decodeString(new byte[]{}, 149))));
        if (agent != null) {
            return agent.inviteEnable();
        }

        return false;
    }

    /**
     * Returns false when no agent of that type is loaded, so an unloaded type reads the same as an
     * agent that reports not inited.
     */
    public boolean isInited(int type) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            return agent.isInited();
        }
        return false;
    }

    /**
     * As with isInited, a type with no loaded agent reads as not logged in.
     */
    public boolean isLogined(int type) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            return agent.isLogined();
        }
        return false;
    }

    /**
     * A type with no loaded agent counts as unsupported.
     */
    public boolean isSupportSocialAgent(int type) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            return agent.isSupport();
        }
        return false;
    }

    /**
     * Runs on the caller's thread. When phoneNumber is non-empty and contains the text from the
     * first StringDecoder call, every occurrence of the text from the second call is removed
     * before the number goes to the agent; otherwise it is passed on as given, null included.
     */
    public void launchMiniProgram(int type, String username, String phoneNumber) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.contains(StringDecoder.decode(new byte[]{}, 19))) {
                phoneNumber = phoneNumber.replace(StringDecoder.decode(new byte[]{}, 131), "");
            }

            agent.launchMiniProgram(username, phoneNumber);
        }
    }

    public void launchPage(int jumpType, String appId, String url) {
        // Only jumpType 3 does anything; every other value returns without effect.
        if (jumpType == 3) {
            // Opens the page in the installed app if present, otherwise falls back to the second link.
            try {
                // getPackageInfo throws when the package is absent, which sends control to the
                // catch; a failing startActivity in the try also ends up there.
                SdkManager.sharedInstance().getContext().getPackageManager().getPackageInfo(StringDecoder.decode(new byte[]{}, 158), 0);
                Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, 178) + appId);
                Intent it = new Intent(StringDecoder.decode(new byte[]{}, 234), uri);
                SdkManager.sharedInstance().getContext().startActivity(it);
            } catch (Exception e) {
                Uri uri = Uri.parse(EncodedStringDecoder.decodeString(new byte[]{}, 139) + url);
                Intent it = new Intent(EncodedStringDecoder.decodeString(new byte[]{}, 171), uri);
                SdkManager.sharedInstance().getContext().startActivity(it);
            }
        }
    }

    /**
     * Posts a LoginTask, which looks up the agent when it runs and only logs the result.
     */
    public void login(int type) {
        MainThread.post2(new LoginTask(this, type));
    }

    /**
     * Posts a LoginWithTypeTask, which hands thirdpartyId to the agent as its login type.
     */
    public void login(int type, int thirdpartyId) {
        MainThread.post2(new LoginWithTypeTask(this, type, thirdpartyId));
    }

    /**
     * Unlike the other overloads this reports back: listener receives null when no agent of the
     * type is loaded at the moment the task runs.
     */
    public void login(final int type, final ResultListener listener) {
        MainThread.post2(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(type);
                if (agent != null) {
                    agent.login(listener);
                } else {
                    listener.onResult(null);
                }
            }
        });
    }

    /**
     * Posted; does nothing if no agent of that type is loaded when it runs.
     */
    public void logout(final int type) {
        MainThread.post2(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(type);
                if (agent != null) {
                    agent.logout();
                }
            }
        });
    }

    /**
     * Posted; does nothing if no agent of that type is loaded when it runs.
     */
    public void openApplication(final int type) {
        MainThread.post2(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(type);
                if (agent != null) {
                    agent.openApplication();
                }
            }
        });
    }

    /**
     * Always targets the agent of type 1, whatever defaultAgentType holds; listener receives null
     * when that agent is not loaded.
     */
    public void openWxCustomer(final String id, final String cluster_url, final ResultListener listener) {
        MainThread.post2(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(1);
                if (agent != null) {
                    agent.openWxCustomer(id, cluster_url, listener);
                } else {
                    listener.onResult(null);
                }
            }
        });
    }

    /**
     * The list is created even when callback is null, but a null callback is not added.
     */
    public void registerMiniProgramCallbacks(StatusCallback callback) {
        if (miniProgramCallbacks == null) {
            miniProgramCallbacks = new ArrayList<>();
        }

        if (callback != null) {
            miniProgramCallbacks.add(callback);
        }
    }

    /**
     * If a non-empty app id is already known, the listener is called at once on the caller's
     * thread and not stored; otherwise it waits in wxConfigCallbacks until setWxAppid. Null
     * listeners are ignored, but only after the list has been created.
     */
    public void registerWxConfigCallback(StringResultListener listener) {
        if (wxConfigCallbacks == null) {
            wxConfigCallbacks = new CopyOnWriteArrayList<>();
        }
        if (listener == null) {
            return;
        }

        if (!TextUtils.isEmpty(wxAppid)) {
            listener.onResult(wxAppid);
        } else {
            wxConfigCallbacks.add(listener);
        }
    }

    public void setUserInfo(int type, HashMap<String, String> info) {
        SocialAgent agent = getInstance().getAgent(type);
        if (agent != null) {
            agent.setUserInfo(info);
        }
    }

    /**
     * Stores the id, then notifies all waiting listeners even when appid is null or empty, so they
     * may receive that value; later registrations get the id at once only when it is non-empty.
     */
    public void setWxAppid(String appid) {
        wxAppid = appid;
        notifyWxConfigCallbacks();
    }

    /**
     * Posted; picks the agent from the type entry in params and only logs the result message. Null
     * params, a missing entry or no matching agent end the task silently.
     */
    public void share(final HashMap<String, String> params) {
        MainThread.post2(new Runnable() {
            @Override
            public void run() {
                if (params == null) {
                    return;
                }

                if (params.get(StringDecoder.decode(new byte[]{}, 176)) == null) {
                    return;
                }

                SocialAgent agent = getInstance().getAgent(Integer.parseInt(params.get(EncodedStringDecoder.decodeString(new byte[]{}, 104))));
                if (agent != null) {
                    agent.share(params, new ResultListener() {
                        @Override
                        public void onResult(Result result) {
                            if (result == null) {
                                return;
                            }

                            Logger.logInfo("AgentManager", new StringBuilder().append(EncodedStringDecoder.decodeString(new byte[]{}, 69)).append(result.getMessage()).toString());
                        }
                    });
                }
            }
        });
    }

    /**
     * Same lookup as share(params) but hands the caller's listener to the agent; the listener is
     * not called when the task exits early.
     */
    public void share(final HashMap<String, String> params, final ResultListener listener) {
        MainThread.post2(new Runnable() {
            @Override
            public void run() {
                if (params == null) {
                    return;
                }

                if (params.get(StringDecoder.decode(new byte[]{}, 197)) == null) {
                    return;
                }

                SocialAgent agent = getInstance().getAgent(Integer.parseInt(params.get(EncodedStringDecoder.decodeString(new byte[]{}, 47))));
                if (agent != null) {
                    agent.share(params, listener);
                }
            }
        });
    }

    /**
     * Dialog form of share(params): same checks, and the result message is only logged.
     */
    public void shareWithDialog(final HashMap<String, String> params) {
        MainThread.post2(new Runnable() {
            @Override
            public void run() {
                if (params == null) {
                    return;
                }

                if (params.get(StringDecoder.decode(new byte[]{}, 72)) == null) {
                    return;
                }

                SocialAgent agent = getInstance().getAgent(Integer.parseInt(params.get(EncodedStringDecoder.decodeString(new byte[]{}, 210))));
                if (agent != null) {
                    agent.shareWithDialog(params, new ResultListener() {
                        @Override
                        public void onResult(Result result) {
                            if (result == null) {
                                return;
                            }

                            Logger.logInfo("AgentManager", new StringBuilder().append(StringDecoder.decode(new byte[]{}, 77)).append(result.getMessage()).toString());
                        }
                    });
                }
            }
        });
    }

    /**
     * Dialog form with the caller's listener, which is not called when params, the entry or the
     * agent is missing.
     */
    public void shareWithDialog(final HashMap<String, String> params, final ResultListener listener) {
        MainThread.post2(new Runnable() {
            @Override
            public void run() {
                if (params == null) {
                    return;
                }

                if (params.get(StringDecoder.decode(new byte[]{}, 181)) == null) {
                    return;
                }

                SocialAgent agent = getInstance().getAgent(Integer.parseInt(params.get(EncodedStringDecoder.decodeString(new byte[]{}, 103))));
                if (agent != null) {
                    agent.shareWithDialog(params, listener);
                }
            }
        });
    }

    /**
     * Posts an UpdateUserInfoTask; action 0 selects the agent's listener-only updateUserInfo, and
     * any other value is passed on to the agent.
     */
    public void updateUserInfo(int type, int action) {
        MainThread.post2(new UpdateUserInfoTask(this, type, action));
    }

    /**
     * listener receives null when no agent of the type is loaded at the moment the task runs.
     */
    public void updateUserInfo(final int type, final ResultListener listener) {
        MainThread.post2(new Runnable() {
            @Override
            public void run() {
                SocialAgent agent = getInstance().getAgent(type);
                if (agent != null) {
                    agent.updateUserInfo(listener);
                } else {
                    listener.onResult(null);
                }
            }
        });
    }

}
