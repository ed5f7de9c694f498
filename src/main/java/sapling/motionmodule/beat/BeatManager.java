package sapling.motionmodule.beat;

import com.selnevo.support.framework.file.FileUtils;

import java.io.File;

/**
 * The metronome's local data (the chosen click sound and its settings), kept in the "beat"
 * folder of the app's external directory.
 */
public class BeatManager {
    private static volatile BeatManager instance;

    public static BeatManager getInstance() {
        // volatile is what lets this unlocked check see a fully built instance.
        if (instance == null) {
            synchronized (BeatManager.class) {
                if (instance == null) {
                    instance = new BeatManager();
                }
            }
        }
        return instance;
    }

    /**
     * Deletes the local beat data, as at logout, so the next user starts from the defaults.
     */
    public void clear() {
        delete(new File(FileUtils.getApplicationExternalDirectory(), "beat"));
    }

    private void delete(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children go first, since File.delete fails on a non-empty directory; failures are
        // ignored.
        file.delete();
    }
}
