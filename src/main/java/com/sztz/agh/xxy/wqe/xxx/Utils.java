package com.sztz.agh.xxy.wqe.xxx;

import android.os.Process;

/** The app's helpers that the game and the app call by name. */
public class Utils {

    public static String getPid() {
        return String.valueOf(Process.myPid());
    }
}
