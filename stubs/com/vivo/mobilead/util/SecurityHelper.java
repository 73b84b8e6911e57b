package com.vivo.mobilead.util;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Stand-in for the vivo ad SDK's request cipher: AES with the SDK's key, which is not in the app (so encrypting fails as the callers expect it can). */
public class SecurityHelper {
    private static final SecurityHelper instance = new SecurityHelper();
    public byte[] key = new byte[0];

    public static SecurityHelper getInstance() {
        return instance;
    }

    public byte[] getKeyBytes() {
        return key;
    }

    public String encrypt(String text, byte[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public Map<String, String> encryptParams(Map<String, String> params, byte[] key) throws Exception {
        Map<String, String> out = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            out.put(entry.getKey(), encrypt(String.valueOf(entry.getValue()), key));
        }
        return out;
    }
}
