/*
 * Decides whether to prompt for an update by comparing dotted version strings, and remembers the
 * last newest version it prompted for so the same one is reported once unless forced. One lazily
 * created, double-checked singleton holds that memory. The memory is not guarded by a lock.
 */
package com.selnevo.support.framework.remote;

public class UpdateManager {
    private static volatile UpdateManager instance;
    private String lastAlertVersion = null;

    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    private UpdateManager() {
    }

    public boolean checkUpdate(String currentVersion, String newestVersion, boolean forceAlert) {
        if (forceAlert || lastAlertVersion == null || !lastAlertVersion.equals(newestVersion)) {
            // Stored even when the result is false, so a repeat call with an equal or older newest
            // version returns false until a different one arrives.
            lastAlertVersion = newestVersion;
            return versionCode(newestVersion) > versionCode(currentVersion);
        }
        return false;
    }

    /**
     * 版本号转数字
     */
    public static long versionCode(String version) {
        if (version == null) return 0;
        String[] code = version.split("\\.");
        long c = 0;
        int l = code.length > 3 ? 3 : code.length;
        // Each of up to three parts is weighted by 10^6, 10^3 and 1, so "1.2.3" gives 1002003.
        // Parts past the third are ignored, and a non-numeric part throws NumberFormatException.
        for (int i = 0, j = 6; i < l; i++, j -= 3) {
            c += (long) Integer.parseInt(code[i]) * (long) Math.pow(10, j);
        }
        return c;
    }

}
