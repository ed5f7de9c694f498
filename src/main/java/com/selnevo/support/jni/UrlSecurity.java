/*
 * Builds a request signature in native code from a parameter map and a token, using the
 * development variant when Env.developing is set. The map is flattened into parallel key and value
 * arrays in its iteration order and signed once. The result then passes twice through checkSign,
 * which signs again whenever the result is empty or is not exactly 40 uppercase letters or digits.
 * That allows up to two retries before the last result is returned as is.
 */
package com.selnevo.support.jni;

import android.text.TextUtils;

import com.selnevo.support.framework.common.Env;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlSecurity {
    static {
        // The library loads when the class initializes, before any native method can be called.
        System.loadLibrary("leappcommon");
    }

    public static native String sign(String[] keys, String[] values, String token);

    public static native String devSign(String[] keys, String[] values, String token);

    /**
     * The method is synchronized on the class, so only one map-based signing runs at a time. A
     * null or empty map returns an empty string without calling native code.
     */
    public static synchronized String sign(Map<String, String> params, String token) {
        if (null == params || 0 == params.size()) {
            return "";
        }
        String[] keys = new String[params.size()];
        String[] values = new String[params.size()];
        int i = 0;
        String value;
        String key;
        Set<String> setString = params.keySet();
        Iterator<String> it = setString.iterator();
        while (it.hasNext()) {
            key = it.next();
            value = params.get(key);
            keys[i] = key;
            values[i] = value;
            i++;
        }

        String sign;
        if (Env.developing) {
            sign = devSign(keys, values, token);

        } else {
            sign = sign(keys, values, token);
        }
        sign = checkSign(sign, keys, values, token);
        sign = checkSign(sign, keys, values, token);
        return sign;
    }

    private static String checkSign(String sign, String[] keys, String[] values, String token) {
        boolean reSign = false;
        if (TextUtils.isEmpty(sign)) {
            reSign = true;
        }
        if (!reSign) {
            Pattern pattern = Pattern.compile("^[A-Z0-9]{40}$");
            Matcher matcher = pattern.matcher(sign);
            if (!matcher.matches()) {
                reSign = true;
            }
        }
        if (reSign) {
            if (Env.developing) {
                return devSign(keys, values, token);
            }
            return sign(keys, values, token);
        }
        return sign;
    }
}
