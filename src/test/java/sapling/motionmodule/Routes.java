package sapling.motionmodule;

import android.content.Context;
import android.net.Uri;

import com.selnevo.support.framework.BaseApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** For tests: records each path that reaches it among the app's routers, and opens nothing. */
public class Routes extends BaseApplication.BaseRouter {
    public static final List<String> asked = new CopyOnWriteArrayList<>();
    private static boolean registered;

    public static void record() {
        // Registered once for the whole run; later calls only clear what earlier tests recorded.
        if (!registered) {
            BaseApplication.registerRouter(new Routes());
            registered = true;
        }
        asked.clear();
    }

    @Override
    public RouterIntent getIntent(Context context, String path, Uri uri, Object extra) {
        asked.add(path);
        return null;
    }
}
