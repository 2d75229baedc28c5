// Stand-in for the MKVideoPlayer library, which no registry here serves: a small replacement that
// hands playback on to Android's own player, the VideoView in the screen's layout.
package com.khizar1556.mkvideoplayer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

public class MKPlayer {
    private final VideoView videoView;

    public MKPlayer(Activity activity) {
        videoView = findVideoView(activity.getWindow().getDecorView());
    }

    private static VideoView findVideoView(View view) {
        if (view instanceof VideoView) {
            return (VideoView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                VideoView found = findVideoView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void play(String path) {
        videoView.setVideoPath(path);
        videoView.start();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void pause() {
        videoView.pause();
    }

    public void stop() {
        videoView.stopPlayback();
    }
}
