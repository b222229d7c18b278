/*
 * Fills list rows from a list of VideolistItems, setting each row's thumbnail image and name text.
 * getCount follows the list size, while getItem returns null and getItemId returns 0 for every
 * position. Rows are recycled through AppViewHolder, stored as the view tag, so child views are
 * looked up once per inflated row.
 */
package com.evmetix.fbvideo.profilemaker.videolist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmetix.fbvideo.profilemaker.R;

import java.util.List;

public class VideoAdapter extends BaseAdapter {

	private Context context;
	private List<VideolistItems> data;
	LayoutInflater mInflater;
	LayoutInflater inflater;

	public VideoAdapter(Context c, List<VideolistItems> d) {
		context = c;
		data = d;
		mInflater = LayoutInflater.from(context);

	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {

		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		try {

			final AppViewHolder holder;

			// A null convertView means there is no recycled row, so one is inflated and its views
			// cached; otherwise the tag already holds that row's holder.
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.item, null);
				holder = new AppViewHolder();

				holder.imageView = (ImageView) convertView
						.findViewById(R.id.thumb);

				holder.textView = (TextView) convertView
						.findViewById(R.id.txtname);

				convertView.setTag(holder);

			} else {
				holder = (AppViewHolder) convertView.getTag();
			}

			// Any exception while binding, such as a position past the list end, is caught and
			// getView returns null.
			VideolistItems vlist = data.get(position);
			holder.imageView.setImageBitmap(vlist.getThumnail());

			holder.textView.setText(vlist.getName());
			return convertView;

		} catch (Exception e) {
			e.toString();
		}
		return null;
	}

	static class AppViewHolder {

		ImageView imageView;
		TextView textView;
	}
}
