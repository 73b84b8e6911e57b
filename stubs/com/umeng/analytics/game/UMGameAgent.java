package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Umeng's game analytics (UMGameAgent, not served by a registry): keeps its context and each payment it is given. */
public class UMGameAgent {
    public static Context context;
    public static final List<String> pays = new ArrayList<>();

    public static void init(Context ctx) {
        context = ctx;
    }

    public static void pay(double money, double coin, int source) {
        pays.add(money + " " + coin + " " + source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        pays.add(money + " " + item + " " + number + " " + price + " " + source);
    }
}
