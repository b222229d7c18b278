/*
 * Drives the pick, crop, name and encode flow end to end under Robolectric, with the machine's
 * ffmpeg doing the real crop. A test media provider maps one content Uri to a generated clip, and
 * a registered bitmap serves as its frame at 5 s. Helpers chain: pick taps start and feeds back a
 * gallery result, and cropFrame builds CropActivity from what that starts and taps crop. Each test
 * then builds the next screen from the intent the last one started. Static fields of MainActivity
 * and CropActivity carry state between screens, so the tests read results there.
 */
package com.evmetix.fbvideo.profilemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;

import com.edmodo.cropper.CropImageView;
import com.evmetix.fbvideo.profilemaker.videolist.PlayVideo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CropTest {
	/**
	 * The Uri returned as the gallery pick. The provider answers with a row only for this exact
	 * Uri.
	 */
	static final Uri PICKED = Uri.parse("content://media/external/video/media/1");
	/**
	 * Static so the provider, which Robolectric creates itself, can read the current clip's path.
	 * It is set again in each setup and in the failure test.
	 */
	static File video;

	/** The media store: the picked video's row holds its path; any other is unknown. */
	public static class MediaStoreProvider extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The columns follow the caller's projection but the row holds one value. A query must
			// therefore project exactly one column, or addRow throws.
			MatrixCursor cursor = new MatrixCursor(projection);
			// Any other Uri gets an empty cursor; pickWithoutAReadableVideoSaysSo uses that for
			// its second message.
			if (uri.equals(PICKED)) {
				cursor.addRow(new Object[] { video.getPath() });
			}
			return cursor;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	MainActivity home;
	CropActivity crop;

	@Before
	public void pickable() throws Exception {
		home = TestApp.launch().get();
		// Twenty seconds of 320x240 video at 25 fps. That is long enough for the stop test to find
		// ffmpeg still running after its log starts filling.
		video = TestApp.video(new File(home.getCacheDir(), "clip.mp4"), 20);
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		// Registers a 320x240 frame at 5,000,000 µs (5 s) for this path. The first test checks
		// this width in bmFrame.
		ShadowMediaMetadataRetriever.addFrame(video.getPath(), 5000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
	}

	@After
	public void stop() {
		// Each test's launch starts a server; stopping it here frees its port before the next
		// test.
		TestApp.stop();
	}

	/** Picks a gallery result in the home screen and returns what it starts. */
	Intent pick(int result, Intent data) {
		home.findViewById(R.id.btn_start).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(home).getNextStartedActivityForResult();
		// The start button must ask the gallery for a result of any video type.
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		assertEquals("video/*", gallery.intent.getType());
		// Delivers the result straight to home's onActivityResult, as if the gallery had returned
		// it.
		shadowOf(home).receiveResult(gallery.intent, result, data);
		// Null when home started nothing in response.
		return TestApp.next(home);
	}

	/** Picks the video and crops its frame; returns the start of the name screen that the crop opens. */
	Intent cropFrame() {
		crop = Robolectric.buildActivity(CropActivity.class, pick(Activity.RESULT_OK, new Intent().setData(PICKED))).setup().get();
		// The cropper sizes its image only on a second layout pass, which a device makes before a tap.
		crop.findViewById(R.id.imageView1).requestLayout();
		// Runs the layout pass queued just above, so the tap reads a sized crop rectangle.
		shadowOf(Looper.getMainLooper()).idle();
		crop.findViewById(R.id.btn_crop).performClick();
		return TestApp.next(crop);
	}

	EditText nameField(EnterVideoName name) {
		return (EditText) name.findViewById(R.id.editText1);
	}

	@Test
	public void pickOpensTheCropScreenOnTheFrame() {
		Intent crop = pick(Activity.RESULT_OK, new Intent().setData(PICKED));
		assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
		// The extras carry the provider row's path and its last path segment as the name.
		assertEquals(video.getPath(), crop.getStringExtra("videopath"));
		assertEquals("clip.mp4", crop.getStringExtra("videoname"));
		// bmFrame holds the frame registered in setup, hence width 320.
		assertEquals(320, MainActivity.bmFrame.getWidth());
	}

	@Test
	public void pickWithoutAReadableVideoSaysSo() {
		// A cancelled pick toasts, starts home again and finishes the current home.
		assertEquals(MainActivity.class.getName(), pick(Activity.RESULT_CANCELED, null).getComponent().getClassName());
		assertEquals("Sorry No Video Selected", ShadowToast.getTextOfLatestToast());
		assertTrue(home.isFinishing());
		// Item 2 gets an empty cursor from the provider, which leads to the other message.
		pick(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/2")));
		assertEquals("Sorry Video is Not Selected", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cropStoresTheFrameAndItsOffsets() {
		assertEquals(EnterVideoName.class.getName(), cropFrame().getComponent().getClassName());
		RectF rect = ((CropImageView) crop.findViewById(R.id.imageView1)).getActualCropRect();
		// The offsets are the truncated left and top of the cropper's rectangle in image pixels,
		// and the cropped image is square.
		assertEquals((int) rect.left, CropActivity.xposition);
		assertEquals((int) rect.top, CropActivity.yposition);
		assertEquals(CropActivity.croppedImage.getWidth(), CropActivity.croppedImage.getHeight());
		crop.onBackPressed();
		// Back from the crop screen starts home.
		assertEquals(MainActivity.class.getName(), TestApp.next(crop).getComponent().getClassName());
	}

	@Test
	public void nameCropsTheVideoWithFfmpegAndPlaysIt() throws Exception {
		EnterVideoName name = Robolectric.buildActivity(EnterVideoName.class, cropFrame()).setup().get();
		// The name field is prefilled with the clip's name without ".mp4".
		assertEquals("clip", nameField(name).getText().toString());
		nameField(name).setText("profile");
		name.findViewById(R.id.button1).performClick();
		// Idling lets the crop task's main-thread steps run, which toast and start the player.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Video Cropped Succesfully", ShadowToast.getTextOfLatestToast());
		File out = new File(MainActivity.location + "profile.mp4");
		Intent play = TestApp.next(crop);
		assertEquals(PlayVideo.class.getName(), play.getComponent().getClassName());
		assertEquals(out.getPath(), play.getStringExtra("videopath"));
		// ffprobe prints the first video stream's size as "width,height". Matching the cropped
		// image's size shows that ffmpeg cut the selected square.
		Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=width,height",
				"-of", "csv=p=0", out.getPath()).start();
		assertEquals(CropActivity.croppedImage.getWidth() + "," + CropActivity.croppedImage.getHeight(),
				new String(probe.getInputStream().readAllBytes()).trim());
		// The vk.log written during the run is removed after a successful crop.
		assertFalse(new File(MainActivity.location + "vk.log").exists());
	}

	@Test
	public void aFailedCropSaysSoAndARetryOnlySaysSoAgain() throws Exception {
		// Re-cropping a video of the folder under its prefilled name: ffmpeg will not write over its input.
		video = TestApp.video(new File(MainActivity.location, "clip.mp4"), 1);
		// Frames are registered per path, so the new clip needs its own.
		ShadowMediaMetadataRetriever.addFrame(video.getPath(), 5000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
		EnterVideoName name = Robolectric.buildActivity(EnterVideoName.class, cropFrame()).setup().get();
		// A null executor restores real background execution. The failing ffmpeg run then happens
		// off the main thread, and the loop below waits for it.
		ShadowPausedAsyncTask.overrideExecutor(null);
		name.findViewById(R.id.button1).performClick();
		// Polls at most 2000 times at 5 ms, about 10 s, idling the looper each time so the task's
		// result reaches the main thread.
		for (int wait = 0; CropActivity.task.getStatus() != AsyncTask.Status.FINISHED && wait < 2000; wait++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("Sorry Video is not Cropped", ShadowToast.getTextOfLatestToast());
		// After a failure the dialog is hidden, the crop screen stays open and the input clip is
		// untouched.
		assertFalse(CropActivity.pDialog.isShowing());
		assertFalse(crop.isFinishing());
		assertTrue(video.length() > 0);

		// A second crop tap on the same CropActivity gives a new name screen, while
		// CropActivity.task is still the task that already finished.
		crop.findViewById(R.id.btn_crop).performClick();
		EnterVideoName again = Robolectric.buildActivity(EnterVideoName.class, TestApp.next(crop)).setup().get();
		int toasts = ShadowToast.shownToastCount();
		// The task has run, so a retry cannot start it; the tap happens off the main thread so that a
		// screen that kept on toasting fails here instead of hanging the run.
		Thread retry = new Thread(() -> {
			// Looper.prepare lets toast and handler code run on this new thread.
			Looper.prepare();
			again.findViewById(R.id.button1).performClick();
		});
		retry.start();
		retry.join(5000);
		// Still alive after 5 s means the tap never returned.
		assertFalse(retry.isAlive());
		// Exactly one new toast: the retry reports once and starts nothing.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertFalse(again.isFinishing());
	}

	@Test
	public void anEmptyNameStartsNothingAndCancelCloses() {
		EnterVideoName name = Robolectric.buildActivity(EnterVideoName.class, cropFrame()).setup().get();
		nameField(name).setText("");
		name.findViewById(R.id.button1).performClick();
		assertEquals("Please Enter Video Name", ShadowToast.getTextOfLatestToast());
		// PENDING means the task object exists but was never executed.
		assertEquals(AsyncTask.Status.PENDING, CropActivity.task.getStatus());
		assertFalse(name.isFinishing());
		// button2 closes the name screen without cropping.
		name.findViewById(R.id.button2).performClick();
		assertTrue(name.isFinishing());
	}

	@Test
	public void stopGoesOnAtNoAndDeletesThePartialCropAtYes() throws Exception {
		EnterVideoName name = Robolectric.buildActivity(EnterVideoName.class, cropFrame()).setup().get();
		// The crop runs in the background here, so that it can be stopped while ffmpeg works.
		ShadowPausedAsyncTask.overrideExecutor(null);
		name.findViewById(R.id.button1).performClick();
		File log = new File(MainActivity.location + "vk.log");
		// Waits up to about 10 s for ffmpeg's first output in vk.log, the sign it is running.
		for (int wait = 0; log.length() == 0 && wait < 2000; wait++) {
			Thread.sleep(5);
		}
		// Back on the progress dialog asks before stopping, by starting StopVideoCropping with the
		// output path.
		CropActivity.pDialog.onBackPressed();
		Intent ask = TestApp.next(crop);
		// The output path is location plus the prefilled name plus ".mp4".
		assertEquals(MainActivity.location + "clip.mp4", ask.getStringExtra("filename"));

		StopVideoCropping no = Robolectric.buildActivity(StopVideoCropping.class, ask).setup().get();
		no.findViewById(R.id.no).performClick();
		assertTrue(no.isFinishing());
		// No only closes the question screen; the crop keeps running.
		assertEquals(AsyncTask.Status.RUNNING, CropActivity.task.getStatus());

		StopVideoCropping yes = Robolectric.buildActivity(StopVideoCropping.class, ask).setup().get();
		// Yes cancels the task, deletes the partial output and the log, then starts home.
		yes.findViewById(R.id.yes).performClick();
		assertTrue(CropActivity.task.isCancelled());
		assertFalse(new File(MainActivity.location + "clip.mp4").exists());
		assertFalse(log.exists());
		assertEquals(MainActivity.class.getName(), TestApp.next(yes).getComponent().getClassName());
	}
}
