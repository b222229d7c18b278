/*
 * Asks for the output file name, then starts the crop. The field is prefilled from
 * CropActivity.videoname up to its first dot; Submit rejects an empty entry, stores the text plus
 * .mp4 in videonameenter, which CropingVideo reads for its output path, then executes
 * CropActivity.task and closes. Tapping outside the focused text field hides the keyboard.
 */
package com.evmetix.fbvideo.profilemaker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class EnterVideoName extends Activity {
	public static String videonameenter;
	EditText entername;
	Timer timer;
	TimerTask timerTask;

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (v instanceof EditText) {
				Rect outRect = new Rect();
				v.getGlobalVisibleRect(outRect);
				// Raw coordinates and the global visible rect are both screen-based, so they
				// compare directly.
				if (!outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
					v.clearFocus();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
		}
		// The touch is still passed on, so the tap also reaches whatever lies under it.
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_videoname);
		Button submit = (Button) findViewById(R.id.button1);
		Button cancel = (Button) findViewById(R.id.button2);
		entername = (EditText) findViewById(R.id.editText1);

		String str = CropActivity.videoname;
		// split takes a regex, so the dot is escaped; "clip.v1.mp4" gives "clip". videoname must
		// be non-null here.
		String[] videname = str.split("\\.");
		entername.setText(videname[0]);
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (entername.getText().toString().length() != 0) {
					videonameenter = entername.getText().toString() + ".mp4";
					try {
						// If the task was already started, execute throws; the catch shows a
						// message and the screen stays open.
						CropActivity.task.execute();
						finish();
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(),
								"Sorry Video is not Cropped",
								Toast.LENGTH_SHORT).show();

					}

				} else {
					Toast.makeText(getApplicationContext(),
							"Please Enter Video Name", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

	}

}
