/*
 * Lets the user crop a video by drawing a fixed-aspect rectangle on a still frame, then cuts that
 * region from the whole video with ffmpeg. The frame comes from MainActivity.bmFrame; the Crop
 * button shows an interstitial if one is loaded, and either way BackScreen stores the cropped
 * bitmap and its top-left offset in static fields and opens EnterVideoName. That screen sets the
 * output name and starts the CropingVideo task created in onCreate, which shows a progress dialog
 * fed from vk.log, runs ffmpeg in the background and opens PlayVideo on success. The screens and
 * the task share state through public static fields.
 */
package com.evmetix.fbvideo.profilemaker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.evmetix.fbvideo.profilemaker.videolist.PlayVideo;
import com.netcompss.ffmpeg4android.ProgressCalculator;
import com.netcompss.loader.LoadJNI;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class CropActivity extends Activity {
	private CropImageView imageView;

	/**
	 * Set to true only after ffmpeg reports success in onPostExecute.
	 */
	public static boolean IsCrop = false;

	public static LoadJNI vk;
	public static String videopath;
	public static String videoname;
	public static Bitmap croppedImage;
	public static File f;
	public static ProgressDialog pDialog;
	/**
	 * Created in onCreate and executed by EnterVideoName; an AsyncTask instance can run once, so a
	 * second execute on it throws.
	 */
	public static AsyncTask<String, String, String> task;
	ProgressCalculator p;
	ProgressCalculator pc;
	public static Timer timer;
	public static TimerTask timerTask;
	/**
	 * Top-left corner of the crop in frame pixels, written by BackScreen and read into the ffmpeg
	 * crop filter.
	 */
	public static int xposition;
	public static int yposition;

	AdView admob_banner_view;
	AdRequest banner_adRequest;

	InterstitialAd admob_interstitial;
	AdRequest interstial_adRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.crop);

			LoadAd();

			imageView = (CropImageView) findViewById(R.id.imageView1);

			Button btn = (Button) findViewById(R.id.btn_crop);

			imageView.setImageBitmap(MainActivity.bmFrame);

			task = new CropingVideo();
			Intent in = getIntent();
			videopath = in.getStringExtra("videopath");
			videoname = in.getStringExtra("videoname");

			// Keeps the crop rectangle at a fixed width-to-height ratio while the user drags it.
			imageView.setFixedAspectRatio(true);

			btn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View view) {

					BackPressedAd();

				}
			});

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	private void LoadAd() {

		admob_banner_view = (AdView) findViewById(R.id.banner_ad);

		banner_adRequest = new AdRequest.Builder().build();

		admob_banner_view.loadAd(banner_adRequest);

		admob_interstitial = new InterstitialAd(CropActivity.this);
		admob_interstitial.setAdUnitId(AppHelper.admob_interstial_ad_unit);
		admob_interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

			}

			// Closing the ad continues to BackScreen, so showing it only delays the next step.
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				BackScreen();
			}
		});

		admob_interstitial.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Goes straight to BackScreen unless a loaded interstitial can be shown first, in which case
	 * onAdClosed takes that step.
	 */
	private void BackPressedAd() {

		if (admob_interstitial != null) {
			if (admob_interstitial.isLoaded()) {
				admob_interstitial.show();
			} else {
				BackScreen();
			}
		} else {
			BackScreen();
		}

	}

	protected void BackScreen() {

		// The cropped bitmap's width and height later become the size in the ffmpeg crop filter.
		croppedImage = imageView.getCroppedImage();

		// parse the coordinates out of the crop rectangle's string form
		String args = imageView.getActualCropRect().toString();
		// "RectF(10.0, 20.5, 110.0, 220.7)" is (left, top, right, bottom) and becomes ["10.0",
		// "20.5", "110.0", "220.7"]; indexes 0 and 1 give the x and y offsets 10.0 and 20.5.
		args = args.substring(args.indexOf("(") + 1);
		args = args.substring(0, args.indexOf(")"));
		String[] sub_args = args.split("\\s*,\\s*");

		// The cast truncates toward zero, so 10.0 becomes 10 and 20.5 becomes 20.
		xposition = (int) Double.parseDouble(sub_args[0]);

		yposition = (int) Double.parseDouble(sub_args[1]);

		Intent i = new Intent(getApplicationContext(), EnterVideoName.class);
		startActivity(i);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {

		super.onResume();

	}

	public void startcropping() {
		CropingVideo cv = new CropingVideo();
		cv.execute();
	}

	public class CropingVideo extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... args) {

			vk = new LoadJNI();
			try {

				// The filter reads crop=width:height:x:y, so a 300x300 crop at 10,20 gives
				// crop=300:300:10:20. The -y option overwrites an existing output file of the
				// same name.
				String[] complexCommand = { "ffmpeg", "-y", "-i", videopath,
						"-vf",
						"crop=" + croppedImage.getWidth() + ":"
								+ croppedImage.getHeight() + ":" + xposition
								+ ":" + yposition, "-threads", "5", "-preset",
						"ultrafast", "-strict", "-2",
						MainActivity.location + EnterVideoName.videonameenter };

				// Any exception from the run makes the result null, which onPostExecute reports as
				// a failure.
				vk.run(complexCommand, MainActivity.location, getApplicationContext());

				return "value";
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

		}

		@Override
		protected void onPostExecute(String args) {
			// Runs on the UI thread after the background run: closes the dialog and stops the
			// progress poll before deleting the log it read.
			pDialog.dismiss();
			timer.cancel();
			timerTask.cancel();
			File f = new File(MainActivity.location + "vk.log");
			f.delete();
			// A null result means the ffmpeg run failed, so this screen stays and says so.
			if (args == null) {
				Toast.makeText(getApplicationContext(),
						"Sorry Video is not Cropped", Toast.LENGTH_SHORT).show();
				return;
			}

			Toast.makeText(getApplicationContext(),
					"Video Cropped Succesfully", Toast.LENGTH_SHORT).show();
			IsCrop = true;
			// Hands the output path to the player and finishes, so Back from the player does not
			// return to this screen.
			Intent in = new Intent(getApplicationContext(), PlayVideo.class);
			in.putExtra("videopath", MainActivity.location
					+ EnterVideoName.videonameenter);

			startActivity(in);
			overridePendingTransition(R.anim.trans_left_in,
					R.anim.trans_left_out);
			finish();

		}

		@Override
		protected void onPreExecute() {

			try {

				// Back on the dialog does not dismiss it; it opens StopVideoCropping with the
				// output path while the dialog stays up.
				pDialog = new ProgressDialog(CropActivity.this) {
					@Override
					public void onBackPressed()
					{
						Intent i = new Intent(CropActivity.this,
								StopVideoCropping.class);
						i.putExtra("filename", MainActivity.location
								+ EnterVideoName.videonameenter);
						startActivity(i);
						overridePendingTransition(R.anim.trans_right_in,
								R.anim.trans_right_out);
					}
				};
				pDialog.setMessage("Please Wait We Are Cropping Your Video");
				pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				pDialog.setIndeterminate(false);
				pDialog.setProgress(0);
				pDialog.setCancelable(false);
				pDialog.show();

				p = new ProgressCalculator(MainActivity.location);

				pc = new ProgressCalculator(MainActivity.location + "vk.log");
				timerTask = new TimerTask() {
					
					@Override
					public void run() {
						// Skips zero readings so the bar does not drop back to empty between log
						// updates.
						if (pc.calcProgress() != 0)
							pDialog.setProgress(pc.calcProgress());
						
					}
				};

				timer = new Timer("MyTimer");
				// First poll after 30 ms, then every 500 ms, about two updates per second, until
				// onPostExecute cancels the timer.
				timer.scheduleAtFixedRate(timerTask, 30, 500);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),
						"Sorry Video is not Cropped", Toast.LENGTH_SHORT)
						.show();
			}

		}
	}

	/**
	 * Back returns to MainActivity and finishes this screen so it is not kept behind it.
	 */
	@Override
	public void onBackPressed() {
		 super.onBackPressed();
		 Intent in=new Intent(getApplicationContext(),MainActivity.class);
		 startActivity(in);
		overridePendingTransition(R.anim.trans_right_in,
				R.anim.trans_right_out);
		 finish();
		
	}
}
