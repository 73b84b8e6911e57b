/*
 * Coordinates a game's SDK session: initSdk builds a main-looper Handler, a ConnectionSession, a
 * PayController and a SubManager, then registers package-broadcast, activity-state and
 * configuration listeners. Public requests such as login, pay, recharge, sign-pay and vibrate are
 * posted to that handler and gated by checkSdkState, which accepts only connection state 0. A
 * request made while not connected is parked in the pending fields under a pendingAction code
 * behind a progress dialog, and onConnectionStateChanged(0) replays it. Commands leave through
 * CommandClient, and results return through the on* methods, which find their callbacks in maps
 * keyed by order or agreement number, or in one-shot fields cleared after use. initSdk must run
 * before the other entry points, which return early or throw while context is null.
 */
package com.vivo.unionsdk.account;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.callback.PayInfoCallback;
import com.vivo.sdkplugin.callback.ResultCallback;
import com.vivo.sdkplugin.cache.PhoneMasker;
import com.vivo.sdkplugin.cache.PluginCache;
import com.vivo.sdkplugin.cache.PluginEntry;
import com.vivo.sdkplugin.order.MissOrderManager;
import com.vivo.unionsdk.ConfigReader;
import com.vivo.unionsdk.PrefStore;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.SubManager;
import com.vivo.unionsdk.account.state.ActivityStateListener;
import com.vivo.unionsdk.account.state.StateNotifier;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.connect.BaseConnection;
import com.vivo.unionsdk.connect.ConnectionSession;
import com.vivo.unionsdk.connect.PluginConnection;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton. Only getInstance is synchronized: fields are written both on callers'
 * threads (registerLogin, registerMissOrderHandler, the on* result methods) and inside runnables
 * posted to the main-looper handler, with no locking.
 */
public class UnionSdkManager {

    /**
     * Created lazily on the first getInstance call and never replaced afterwards.
     */
    private static UnionSdkManager instance;

    /**
     * Application context, not the caller's activity. A non-null value doubles as the initialized
     * marker: initSdk returns early while it is set, releaseContext clears it, and checkSdkState
     * throws while it is null.
     */
    private Context context;

	/**
	 * Bound to the main looper by initSdk. While it is null, runOnHandler silently drops every
	 * runnable, so requests made before initSdk are lost rather than queued.
	 */
	private Handler handler;

	/**
	 * Caps the assist-view retries made by retryPendingOrders at five. Only that method increments
	 * it, and no shown code resets it.
	 */
	private int loginRetryCount;

	/**
	 * Created on the handler thread by the first addAccountCallback. Being a HashSet, it holds a
	 * registered listener once even if the same object is added again. notifyAccountLogin iterates
	 * it for every login, logout or cancel.
	 */
	private HashSet<VivoAccountCallback> accountCallbacks;

	private String ownPackageName;

	/**
	 * Activity captured when a request is parked. onConnectionStateChanged passes it back to the
	 * replayed call. Branches 1 and 5 of the replay clear it afterwards; the other branches leave
	 * it set.
	 */
	private Activity activity;

	private ProgressDialog progressDialog;

	// Action deferred until the connection is ready, replayed in onConnectionStateChanged
	private int pendingAction = -1;

	/**
	 * Shared by parked actions 1, 2 and 3, so a later parked pay or recharge overwrites the
	 * callback of an earlier one that has not yet been replayed.
	 */
	private VivoPayCallback pendingPayCallback;
	private VivoPayInfo pendingPayInfo;

	/**
	 * Parked recharge request for action 3, replayed with pendingPayCallback.
	 */
	private VivoRechargeInfo pendingRechargeInfo;

	/**
	 * Parked sign-pay request for action 5. The replay needs both this and pendingSignCallback to
	 * be non-null.
	 */
	private SignPayInfo pendingSignInfo;
	private SignPayResultCallback pendingSignCallback;

	/**
	 * Parked arguments of registerLogin for action 4. The replay needs only the name to be
	 * non-null; token, nickname and phone may be null.
	 */
	private String pendingLoginName;
	private String pendingLoginToken;
	private String pendingLoginNickName;
	private String pendingLoginPhone;

	/**
	 * Set by registerSecretary. Until it is true, onMessageCount logs and drops counts instead of
	 * forwarding them to secretaryCallback.
	 */
	private boolean secretaryRegistered = false;

	/**
	 * Set by registerSecretaryHandler before any state check, so it receives the immediate
	 * onSecretaryEnable(false, reason) answers as well as later server results.
	 */
	private SecretaryHandler secretaryCallback;

	/**
	 * One-shot slot filled by queryVibrateStatus and cleared by onVibrateStatus after it delivers
	 * a single status.
	 */
	private VibrateStatusCallback vibrateStatusCallback;

	/**
	 * One-shot slot. requestCommunity fills it, and it is cleared after one result from either the
	 * low-version shortcut or onCommunityResult.
	 */
	private VivoCommunityCallback communityCallback;

	/**
	 * One-shot slot for getRealNameInfo. It is cleared after a failure or success is reported, so
	 * later onRealNameInfo calls are ignored until the next request.
	 */
	private VivoRealNameInfoCallback realNameInfoCallback;

	/**
	 * Becomes true when initMissOrderManager runs, and false when registerMissOrderHandler finds
	 * the cashier unsupported. queryAccountStatus and sendOrderList refuse to run while it is
	 * false.
	 */
	private boolean sdkInitialized;

	/**
	 * One-shot real-name status listener, consumed and nulled by notifyRealNameStatus.
	 */
	private FillRealNameCallback realNameCallback;

	/**
	 * Listener for the exit flow. exitGame sets it and either answers at once or waits for
	 * onExitConfirmed or onExitCancelled, each of which clears it.
	 */
	private VivoExitCallback exitCallback;

	/**
	 * Connection session built in initSdk. Its getState value drives checkSdkState: 0 is the only
	 * state accepted, and 0 is also the state that triggers the replay in
	 * onConnectionStateChanged.
	 */
	private ConnectionSession stateMachine;

	/**
	 * Started, paused, resumed or refreshed only for appType 0 or 1, as the activity-state
	 * listener and onConnectionStateChanged show.
	 */
	private SubManager subManager;

	/**
	 * Outstanding pay callbacks. Pay entries are keyed by VivoPayInfo.getCallbackKey() and
	 * recharges by their generated transNo. The order-result methods remove an entry after
	 * notifying it, and retryPendingOrders fails and clears them all.
	 */
	private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<String, VivoPayCallback>();

	/**
	 * Sign-pay callbacks keyed by agreement number. onSignPayFinished removes the matching entry
	 * when it reports.
	 */
	private HashMap<String, SignPayResultCallback> signCallbacks = new HashMap<>();

	private MissOrderManager missOrderManager;

	/**
	 * Read by updateAssistView. While true, a package with no cache entry can still show the
	 * assist view if the client version is 1500 or above.
	 */
	private boolean firstLaunch = true;

	/**
	 * Integration type copied from VivoConfigInfo. Values 0, 1 and 2 select branches in logout,
	 * pay-parameter building and sub-manager handling, and payWithPayInfo maps -1 to 1 when
	 * registering a client.
	 */
	private int appType;

    /**
     * Single listener slot: bindCommandListener replaces it, dispatchPayInfo delivers to it, and
     * clearPayInfoCallback empties it.
     */
    private PayInfoCallback commandListener;

	private boolean selfCheck = true;

	/**
	 * Single vibrate-result listener, replaced by bindVibrateListener and cleared by clearSession.
	 */
	private ResultCallback vibrateListener;

	/**
	 * Static, so numbering continues across the process. It starts at 0, and the post-increment in
	 * nextTransNo hands out 0, 1, 2 and so on.
	 */
	private static int nextTransNoCounter;

	/**
	 * The miss-order handler given to MissOrderManager when initMissOrderManager runs.
	 */
	private MissOrderEventHandler missOrderHandler;

	/**
	 * Holds the assist view's {x, y}. It is filled by setAssistViewPosition or lazily from
	 * PrefStore the first time updateAssistView shows the view.
	 */
	private int[] assistViewPosition;

	/**
	 * Pay mode parked with action 2 and forwarded as a string parameter on replay.
	 */
	private int pendingPayMode;

	/**
	 * Created at most once and reused on every later connection, because a Thread object can only
	 * be registered as a shutdown hook once.
	 */
	private Thread shutdownThread = null;

	private PayController payController;

	/**
	 * One VivoCallback per command string. A second callUnionCommand with the same cmd before the
	 * result arrives overwrites the first callback.
	 */
	private Map<String, VivoCallback> callbacks = new HashMap<String, VivoCallback>();


	private UnionSdkManager() {
	}

	/**
	 * Synchronized so that concurrent first calls cannot create two managers.
	 */
	public static synchronized UnionSdkManager getInstance() {
        if (instance == null) {
            instance = new UnionSdkManager();
        }
        return instance;
    }

	/**
	 * The filter matches two actions and also requires a data scheme, so only broadcasts carrying
	 * a data URI of that scheme reach packageReceiver. It needs handler and reconnectTask to
	 * exist, which initSdk guarantees by creating the handler first.
	 */
	private void registerPackageReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("");
		filter.addAction("");
		filter.addDataScheme(EncodedStringDecoder.decodeString(new byte[]{}, 115));
		context.registerReceiver(packageReceiver, filter);
	}

	/**
	 * Reads the package name from the URI's scheme-specific part and ignores broadcasts about any
	 * other package. For either matched action it removes a queued reconnectTask before posting a
	 * new one 500 ms later, so a burst of broadcasts collapses into a single reconnect.
	 */
	private BroadcastReceiver packageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			Uri uri = intent.getData();
			String packageName = uri != null ? uri.getSchemeSpecificPart() : null;

			LOG.i(StringDecoder.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 153) + action + EncodedStringDecoder.decodeString(new byte[]{}, 39) + packageName);
			if (!EncodedStringDecoder.decodeString(new byte[]{}, 179).equals(packageName)) {
				return;
			}
			if (EncodedStringDecoder.decodeString(new byte[]{}, 204).equals(action)) {
				handler.removeCallbacks(reconnectTask);
				handler.postDelayed(reconnectTask, 500L);
			} else if (EncodedStringDecoder.decodeString(new byte[]{}, 8).equals(action)) {
				handler.removeCallbacks(reconnectTask);
				handler.postDelayed(reconnectTask, 500L);
			}
		}
	};

	/**
	 * Fires a fixed analytics event with no extra values. The pay paths call it only after
	 * PayController has accepted the payment.
	 */
	private void sendUnionBroadcast() {
		ReportHelper.reportEvent(context, EncodedStringDecoder.decodeString(new byte[]{}, 115), new String[0]);
	}

	/**
	 * Announces the miss-order handler to the server, then builds MissOrderManager with the stored
	 * missOrderHandler and marks the SDK initialized. It is reached directly from
	 * registerMissOrderHandler when connected, or from replay action 6.
	 */
	private void initMissOrderManager() {
		MissOrderHandlerCommand command = new MissOrderHandlerCommand();
		CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
		missOrderManager = new MissOrderManager(context, missOrderHandler);
		sdkInitialized = true;
	}

	/**
	 * Restarts the connection and drops PayController's pending flags, so a pay started before a
	 * package change does not leave stale state.
	 */
	private Runnable reconnectTask = new Runnable() {

		@Override
		public void run() {
			stateMachine.connect();
			if (payController != null) {
				payController.clearPendingFlags();
			}
		}
	};

	private void registerSecretary() {
		RegisterSecretaryCommand command = new RegisterSecretaryCommand();
		CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
		secretaryRegistered = true;
	}

	/**
	 * The state listener reacts to states 4 to 7 from StateNotifier. The component callbacks
	 * forward configuration changes only while connected.
	 */
	private void registerLoginListeners() {
		StateNotifier.getInstance().addListener(new ActivityStateListener() {

			@Override
			public void onStateChanged(int state) {
				switch (state) {
				case 4: {
					// For appType 0 or 1 a running sub-manager is paused first; afterwards only
					// appType 0 resumes it, so appType 1 stays paused in this state.
					if ((appType == 0 || appType == 1) && subManager.isRunning()) {
						subManager.pause();
					}
					// updateAssistView shows the view only while StateNotifier is in state 4,
					// which is the state this case handles.
					updateAssistView(StringDecoder.decode(new byte[]{}, 187));
					if (appType == 0) {
						subManager.resume();
					}
					break;
				}
				case 5: {
					hideAssistViewLater(200L, StringDecoder.decode(new byte[]{}, 217));
					if (appType == 0) {
						subManager.refresh();
					}
					break;
				}
				case 6: {
					// Rechecks the state after 200 ms, so a brief pass through state 6 does not
					// log out. Only a state that is still 6 requests logout with reason 20001 and
					// starts a stopped sub-manager.
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							if (StateNotifier.getInstance().getState() == 6) {
								requestLogout(20001);

								if ((appType == 0 || appType == 1) && !subManager.isRunning()) {
									subManager.start();
								}
							}
						}
					}, 200L);
					break;
				}
				case 7: {
					// Hides with no delay, whereas case 5 asks for a 200 ms delay.
					// hideAssistViewLater skips the hide if the state is 4 by then.
					hideAssistViewLater(0L, EncodedStringDecoder.decodeString(new byte[]{}, 10));
					if (appType == 0) {
						subManager.refresh();
					}
					break;
				}
				default :
					break;
				}
			}

		});

		context.registerComponentCallbacks(new ComponentCallbacks() {

			@Override
			public void onConfigurationChanged(Configuration newConfig) {
				// Passes false, so a configuration change while disconnected shows no toast but
				// can still trigger the reconnect in checkSdkState.
				if (checkSdkState(false)) {
					ConfigurationChangedCommand command = new ConfigurationChangedCommand();
					CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
				}
			}

			@Override
			public void onLowMemory() {

			}
		});
	}

	/**
	 * Fails every outstanding pay callback with code -100 and empties payCallbacks. Then, if the
	 * provider is a PluginConnection that is not low-version and an activity is on top, it tries
	 * to re-show the assist view, at most five times over the manager's lifetime. Any exception is
	 * logged and swallowed.
	 */
	public void retryPendingOrders() {
		boolean isActive = (StateNotifier.getInstance().getActivity() != null);
		LOG.i(StringDecoder.decode(new byte[]{}, 162), EncodedStringDecoder.decodeString(new byte[]{}, 7) + isActive);
		try {
			for (Map.Entry<String, VivoPayCallback> entry : payCallbacks.entrySet()) {
				String transNo = entry.getKey();
				VivoPayCallback cb = entry.getValue();
				OrderResultInfo ret = new OrderResultInfo.Builder().transNo(transNo).build();
				notifyPayResult(-100, ret, cb);
			}
			payCallbacks.clear();

			BaseConnection provider = stateMachine.getProvider();
			// The instanceof check guards the cast, so other provider types and a null provider
			// skip the retry.
			if (provider instanceof PluginConnection && isActive && !((PluginConnection) provider).isLowVersion()) {
				if (loginRetryCount < 5) {
					loginRetryCount++;
					LOG.d(EncodedStringDecoder.decodeString(new byte[]{}, 185), EncodedStringDecoder.decodeString(new byte[]{}, 212));
					updateAssistView(EncodedStringDecoder.decodeString(new byte[]{}, 227));
				}
			}
		} catch (Exception e) {
			LOG.e(EncodedStringDecoder.decodeString(new byte[]{}, 84), EncodedStringDecoder.decodeString(new byte[]{}, 38) + e);
		}
	}

	/**
	 * Does nothing, including no report, when either orderResult or callback is null. Callers can
	 * therefore pass payCallbacks.get(key) without checking it. The report lists channel, result
	 * code and transNo in that order.
	 */
	public void notifyPayResult(int type, OrderResultInfo orderResult, VivoPayCallback callback) {
        if (orderResult != null && callback != null) {
			callback.onVivoPayResult(type, orderResult);
			String channel = null;
			ReportHelper.reportEvent(context, EncodedStringDecoder.decodeString(new byte[]{}, 146), new String[]{channel, String.valueOf(type), orderResult.getTransNo()});
        }
    }

	public void dispatchVibrateEvent(int vibrateEnable) {
		if (vibrateListener != null) {
			vibrateListener.onResult(vibrateEnable);
		}
	}

	/**
	 * Stores the listener before sending the command, so a result that arrives on
	 * dispatchVibrateEvent finds it in place. A later bind replaces the earlier listener.
	 */
	public void bindVibrateListener(BaseCommand command, ResultCallback listener, String packageName) {
		vibrateListener = listener;
		PluginAuthenticator.getInstance().sendCommand(packageName, command);
	}

	/**
	 * Runs on the handler and passes through checkSdkState with a toast. It is dropped with a
	 * warning when PayController reports no alternate pay ability; nothing is reported back to the
	 * caller in either case.
	 */
	public void cancelVibrate() {
		runOnHandler(new Runnable() {

			@Override
			public void run() {
				if (checkSdkState()) {
					if (!payController.hasAlternatePayAbility()) {
						LOG.w(StringDecoder.decode(new byte[]{}, 87), EncodedStringDecoder.decodeString(new byte[]{}, 213));
						return;
					}
					CancelVibrateCommand command = new CancelVibrateCommand();
					CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
				}
			}
		});
	}

	/**
	 * Same gating as cancelVibrate. The effect id is copied into the command unchanged.
	 */
	public void playGameVibrate(final int effectId) {
		runOnHandler(new Runnable() {

			@Override
			public void run() {
				if (checkSdkState()) {
					if (!payController.hasAlternatePayAbility()) {
						LOG.w(StringDecoder.decode(new byte[]{}, 235), EncodedStringDecoder.decodeString(new byte[]{}, 131));
						return;
					}
					GameVibrateCommand command = new GameVibrateCommand();
					command.setEffectID(effectId);
					CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
				}
			}
		});
	}

	/**
	 * Gated on hasPayAbility rather than the alternate ability used by the vibrate calls. The
	 * level is passed through unchanged.
	 */
	public void showCoolLight(final int level) {
		runOnHandler(new Runnable() {

			@Override
			public void run() {
				if (checkSdkState()) {
					if (!payController.hasPayAbility()) {
						LOG.w(EncodedStringDecoder.decodeString(new byte[]{}, 174), EncodedStringDecoder.decodeString(new byte[]{}, 190));
						return;
					}
					ShowCoolLightCommand command = new ShowCoolLightCommand();
					command.setLevel(level);
					CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
				}
			}
		});
	}

	/**
	 * Callers must check realNameCallback first. Nulling it after the call makes the status
	 * one-shot, and the report is sent before the listener runs.
	 */
	private void notifyRealNameStatus(int status) {
		ReportHelper.reportEvent(context, StringDecoder.decode(new byte[]{}, 238), new String[]{String.valueOf(status)});
		realNameCallback.onRealNameStatus(status);
		realNameCallback = null;
	}

	/**
	 * Boolean.parseBoolean accepts "true" in any letter case, so "TRUE" gives status 1, while
	 * "yes", "1" or a null string all give status 2.
	 */
	public void onRealNameResult(String packageName, String isAdult) {
		LOG.d(StringDecoder.decode(new byte[]{}, 60), EncodedStringDecoder.decodeString(new byte[]{}, 8) + packageName + EncodedStringDecoder.decodeString(new byte[]{}, 152) + isAdult);
		if (realNameCallback != null) {
			if (isAdult != null) {
				if (Boolean.parseBoolean(isAdult)) {
					notifyRealNameStatus(1);
				} else {
					notifyRealNameStatus(2);
				}
			} else {
				notifyRealNameStatus(2);
			}
		}
	}

	public void onSdkEvent(String event) {
	}

	/**
	 * Skipped when already in state 0 or before initSdk; otherwise it asks the session to connect
	 * again.
	 */
	public void refreshState() {
		if (stateMachine != null) {
			if (stateMachine.getState() == 0) {
				LOG.d(StringDecoder.decode(new byte[]{}, 77), EncodedStringDecoder.decodeString(new byte[]{}, 95));
				return;
			}
			stateMachine.connect();
		}
	}

	/**
	 * After this call checkSdkState throws, most public entry points return early, and initSdk can
	 * run again because it only checks for a null context.
	 */
	public void releaseContext() {
		context = null;
	}

	/**
	 * Counts that arrive before registerSecretary has run are logged and dropped.
	 */
	public void onMessageCount(int count) {
		if (!secretaryRegistered) {
			LOG.e(StringDecoder.decode(new byte[]{}, 29), EncodedStringDecoder.decodeString(new byte[]{}, 112));
			return;
		}
		secretaryCallback.onMessageCountChanged(count);
	}

	/**
	 * The log line is built before any checks, so it runs for every state, and its null guards
	 * allow a released context. When the switch is disabled the state is only stored as a retry
	 * count. Otherwise the method continues only for state 0 with a live context.
	 */
	public void onConnectionStateChanged(int state) {
		LOG.i(StringDecoder.decode(new byte[]{}, 160),
				EncodedStringDecoder.decodeString(new byte[]{}, 231) + state + StringDecoder.decode(new byte[]{}, 181) + String.valueOf(stateMachine.getProvider()) + StringDecoder.decode(new byte[]{}, 208) + (context == null ? null : getAppType(context, context.getPackageName())) + EncodedStringDecoder.decodeString(new byte[]{}, 142) + "4771" + StringDecoder.decode(new byte[]{}, 60) + StringDecoder.decode(new byte[]{}, 107) + EncodedStringDecoder.decodeString(new byte[]{}, 6) + (context == null ? null : context.getPackageName()));
		if (!SwitchConfig.getInstance().isEnabled()) {
			LOG.i(StringDecoder.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 123));
			SwitchConfig.getInstance().setRetryCount(state);
			return;
		}
		if (state != 0) {
			return ;
		}
		if (context == null) {
			return;
		}
		// The order matters: the cache and CommandClient are initialized and told the current
		// provider before any command is sent. The launch command goes ahead of the reconnect and
		// restore-login commands.
		PluginCache.getInstance().init(context);
		CommandClient.getInstance().init(context);
		CommandClient.getInstance().onInvokerChanged(stateMachine.getProvider());
		ClientLaunchCommand launchCommand = new ClientLaunchCommand();
		launchCommand.setParams(ChannelInfoManager.getInstance().getChannelParams(), Helpers.formatPackageVersion(context));
		CommandClient.getInstance().sendCommandToServer(context.getPackageName(), launchCommand);
		ClientReconnectRemoteCommand reconnectCommand = new ClientReconnectRemoteCommand();
		CommandClient.getInstance().sendCommandToServer(context.getPackageName(), reconnectCommand);

		// A cached entry means this package already had a login. It is restored, and a valid entry
		// also carries its parent entry when the cache still holds that parent.
		PluginEntry entry = PluginCache.getInstance().getEntryByPackage(context.getPackageName());
		if (entry != null) {
			String token = EncodedStringDecoder.decodeString(new byte[]{}, 254) + entry.getPluginId();
			LOG.d(StringDecoder.decode(new byte[]{}, 136), token);

			RestoreLoginStateCommand restoreLoginStateCommand = new RestoreLoginStateCommand();
			restoreLoginStateCommand.setCommandParams(entry);
			if (entry.isValid()) {
				PluginEntry masterEntry = PluginCache.getInstance().getEntryById(entry.getParentId());
                if (masterEntry != null) {
                    String masterEntryToken = StringDecoder.decode(new byte[]{}, 243) + masterEntry.getPluginId();
                    LOG.d(EncodedStringDecoder.decodeString(new byte[]{}, 241), masterEntryToken);
                    restoreLoginStateCommand.addParentParam(masterEntry);
                }
            }
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), restoreLoginStateCommand);
        }
		// Runs on every transition to state 0, whether or not a cache entry was found.
		payController.onActivityResume();
		ReportHelper.initCollector(context);
		if (appType == 0 || appType == 1) {
			subManager.initialize();
        }
		// The hook thread is built once. Runtime.addShutdownHook throws IllegalArgumentException
		// when the same thread is already registered, which happens on the second and later
		// connections; the catch logs that.
		if (shutdownThread == null) {
			shutdownThread = ThreadUtils.sThreadFactory.newThread(new Runnable() {

				@Override
				public void run() {
					LOG.i(StringDecoder.decode(new byte[]{}, 125), EncodedStringDecoder.decodeString(new byte[]{}, 57));
                    hideAssistViewAt(ownPackageName, 0L, StringDecoder.decode(new byte[]{}, 221));
                }
			});
		}
		try {
			Runtime.getRuntime().addShutdownHook(shutdownThread);
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 220), EncodedStringDecoder.decodeString(new byte[]{}, 174), e);
        }
		updateAssistView(StringDecoder.decode(new byte[]{}, 106));
		// Replays the request parked while disconnected. Each branch dismisses the progress dialog
		// first, and each replayed public method re-checks the state and resets pendingAction to
		// -1 once it finds the connection ready. Only branches 1 and 5 clear their parked fields
		// after the replay.
		if (pendingAction == 0) {
			dismissProgressDialogNow(activity);
			if (activity != null) {
				startLoginFlow(activity);
			}
		} else if (pendingAction == 1) {
			dismissProgressDialogNow(activity);
			if (activity != null && pendingPayInfo != null && pendingPayCallback != null) {
				payWithPayInfo(activity, pendingPayInfo, pendingPayCallback);
				activity = null;
				pendingPayInfo = null;
				pendingPayCallback = null;
			}
        } else if (pendingAction == 2) {
			dismissProgressDialogNow(activity);
            if (activity != null && pendingPayInfo != null && pendingPayCallback != null) {
                payWithPayMode(activity, pendingPayInfo, pendingPayCallback, pendingPayMode);
            }
        } else if (pendingAction == 3) {
			dismissProgressDialogNow(activity);
            if (activity != null && pendingRechargeInfo != null && pendingPayCallback != null) {
                recharge(activity, pendingRechargeInfo, pendingPayCallback);
			}
		} else if (pendingAction == 4) {
			dismissProgressDialogNow(activity);
			if (activity != null && pendingLoginName != null) {
				registerLogin(activity, pendingLoginName, pendingLoginToken, pendingLoginNickName, pendingLoginPhone);
			}
		} else if (pendingAction == 5) {
			dismissProgressDialogNow(activity);
			if (activity != null && pendingSignInfo != null && pendingSignCallback != null) {
				signPay(activity, pendingSignInfo, pendingSignCallback);
				activity = null;
				pendingSignInfo = null;
				pendingSignCallback = null;
			}
		} else if (pendingAction == 6) {
			initMissOrderManager();
		}
	}

	/**
	 * The entry is removed even when no callback was stored, so each command string is answered at
	 * most once per registration.
	 */
	public void onCallbackResult(String type, String result, String msg) {
		VivoCallback callback = callbacks.get(type);
		if (callback != null) {
			callback.onCallbackResult(type, result, msg);
		}
		callbacks.remove(type);
	}

	public void onSecretaryEnable(boolean enable, int reason) {
		if (secretaryCallback != null) {
			secretaryCallback.onSecretaryEnable(enable, reason);
		}
    }

	private int getOwnAppType() {
        return appType;
    }

    /**
     * The own package answers from the local appType. Any other package is resolved through
     * CommandServer.
     */
    public static int getAppType(Context context, String packageName) {
		if (isCurrentPackage(context)) {
            return getInstance().getOwnAppType();
        }
        return CommandServer.getInstance(context).getAppType(packageName);
    }

    public void requestLogoutNotify() {
        requestLogout(20002);
	}

    /**
     * Reasons seen here are 20000 for exit, 20001 for activity state 6 and 20002 for
     * requestLogoutNotify. For appType 0 or 2 only PayController's pending flags are cleared. For
     * any other type a logout command is sent, unless the package has no cache entry and the
     * checked version code is below 1500.
     */
    public void requestLogout(int reason) {
		if (appType != 0 && appType != 2) {
			if (context == null) {
				return;
			}
			boolean registered = PluginCache.getInstance().getEntryByPackage(context.getPackageName()) != null;

			LOG.i(EncodedStringDecoder.decodeString(new byte[]{}, 121), EncodedStringDecoder.decodeString(new byte[]{}, 8) + reason + StringDecoder.decode(new byte[]{}, 230) + registered);

			// Example: version code 1400 with no cache entry returns without sending; 1400 with an
			// entry, or 1500 and above in either case, sends the command.
			if (1500 > Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 134)) && !registered) {
				return;
			}
			ClientRequestLogoutCommand command = new ClientRequestLogoutCommand();
			command.setCommandParams(reason);
			CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
			return;
        }
		if (payController != null) {
			payController.clearPendingFlags();
		}
    }

	public void dispatchPayInfo(VivoPayInfo payInfo) {
		if (commandListener != null) {
			commandListener.onPayInfo(payInfo);
		}
	}

	/**
	 * Stores the listener before sending, so a pay-info reply reaching dispatchPayInfo finds it.
	 * Only one listener is kept.
	 */
	public void bindCommandListener(BaseCommand command, PayInfoCallback listener, String packageName) {
		commandListener = listener;
		PluginAuthenticator.getInstance().sendCommand(packageName, command);
	}

	public void clearPayInfoCallback() {
		commandListener = null;
	}

	/**
	 * Returns the session's provider object, not the numeric state, and null before initSdk.
	 */
	public BaseConnection getCurrentState() {
		return stateMachine == null ? null : stateMachine.getProvider();
	}

	/**
	 * Only the first call takes effect; later calls log and return while context is set. The
	 * handler must exist before registerPackageReceiver, and payController before the session
	 * connects, because a quick state-0 callback would call payController.onActivityResume.
	 * Connecting is skipped when SwitchConfig is disabled, and the listeners are registered last.
	 */
	public void initSdk(Context callerContext, String appId, boolean selfCheck, VivoConfigInfo config) {
		if (context != null) {
			LOG.w(StringDecoder.decode(new byte[]{}, 116), EncodedStringDecoder.decodeString(new byte[]{}, 212));
			return; 
		}
	    context = callerContext.getApplicationContext();
		firstLaunch = true;
		PluginInitializer.getInstance().init(callerContext, appId, config);
		this.selfCheck = config.isSelfCheck();
		appType = config.getAppType();
		ownPackageName = context.getPackageName();
		LOG.i(EncodedStringDecoder.decodeString(new byte[]{}, 23), EncodedStringDecoder.decodeString(new byte[]{}, 5) + ownPackageName);
	    handler = new Handler(context.getMainLooper());
		subManager = new SubManager(context, appType);
		registerPackageReceiver();
		payController = new PayController(context);
        stateMachine = new ConnectionSession(context, appId, appType);
        if (SwitchConfig.getInstance().isEnabled()) {
            stateMachine.connect();
        }
		registerLoginListeners();
	}

	public Activity getTopActivity() {
		return StateNotifier.getInstance().getActivity();
	}

	/**
	 * A null callback is ignored. The add runs on the handler, so before initSdk the callback is
	 * dropped, and a notification already queued can run before it is added.
	 */
	public void addAccountCallback(Activity activity, final VivoAccountCallback callback) {
        if (callback == null) {
            return;
        }
		runOnHandler(new Runnable() {

			@Override
			public void run() {
				if (accountCallbacks == null) {
					accountCallbacks = new HashSet<VivoAccountCallback>();
				}
				accountCallbacks.add(callback);
			}
		});
	}

	public void loginAccount(PluginEntry entry) {
		loginAccountInternal(entry, false, StringDecoder.decode(new byte[]{}, 12));
	}

	/**
	 * Sends the stored login info to the server. Only a first login (relogin false) notifies
	 * account callbacks with success and reports an event; a relogin only sends the command.
	 */
	public void loginAccountInternal(PluginEntry entry, boolean relogin, String tag) {
		LOG.i(EncodedStringDecoder.decodeString(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 252) + relogin);
		if (context == null) {
			return;
		}
		updateAssistView(StringDecoder.decode(new byte[]{}, 85));
		ClientLoginCommand command = new ClientLoginCommand();
		command.setCommandParams(PrefStore.getInstance(context).getLoginInfo(), relogin);
		CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
		if (!relogin) {
			notifyAccountLogin(0, entry, -1);
			ReportHelper.reportEvent(context, StringDecoder.decode(new byte[]{}, 31), new String[0]);
		}
	}

	/**
	 * errorCode 0 means success and needs a non-null entry, 2 means logout with source passed
	 * through, and any other code is reported as a cancel. The stored login flag is true only for
	 * code 0 with an entry.
	 */
	private void notifyAccountLogin(int errorCode, PluginEntry entry, int source) {
		if (context != null) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			boolean loginFlag = (errorCode == 0 && entry != null);
			prefs.edit().putBoolean(StringDecoder.decode(new byte[]{}, 19), loginFlag).commit();
			if (entry != null) {
				PrefStore.getInstance(context).saveAccountKey(entry.getPreferredKey());
			}
		}
		if (accountCallbacks != null) {
			for (VivoAccountCallback callback : accountCallbacks) {
				if (callback == null) {
					continue;
                }
                LOG.d(StringDecoder.decode(new byte[]{}, 178), StringDecoder.decode(new byte[]{}, 230) + callback.toString());
				if (errorCode == 0) {
					// An empty nickname falls back to the username. The phone is masked before it
					// reaches the listener.
					String name = entry.getNickname();
					if (TextUtils.isEmpty(name)) {
						LOG.i(EncodedStringDecoder.decodeString(new byte[]{}, 132), EncodedStringDecoder.decodeString(new byte[]{}, 196));
						name = entry.getUsername();
					}
					callback.onVivoAccountLogin(PhoneMasker.maskPhone(entry.getPhone()), entry.getPluginId(), name);

					PayManager.getInstance().setOrderFromRequest(entry);
				} else if (errorCode == 2) {
					callback.onVivoAccountLogout(source);
				} else {
					callback.onVivoAccountLoginCancel();
				}
			}
		}
	}

	/**
	 * False while ownPackageName is empty, that is, before initSdk has run.
	 */
	private static boolean isCurrentPackage(Context context) {
		String packageName = getInstance().getOwnPackageName();
		return !TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName());
	}

	private String getOwnPackageName() {
		return ownPackageName;
	}

	/**
	 * Refuses to run until initMissOrderManager has set sdkInitialized. The query itself runs on
	 * the handler, while the report is sent right away on the caller's thread.
	 */
	public void queryAccountStatus(String packageName) {
		if (!sdkInitialized) {
			LOG.e(EncodedStringDecoder.decodeString(new byte[]{}, 186), EncodedStringDecoder.decodeString(new byte[]{}, 238));
			return;

		}
		if (missOrderManager == null) {
			throw new RuntimeException(StringDecoder.decode(new byte[]{}, 161));
		}
		runOnHandler(new Runnable() {
			@Override
			public void run() {
				missOrderManager.queryMissedOrders();
			}
		});
		ReportHelper.reportEvent(context, StringDecoder.decode(new byte[]{}, 178), new String[]{StringDecoder.decode(new byte[]{}, 126)});
	}

	public void onMissOrderMessage(String message) {
		if (missOrderManager != null) {
			missOrderManager.handleOrderResponse(message);
		}
	}

	/**
	 * A null activity is ignored without a callback. A version code from 1 to 639 fails at once,
	 * so 639 fails while 640 and also 0 send the command. When not connected nothing is reported,
	 * though the callback stays stored.
	 */
	public void getRealNameInfo(final Activity activity, final VivoRealNameInfoCallback cb) {
		if (activity == null) {
			return;
		}
		runOnHandler(new Runnable() {

			@Override
			public void run() {
				if (checkSdkState()) {
					realNameInfoCallback = cb;
					int clientVersion = Helpers.getAppVersionCode(activity, EncodedStringDecoder.decodeString(new byte[]{}, 66));
					if (clientVersion > 0 && clientVersion < 640) {
						if (realNameInfoCallback != null) {
							realNameInfoCallback.onGetRealNameInfoFailed();
							realNameInfoCallback = null;
						}
					} else {
						GetRealNameInfoCommand command = new GetRealNameInfoCommand();
						CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
					}
				}
			}
		});
	}

	/**
	 * An age of -1 marks failure; any other age, including 0, is reported as success with the
	 * real-name flag.
	 */
	public void onRealNameInfo(boolean isRealName, int age) {
		if (realNameInfoCallback != null) {
			if (age == -1) {
				realNameInfoCallback.onGetRealNameInfoFailed();
			} else {
				realNameInfoCallback.onGetRealNameInfoSucc(isRealName, age);
			}
			realNameInfoCallback = null;
		}
	}

	public void clearSession() {
        vibrateListener = null;
	}

    /**
     * Rejects a missing order or an empty CP order number with code -1 before any state check.
     * Otherwise the order is marked as pushed by the SDK and goes through payWithPayMode.
     */
    public void payWithMode(Activity activity, final VivoPayInfo payInfo, VivoPayCallback cb, final int payMode) {
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), cb);
            return;
        }
		payInfo.setPushBySdk(true);
        payWithPayMode(activity, payInfo, cb, payMode);
    }

	/**
	 * Same validation as payWithMode, then routes through payWithPayInfo without a pay mode.
	 */
	public void payWithOrder(Activity activity, VivoPayInfo payInfo, VivoPayCallback cb) {
		if (payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo())) {
			notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), cb);
			return;
		} else {
			payInfo.setPushBySdk(true);
		}
		payWithPayInfo(activity, payInfo, cb);
	}

	public void payOrder(Activity activity, VivoPayInfo payInfo, VivoPayCallback cb) {
		payWithOrder(activity, payInfo, cb);
	}

	public boolean isSelfCheck() {
		return selfCheck;
	}

	/**
	 * Code 1 reaches account callbacks as onVivoAccountLoginCancel.
	 */
	public void onLoginCancelled(String packageName) {
		LOG.i(StringDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 166));
		notifyAccountLogin(1, null, -1);
		ReportHelper.reportEvent(context, EncodedStringDecoder.decodeString(new byte[]{}, 230), new String[0]);
	}

	/**
	 * Codes 0 and 1 are passed to account callbacks as the logout source; any other code only
	 * clears PayController's pending flags. The hide runs in every case and needs a non-null
	 * context.
	 */
	public void onAccountLogout(int code) {
		LOG.i(EncodedStringDecoder.decodeString(new byte[]{}, 203), EncodedStringDecoder.decodeString(new byte[]{}, 158) + code);
		if (code != 0 && code != 1) {
			if (payController != null) {
				payController.clearPendingFlags();
			}
		} else {
			notifyAccountLogin(2, null, code);
		}
		hideAssistViewAt(context.getPackageName(), 0L, EncodedStringDecoder.decodeString(new byte[]{}, 232));
	}

	/**
	 * Waits for a server answer only when the provider is a PluginConnection of version 600 or
	 * later. Otherwise it confirms exit immediately and clears the callback.
	 */
	public void exitGame(Activity activity0, final VivoExitCallback callback) {
        if (activity0 == null) {
            return;
        }
		final Activity activity = activity0;
		runOnHandler(new Runnable() {

			@Override
			public void run() {
                exitCallback = callback;
                BaseConnection provider = stateMachine.getProvider();
                if (provider instanceof PluginConnection) {
                    if (((PluginConnection) provider).isOlderThan600()) {
                        exitCallback.onExitConfirm();
                        exitCallback = null;
                        return;
                    }
                } else {
                    exitCallback.onExitConfirm();
                    exitCallback = null;
                    return;
                }
				JumpCommand command = new JumpCommand(activity, 31, null);
				CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
			}
		});
	}

	/**
	 * Logs out with reason 20000 before confirming. PayController's flags are cleared even when no
	 * exit callback is waiting.
	 */
	public void onExitConfirmed(String packageName) {
		LOG.d(StringDecoder.decode(new byte[]{}, 28), EncodedStringDecoder.decodeString(new byte[]{}, 189) + packageName);
		if (exitCallback != null) {
			requestLogout(20000);
			exitCallback.onExitConfirm();
			exitCallback = null;
		}
		if (payController != null) {
			payController.clearPendingFlags();
		}
	}

	public void onExitCancelled(String packageName) {
		LOG.d(EncodedStringDecoder.decodeString(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 98) + packageName);
		if (exitCallback != null) {
			exitCallback.onExitCancel();
			exitCallback = null;
		}
	}

	/**
	 * One-shot delivery; results with no stored callback are dropped.
	 */
	public void onCommunityResult(boolean success, String data, String extra) {
		if (communityCallback != null) {
			communityCallback.onCommunityResult(success, data, extra);
			communityCallback = null;
		}
	}

	/**
	 * Returns early before initSdk. Otherwise it sends the role info only when connected, with a
	 * toast on failure.
	 */
	public void reportRoleInfo(final VivoRoleInfo roleInfo) {
		if (context == null) {
			return;
		}

		runOnHandler(new Runnable() {

			@Override
			public void run() {
				if (checkSdkState()) {
					RoleInfoReportCommand command = new RoleInfoReportCommand();
					command.setCommandParams(roleInfo);
					CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
				}
			}
		});
	}

	/**
	 * Needs a CP agreement number, and then, through payWithOrder, a CP order number as well. The
	 * withhold flag set here makes payWithPayInfo choose jump type 45.
	 */
	public void payWithAgreement(Activity activity, VivoPayInfo payInfo, VivoPayCallback cb) {
		if (payInfo == null || TextUtils.isEmpty(payInfo.getCpAgreementNo())) {
			notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), cb);
			return;
		} else {
			payInfo.setWithHoldPay(true);
		}
		payWithOrder(activity, payInfo, cb);
	}

	/**
	 * Null info or activity returns without a callback. For appType 2 the active cache package is
	 * set to extUid on the caller's thread before posting. When disconnected the request is parked
	 * as action 1 behind a progress dialog.
	 */
	public void payWithPayInfo(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback cb) {
        if (payInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
		if (appType == 2) {
			PluginCache.getInstance().setActivePackage(payInfo.getExtUid());
		}
		runOnHandler(new Runnable() {

			@Override
			public void run() {
				if (checkSdkState()) {
					pendingAction = -1;
                    // When this version check fails the request ends with no callback and nothing
                    // stored in payCallbacks.
                    if (payInfo.hasSecondNum() && !payController.isPayVersionOk(activity)) {
                        return;
                    }
					// The callback is stored only after PayController accepts the payment, keyed
					// by getCallbackKey so the order-result methods can find it.
					if (payController.startPay(activity, payInfo, cb, appType)) {
                        sendUnionBroadcast();
						payCallbacks.put(payInfo.getCallbackKey(), cb);
						JumpCommand command = null;
						int versionCode = Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 248));
						// Withhold first. Then orders with neither extUid nor openid use jump 27,
						// with converted units and client type 0, below client version 1500, and
						// jump 39 from 1500 up. Orders that carry either id use jump 3 with
						// buildPayParams.
						if (payInfo.isWithHoldPay()) {
							command = new JumpCommand(activity, 45, buildPayParams(payInfo));
                        } else if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
							if (versionCode < 1500) {
								payInfo.unitConvert();
								BaseConnection provider = stateMachine.getProvider();
								// When the provider is not a PluginConnection, command stays null
								// and that null is what gets sent.
								if (provider instanceof PluginConnection) {
									((PluginConnection) provider).registerClient(0);
									command = new JumpCommand(activity, 27, payInfo.toMapParams());
								}
                            } else {
								command = new JumpCommand(activity, 39, payInfo.toMapParams());
							}
                        } else {
							if (versionCode < 1500) {
								// An appType of -1 registers as client type 1; 0, 1 and 2 pass
								// through unchanged.
								int clientType = appType != -1 ? appType : 1;
								BaseConnection provider = stateMachine.getProvider();
								if (provider instanceof PluginConnection) {
									((PluginConnection) provider).registerClient(clientType);
								}
                            }
                            Map<String, String> params = buildPayParams(payInfo);
							command = new JumpCommand(activity, 3, params);
                        }
                        logPayInfo(payInfo);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                        ReportHelper.reportPayInfo(activity, payInfo);
                    }
                } else {
					pendingAction = 1;
                    UnionSdkManager.this.activity = activity;
                    pendingPayInfo = payInfo;
                    pendingPayCallback = cb;
                    showProgressDialog(activity);
                }
            }
        });
    }

    /**
     * appType 1 copies uid, extUid and token from this package's cache entry and uses its plugin
     * id as the extra parameter. appType 2 copies extUid into uid. Any other type only logs, and
     * the extra parameter is then null, as it also is for appType 1 without an entry.
     */
    private Map<String, String> buildPayParams(VivoPayInfo payInfo) {
		String token = null;
		if (appType == 1) {
            PluginEntry caller = PluginCache.getInstance().getEntryByPackage(ownPackageName);
            if (caller != null) {
                token = caller.getPluginId();
                payInfo.setUid(caller.getPreferredKey());
				payInfo.setExtUid(caller.getPluginId());
				payInfo.setToken(caller.getToken());
			}
		} else if (appType == 2) {
			payInfo.setUid(payInfo.getExtUid());
        } else {
			LOG.e(StringDecoder.decode(new byte[]{}, 190), EncodedStringDecoder.decodeString(new byte[]{}, 45));
        }
		Map<String, String> params = payInfo.toMapParams();
		params.put(StringDecoder.decode(new byte[]{}, 247), token);
		return params;
    }

    /**
     * Same flow as payWithPayInfo with the pay mode added as a string parameter. PayController
     * also receives whether extUid is present. When disconnected the request is parked as action 2
     * together with payMode.
     */
    public void payWithPayMode(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback cb, final int payMode) {
        if (payInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
		runOnHandler(new Runnable() {

			@Override
			public void run() {
				if (checkSdkState()) {
					pendingAction = -1;
					boolean hasExtUid = !TextUtils.isEmpty(payInfo.getExtUid());
                    if (payInfo.hasSecondNum() && !payController.isPayVersionOk(activity)) {
                         return;
                     }
					if (payController.startPayWithFallback(activity, payInfo, cb, payMode, appType, hasExtUid)) {
						sendUnionBroadcast();
						payCallbacks.put(payInfo.getCallbackKey(), cb);
						JumpCommand command = null;
						// With no extUid or openid the choice is jump 27 below version 1500 or
						// jump 39 from 1500 up; with either id it is jump 40, built only when the
						// provider is a PluginConnection.
						if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
							if (Helpers.getAppVersionCode(context,
									EncodedStringDecoder.decodeString(new byte[]{}, 162))
									< 1500) {
								payInfo.unitConvert();
								Map<String, String> param = payInfo.toMapParams();
	                            String mode = String.valueOf(payMode);

								param.put(StringDecoder.decode(new byte[]{}, 169), mode);

								BaseConnection provider = stateMachine.getProvider();
								if (provider instanceof PluginConnection) {
									((PluginConnection) provider).registerClient(0);
	                                command = new JumpCommand(activity, 27, param);
	            				}
							} else {
								Map<String, String> param = payInfo.toMapParams();
	                            String mode = String.valueOf(payMode);

	                            param.put(EncodedStringDecoder.decodeString(new byte[]{}, 82), mode);

	                            command = new JumpCommand(activity, 39, param);
							}
                        } else {
							BaseConnection provider = stateMachine.getProvider();
							Map<String, String> param = buildPayParams(payInfo);
                            String mode = String.valueOf(payMode);
							param.put(StringDecoder.decode(new byte[]{}, 151), mode);
							if (provider instanceof PluginConnection) {
								command = new JumpCommand(activity, 40, param);
							}
						}
						logPayInfo(payInfo);
						CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
						ReportHelper.reportPayInfo(activity, payInfo);
					}
				} else {
					pendingAction = 2;
					UnionSdkManager.this.activity = activity;
					pendingPayInfo = payInfo;
					pendingPayCallback = cb;
					pendingPayMode = payMode;
					showProgressDialog(activity);
				}
			}
		});
	}

	/**
	 * Only FORUM and SECRETARY act; any other jump type is ignored silently.
	 */
	public void jump(VivoConstants.JumpType type) {
		if (type == null) {
			LOG.e(EncodedStringDecoder.decodeString(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 195));
            return;
        }
        if (context == null) {
			LOG.e(StringDecoder.decode(new byte[]{}, 50), EncodedStringDecoder.decodeString(new byte[]{}, 104));
            return;
        }
        switch (type) {
            case FORUM:
                jumpToForum();
                break;
            case SECRETARY:
                showSecretary();
                break;
            default:
                break;
        }
    }

	/**
	 * With a cache entry and version 1540 or above, an indirect command is sent; with an entry and
	 * 600 to 1539, a URL with this package name substituted is opened. Without an entry, version
	 * 1500 or above uses jump type 2, and every other case, such as an entry with version 500,
	 * opens a client activity with parameter 26.
	 */
	private void jumpToForum() {
		int clientVersion = Helpers.getAppVersionCode(context, EncodedStringDecoder.decodeString(new byte[]{}, 133));
		boolean hasPluginEntry = PluginCache.getInstance().getEntryByPackage(ownPackageName) != null;
        if (hasPluginEntry && clientVersion >= 600) {
			if (clientVersion >= 1540) {
				JumpIndirectCommand command = new JumpIndirectCommand();
	            command.setParams(VivoConstants.JumpType.FORUM);
	            CommandClient.getInstance().sendCommandToServer(ownPackageName, command);
	        } else {
				HashMap<String, String> param = new HashMap<String, String>();
	            param.put(StringDecoder.decode(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 124));
	            param.put(StringDecoder.decode(new byte[]{}, 53), EncodedStringDecoder.decodeString(new byte[]{}, 0));

				String packageName = ownPackageName;

	            String url = EncodedStringDecoder.decodeString(new byte[]{}, 229).replace(EncodedStringDecoder.decodeString(new byte[]{}, 67), packageName);
	            JumpUtils.jumpTo(getTopActivity(), url, ownPackageName, param);
	        }
        } else if (!hasPluginEntry && clientVersion >= 1500) {
			HashMap<String, String> param = new HashMap<String, String>();
            param.put(StringDecoder.decode(new byte[]{}, 77), String.valueOf(true));

            JumpUtils.jumpTo(getTopActivity(), 2, ownPackageName, param);
		} else {
			HashMap<String, String> param = new HashMap<String, String>();
            param.put(StringDecoder.decode(new byte[]{}, 85), String.valueOf(26));
            param.put(EncodedStringDecoder.decodeString(new byte[]{}, 109), String.valueOf(true));

            JumpUtils.jumpToClientActivity(getTopActivity(), EncodedStringDecoder.decodeString(new byte[]{}, 38), context.getPackageName(), param);
        }
    }

	/**
	 * A null callback ends silently, a null info reports -3, and a null activity ends silently.
	 * The callback is stored by agreement number before sending. When disconnected the request is
	 * parked as action 5.
	 */
	public void signPay(final Activity activity, final SignPayInfo payInfo, final SignPayResultCallback cb) {
        if (cb == null) {
            return;
        }
        if (payInfo == null) {
            cb.onSignPayResult(-3, null);
            return;
        }
        if (activity == null) {
            return;
        }
		runOnHandler(new Runnable() {

			@Override
			public void run() {
                if (checkSdkState()) {
					pendingAction = -1;
                    // A failed check reports -3 and an unsupported pay version reports -1, both
                    // without touching signCallbacks.
                    if (payInfo.check()) {
                        if (payController.isPayVersionSupported(activity)) {
                            signCallbacks.put(payInfo.getCpAgreementNo(), cb);
                            // A caller-supplied uid is kept; only an empty one is filled from this
                            // package's cache entry, and it stays empty when there is no entry.
                            if (TextUtils.isEmpty(payInfo.getUid())) {
	                            PluginEntry caller = PluginCache.getInstance().getEntryByPackage(ownPackageName);
	                            if (caller != null) {
	                                payInfo.setUid(caller.getPreferredKey());
	                            }
	                        }
                            JumpCommand command = new JumpCommand(activity, 49, payInfo.toMapParams());
							CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
	                    } else {
	                        cb.onSignPayResult(-1, null);
	                    }
					} else {
						LOG.d(EncodedStringDecoder.decodeString(new byte[]{}, 144), payInfo.toString());
						cb.onSignPayResult(-3, null);
		            }
	            } else {
		            pendingAction = 5;
	                UnionSdkManager.this.activity = activity;
	                pendingSignInfo = payInfo;
	                pendingSignCallback = cb;
	                showProgressDialog(activity);
	            }
            }
        });
    }

	/**
	 * accountId is parsed as the result code and resultCode is passed through as text. "0" gives
	 * 0, while an empty or non-numeric value such as "abc" gives -100. Results with an empty
	 * agreement number, or none stored, are dropped.
	 */
	public void onSignPayFinished(String accountId, String resultCode, String agreementNo) {
		LOG.d(EncodedStringDecoder.decodeString(new byte[]{}, 220), EncodedStringDecoder.decodeString(new byte[]{}, 248) + accountId + StringDecoder.decode(new byte[]{}, 36) + resultCode + StringDecoder.decode(new byte[]{}, 15) + agreementNo);
		if (!TextUtils.isEmpty(agreementNo)) {
			int errorCode = -100;
			try {
				if (!TextUtils.isEmpty(accountId)) {
                    errorCode = Integer.valueOf(accountId);
                }
            } catch (NumberFormatException e) {
                String msg = e.toString();
                LOG.i(EncodedStringDecoder.decodeString(new byte[]{}, 20), msg);
            }
			SignPayResultCallback cb = signCallbacks.remove(agreementNo);
            if (cb != null) {
                cb.onSignPayResult(errorCode, resultCode);
            }
        }
    }

	/**
	 * A fresh transNo keys the callback. Below client version 622 the callback at once gets -1 and
	 * is removed, before any command is sent. When disconnected the request is parked as action 3.
	 */
	public void recharge(final Activity activity, final VivoRechargeInfo rechargeInfo, final VivoPayCallback cb) {
        if (activity == null) {
            return;
        }
		runOnHandler(new Runnable() {

			@Override
			public void run() {
				if (checkSdkState()) {
					pendingAction = -1;
					rechargeInfo.setTransNo(String.valueOf(nextTransNo()));
					Map<String, String> params = rechargeInfo.toMapParams();

					payCallbacks.put(rechargeInfo.getTransNo(), cb);
					params.put(StringDecoder.decode(new byte[]{}, 207), String.valueOf(true));
                    if (Helpers.getAppVersionCode(activity, StringDecoder.decode(new byte[]{}, 21)) < 622) {
						String transNo = rechargeInfo.getTransNo();
                        OrderResultInfo orderResult = new OrderResultInfo.Builder().transNo(transNo).build();
                        notifyPayResult(-1, orderResult, payCallbacks.get(transNo));
                        payCallbacks.remove(transNo);
                        return;
					}
                    JumpCommand command = new JumpCommand(activity, 13, params);
					CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
				} else {
					pendingAction = 3;
	                UnionSdkManager.this.activity = activity;
					pendingRechargeInfo = rechargeInfo;
					pendingPayCallback = cb;
					showProgressDialog(activity);
				}
			}
		});
	}

	/**
	 * Loads channel info before PayController's gate, which can end the flow with no callback. The
	 * flag parameter is added only when ConfigReader enables this package. When disconnected the
	 * activity is parked as action 0 behind a progress dialog.
	 */
	public void startLoginFlow(final Activity activity) {
        if (activity == null) {
            return;
        }
		runOnHandler(new Runnable() {

			@Override
			public void run() {
                if (checkSdkState()) {
					ChannelInfoManager.getInstance().loadChannelInfo();
					pendingAction = -1;

                    if (!payController.startPayFlow(activity, appType)) {
                        return;
					}
					HashMap<String, String> param = new HashMap<String, String>();
					String openid = String.valueOf(false);
					param.put(StringDecoder.decode(new byte[]{}, 250), openid);

					String appId = PrefStore.getInstance(context).getAppId();
					param.put(EncodedStringDecoder.decodeString(new byte[]{}, 196), appId);
					if (ConfigReader.getInstance(activity).isPackageEnabled(activity.getPackageName(), false)) {
						LOG.i(EncodedStringDecoder.decodeString(new byte[]{}, 68), EncodedStringDecoder.decodeString(new byte[]{}, 175));
						String logout = String.valueOf(true);

						param.put(EncodedStringDecoder.decodeString(new byte[]{}, 132), logout);
					}
					ReportHelper.reportEvent(context, StringDecoder.decode(new byte[]{}, 130), new String[]{StringDecoder.decode(new byte[]{}, 236)});
					JumpCommand command = new JumpCommand(activity, 2, param);
					CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
				} else {
					pendingAction = 0;
                    UnionSdkManager.this.activity = activity;
                    showProgressDialog(activity);
                    LOG.i(EncodedStringDecoder.decodeString(new byte[]{}, 3), EncodedStringDecoder.decodeString(new byte[]{}, 137));
                }
			}
        }
		);
    }

	public void showAssistView() {
		updateAssistView(EncodedStringDecoder.decodeString(new byte[]{}, 71));
	}

	public void hideAssistView() {
		updateAssistView(EncodedStringDecoder.decodeString(new byte[]{}, 26));
	}

	/**
	 * Unlike the other entry points, the state check runs on the caller's thread. Only the cache
	 * registration and the command are posted, with the cache written before the command goes out.
	 * When disconnected all four values are parked as action 4.
	 */
	public void registerLogin(Activity activity, final String userName, final String token, final String nickName, final String phone) {
		if (context == null) {
			return;
		}

		if (checkSdkState()) {
			pendingAction = -1;
			final PluginEntry entry = new PluginEntry();
			entry.setUsername(userName);
			entry.setToken(token);
			entry.setNickname(nickName);
			entry.setPhone(phone);
			handler.post(new Runnable() {

                @Override
				public void run() {
					PluginCache.getInstance().register(context.getPackageName(), entry, null);
					RegisterLoginCommand command = new RegisterLoginCommand();
					command.setCommandParams(userName, token, nickName, phone);
					CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
				}
			});
		} else {
			pendingAction = 4;
			showProgressDialog(activity);
			pendingLoginName = userName;
			this.activity = activity;
			pendingLoginToken = token;
			pendingLoginNickName = nickName;
			pendingLoginPhone = phone;
		}
	}

	/**
	 * A finishing activity skips the dismiss, and the dialog reference is kept either way.
	 */
	private void dismissProgressDialogNow(Activity activity) {
		if (activity != null && !activity.isFinishing() && progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * The dialog cannot be cancelled by the user. After 3000 ms it is dismissed, and a toast
	 * appears if the session is still not in state 0. A later call dismisses the earlier dialog
	 * before creating a new one.
	 */
	private void showProgressDialog(final Activity activity) {
		if (activity != null && !activity.isFinishing()) {
			dismissProgressDialogNow(activity);
			progressDialog = new ProgressDialog(activity);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(ResourceUtil.getString(StringDecoder.decode(new byte[]{}, 15)));
			if (!progressDialog.isShowing()) progressDialog.show();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					dismissProgressDialogNow(activity);
					if (stateMachine != null && stateMachine.getState() != 0) {
						Toast.makeText(context, ResourceUtil.getString(EncodedStringDecoder.decodeString(new byte[]{}, 182)), Toast.LENGTH_SHORT).show();
					}
				}
			}, 3000);
		}
	}

	/**
	 * Checks the state without a toast and needs sign ability; otherwise nothing happens and
	 * nothing is reported.
	 */
	public void showSecretary() {
        runOnHandler(new Runnable() {

            @Override
            public void run() {
                if (checkSdkState(false)) {
					if (!payController.hasSignAbility()) {
						return;
					}
                    ShowSecretaryCommand command = new ShowSecretaryCommand();
                    CommandClient.getInstance().sendCommandToServer(ownPackageName, command);
                }
            }
        });
    }

	/**
	 * A low-version PluginConnection answers false with null data at once. Other providers send
	 * the request and wait for onCommunityResult.
	 */
	public void requestCommunity(final VivoCommunityCallback cb) {
		if (context == null) {
			return;
		}
		runOnHandler(new Runnable() {

			@Override
			public void run() {
				if (checkSdkState()) {
					communityCallback = cb;
					BaseConnection provider = stateMachine.getProvider();
					if (provider instanceof PluginConnection && ((PluginConnection) provider).isLowVersion()) {
						communityCallback.onCommunityResult(false, null, null);
						communityCallback = null;
						return;
					}
					RequestCommunityCommand command = new RequestCommunityCommand();
					CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
				}
			}
		});
	}

	/**
	 * The key is the CP order number or the transNo depending on isCpOrder, and it must match the
	 * key the callback was stored under. Success is reported as code 0, and the entry is removed
	 * afterwards.
	 */
	public void onOrderResult(OrderResultInfo orderResult, boolean isCpOrder) {
		LOG.d(StringDecoder.decode(new byte[]{}, 187), EncodedStringDecoder.decodeString(new byte[]{}, 99) + orderResult.toString());
		String key = isCpOrder ? orderResult.getCpOrderNumber() : orderResult.getTransNo();
		notifyPayResult(0, orderResult, payCallbacks.get(key));
		removePayCallback(key);
	}

	/**
	 * An empty or non-numeric code such as "abc" becomes -100; a numeric string is reported as
	 * that number. The key is removed even when no callback was found.
	 */
	public void onOrderResultCode(OrderResultInfo orderResult, String code, boolean isCpOrder) {
		LOG.d(StringDecoder.decode(new byte[]{}, 110), StringDecoder.decode(new byte[]{}, 147) + orderResult.toString()
				+ EncodedStringDecoder.decodeString(new byte[]{}, 171) + code);
		String key = isCpOrder ? orderResult.getCpOrderNumber() : orderResult.getTransNo();

		VivoPayCallback cb = payCallbacks.get(key);
		if (cb != null) {
			int errorCode = -100;
			try {
				if (!TextUtils.isEmpty(code)) {
                    errorCode = Integer.valueOf(code);
                }
            } catch (NumberFormatException e) {
                String msg = e.toString();
                LOG.i(EncodedStringDecoder.decodeString(new byte[]{}, 216), msg);
            }
            notifyPayResult(errorCode, orderResult, cb);
		}
		removePayCallback(key);
	}

	/**
	 * Every failure is reported as -1; fromMandatory appears only in the log.
	 */
	public void onOrderFailed(OrderResultInfo orderResult, boolean fromMandatory, boolean isCpOrder) {
		LOG.d(StringDecoder.decode(new byte[]{}, 84), EncodedStringDecoder.decodeString(new byte[]{}, 253) + orderResult.toString()
				+ EncodedStringDecoder.decodeString(new byte[]{}, 120) + fromMandatory);
		String key = isCpOrder ? orderResult.getCpOrderNumber() : orderResult.getTransNo();
		notifyPayResult(-1, orderResult, payCallbacks.get(key));
		removePayCallback(key);
	}

	private void removePayCallback(String transNoOrCpOrderNo) {
		LOG.d(StringDecoder.decode(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 155) + transNoOrCpOrderNo);
		payCallbacks.remove(transNoOrCpOrderNo);
	}

	/**
	 * Not synchronized, so concurrent callers could receive the same number. recharge calls it
	 * only on the handler thread.
	 */
	public static int nextTransNo() {
		return nextTransNoCounter++;
	}

	/**
	 * Inside this method, handler is the MissOrderEventHandler parameter, not the main-looper
	 * Handler field. An unsupported cashier disables miss-order handling and returns before the
	 * null checks. When connected the first handler ever stored is kept; when disconnected the new
	 * handler overwrites it and is parked as action 6.
	 */
	public void registerMissOrderHandler(Context callerContext, MissOrderEventHandler handler) {
		if (!payController.isCashierSupported(callerContext)) {
			ReportHelper.reportEvent(context, StringDecoder.decode(new byte[]{}, 34), new String[0]);
			sdkInitialized = false;
			LOG.e(StringDecoder.decode(new byte[]{}, 253), EncodedStringDecoder.decodeString(new byte[]{}, 130));
			return;
		}
		if (context == null) {
			throw new RuntimeException(StringDecoder.decode(new byte[]{}, 239));
		}
		if (handler == null) {
			throw new RuntimeException(EncodedStringDecoder.decodeString(new byte[]{}, 15));
		}
		if (checkSdkState()) {
			pendingAction = -1;
			if (missOrderHandler == null) {
				missOrderHandler = handler;
			}
			initMissOrderManager();
		} else {
			pendingAction = 6;
			missOrderHandler = handler;
			LOG.i(EncodedStringDecoder.decodeString(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 111));
		}
	}

	/**
	 * A null or empty list is rejected before the initialized check. The reporting to the manager
	 * runs on the handler. The joined string and the event are built right away, and
	 * containsPendingOrder chooses which of two labels the event carries.
	 */
	public void sendOrderList(final List<String> orders) {
		if (orders == null || orders.isEmpty()) {
			LOG.e(EncodedStringDecoder.decodeString(new byte[]{}, 26), EncodedStringDecoder.decodeString(new byte[]{}, 169));
			return;
		}
		if (!sdkInitialized) {
			LOG.e(StringDecoder.decode(new byte[]{}, 35), EncodedStringDecoder.decodeString(new byte[]{}, 227));
			return;
		}
		if (missOrderManager == null) {
			throw new RuntimeException(StringDecoder.decode(new byte[]{}, 148));
		}
		runOnHandler(new Runnable() {
			@Override
			public void run() {
				missOrderManager.reportCompleteOrders(orders);
			}
		});
		StringBuilder ordersStr = new StringBuilder();
		for (int i = 0; i < orders.size(); i++) {
			ordersStr.append(orders.get(i));
			if (i < orders.size() - 1) {
				ordersStr.append(EncodedStringDecoder.decodeString(new byte[]{}, 216));
			}
		}
		boolean isEffectiveOrder = missOrderManager.containsPendingOrder(orders);
		if (!TextUtils.isEmpty(ordersStr.toString())) {
			ReportHelper.reportEvent(context, StringDecoder.decode(new byte[]{}, 96),
					isEffectiveOrder ? StringDecoder.decode(new byte[]{}, 224) : EncodedStringDecoder.decodeString(new byte[]{}, 45), ordersStr.toString());
		}
	}

	private void logPayInfo(VivoPayInfo payInfo) {
		LOG.d(StringDecoder.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 139) + payInfo);
	}

	private boolean checkSdkState() {
		return checkSdkState(true);
	}

	/**
	 * Posting never runs the task inline, even on the main thread, so state written inside a
	 * posted task is not visible to the caller on return.
	 */
	private void runOnHandler(Runnable run) {
		if (handler != null) {
			handler.post(run);
		}
	}

	// Returns true only when connected; other states trigger a reconnect
	private boolean checkSdkState(boolean alert) {
		// Throws before initSdk and for a context from another package. States 0 and 2 give no
		// toast or log, state 1 gives a toast and log but no reconnect, and any other state gets
		// both plus a reconnect posted. Only state 0 returns true.
		if (context == null) {
			throw new IllegalArgumentException(EncodedStringDecoder.decodeString(new byte[]{}, 147));
		}
		final int state = stateMachine.getState();
		if (state != 2 && state != 0) {
			if (alert) {
				Toast.makeText(context, ResourceUtil.getString(EncodedStringDecoder.decodeString(new byte[]{}, 255)), Toast.LENGTH_SHORT).show();
			}
			// The Throwable is never thrown; it only records the caller's stack in the warning.
			Throwable throwable = new Throwable();
			LOG.w(EncodedStringDecoder.decodeString(new byte[]{}, 177), EncodedStringDecoder.decodeString(new byte[]{}, 62) + state, throwable);
		}
		if (!isCurrentPackage(context)) {
			throw new IllegalArgumentException(EncodedStringDecoder.decodeString(new byte[]{}, 27));
		}
		// States 1 and 2 are left to finish on their own; only other non-zero states schedule a
		// new connect.
		if (state != 0 && state != 2 && state != 1) {
	        runOnHandler(new Runnable() {

                @Override
                public void run() {
                    LOG.i(EncodedStringDecoder.decodeString(new byte[]{}, 200), EncodedStringDecoder.decodeString(new byte[]{}, 136) + state);
                    stateMachine.connect();
                }
            });
		}
		return state == 0;
	}

	/**
	 * Writes the in-memory pair and persists it, so later showings, including after a restart, use
	 * the same place.
	 */
	public void setAssistViewPosition(int x, int y) {
		if (assistViewPosition == null) {
			assistViewPosition = new int[2];
		}
		assistViewPosition[0] = x;
		assistViewPosition[1] = y;
		PrefStore.getInstance(context).saveAssistViewPosition(x, y);
	}

	public void updateStatus(int value, boolean enable) {
		payController.finishPay(value, enable);
	}

	public void updateStatus(boolean first, boolean second, int value) {
		payController.onPayResult(first, second, value);
	}

	/**
	 * Sends nothing, and shows no toast, unless the session is in state 0.
	 */
	private void showAssistViewAt(String packageName, int x, int y, boolean fullscreen, String tag) {
		if (checkSdkState(false)) {
			ShowAssitViewCommand command = new ShowAssitViewCommand();
			command.setCommandParams(x, y, fullscreen, tag);
			CommandClient.getInstance().sendCommandToServer(packageName, command);
		}
	}

	private void hideAssistViewAt(String packageName, long delay, String tag) {
		if (checkSdkState(false)) {
			HideAssitViewCommand command = new HideAssitViewCommand();
			command.setCommandParams(delay, tag);
			CommandClient.getInstance().sendCommandToServer(packageName, command);
		}
	}

	/**
	 * Returns early when this package has no cache entry and either the version code is below 1500
	 * or this is not the first launch. Otherwise it shows the view only in activity state 4, and
	 * when no activity is on top it assumes full screen. It needs a non-null context.
	 */
	private void updateAssistView(String trigger) {
		LOG.d(StringDecoder.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 246));
		boolean isConnected = (PluginCache.getInstance().getEntryByPackage(context.getPackageName()) != null);
		boolean adapt600 = (Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 150))
				< 1500);
		if (!isConnected && (adapt600 || !firstLaunch)) {
			LOG.i(EncodedStringDecoder.decodeString(new byte[]{}, 233),
					StringDecoder.decode(new byte[]{}, 124) + isConnected
							+ EncodedStringDecoder.decodeString(new byte[]{}, 101)
							+ adapt600 + EncodedStringDecoder.decodeString(new byte[]{}, 141) + firstLaunch);
			return;
		}
		if (StateNotifier.getInstance().getState() == 4) {
			if (assistViewPosition == null) {
				assistViewPosition = PrefStore.getInstance(context).getAssistViewPosition();
			}
			Activity topActivity = getTopActivity();
            boolean isFullScreen = topActivity != null ? Helpers.isFullScreen(topActivity) : true;

			showAssistViewAt(context.getPackageName(), assistViewPosition[0], assistViewPosition[1], isFullScreen, trigger);
		}
	}

	/**
	 * The hide is skipped when the activity state is 4 by the time this runs, so a quick return to
	 * state 4 keeps the view.
	 */
	private void hideAssistViewLater(long delay, String trigger) {
		LOG.d(StringDecoder.decode(new byte[]{}, 201), EncodedStringDecoder.decodeString(new byte[]{}, 150) + trigger);
		if (StateNotifier.getInstance().getState() != 4) {
			hideAssistViewAt(context.getPackageName(), delay, trigger);
		}
	}

	public String getAccountId() {
		return ConfigReader.getInstance(context).getAccountId();
	}

	public void onVibrateStatus(int status) {
		if (vibrateStatusCallback != null) {
			vibrateStatusCallback.onReceivedVibrateStatus(status);
			vibrateStatusCallback = null;
		}
	}

	/**
	 * Stores the callback first so onVibrateStatus can answer it. It answers 1 when not connected
	 * and 2 when the alternate pay ability is absent; otherwise the server answer arrives later
	 * through onVibrateStatus.
	 */
	public void queryVibrateStatus(final VibrateStatusCallback callback) {
		runOnHandler(new Runnable() {

			@Override
			public void run() {
				vibrateStatusCallback = callback;
				if (!checkSdkState()) {
					onVibrateStatus(1);
					return;
				}
				if (!payController.hasAlternatePayAbility()) {
					onVibrateStatus(2);
					return;
				}
				QueryVibrateEnableStatusCommand command = new QueryVibrateEnableStatusCommand();
				CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
			}
		});
	}

	/**
	 * A null handler throws. The handler is stored before the check, so immediate answers reach
	 * it: reason 1 when not connected, reason 2 when sign ability is absent. Only a connected
	 * client with sign ability registers.
	 */
	public void registerSecretaryHandler(Context callerContext, SecretaryHandler handler) {
		if (handler == null) {
			throw new RuntimeException(StringDecoder.decode(new byte[]{}, 222));
		}
		secretaryCallback = handler;
		if (checkSdkState(false)) {
			if (!payController.hasSignAbility()) {
				secretaryCallback.onSecretaryEnable(false, 2);
				return;
			}
			registerSecretary();
		} else {
			secretaryCallback.onSecretaryEnable(false, 1);
		}
	}

	/**
	 * The context parameter hides the field, so the version check and the target package use the
	 * caller's context. Above version 640 the callback is stored by cmd and the command is sent.
	 * At 640 or below it is answered at once with a fixed result and an empty message. When
	 * disconnected nothing is answered.
	 */
	public void callUnionCommand(final Context context, final String cmd, final String params, final VivoCallback cb) {
		LOG.d(EncodedStringDecoder.decodeString(new byte[]{}, 89), EncodedStringDecoder.decodeString(new byte[]{}, 209) + cmd);
		if (context == null) {
			return;
		}
		runOnHandler(new Runnable() {

			@Override
			public void run() {
				if (checkSdkState()) {
					if (Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 128)) > 640) {
						callbacks.put(cmd, cb);
	                    VivoUnionCommand command = new VivoUnionCommand();
	                    command.setCommandParams(cmd, params);
						CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
					} else {
						cb.onCallbackResult(cmd, EncodedStringDecoder.decodeString(new byte[]{}, 53), "");
					}
				}
			}
		});
	}

}
