package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.callback.PayCallback;
import com.vivo.sdkplugin.callback.ReportCallback;
import com.vivo.unionsdk.connect.BaseConnection;
import com.vivo.unionsdk.connect.PluginConnection;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * Stand-in for vivo's CommandClient: sends commands to the platform app's bound service and turns the
 * commands it sends back into Callbacks. Without a bound service a command is dropped.
 */
public class CommandClient {
    private static final CommandClient INSTANCE = new CommandClient();
    private Context context;
    private BaseConnection invoker;

    public static CommandClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void onInvokerChanged(BaseConnection invoker) {
        this.invoker = invoker;
    }

    private ExecuteServiceAIDL service() {
        return invoker instanceof PluginConnection ? ((PluginConnection) invoker).getBoundAidl() : null;
    }

    public boolean sendCommandToServer(String pkg, BaseCommand command) {
        try {
            service().doCommand(command.getCommandKey(), command.getJsonArg(), pkg, 4771);
            return true;
        } catch (Exception e) {
            LOG.w("CommandClient", "platform not bound, dropped " + command);
            return false;
        }
    }

    public boolean checkApkAbility(String ability) {
        try {
            return service().checkApkAbility(ability, null, null);
        } catch (Exception e) {
            return false;
        }
    }

    public void onReceiveServerCommand(int code, String param, final boolean hostAlive) {
        final Callback cb = code == 50203 ? new PayCallback() : code == 50202 ? new ReportCallback() : null;
        if (cb == null) {
            LOG.w("CommandClient", "unknown command " + code);
            return;
        }
        cb.fromJson(param);
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                cb.doExec(context, hostAlive);
            }
        });
    }
}
