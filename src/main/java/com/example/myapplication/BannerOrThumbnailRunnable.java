/*
 * Runnable that does one of two UI jobs chosen by kind, reading owner, first and second with casts
 * that differ per branch, so callers must pass the matching types. Kind 2 overlays a two-line text
 * banner on a LoginActivity's content view and schedules a UiUpdateRunnable with that view and
 * banner. Any other kind decodes an ImageEntity's file into a small square bitmap and passes it,
 * with an ImageView, to a UiUpdateRunnable run on MainActivity's UI thread.
 */
package com.example.myapplication;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.myapplication.model.ImageEntity;


public final class BannerOrThumbnailRunnable implements Runnable {
	public final int kind;
	public final Object owner;
	public final Object first;
	public final Object second;

	public BannerOrThumbnailRunnable(Object owner, Object first, Object second, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.first = first;
		this.second = second;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 2: {
				// Here first is the red headline and second the body text; both must be Strings or
				// the casts throw.
				final AppCompatActivity loginActivity = (LoginActivity)owner;
				final ViewGroup viewGroup = (ViewGroup)loginActivity.findViewById(android.R.id.content);
				final LinearLayout linearLayout = new LinearLayout(loginActivity);
				linearLayout.setOrientation(LinearLayout.VERTICAL);
				linearLayout.setBackgroundColor(872349696);
				linearLayout.setPadding(32, 16, 32, 16);
				final TextView textView = new TextView(loginActivity);
				textView.setTextColor(Color.RED);
				textView.setText((String)first);
				final TextView textView2 = new TextView(loginActivity);
				textView2.setText((String)second);
				linearLayout.addView(textView);
				linearLayout.addView(textView2);
				viewGroup.addView(linearLayout);
				// new Handler() binds to the calling thread's looper, so this branch needs a
				// thread with one, such as the UI thread; the delay is 5000 ms.
				new Handler().postDelayed(new UiUpdateRunnable(5, viewGroup, linearLayout), 5000L);
				break;
			}
			default: {
				final ImageView imageView = (ImageView)first;
				final Activity mainActivity = (MainActivity)owner;
				final String path = ((ImageEntity)second).path;
				try {
					final BitmapFactory.Options options = new BitmapFactory.Options();
					// Decodes at a quarter of each dimension, e.g. 4000x3000 becomes 1000x750,
					// before it is stretched to 200x200 regardless of aspect ratio.
					options.inSampleSize = 4;
					final Bitmap decodeFile = BitmapFactory.decodeFile(path, options);
					// decodeFile returns null for a missing or non-image file; then nothing is
					// posted and the ImageView keeps its current content.
					if (decodeFile != null) {
						final int n2 = 200;
						mainActivity.runOnUiThread(new UiUpdateRunnable(7, imageView, Bitmap.createScaledBitmap(decodeFile, n2, n2, true)));
					}
				}
				catch (final Exception obj) {
					// Decode failures are only logged, so the caller is never told.
					obj.printStackTrace();
				}
				break;
			}
		}
	}
}
