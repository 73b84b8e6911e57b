package com.app.bridge;

import core.platform.base.host.runtime.AppRuntime;
import core.platform.base.support.tools.DataStore;

import android.content.Context;

import com.sztz.agh.xxy.wqe.xxx.Utils;

public class SdkBridge {

     public static int getVersionCode()
    {
        return AppRuntime.getInstance().getVersionCode();
    }

    public static Context getContext()
    {
        return AppRuntime.getInstance().getContext();
    }

    public static String getData(String key)
    {
        Context context = AppRuntime.getInstance().getContext();
        return DataStore.read(context, key);
    }

    public static String getPid()
    {
        return Utils.getPid();
    }

    public static void init(String soName)
    {
        System.loadLibrary(soName);
    }


}
