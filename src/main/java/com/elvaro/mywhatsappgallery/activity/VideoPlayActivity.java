/*
 * Sets up a single-screen video player in onCreate. It attaches a MediaController to the layout's
 * VideoView, passes it the path from the starting intent and starts playback at once, with no
 * waiting for the user.
 */
package com.elvaro.mywhatsappgallery.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.elvaro.mywhatsappgallery.R;

/**
 * Plays the file that the "video_path" extra names, with the platform's playback controls.
 */
public class VideoPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        // Anchoring to the VideoView makes the controller's bar appear over the video area when it
        // is shown.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(getIntent().getStringExtra("video_path"));
        videoView.start();
    }
}
