/*
 * Builds the video list from the .mp4 files in MainActivity.location. Each row gets a small
 * thumbnail, the file name and the path, and the rows go to VideoAdapter. Tapping a row opens
 * PlayVideo with that file's path in the "videopath" extra.
 */
package com.evmetix.fbvideo.profilemaker;

import android.app.Activity;
import android.content.Intent;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evmetix.fbvideo.profilemaker.videolist.PlayVideo;
import com.evmetix.fbvideo.profilemaker.videolist.VideoAdapter;
import com.evmetix.fbvideo.profilemaker.videolist.VideolistItems;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the videos saved in MainActivity.location; a tap plays one in PlayVideo.
 */
public class VideoList extends Activity {
	/**
	 * Filled once in onCreate. Click positions index straight into this list, so the adapter must
	 * show rows in the same order.
	 */
	ArrayList<VideolistItems> videos = new ArrayList<VideolistItems>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videolist);
		// listFiles gives null when the folder is missing or unreadable, which leaves the list
		// empty. It returns files in no fixed order.
		File[] files = new File(MainActivity.location).listFiles();
		if (files != null) {
			for (File file : files) {
				// The folder also holds vk.log while a crop runs; the app saves only .mp4 files.
				if (file.getName().endsWith(".mp4")) {
					VideolistItems item = new VideolistItems();
					// MINI_KIND asks for a small thumbnail decoded from the video.
					// createVideoThumbnail returns null for a file it cannot decode, and that null
					// is stored as is.
					item.setThumnail(ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Video.Thumbnails.MINI_KIND));
					item.setName(file.getName());
					item.setImagepath(file.getPath());
					videos.add(item);
				}
			}
		}
		ListView list = (ListView) findViewById(R.id.videolist);
		list.setAdapter(new VideoAdapter(this, videos));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(VideoList.this, PlayVideo.class);
				intent.putExtra("videopath", videos.get(position).getImagepath());
				startActivity(intent);
				// Sets the slide animation for the PlayVideo transition. It has to come right
				// after startActivity to apply to it.
				overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
			}
		});
	}
}
