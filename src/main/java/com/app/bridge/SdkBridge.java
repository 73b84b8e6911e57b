/*
 * Static helpers that forward to the shared SdkManager; getData reads a DataStore entry using that
 * manager's context, and init loads a native library.
 */
package com.app.bridge;

import app.report2.SdkManager;
import core.platform.base.support.tools.DataStore;

import android.content.Context;

import com.sztz.agh.xxy.wqe.xxx.Utils;

public class SdkBridge {

     public static int getVersionCode()
    {
        return SdkManager.sharedInstance().getVersionCode();
    }

    public static Context getContext()
    {
        return SdkManager.sharedInstance().getContext();
    }

    public static String getData(String key)
    {
        Context context = SdkManager.sharedInstance().getContext();
        return DataStore.read(context, key);
    }

    public static String getPid()
    {
        return Utils.getPid();
    }

    public static void init(String soName)
    {
        // Takes the bare library name; System.loadLibrary throws UnsatisfiedLinkError when no such
        // library can be found.
        System.loadLibrary(soName);
    }


}
