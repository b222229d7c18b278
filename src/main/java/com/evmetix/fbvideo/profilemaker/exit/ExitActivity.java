/*
 * Reuses a two-button confirm layout, with the app name as the header and an exit question as the
 * message. Yes only finishes this screen. No starts a fresh MainActivity with a right slide, then
 * finishes.
 */
package com.evmetix.fbvideo.profilemaker.exit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.evmetix.fbvideo.profilemaker.MainActivity;
import com.evmetix.fbvideo.profilemaker.R;

/**
 * Exit screen shown by Back on the home screen: Yes leaves the app, No goes back home.
 */
public class ExitActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_conform_playstore);
		((TextView) findViewById(R.id.dialog_clear_txt_header)).setText(R.string.app_name);
		((TextView) findViewById(R.id.dialog_clear_txt_message)).setText("Are you sure you want to exit?");
		Button yes = (Button) findViewById(R.id.dialog_clear_btn_yes);
		Button no = (Button) findViewById(R.id.dialog_clear_btn_no);
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishes only this screen; no other activity is touched here.
				finish();
			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ExitActivity.this, MainActivity.class));
				overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
				// Finishing after starting home keeps this screen off the back stack, so Back from
				// the new home does not return here.
				finish();
			}
		});
	}
}
