/*
 * Runs the home screen. It prepares the output folder and shared fonts in static fields, loads a
 * banner ad, and sends the user to a video picker; the picked video's path, name and a preview
 * frame go to CropActivity. When the device is online, AdDataFetch posts this app's package name
 * to a server, keeps the listed apps other than this one, picks up to two at random and posts
 * message 0 to data_handler on the main thread. The handler shows those apps in a grid and, if
 * still online, starts GetMarketAppTask, whose list comes back as message 1 so one random app can
 * appear in the header. Tapping a grid entry opens a confirmation dialog that leads to the store.
 */
package com.evmetix.fbvideo.profilemaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.evmetix.fbvideo.profilemaker.TapToStartActivity.AdData;
import com.evmetix.fbvideo.profilemaker.exit.ExitActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class MainActivity extends Activity {
	WebView html_webview;
	private String videoPath = "", videoname = "";
	/**
	 * Static, so the frame outlives this activity, which finishes right after setting it in
	 * onActivityResult.
	 */
	public static Bitmap bmFrame;
	private static final int CAMERA_REQUEST = 1888;
	public static Typeface font_type, roboto_font_type;
	/**
	 * Request code that onActivityResult matches to recognise the video picker's reply.
	 */
	private static int REQUEST_TAKE_GALLERY_VIDEO = 2;
	Button btn_second;
	ActionBar actionBar;
	TextView txt_actionTitle;
	boolean isPresent;
	File destination;
	/**
	 * Output folder path ending in a slash, set in onCreate; other screens such as
	 * StopVideoCropping build file paths from it, so it stays null until a MainActivity has been
	 * created.
	 */
	public static String location;
	public static Activity home_activity;
	Button btn_ad_yes, btn_ad_no;
	TextView txt_ad_header, txt_ad_message;
	Dialog ad_conform_dialog;
	String ad_header, ad_message;
	/**
	 * The package name is appended to this prefix to form the store link.
	 */
	public static String rate_url = "https://play.google.com/store/apps/details?id=";
	DisplayImageOptions image_loader_options;
	// HOME APP DETAILS
	String app_name, app_pakage, app_icon_url, pakage_name;
	/**
	 * Filled on GetMarketAppTask's background thread and read by data_handler case 1 after message
	 * 1 arrives.
	 */
	ArrayList<HomeHeaderAppClass> array_home_header_app = new ArrayList<HomeHeaderAppClass>();
	HomeHeaderAppClass home_header_app_data;
	TextView txt_new_app;
	ImageView img_top_app;
	RelativeLayout rel_topapp;
	protected ImageLoader image_loader = ImageLoader.getInstance();
	// GET MARKET APP
	String app_pakage_name;
	GetMarketAppTask get_market_app_task;
	// AD DETAILS
	String response_string;
	String html_url;
	GridView gridView;
	RecordHolder RecordHolder;
	/**
	 * arrAdData holds every fetched entry except this app; arraydata holds the random pick of up
	 * to two that the grid shows.
	 */
	ArrayList<AdData> arrAdData = new ArrayList<AdData>();
	ArrayList<AdData> arraydata = new ArrayList<AdData>();
	/**
	 * Indices of arrAdData already picked, used to keep the two picks distinct.
	 */
	ArrayList<Integer> random;
	AdRequest interstial_adRequest, banner_adRequest;
	// AD MOB
	InterstitialAd admob_interstitial;
	AdView admob_banner_view;
	ProgressDialog progressDialog;
	
	String TAG = "MainActivity ::";

	/**
	 * Opens VideoList with a slide transition; the View parameter fits a click handler bound from
	 * the layout.
	 */
	public void folder(View view) {
		startActivity(new Intent(MainActivity.this, VideoList.class));
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
	}

	/**
	 * If no installed app can open the store link, the exception is logged and nothing else
	 * happens.
	 */
	public void rate(View view) {
		String rateUrl = rate_url + getPackageName();
		Uri uri = Uri.parse(rateUrl);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any video type is accepted; the picker's reply returns to onActivityResult under
	 * REQUEST_TAKE_GALLERY_VIDEO.
	 */
	public void start(View view) {
		Intent intent = new Intent();
		intent.setType("video/*");
		intent.setAction(Intent.ACTION_PICK);
		startActivityForResult(intent, REQUEST_TAKE_GALLERY_VIDEO);
		overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
	}

	/**
	 * Looks up the MediaStore DATA column for the content URI and reads it from the first row.
	 * Only IllegalArgumentException is caught here, giving null; other exceptions reach
	 * onActivityResult, which handles them by restarting the home screen.
	 */
	public String getRealPathFromURI(Uri contentUri) {
		try {
			String[] proj = { MediaStore.Video.Media.DATA };
			Cursor cursor = managedQuery(contentUri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			// A null result means the picker returned nothing, usually because the user backed
			// out. A new MainActivity replaces this one instead of reading the result.
			if (requestCode == REQUEST_TAKE_GALLERY_VIDEO && data == null) {
				startActivity(new Intent(getApplicationContext(), MainActivity.class));
				overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
				Toast.makeText(getApplicationContext(), "Sorry No Video Selected", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				try {
					Uri selectedImageUri = data.getData();
					videoPath = getRealPathFromURI(selectedImageUri);
					MediaMetadataRetriever retriever = new MediaMetadataRetriever();
					// setDataSource throws on a null or unreadable path; the catch below then
					// reopens this screen with a toast, so a bad pick never reaches CropActivity.
					retriever.setDataSource(videoPath);
					// getFrameAtTime takes microseconds, so 5000000 asks for a frame near the
					// five-second mark.
					bmFrame = retriever.getFrameAtTime(5000000);
					retriever.release();
					videoname = new File(videoPath).getName();
					// The crop screen receives both the full path and the bare file name; finish()
					// removes this screen from the back stack.
					Intent intent = new Intent(MainActivity.this, CropActivity.class);
					intent.putExtra("videopath", videoPath);
					intent.putExtra("videoname", videoname);
					startActivity(intent);
					finish();
				} catch (Exception e) {
					startActivity(new Intent(getApplicationContext(), MainActivity.class));
					overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
					Toast.makeText(getApplicationContext(), "Sorry Video is Not Selected", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	@Override
	public void onBackPressed() {
		try {
			// The default back handling finishes this activity; ExitActivity is then started in
			// its place.
			super.onBackPressed();
			Intent i = new Intent(getApplicationContext(), ExitActivity.class);
			startActivity(i);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_main);
			// CREATE A NEW FOLDER IN USER SDCARD
			isPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
			if (isPresent) {
				destination = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.account_name) + "/" + getString(R.string.folder_name));
				if (!destination.exists()) {
					destination.mkdirs();
				}
			} else {
				destination = new File(this.getDir(getString(R.string.account_name), MODE_PRIVATE), getString(R.string.folder_name));
			}
			// getDir already created the parent, so one mkdir is enough on the private path; on
			// the external path this runs again only if mkdirs did not create the folder.
			if (!destination.exists()) {
				destination.mkdir();
			}
			// The trailing slash lets callers append a file name directly, e.g. location +
			// "vk.log".
			location = destination + "/";
			home_activity = MainActivity.this;
			roboto_font_type = Typeface.createFromAsset(getAssets(), AppHelper.roboto_font_path);
			font_type = Typeface.createFromAsset(getAssets(), AppHelper.font_path);
			// FOR IMAGE LOADER
			this.image_loader.init(ImageLoaderConfiguration.createDefault(MainActivity.this));
			// These options apply only to the header icon; the same placeholder is shown while
			// loading, for an empty URI and on failure.
			this.image_loader_options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.exit_sample_loading).showImageForEmptyUri(R.drawable.exit_sample_loading).showImageOnFail(R.drawable.exit_sample_loading).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
			// ACTION BAR
			setupActionbar();
			// AD MOB
			LoadAd();
			// AD DATA
			if (RatingClass.isOnline(MainActivity.this)) {
				new AdDataFetch().execute();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** ACTIONBAR SETUP */
	private void setupActionbar() {
		// The header starts hidden; only data_handler case 1 makes it visible, and only once it
		// has an icon URL.
		this.rel_topapp = (RelativeLayout) findViewById(R.id.home_topapp_layout);
		this.img_top_app = (ImageView) findViewById(R.id.home_img_appicon);
		this.txt_new_app = (TextView) findViewById(R.id.home_txt_newapp);
		this.txt_new_app.setTypeface(font_type);
		this.rel_topapp.setVisibility(View.GONE);
		this.img_top_app.setVisibility(View.GONE);
		// Pulses the icon between full and 90% size around its centre, 600 ms each way, reversing
		// without end.
		final ScaleAnimation scale_anim = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		this.img_top_app.startAnimation(scale_anim);
		scale_anim.setDuration(600);
		scale_anim.setInterpolator(new LinearInterpolator());
		scale_anim.setRepeatCount(Animation.INFINITE);
		scale_anim.setRepeatMode(Animation.REVERSE);
		this.rel_topapp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The header can only be tapped after case 1 has set app_pakage, so it is not null
				// here.
				if (app_pakage.length() > 0) {
					String app_link = AppHelper.rate_url + app_pakage.trim();
					RatingClass.GoToApp(MainActivity.this, app_link);
				}
			}
		});
	}

	/** LOAD ADMOB */
	private void LoadAd() {
		this.admob_banner_view = (AdView) findViewById(R.id.banner_ad);
		this.banner_adRequest = new AdRequest.Builder().build();
		admob_banner_view.loadAd(this.banner_adRequest);
	}

	/** SHOW AD LINKS IN GRIDVIEW */
	private void showAd(ArrayList<AdData> data) {
		if (data.size() > 0) {
			boolean showlink_status = true;
			if (showlink_status) {
				RelativeLayout lay = (RelativeLayout) findViewById(R.id.staticlink_lay);
				lay.setVisibility(View.VISIBLE);
				LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				final View view = inflater.inflate(R.layout.applink_layout, null);
				lay.addView(view);
				this.gridView = (GridView) view.findViewById(R.id.gridView1);
				GridViewAdapter gridAdapter = new GridViewAdapter(MainActivity.this, R.layout.applink_listitem, data);
				gridView.setAdapter(gridAdapter);
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
						String app_name = data.get(position).getApp_name().trim();
						String pakage_name = data.get(position).getPackage_name().trim();
						GotoAppStoreDialog(app_name, pakage_name);
					}
				});
			}
		}
	}

	/** DIALOG FOR GOTO PLAY STORE CONFORMATION */
	public void GotoAppStoreDialog(final String appName, final String pakageName) {
		ad_conform_dialog = new Dialog(MainActivity.this, R.style.TransparentBackground);
		ad_conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ad_conform_dialog.setContentView(R.layout.dialog_conform_playstore);
		btn_ad_yes = (Button) ad_conform_dialog.findViewById(R.id.dialog_clear_btn_yes);
		btn_ad_no = (Button) ad_conform_dialog.findViewById(R.id.dialog_clear_btn_no);
		txt_ad_header = (TextView) ad_conform_dialog.findViewById(R.id.dialog_clear_txt_header);
		txt_ad_message = (TextView) ad_conform_dialog.findViewById(R.id.dialog_clear_txt_message);
		btn_ad_yes.setTypeface(roboto_font_type);
		btn_ad_no.setTypeface(roboto_font_type);
		txt_ad_header.setTypeface(roboto_font_type);
		txt_ad_message.setTypeface(roboto_font_type);
		ad_header = appName;
		ad_message = "Are you sure you want to open " + appName + " in Play Store?";
		txt_ad_header.setText(ad_header);
		txt_ad_message.setText(ad_message);
		btn_ad_yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pakageName)));
					ad_conform_dialog.dismiss();
				} catch (android.content.ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + pakageName)));
					ad_conform_dialog.dismiss();
				}
			}
		});
		btn_ad_no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ad_conform_dialog.dismiss();
			}
		});
		ad_conform_dialog.show();
	}

	@SuppressLint("NewApi")
	private void getAdData() {
		DefaultHttpClient httpclient = new DefaultHttpClient();
		// Allows network calls on the current thread, whichever thread that is.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		HttpPost httppost = new HttpPost(AppHelper.home_static_url);
		try {
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
			nameValuePairs.add(new BasicNameValuePair("packagename", this.getPackageName()));
			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			try {
				HttpResponse response = httpclient.execute(httppost);
				this.response_string = EntityUtils.toString(response.getEntity());
			} catch (Exception e) {
				e.toString();
				// The request threw, so there is no list to read.
				return;
			}
			Log.i("Response : ", this.response_string);
			JSONObject resultObj = new JSONObject(this.response_string);
			JSONArray dataArray = resultObj.getJSONArray("data");
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject jsonObject = dataArray.getJSONObject(i);
				String app_name = jsonObject.getString("app_name");
				String package_name = jsonObject.getString("package_name");
				String app_icon = jsonObject.getString("app_icon");
				// This app's own package, compared with each entry so the app never lists itself.
				this.pakage_name = getApplicationContext().getPackageName().trim();
				if (!package_name.equals(this.pakage_name)) {
					AdData current_data = new AdData();
					current_data.setApp_name(app_name);
					current_data.setPackage_name(package_name);
					current_data.setApp_icon(app_icon);
					this.arrAdData.add(current_data);
					// Publishes the same list object to AdData after each addition.
					AdData.setArrAdData(arrAdData);
				}
			}
		} catch (JSONException | IOException e) {
		}
	}

	/** ADAPTER CLASS */
	private class GridViewAdapter extends ArrayAdapter<AdData> {
		Context context;
		int layoutResourceId;
		ArrayList<AdData> data = new ArrayList<AdData>();

		public GridViewAdapter(Context mcontext, int layoutResourceId, ArrayList<AdData> list) {
			super(mcontext, layoutResourceId, list);
			this.layoutResourceId = layoutResourceId;
			this.context = mcontext;
			this.data = list;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			if (row == null) {
				LayoutInflater inflater = ((Activity) this.context).getLayoutInflater();
				row = inflater.inflate(this.layoutResourceId, parent, false);
				RecordHolder = new RecordHolder();
				RecordHolder.appIcon = (ImageView) row.findViewById(R.id.appicon);
				RecordHolder.appName = (TextView) row.findViewById(R.id.appname);
				row.setTag(RecordHolder);
			}
			// Read back from the tag for both new and recycled rows, so the shared RecordHolder
			// field always points at the current row's views.
			RecordHolder = (RecordHolder) row.getTag();
			AdData other = data.get(position);
			image_loader.displayImage(other.getApp_icon(), RecordHolder.appIcon);
			RecordHolder.appName.setTypeface(font_type);
			RecordHolder.appName.setText(other.getApp_name());
			return row;
		}

	}

	/**
	 * Caches a row's icon and name views so findViewById runs only when the row is first inflated.
	 */
	static class RecordHolder {
		ImageView appIcon;
		TextView appName;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Created during construction on the main thread, so handleMessage runs there and may touch
	 * views. Message 0 follows the ad fetch, and message 1 follows the market list; other codes,
	 * such as 99, match no case and change nothing.
	 */
	private Handler data_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if(arraydata.size()>0){
					showAd(arraydata);
				}
				// The market request starts only after the ad fetch has reported, so the two
				// requests run one after the other.
				if(RatingClass.isOnline(MainActivity.this)){
				get_market_app_task = new GetMarketAppTask();
				get_market_app_task.execute();
				}else{
					rel_topapp.setVisibility(View.GONE);
					img_top_app.setVisibility(View.GONE);
				}
				break;
			case 1:
				if (array_home_header_app.size() > 0) {
					// Chooses an index from 0 to size-1: with 3 apps, range is 3 and nextInt(3)
					// gives 0, 1 or 2.
					int min = 0;
					int max = array_home_header_app.size()-1;
					Random rn = new Random();
					int range = max - min + 1;
					int randomNum =  rn.nextInt(range) + min;
					Log.e("Random No ::", String.valueOf(randomNum));
					app_name = array_home_header_app.get(randomNum).app_name.trim();
					app_pakage = array_home_header_app.get(randomNum).app_pakage_name.trim();
					app_icon_url = array_home_header_app.get(randomNum).app_icon_url.trim();
					// An entry with an empty icon URL keeps the header hidden, even though the
					// list has entries.
					if (app_icon_url.length() > 0) {
						rel_topapp.setVisibility(View.VISIBLE);
						img_top_app.setVisibility(View.VISIBLE);
						image_loader.displayImage(app_icon_url, img_top_app, image_loader_options);
					} else {
						rel_topapp.setVisibility(View.GONE);
						img_top_app.setVisibility(View.GONE);
					}
				} else {
					rel_topapp.setVisibility(View.GONE);
					img_top_app.setVisibility(View.GONE);
				}
				break;
			}
		}
	};
	// 'GET MARKET APP TASK'
	public class GetMarketAppTask extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			app_pakage_name = getApplicationContext().getPackageName().trim();
		}

		@Override
		public String doInBackground(String... args) {
			try {
				// Cleared before refilling, so entries from an earlier run never mix with new
				// ones.
				array_home_header_app.clear();
				RestClient client = new RestClient(AppHelper.market_app_url);
				client.execute(0);
				String responseString = client.getResponse();
				Log.e(TAG, responseString);
				JSONObject jsonResultObj = null;
				try {
					jsonResultObj = new JSONObject(responseString);
				} catch (Exception e1) {
					Log.e("JSON", e1.toString());
				}
				// An unparseable response, or one with no "data" array, sends code 99, so the
				// header stays hidden.
				if (jsonResultObj == null) {
					data_handler.sendMessage(data_handler.obtainMessage(99));
					return null;
				}
				JSONArray jsonResultArr = jsonResultObj.optJSONArray("data");
				if (jsonResultArr == null) {
					data_handler.sendMessage(data_handler.obtainMessage(99));
					return null;
				}
				for (int i = 0; i < jsonResultArr.length(); i++) {
					JSONObject jsonobj = jsonResultArr.optJSONObject(i);
					home_header_app_data = new HomeHeaderAppClass();
					String app_name = jsonobj.optString("app_name");
					String pakage_name = jsonobj.optString("package_name");
					String icon_url = jsonobj.optString("app_icon");
					// Entries naming this app are skipped.
					if (!app_pakage_name.equals(pakage_name)) {
						home_header_app_data.app_name = app_name;
						home_header_app_data.app_pakage_name = pakage_name;
						home_header_app_data.app_icon_url = icon_url;
						array_home_header_app.add(home_header_app_data);
					}
				}
				data_handler.sendMessage(data_handler.obtainMessage(1));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
		}
	}

	/**
	 * Calls getAdData off the main thread, picks the entries to show, and always posts a message
	 * to data_handler.
	 */
	private class AdDataFetch extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				getAdData();
				if (arrAdData.size() > 0) {
					Random rand = new Random();
					// The list is replaced with a new one here, and data_handler reads it only
					// after message 0 arrives.
					arraydata = new ArrayList<AdData>(2);
					random = new ArrayList<Integer>(2);
					// pick up to two distinct ads at random
					int count = Math.min(2, arrAdData.size());
					for (int i = 0; i < count; i++) {
						int randomId = rand.nextInt(arrAdData.size());
						if (random.contains(randomId)) {
							i--;
							continue;
						}
						random.add(randomId);
						AdData temp = arrAdData.get(randomId);
						arraydata.add(temp);
					}
				}
				// Sent even when nothing was fetched, so the handler still starts the market task.
				data_handler.sendMessage(data_handler.obtainMessage(0));
			} catch (Exception e) {
				// Code 99 has no case in data_handler, so the market task does not start on this
				// path.
				data_handler.sendMessage(data_handler.obtainMessage(99));
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}
}
