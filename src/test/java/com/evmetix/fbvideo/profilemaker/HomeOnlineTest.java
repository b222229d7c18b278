/*
 * Checks home's online parts against the local promo server: the rate button, the grid of other
 * apps, the header app and the offline case. Each test launches home with rows of {name, package,
 * icon}, which the server returns on both of its pages. The tests then read which entries remain
 * after filtering and which store link each tap starts.
 */
package com.evmetix.fbvideo.profilemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evmetix.fbvideo.profilemaker.TapToStartActivity.AdData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeOnlineTest {
	/**
	 * A row naming this app's own package, which home leaves out of both the grid and the header.
	 */
	static final String[] OWN = { "Video Profile Maker", TestApp.PACKAGE, "" };
	static final String[] CAM = { "Cam", "com.example.cam", "drawable://" + R.drawable.exit_sample_loading };
	static final String[] NOTE = { "Note", "com.example.note", "drawable://" + R.drawable.exit_sample_loading };

	@After
	public void stop() {
		TestApp.stop();
	}

	GridView grid(MainActivity home) {
		return (GridView) home.findViewById(R.id.gridView1);
	}

	@Test
	public void rateOpensTheStorePage() throws Exception {
		MainActivity home = TestApp.launch().get();
		home.findViewById(R.id.btn_rate).performClick();
		Intent store = TestApp.next(home);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store link is MainActivity.rate_url followed by this app's package.
		assertEquals(MainActivity.rate_url + TestApp.PACKAGE, store.getDataString());
	}

	@Test
	public void moreAppsShowsTwoOtherAppsAndAsksBeforeTheStore() throws Exception {
		MainActivity home = TestApp.launch(OWN, CAM, NOTE).get();
		GridView grid = grid(home);
		// Three rows are served and the app's own row is dropped, leaving two tiles.
		assertEquals(2, grid.getCount());
		AdData first = (AdData) grid.getItemAtPosition(0);
		// The two tiles are different apps, not one repeated.
		assertNotEquals(first.getPackage_name(), ((AdData) grid.getItemAtPosition(1)).getPackage_name());

		grid.performItemClick(null, 0, 0);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("Are you sure you want to open " + first.getApp_name() + " in Play Store?",
				((TextView) ask.findViewById(R.id.dialog_clear_txt_message)).getText().toString());
		ask.findViewById(R.id.dialog_clear_btn_yes).performClick();
		assertEquals("market://details?id=" + first.getPackage_name(), TestApp.next(home).getDataString());
		assertFalse(ask.isShowing());

		grid.performItemClick(null, 1, 1);
		ask = ShadowDialog.getLatestDialog();
		ask.findViewById(R.id.dialog_clear_btn_no).performClick();
		assertFalse(ask.isShowing());
		// No closes the dialog and starts nothing, so next gives null.
		assertNull(TestApp.next(home));
	}

	@Test
	public void headerShowsAListedAppAndOpensIt() throws Exception {
		MainActivity home = TestApp.launch(OWN, CAM, NOTE).get();
		View header = home.findViewById(R.id.home_topapp_layout);
		assertEquals(View.VISIBLE, header.getVisibility());
		header.performClick();
		String link = TestApp.next(home).getDataString();
		// Which listed app the header opens is not fixed, so either package is accepted.
		assertTrue(link, Arrays.asList(AppHelper.rate_url + CAM[1], AppHelper.rate_url + NOTE[1]).contains(link));
	}

	@Test
	public void theAppsOwnPackageIsSkipped() throws Exception {
		MainActivity home = TestApp.launch(OWN, CAM).get();
		// With only CAM left after filtering, the grid and the header both use it.
		assertEquals(1, grid(home).getCount());
		assertEquals(CAM[1], ((AdData) grid(home).getItemAtPosition(0)).getPackage_name());
		home.findViewById(R.id.home_topapp_layout).performClick();
		assertEquals(AppHelper.rate_url + CAM[1], TestApp.next(home).getDataString());
	}

	@Test
	public void offlineNothingIsFetchedAndTheHeaderStaysHidden() throws Exception {
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, home sends no request and keeps both the header and the
		// static-link area hidden.
		shadowOf(network).setActiveNetworkInfo(null);
		MainActivity home = TestApp.launch(CAM, NOTE).get();
		assertEquals(0, TestApp.server.requests.get());
		assertEquals(View.GONE, home.findViewById(R.id.home_topapp_layout).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.staticlink_lay).getVisibility());
	}
}
