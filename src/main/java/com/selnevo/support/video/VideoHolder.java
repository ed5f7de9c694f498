/*
 * Container that VideoManager adds the shared video view to and detaches it from.
 */
package com.selnevo.support.video;

import android.view.ViewGroup;

public interface VideoHolder {
    VideoController onVideoAttach(VideoView videoView);
    void onVideoDetach();
    ViewGroup getParent();
}
