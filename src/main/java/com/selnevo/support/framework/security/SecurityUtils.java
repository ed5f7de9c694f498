package com.selnevo.support.framework.security;

import java.security.MessageDigest;

public class SecurityUtils {
    /**
     * One-way digest of a password (SHA-256, lower-case hex), so the plain text never leaves
     * the device.
     */
    public static String encryptPassword(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps each byte's leading zero, so the hex is always 64 characters.
                builder.append(String.format("%02x", b));
            }
            return builder.toString();
        } catch (Exception e) {
            // A null password also ends up here, as IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
