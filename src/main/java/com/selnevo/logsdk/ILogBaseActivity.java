/*
 * Interface declaring one no-argument method for activities to implement.
 */
package com.selnevo.logsdk;

public interface ILogBaseActivity {
    public void pleaseImportUmengLifecycle();
}
