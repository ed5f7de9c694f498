/*
 * Runs one ffmpeg resize job at a time through a native library and reports start, progress, error
 * and finish to a listener. compressVideo starts two threads: one runs the command, and the other
 * polls a ProgressCalculator on the job's log every 300 ms. The threads share an AtomicBoolean
 * that ends polling when the job ends. The processing flag turns away new calls while a job runs.
 * Every listener callback runs on one of these background threads, not on the caller's thread.
 */
package com.selnevo.support.video;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import com.netcompss.ffmpeg4android.GeneralUtils;
import com.netcompss.ffmpeg4android.ProgressCalculator;
import com.netcompss.loader.LoadJNI;

public class FFMpeg {

    public interface CompressListener {
        void start(String file);
        void progress(int percent);
        void error(String reason);
        void finish(String file);
    }

    private LoadJNI vk;
    private String workFolder;
    private String vkLogPath;
    /**
     * volatile, so a thread that sees the instance as non-null also sees it fully built.
     */
    private volatile static FFMpeg instance;
    private boolean processing = false;

    public static FFMpeg getInstance() {
        if (instance == null) {
            synchronized (FFMpeg.class) {
                if (instance == null) {
                    instance = new FFMpeg();
                }
            }
        }
        return instance;
    }

    private FFMpeg() {

    }

    public void stop(Context context) {
        if (vk != null) {
            vk.fExit(context);
        }
    }

    public void compressVideo(final Context context,
                              String workFolder,
                              final String inFile,
                              final String outFile,
                              final int width,
                              final int height,
                              final String extra,
                              final CompressListener listener) {

        // A call made while a job runs returns at once, with no listener callback.
        if (processing) {
            return;
        }

        processing = true;
        final AtomicBoolean jobDone = new AtomicBoolean(false);

        this.workFolder = workFolder;
        // workFolder must end with a path separator: "/data/work/" gives "/data/work/vk.log".
        this.vkLogPath = this.workFolder + "vk.log";

        new Thread() {
            @Override
            public void run() {
                if (vk == null) {
                    vk = new LoadJNI();
                }
                boolean error = false;
                // With width 640, height 360 and extra "-b:v 1M", this becomes "ffmpeg -y -i
                // <inFile> -strict experimental -s 640x360 -b:v 1M <outFile>"; -y lets ffmpeg
                // overwrite an existing output file.
                String commandStr = "ffmpeg -y -i " + inFile + " -strict experimental -s " + width + "x" + height + " " + extra + " " + outFile;

                if (listener != null) {
                    listener.start(inFile);
                }
                try {
                    vk.run(GeneralUtils.utilConvertToComplex(commandStr), FFMpeg.this.workFolder, context);
                } catch (Exception e) {
                    error = true;
                    if (listener != null) {
                        listener.error(e.getMessage());
                    }
                }

                if (!error && listener != null) {
                    listener.finish(outFile);
                }
                // Cleared only after the callbacks, so a new compressVideo call made from inside
                // finish or error is still turned away.
                processing = false;
                jobDone.set(true);
            }
        }.start();

        // polls the ffmpeg log to report progress until it reaches 100
        new Thread() {
            int progress = -1;
            // Built when this thread object is created on the calling thread, after vkLogPath has
            // been set for this job.
            ProgressCalculator pc = new ProgressCalculator(vkLogPath);

            @Override
            public void run() {
                try {
                    do {
                        sleep(300);
                        int tmp = pc.calcProgress();
                        // Only increases are reported, so the listener never sees the percentage
                        // go down.
                        if (tmp > progress) {
                            progress = tmp;
                            if (listener != null) {
                                listener.progress(progress);
                            }
                        }
                    } while (progress != 100 && !jobDone.get());

                    pc.initCalcParamsForNextInter();
                } catch (Exception e) {
                }
            }
        }.start();
    }

}
