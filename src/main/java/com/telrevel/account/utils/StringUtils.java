/*
 * Two static input checks, for a phone number and for a password, each returning false for null.
 */
package com.telrevel.account.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * 验证手机号
     *
     * @param mobiles 手机号
     * @return true 手机合法
     */
    public static boolean isPhoneNumber(String mobiles) {
        boolean flag = false;
        // Length and a leading '1' are checked before the regex, which then only has to require
        // all digits, e.g. "12345678901" passes and "1234567890a" fails.
        if (mobiles != null && mobiles.length() == 11 && mobiles.startsWith("1")) {
            Pattern p = Pattern.compile("^[0-9]{11}$");
            Matcher m = p.matcher(mobiles);
            flag = m.matches();
        }
        return flag;
    }

    /**
     * 验证密码
     *
     * @param pass 密码
     * @return 密码是否符合要求
     */
    public static boolean isValidPassword(String pass) {
        if (pass == null || pass.length() < 6) {
            return false;
        }
        String trimedStr = pass.trim();
        // Trimming changes the length only when there is leading or trailing whitespace, so "
        // abcdef" (7 chars, 6 after trim) fails, while interior spaces pass.
        return trimedStr.length() == pass.length();
    }
}
