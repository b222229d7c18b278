/*
 * Confirms stopping a running crop. No just closes the screen. Yes cancels CropActivity's static
 * timer, timer task and background task, dismisses its progress dialog and calls vk.fExit. It then
 * deletes the output file named by the "filename" extra and vk.log in MainActivity.location, and
 * reopens the home screen.
 */
package com.evmetix.fbvideo.profilemaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;

public class StopVideoCropping extends Activity {
	String filedelete;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_stop);
		Button no = (Button) findViewById(R.id.no);
		Button yes = (Button) findViewById(R.id.yes);
		filedelete = getIntent().getStringExtra("filename");
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "Video Croppig Stopped", Toast.LENGTH_LONG).show();
				// Reads CropActivity's static fields, so this screen works only while a crop
				// started there is running.
				CropActivity.timer.cancel();
				CropActivity.timerTask.cancel();
				CropActivity.task.cancel(true);
				CropActivity.pDialog.dismiss();
				CropActivity.vk.fExit(getApplicationContext());
				new File(filedelete).delete();
				// Depends on MainActivity.location having been set by an earlier MainActivity.
				new File(MainActivity.location+"vk.log").delete();
				startActivity(new Intent(StopVideoCropping.this, MainActivity.class));
				overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
			}
		});
	}
}
