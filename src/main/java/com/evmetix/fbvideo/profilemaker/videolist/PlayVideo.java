/*
 * Plays the video whose URI comes in the "videopath" intent extra in a VideoView with a media
 * controller. It also loads a banner ad and shows a progress dialog until the player is prepared.
 * Playback position lives in stopPosition: it is captured in onPause and onSaveInstanceState,
 * stored under "position" in the bundle, and read back in onCreate and onRestoreInstanceState.
 * That position is then used to seek when the player is prepared and on every resume. A back press
 * checks a static CropActivity flag to decide whether to open VideoList before finishing.
 */
package com.evmetix.fbvideo.profilemaker.videolist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evmetix.fbvideo.profilemaker.CropActivity;
import com.evmetix.fbvideo.profilemaker.R;
import com.evmetix.fbvideo.profilemaker.VideoList;

@SuppressLint("NewApi")
public class PlayVideo extends Activity {

	VideoView videoview;

	AdView admob_banner_view; // banner ad view
	AdRequest banner_adRequest; // banner ad request

	// for screan orientation
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	ProgressDialog pDialog;
	/**
	 * Playback position in milliseconds, as returned by getCurrentPosition; zero means a fresh
	 * start, which onPrepared uses to choose between playing and staying paused.
	 */
	int stopPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.videoplayer);
			// Loading the ad needs the layout already set, since LoadAd looks up R.id.banner_ad in
			// it.
			LoadAd();

			videoview = (VideoView) findViewById(R.id.videoview);

			final String uristring = getIntent().getStringExtra("videopath");

			// Restore saved position.
			if (savedInstanceState != null) {
				stopPosition = savedInstanceState.getInt("position");
			}

			videoview.setZOrderMediaOverlay(true);

			pDialog = new ProgressDialog(this);
			pDialog.setTitle("Android Video Streaming Tutorial");
			pDialog.setMessage("Opening Video...");
			pDialog.setIndeterminate(false);
			// The dialog cannot be cancelled, so it stays up until onPrepared dismisses it or
			// the screen is destroyed.
			pDialog.setCancelable(false);
			pDialog.show();
			try {
				MediaController mediaController = new MediaController(this);
				mediaController.setAnchorView(videoview);
				Uri video = Uri.parse(uristring);
				videoview.setMediaController(mediaController);
				videoview.setVideoURI(video);
				videoview.requestFocus();
				videoview
						.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							// Close the progress bar and play the video
							@Override
							public void onPrepared(MediaPlayer mp) {
								pDialog.dismiss();
								// With stopPosition 0 the video plays from the start; with a
								// restored 45000 it seeks to 45 s and is left paused until the
								// user presses play.
								videoview.seekTo(stopPosition);
								if (stopPosition == 0) {
									videoview.start();
								} else {
									videoview.pause();
								}
							}
						});
				videoview
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mediaPlayer) {
							}
						});
			} catch (Exception e) {
				Log.e("Error", e.getMessage());
				e.printStackTrace();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void LoadAd() {

		admob_banner_view = (AdView) findViewById(R.id.banner_ad);
		banner_adRequest = new AdRequest.Builder().build();
		// The ad request is built with default settings and kept in a field along with the view it
		// loads into.
		admob_banner_view.loadAd(banner_adRequest);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the dialog from outliving the activity when it is destroyed before
		// onPrepared runs.
		pDialog.dismiss();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Capture position and pause the VideoView.
		stopPosition = videoview.getCurrentPosition();
		videoview.pause();
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Read the playback position from the instance state bundle.
		stopPosition = savedInstanceState.getInt("position");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restart from stop position.
		videoview.seekTo(stopPosition);
		videoview.start();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Save current position.
		stopPosition = videoview.getCurrentPosition();
		savedInstanceState.putInt("position", stopPosition);
		videoview.pause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// IsCrop is static state shared with CropActivity; clearing it means a later back press
		// only finishes this screen.
		if (CropActivity.IsCrop) {
			CropActivity.IsCrop = false;
			Intent intent = new Intent(getApplicationContext(), VideoList.class);
			startActivity(intent);
			finish();
		} else {
			finish();
		}
	}
}
