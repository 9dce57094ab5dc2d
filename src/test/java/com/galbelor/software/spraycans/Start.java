package com.galbelor.software.spraycans;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * Starts Spraycan in Robolectric, its host here, and saves a picture of its window, with the
 * panel's first frame, to target/spraycan.png. Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Spraycan activity = Robolectric.buildActivity(Spraycan.class).setup().get();
		View window = activity.getWindow().getDecorView();
		// The bitmap is the size of the window that setup laid out.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		// The panel's surface is not part of the window's drawing: its frame goes first, as
		// DrawingThread would render it, and the bar and the indicator over it.
		for (View view : new View[] { activity.fL1.getChildAt(0), activity.findViewById(R.id.container_button), activity.cont_indic }) {
			int[] at = new int[2];
			view.getLocationInWindow(at);
			canvas.save();
			canvas.translate(at[0], at[1]);
			if (view instanceof DrawingPanel) {
				((DrawingPanel) view).onDraw(canvas);
			} else {
				view.draw(canvas);
			}
			canvas.restore();
		}
		// The path is relative to the working directory, so target must already exist there, as it
		// does under Maven.
		try (FileOutputStream out = new FileOutputStream("target/spraycan.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Spraycan started; its window is in target/spraycan.png");
	}
}
