/*
 * Checks how home starts: where its video folder goes with storage mounted or not, that onCreate
 * still finishes without mounted storage, and that Back leads through ExitActivity. Every test
 * launches through TestApp, so the server must be stopped afterward.
 */
package com.evmetix.fbvideo.profilemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.evmetix.fbvideo.profilemaker.exit.ExitActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@After
	public void stop() {
		TestApp.stop();
	}

	@Test
	public void launcherStartsHomeWithItsVideoFolder() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity home = TestApp.launch().get();
		// Mounted storage puts the folder under external storage at Evmetix/Profile Videos/. The
		// trailing slash lets callers append file names directly.
		assertEquals(Environment.getExternalStorageDirectory() + "/Evmetix/Profile Videos/", MainActivity.location);
		assertTrue(new File(MainActivity.location).isDirectory());
		// The header stays hidden because the server lists no apps here.
		assertEquals(View.GONE, home.findViewById(R.id.home_topapp_layout).getVisibility());
	}

	@Test
	public void startsWholeWhenStorageIsNotMounted() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		MainActivity home = TestApp.launch().get();
		assertTrue(new File(MainActivity.location).isDirectory());
		// Unmounted storage falls back to the app's private "Evmetix" directory.
		assertTrue(MainActivity.location.startsWith(home.getDir("Evmetix", 0).getPath()));
		// onCreate went on past the folder: fonts, header and the ad fetch.
		assertNotNull(MainActivity.roboto_font_type);
		assertTrue(TestApp.server.requests.get() > 0);
	}

	@Test
	public void backOpensTheExitScreen() throws Exception {
		MainActivity home = TestApp.launch().get();
		home.onBackPressed();
		// Back on home starts ExitActivity.
		Intent exit = TestApp.next(home);
		assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());

		ExitActivity yes = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
		yes.findViewById(R.id.dialog_clear_btn_yes).performClick();
		assertTrue(yes.isFinishing());

		// Both exit screens are built from the same intent. Yes only finishes, while No starts
		// home and then finishes.
		ExitActivity no = Robolectric.buildActivity(ExitActivity.class, exit).setup().get();
		no.findViewById(R.id.dialog_clear_btn_no).performClick();
		assertEquals(MainActivity.class.getName(), TestApp.next(no).getComponent().getClassName());
		assertTrue(no.isFinishing());
	}
}
