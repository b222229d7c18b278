/*
 * Shared test launcher. Each launch starts a fresh promo server with the given rows, points
 * AppHelper's two promo URLs at it, and builds MainActivity from the package's real launcher
 * intent. It then idles the main looper so posted work completes. stop must follow every launch to
 * free the server; next reads the latest started intent, and video writes a test clip.
 */
package com.evmetix.fbvideo.profilemaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

import promo.PromoServer;

/** Starts the app as its launcher does, with the cross-promotion stand-in serving the given apps. */
final class TestApp {
	/**
	 * Must match the manifest's package, or getLaunchIntentForPackage finds no launcher.
	 */
	static final String PACKAGE = "com.evmetix.fbvideo.profilemaker";
	/**
	 * Static so stop can reach the last server; a new launch replaces it.
	 */
	static PromoServer server;

	static ActivityController<MainActivity> launch(String[]... apps) throws Exception {
		// Background tasks run in place, so the home screen's fetches finish within the launch.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		server = new PromoServer(apps);
		// Set before the build, so that home's onCreate fetches from this server.
		AppHelper.home_static_url = server.url("front_apps.php");
		AppHelper.market_app_url = server.url("home_top_app.php");
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PACKAGE);
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, launcher).setup();
		// Runs what home posted during setup, including the handling of its fetch results.
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}

	static void stop() {
		// The null check lets stop run in tests that never launched, and after a second call.
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** A test-pattern video made by ffmpeg, as a phone records one. */
	static File video(File file, int seconds) throws Exception {
		// Renders ffmpeg's lavfi test pattern at 320x240 and 25 fps for the given seconds, and -y
		// overwrites any existing file. Output is discarded so an unread pipe can't block ffmpeg.
		Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=" + seconds,
				"-pix_fmt", "yuv420p", "-preset", "ultrafast", file.getPath()).redirectErrorStream(true)
				.redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// A nonzero exit means no usable clip, so the test stops here rather than failing later.
		if (ffmpeg.waitFor() != 0) {
			throw new IllegalStateException("ffmpeg could not make " + file);
		}
		return file;
	}
}
