/*
 * Lists the .jpg files directly inside the folder and gives them to a grid adapter, which decodes
 * each file when its cell is shown. The file array is fixed in onCreate, so images saved later
 * appear only when the activity is created again.
 */
package com.galbelor.software.spraycans;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileFilter;

/**
 * Shows a thumbnail of each image saved in ASpraypaint, the folder DrawingPanel saves into.
 */
public class SdcardImageDisplay extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sdcard);

		String folder = Environment.getExternalStorageDirectory() + "/ASpraypaint";
		((TextView) findViewById(R.id.text)).setText(folder);

		// Null when the folder does not exist yet; the subfolders cache and shared are left out.
		File[] images = new File(folder).listFiles(new FileFilter() {
			public boolean accept(File file) {
				return file.isFile() && file.getName().endsWith(".jpg");
			}
		});
		// An empty array replaces a missing listing, so getCount is 0 rather than failing.
		final File[] files = images == null ? new File[0] : images;

		((GridView) findViewById(R.id.gridview)).setAdapter(new BaseAdapter() {
			public int getCount() {
				return files.length;
			}

			public Object getItem(int position) {
				return files[position];
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// Recycled cells are reused, so scrolling does not build new ImageViews.
				ImageView image = convertView == null ? new ImageView(SdcardImageDisplay.this) : (ImageView) convertView;
				BitmapFactory.Options options = new BitmapFactory.Options();
				// Decodes at a quarter of each side: a 640×480 saved image becomes 160×120, a
				// sixteenth of the pixels.
				options.inSampleSize = 4;
				// The file is decoded again on every call, with nothing cached. A file that cannot
				// be decoded gives null, which leaves the cell empty.
				Bitmap thumb = BitmapFactory.decodeFile(files[position].getPath(), options);
				image.setImageBitmap(thumb);
				return image;
			}
		});
	}
}
