/*
 * Checks the video screens: the list built from the folder, a tap opening PlayVideo on that file,
 * the player keeping its position through saved state, and Back after a crop going to the list.
 * Clips are real ffmpeg output written into MainActivity.location once home has created that
 * folder.
 */
package com.evmetix.fbvideo.profilemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.evmetix.fbvideo.profilemaker.videolist.PlayVideo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

	@After
	public void stop() {
		TestApp.stop();
	}

	Intent play(String path) {
		return new Intent().putExtra("videopath", path);
	}

	@Test
	public void myVideosListsTheFolderAndPlaysATappedVideo() throws Exception {
		MainActivity home = TestApp.launch().get();
		// Written after launch, since home creates the folder.
		TestApp.video(new File(MainActivity.location, "one.mp4"), 1);
		TestApp.video(new File(MainActivity.location, "two.mp4"), 1);
		home.findViewById(R.id.btn_folder).performClick();
		VideoList list = Robolectric.buildActivity(VideoList.class, TestApp.next(home)).setup().get();

		ListView videos = (ListView) list.findViewById(R.id.videolist);
		// getChildCount counts laid-out rows; both clips fit on screen.
		assertEquals(2, videos.getChildCount());
		HashSet<String> names = new HashSet<String>();
		for (int i = 0; i < 2; i++) {
			names.add(((TextView) videos.getChildAt(i).findViewById(R.id.txtname)).getText().toString());
		}
		// Compared as a set because listFiles gives no fixed order.
		assertEquals(new HashSet<String>(Arrays.asList("one.mp4", "two.mp4")), names);

		videos.performItemClick(videos.getChildAt(1), 1, 0);
		Intent tapped = TestApp.next(list);
		assertEquals(PlayVideo.class.getName(), tapped.getComponent().getClassName());
		String path = tapped.getStringExtra("videopath");
		// location ends with a slash, so location plus the row's name is the full path.
		assertEquals(MainActivity.location + ((TextView) videos.getChildAt(1).findViewById(R.id.txtname)).getText(), path);

		VideoView view = (VideoView) Robolectric.buildActivity(PlayVideo.class, tapped).setup().get().findViewById(R.id.videoview);
		assertEquals(path, shadowOf(view).getVideoURIString());
		// The shadow records the URI it was given and that playback started.
		assertEquals(ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
	}

	@Test
	public void playbackKeepsItsPositionAcrossSavedState() {
		ActivityController<PlayVideo> first = Robolectric.buildActivity(PlayVideo.class, play("/videos/a.mp4")).setup();
		((VideoView) first.get().findViewById(R.id.videoview)).seekTo(4200);
		Bundle saved = new Bundle();
		// Full teardown after saving state, as when the system recreates the activity.
		first.pause().saveInstanceState(saved).stop().destroy();

		// setup(saved) hands the bundle to the new activity's create and restore steps.
		PlayVideo again = Robolectric.buildActivity(PlayVideo.class, play("/videos/a.mp4")).setup(saved).get();
		assertEquals(4200, ((VideoView) again.findViewById(R.id.videoview)).getCurrentPosition());
	}

	@Test
	public void backAfterACropOpensMyVideos() {
		CropActivity.IsCrop = true;
		PlayVideo player = Robolectric.buildActivity(PlayVideo.class, play("/videos/a.mp4")).setup().get();
		player.onBackPressed();
		assertEquals(VideoList.class.getName(), TestApp.next(player).getComponent().getClassName());
		// Back goes to VideoList and clears the flag.
		assertFalse(CropActivity.IsCrop);
	}
}
