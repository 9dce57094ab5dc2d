/*
 * Checks DrawingThread in two ways. First it drives the thread directly with a hand-made
 * SurfaceHolder that draws into a bitmap and counts posts. Then it goes through the panel's
 * surface callbacks, finding live threads by scanning every thread in the process.
 */
package com.galbelor.software.spraycans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Live drawing: the thread renders the panel while its surface exists. */
@RunWith(RobolectricTestRunner.class)
public class DrawingThreadTest {

	/**
	 * Scans every live thread in the process, so a DrawingThread left running by another test
	 * would also count.
	 */
	static boolean drawingThreadAlive() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof DrawingThread && thread.isAlive()) return true;
		}
		return false;
	}

	@Test
	public void theThreadPaintsThePanelIntoTheHoldersCanvas() throws Exception {
		Spraycan activity = Robolectric.buildActivity(Spraycan.class).setup().get();
		DrawingPanel panel = (DrawingPanel) activity.fL1.getChildAt(0);
		final Bitmap screen = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
		final int[] posted = new int[1];
		SurfaceHolder holder = new SurfaceHolder() {
			// Every lock gives a new canvas over the same bitmap, so each frame overwrites the
			// last one in screen.
			public Canvas lockCanvas(Rect dirty) { return new Canvas(screen); }
			public Canvas lockCanvas() { return lockCanvas(null); }
			public void unlockCanvasAndPost(Canvas canvas) { posted[0]++; }
			public void addCallback(Callback callback) {}
			public void removeCallback(Callback callback) {}
			public boolean isCreating() { return false; }
			public void setType(int type) {}
			public void setFixedSize(int width, int height) {}
			public void setSizeFromLayout() {}
			public void setFormat(int format) {}
			public void setKeepScreenOn(boolean screenOn) {}
			public Rect getSurfaceFrame() { return new Rect(0, 0, screen.getWidth(), screen.getHeight()); }
			public Surface getSurface() { return null; }
		};
		// The first frame touches the bar's views, so it is the main thread's, as on a device the
		// thread's frames follow the first layout.
		panel.onDraw(new Canvas(Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888)));
		DrawingThread thread = new DrawingThread(holder, panel);
		thread.setRunning(true);
		thread.start();
		// Polls every 10 ms for two posted frames, for up to five seconds, so a stuck thread fails
		// the assertion instead of hanging the test.
		long until = System.currentTimeMillis() + 5000;
		while (posted[0] < 2 && System.currentTimeMillis() < until) Thread.sleep(10);
		// After the flag clears, the loop ends once the pass in progress finishes; join waits for
		// that.
		thread.setRunning(false);
		thread.join(5000);
		assertFalse(thread.isAlive());
		assertTrue(posted[0] >= 2);
		// The pixel is the panel's grey background in the last frame the thread drew.
		assertEquals(0xFF9E9E9E, screen.getPixel(100, 200));
	}

	@Test
	public void surfaceCreatedStartsTheThreadAndSurfaceDestroyedEndsIt() {
		Spraycan activity = Robolectric.buildActivity(Spraycan.class).setup().get();
		DrawingPanel panel = (DrawingPanel) activity.fL1.getChildAt(0);
		panel.surfaceCreated(panel.getHolder());
		assertTrue(drawingThreadAlive());
		panel.surfaceDestroyed(panel.getHolder());
		// Checked right after the call, so surfaceDestroyed must both stop the thread and wait for
		// it to end before it returns.
		assertFalse(drawingThreadAlive());
	}
}
