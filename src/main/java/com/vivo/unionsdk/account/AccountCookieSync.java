/*
 * Stores an account's cookie string encrypted and later restores it into the WebView cookie store.
 * saveCookies encrypts the string under the entry's preferred key and records that key as the last
 * account. syncCookies resolves a key from the current plugin entry, falling back to that last
 * account, then decrypts, parses and writes each name/value pair to the CookieManager. Every
 * method reads the static appContext, so getInstance(Context) must run before any of them.
 */
package com.vivo.unionsdk.account;

import app.util.crypto.EncodedStringDecoder;
import app.util.crypto.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.sdkplugin.cache.PluginEntry;
import com.vivo.unionsdk.utils.CookieEncryptUtil;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.web.CookieUtils;

import java.util.HashMap;
import java.util.Map;

public class AccountCookieSync {
    private static Context appContext;

    /**
     * Each call replaces the shared static context with the application context, while the
     * instance returned stays the same.
     */
    public static AccountCookieSync getInstance(Context context){
        appContext = context.getApplicationContext();
        return InstanceHolder.getInstance();
    }

    public static final class InstanceHolder{
        private static final AccountCookieSync INSTANCE = new AccountCookieSync();

        public static AccountCookieSync getInstance(){
            return INSTANCE;
        }
    }

    private AccountCookieSync(){
    }

    /**
     * Splits the text into entries, then each entry at its first separator only (limit 2), so a
     * value may itself contain the separator. Keys are trimmed and values are not, entries without
     * a separator are dropped, and a repeated key keeps its last value. Empty or null input gives
     * an empty map.
     */
    private static Map<String,String> parseCookies(String s){
        Map<String,String> cookieMap = new HashMap<String,String>();
        if(TextUtils.isEmpty(s)){
            return cookieMap;
        }

        for(String entry : s.split(StringDecoder.decode(new byte[]{},96))){
            if(!TextUtils.isEmpty(entry)){
                String[] kv = entry.split(EncodedStringDecoder.decodeString(new byte[]{},62), 2);
                if(kv.length == 2){
                    cookieMap.put(kv[0].trim(), kv[1]);
                }
            }
        }

        return cookieMap;
    }

    /**
     * Returns false when the entry is null or either the key or the cookie string is empty;
     * otherwise returns what encrypt reported.
     */
    public boolean saveCookies(PluginEntry pluginEntry, String s){
        String account = (pluginEntry != null) ? pluginEntry.getPreferredKey() : null;
        if(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(s)){
            boolean success = false;
            try {
                // encrypt and store the cookies
                boolean encrypted = CookieEncryptUtil.encrypt(appContext,account,s);

                // update last account
                CookieEncryptUtil.updateLastAccount(appContext,account);
                // The last account is recorded even when encrypt returned false; only an
                // exception, from either call, leaves success false.
                success = encrypted;
            }catch (Exception e){
                String log = EncodedStringDecoder.decodeString(new byte[]{},223) + e.toString();
                LOG.i(EncodedStringDecoder.decodeString(new byte[]{},38),log);
            }
            return success;
        }
        return false;
    }

    // Restores the stored cookies of the account into the WebView cookie store, then notifies the callback.
    public void syncCookies(CookieSyncCallback callback){
        // With no callback the method returns without doing any work.
        if(callback == null){
            return;
        }

        PluginEntry pluginEntry = CookieUtils.parseOrderCookie(StringDecoder.decode(new byte[]{},201));
        String key = null;
        if(null != pluginEntry){
            key = pluginEntry.getPreferredKey();
            // The last saved account is used only when an entry exists but has no preferred key; a
            // null entry leaves key null and ends the sync below.
            if(TextUtils.isEmpty(key)){
                key = CookieEncryptUtil.getLastAccount(appContext);
                String log = StringDecoder.decode(new byte[]{},53) + key;
                LOG.i(EncodedStringDecoder.decodeString(new byte[]{},2),log);
                LoginManager.getInstance().setLoginInfo(pluginEntry);
            }
        }

        if(TextUtils.isEmpty(key)){
            LOG.i(EncodedStringDecoder.decodeString(new byte[]{},56),StringDecoder.decode(new byte[]{},21));
            callback.onSyncFinished();
            return;
        }

        try{
            String plaintext = CookieEncryptUtil.decrypt(appContext,key);
            // Returning here still runs the finally block, so the callback is notified.
            if(TextUtils.isEmpty(plaintext)){
                return;
            }
            android.webkit.CookieManager.getInstance().setAcceptCookie(true);
            for(Map.Entry<String,String> entry : parseCookies(plaintext).entrySet()){
                android.webkit.CookieManager.getInstance().setCookie(EncodedStringDecoder.decodeString(new byte[]{},47),entry.getKey() + EncodedStringDecoder.decodeString(new byte[]{},5) + entry.getValue());
            }

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                android.webkit.CookieManager.getInstance().flush();
            }
        }catch(Exception e){
            LOG.e(EncodedStringDecoder.decodeString(new byte[]{},138),EncodedStringDecoder.decodeString(new byte[]{},169) + e.toString());
        }finally {
            // Runs on every path past the early return for an empty key, so onSyncFinished is
            // called once per sync.
            callback.onSyncFinished();
        }
    }

    public String getLastAccount(){
        return CookieEncryptUtil.getLastAccount(appContext);
    }
}
