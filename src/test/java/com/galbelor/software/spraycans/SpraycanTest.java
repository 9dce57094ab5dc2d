/*
 * Drives Spraycan end to end. Each test builds the activity and draws the panel once by hand. It
 * then sends touches, clicks bar buttons by their numeric ids, picks menu items or sends sensor
 * events. The checks read pixels of a frame or of the cache JPEG, the drawables the views were
 * built from, toasts, dialogs, played sounds and started intents.
 */
package com.galbelor.software.spraycans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each feature of Spraycan driven as a user drives it, through the activity the start launches. */
@RunWith(RobolectricTestRunner.class)
public class SpraycanTest {
	/**
	 * Expected colours, compared with assertNear: the default spray, the default background, the
	 * fifth background thumbnail and the star stamp.
	 */
	static final int RED = 0xFFFF0000, GREY_W09 = 0xFF9E9E9E, AMBER_W05 = 0xFFF9A825, GOLD_STAR = 0xFFFFD700;

	Spraycan activity;
	DrawingPanel panel;
	String folder = Environment.getExternalStorageDirectory() + "/ASpraypaint";

	@Before
	public void resetModes() {
		// The app keeps its modes in static fields, which outlive one test's activity.
		DrawingPanel.leaks_mode = false;
	}

	/** Starts Spraycan and renders its first frame, as DrawingThread does once the surface exists. */
	void start() {
		activity = Robolectric.buildActivity(Spraycan.class).setup().get();
		// The drawing panel is the first child of fL1.
		panel = (DrawingPanel) activity.fL1.getChildAt(0);
		frame();
	}

	/**
	 * Each call draws into a new bitmap of the panel's size. The tests also call it before reading
	 * cache() after a clear or a background change, because that is when those changes reach the
	 * cache.
	 */
	Bitmap frame() {
		Bitmap bitmap = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
		panel.onDraw(new Canvas(bitmap));
		return bitmap;
	}

	Bitmap cache() {
		// Gives null when the cache file is missing.
		return BitmapFactory.decodeFile(folder + "/cache/cache_image.jpg");
	}

	void touch(int action, float x, float y) {
		// The coordinates are relative to the panel, because the event goes to the panel itself,
		// not through the window.
		panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** A stroke from (x0, y) to (x1, y) in the given number of moves. */
	void stroke(float x0, float x1, float y, int moves) {
		touch(MotionEvent.ACTION_DOWN, x0, y);
		for (int i = 1; i <= moves; i++) {
			// stroke(60, 260, 200, 10) moves to x = 80, 100 and on to 260, ending exactly at x1.
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / moves, y);
		}
		touch(MotionEvent.ACTION_UP, x1, y);
	}

	void moves(int count, float x, float y) {
		for (int i = 0; i < count; i++) {
			touch(MotionEvent.ACTION_MOVE, x, y);
		}
	}

	void click(int id) {
		// performClick is true only when a click listener ran, so a button with no listener fails
		// here.
		assertTrue(activity.findViewById(id).performClick());
	}

	static int resourceOf(View view) {
		// Robolectric's drawable shadow remembers the resource id it was built from.
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	/** Colours compared within the loss of the cache's JPEG and of the paint's alpha. */
	static void assertNear(int expected, int actual) {
		// Each colour channel may differ by up to 39, and alpha is ignored.
		assertTrue(String.format("expected %08x, was %08x", expected, actual),
				Math.abs(Color.red(expected) - Color.red(actual)) < 40 && Math.abs(Color.green(expected) - Color.green(actual)) < 40
						&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
	}

	/** Whether red paint, however thin, shows anywhere in the rows y0 to y1. */
	static boolean anyRed(Bitmap bitmap, int y0, int y1) {
		for (int y = y0; y <= y1; y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				int pixel = bitmap.getPixel(x, y);
				// Red must beat green by more than 60, so grey, with equal channels, never counts.
				if (Color.red(pixel) > Color.green(pixel) + 60) return true;
			}
		}
		return false;
	}

	SoundPool soundPool(DrawingPanel owner) {
		// Reaches the panel's private mSoundManager and then its mSoundPool by reflection;
		// renaming either field breaks every sound check.
		return ReflectionHelpers.getField(ReflectionHelpers.getField(owner, "mSoundManager"), "mSoundPool");
	}

	Dialog menuDialog(int item) {
		shadowOf(activity).clickMenuItem(item);
		return ShadowDialog.getLatestDialog();
	}

	void save(String name) {
		Dialog dialog = menuDialog(R.id.save);
		((EditText) dialog.findViewById(R.id.savename)).setText(name);
		dialog.findViewById(R.id.button_save).performClick();
	}

	File[] saved() {
		// Gives null if the folder does not exist.
		return new File(folder).listFiles(file -> file.getName().endsWith(".jpg"));
	}

	@Test
	public void startShowsThePanelUnderTheBarAndATapReachesAButton() {
		start();
		ViewGroup root = (ViewGroup) activity.fL1.getParent();
		assertEquals(activity.fL1, root.getChildAt(0));
		ViewGroup bar = activity.findViewById(R.id.container_button);
		// The bar's buttons, in order, as the tests use them: 84 undo, 80 clear, 86 drips, 85
		// stars, 82 caps, 83 sound. Button 81, the colour picker, sits in cont_indic.
		int[] ids = { 84, 80, 86, 85, 82, 83 };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(ids[i], bar.getChildAt(i).getId());
		}
		assertEquals(81, activity.cont_indic.getChildAt(0).getId());
		assertEquals(R.drawable.indic_1, resourceOf(Spraycan.indicatore_spray));
		// The first frame alone writes the grey background into the cache.
		assertNear(GREY_W09, cache().getPixel(100, 200));

		View sound = activity.findViewById(83);
		int[] at = new int[2];
		sound.getLocationInWindow(at);
		View window = activity.getWindow().getDecorView();
		// Taps the centre of the sound button through the decor view. Idling the main looper then
		// runs the click that the release posted.
		float x = at[0] + sound.getWidth() / 2f, y = at[1] + sound.getHeight() / 2f;
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(DrawingPanel.sound);
	}

	@Test
	public void startRestoresTheLastDrawingFromTheCache() throws Exception {
		new File(folder + "/cache").mkdirs();
		// A green drawing written to the cache before start must come back in the first frame.
		Bitmap earlier = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
		earlier.eraseColor(0xFF00FF00);
		try (FileOutputStream out = new FileOutputStream(folder + "/cache/cache_image.jpg")) {
			earlier.compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		start();
		assertNear(0xFF00FF00, frame().getPixel(100, 200));
	}

	@Test
	public void sprayPaintsTheStrokeIntoTheCacheWithItsLoopedSound() {
		start();
		stroke(60, 260, 200, 10);
		Bitmap cache = cache();
		assertNear(RED, cache.getPixel(100, 200));
		assertNear(RED, cache.getPixel(220, 200));
		assertNear(GREY_W09, cache.getPixel(160, 300));
		// The stroke must have started the spray_two sound.
		assertTrue(shadowOf(soundPool(panel)).wasResourcePlayed(R.raw.spray_two));
	}

	/** SoundPool as a device runs it: each play starts a new stream, and the stopped ones are kept. */
	@Implements(SoundPool.class)
	public static class Streams extends ShadowSoundPool {
		int lastStream;
		final List<Integer> stopped = new ArrayList<>();

		@Implementation
		protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate, int playerIId) {
			// Records the play in the parent shadow so wasResourcePlayed still works, then returns
			// stream ids 1, 2, 3 in order of play.
			super._play(soundID, leftVolume, rightVolume, priority, loop, rate);
			return ++lastStream;
		}

		@Implementation
		protected void stop(int streamID) {
			// Only records the id; nothing is actually stopped.
			stopped.add(streamID);
		}
	}

	@Test
	@Config(shadows = Streams.class)
	public void eachStrokeStopsTheLoopItStarted() {
		start();
		panel.ricarica();
		stroke(60, 260, 200, 5);
		stroke(60, 260, 300, 5);
		Streams streams = Shadow.extract(soundPool(panel));
		// Streams 2 and 3 mean one play happens before the strokes, and each release stops exactly
		// the loop its own stroke started.
		assertEquals(Arrays.asList(2, 3), streams.stopped);
	}

	@Test
	public void anEmptyCanStopsTheStroke() {
		start();
		touch(MotionEvent.ACTION_DOWN, 40, 200);
		// 900 moves in one place empty the can. The move to 260 then paints nothing, so red shows
		// only between 40 and 60.
		moves(900, 60, 200);
		assertEquals(R.drawable.indic_6, resourceOf(Spraycan.indicatore_spray));
		touch(MotionEvent.ACTION_MOVE, 260, 200);
		Bitmap frame = frame();
		assertNear(RED, frame.getPixel(50, 200));
		assertNear(GREY_W09, frame.getPixel(160, 200));
	}

	@Test
	public void indicatorThresholds() {
		start();
		touch(MotionEvent.ACTION_DOWN, 40, 200);
		// Each boundary is checked on both sides: indic_1 up to 180 moves, indic_2 up to 450,
		// indic_3 up to 675, indic_4 up to 750, indic_5 up to 899 and indic_6 at 900.
		int[][] steps = { { 180, R.drawable.indic_1 }, { 181, R.drawable.indic_2 }, { 450, R.drawable.indic_2 },
				{ 451, R.drawable.indic_3 }, { 675, R.drawable.indic_3 }, { 676, R.drawable.indic_4 },
				{ 750, R.drawable.indic_4 }, { 751, R.drawable.indic_5 }, { 899, R.drawable.indic_5 },
				{ 900, R.drawable.indic_6 } };
		int done = 0;
		for (int[] step : steps) {
			// Sends only the difference, so every move counts toward the same single stroke.
			moves(step[0] - done, 40, 200);
			done = step[0];
			assertEquals("after " + done + " moves", step[1], resourceOf(Spraycan.indicatore_spray));
		}
	}

	@Test
	public void shakeRefillsTheCanAndWeakReadingsDoNot() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadowSensors = shadowOf(sensors);
		// The accelerometer is added before start, so the activity finds one when it starts.
		shadowSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		start();
		touch(MotionEvent.ACTION_DOWN, 40, 200);
		moves(300, 40, 200);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Eight readings of ±3 are too weak: after 300 moves the can stays at 300 and the
		// indicator at indic_2.
		for (int i = 0; i < 8; i++) {
			shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
					.setValues(new float[] { i % 2 == 0 ? 3 : -3, 0, 0 }).setTimestamp(i).build());
		}
		assertEquals(R.drawable.indic_2, resourceOf(Spraycan.indicatore_spray));
		assertEquals(300, DrawingPanel.carica_can);
		// Four ±10 readings make a shake, which resets carica_can to 0 and plays spray_shake
		// through activity.sv's pool.
		for (int i = 0; i < 4; i++) {
			shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
					.setValues(new float[] { i % 2 == 0 ? 10 : -10, 0, 0 }).setTimestamp(i).build());
		}
		assertEquals(R.drawable.indic_1, resourceOf(Spraycan.indicatore_spray));
		assertEquals(0, DrawingPanel.carica_can);
		assertTrue(shadowOf(soundPool(activity.sv)).wasResourcePlayed(R.raw.spray_shake));
	}

	@Test
	public void undoSwitchesBetweenTheLastTwoStrokes() {
		start();
		// Before any stroke, undo stays inactive.
		click(84);
		assertEquals(R.drawable.no_undo, resourceOf(Spraycan.undo));
		stroke(60, 260, 100, 5);
		stroke(60, 260, 300, 5);
		assertEquals(R.drawable.undo, resourceOf(Spraycan.undo));

		// The first click undoes the last stroke and offers redo; the next click puts the stroke
		// back.
		click(84);
		assertEquals(R.drawable.redo, resourceOf(Spraycan.undo));
		Bitmap frame = frame();
		assertNear(RED, frame.getPixel(160, 100));
		assertNear(GREY_W09, frame.getPixel(160, 300));

		click(84);
		assertEquals(R.drawable.undo, resourceOf(Spraycan.undo));
		frame = frame();
		assertNear(RED, frame.getPixel(160, 100));
		assertNear(RED, frame.getPixel(160, 300));
	}

	@Test
	public void undoKeepsOnlyTheLastTwoSnapshots() {
		start();
		stroke(60, 260, 100, 5);
		stroke(60, 260, 200, 5);
		stroke(60, 260, 300, 5);
		click(84);
		Bitmap frame = frame();
		assertNear(RED, frame.getPixel(160, 100));
		assertNear(RED, frame.getPixel(160, 200));
		assertNear(GREY_W09, frame.getPixel(160, 300));
		// One undo removes only the third stroke, and the cache goes back with the frame.
		assertNear(GREY_W09, cache().getPixel(160, 300));
	}

	@Test
	public void clearRepaintsTheBackgroundAndDropsUndo() {
		start();
		stroke(60, 260, 100, 5);
		stroke(60, 260, 300, 5);
		// A clear drops the undo snapshots, so the undo click that follows has nothing to restore.
		click(80);
		assertEquals(R.drawable.no_undo, resourceOf(Spraycan.undo));
		frame();
		assertNear(GREY_W09, cache().getPixel(160, 100));
		assertNear(GREY_W09, cache().getPixel(160, 300));
		click(84);
		assertEquals(R.drawable.no_undo, resourceOf(Spraycan.undo));
	}

	@Test
	public void dripsRunBelowTheStrokeOnlyInLeakMode() {
		start();
		stroke(20, 300, 60, 5);
		// Without drip mode, nothing red lies 30 to 35 rows below a stroke at row 60.
		assertFalse(anyRed(cache(), 90, 95));

		click(86);
		assertEquals(R.drawable.ico_leaks_on, resourceOf(activity.findViewById(86)));
		// Each stroke drips at its start and its end, each drip 0 to 64 long: twenty drips make
		// one reaching 30 below the stroke all but certain.
		for (int x = 20; x < 300; x += 28) {
			stroke(x, x + 1, 300, 1);
		}
		assertTrue(anyRed(cache(), 330, 335));

		click(86);
		assertEquals(R.drawable.ico_leaks_off, resourceOf(activity.findViewById(86)));
		assertFalse(DrawingPanel.leaks_mode);
	}

	@Test
	public void starModeStampsAStarInsteadOfTheStroke() {
		start();
		click(85);
		assertEquals(R.drawable.ico_star, resourceOf(Spraycan.set_stars));
		stroke(60, 260, 300, 10);
		Bitmap cache = cache();
		// The star is stamped where the stroke ended, at x = 260, and nothing is painted along the
		// way.
		assertNear(GOLD_STAR, cache.getPixel(260, 300));
		assertNear(GREY_W09, cache.getPixel(160, 300));
		click(85);
		assertEquals(R.drawable.ico_paint, resourceOf(Spraycan.set_stars));
	}

	@Test
	public void soundToggleSilencesTheSpray() {
		start();
		click(83);
		assertEquals(R.drawable.ico_sound_off, resourceOf(activity.findViewById(83)));
		stroke(60, 260, 200, 5);
		assertFalse(shadowOf(soundPool(panel)).wasResourcePlayed(R.raw.spray_two));
		click(83);
		assertEquals(R.drawable.ico_sound_on, resourceOf(activity.findViewById(83)));
		stroke(60, 260, 300, 5);
		assertTrue(shadowOf(soundPool(panel)).wasResourcePlayed(R.raw.spray_two));
	}

	@Test
	public void aCapSetsTheStrokeAndClosesTheDialog() {
		start();
		click(82);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(5, ((ViewGroup) dialog.findViewById(R.id.container_caps)).getChildCount());
		assertEquals(5, ((ViewGroup) dialog.findViewById(R.id.container_img)).getChildCount());
		// The view with id 5 is the fifth cap, which sets a 36-pixel stroke.
		dialog.findViewById(5).performClick();
		assertEquals(36f, Spraycan.mPaint3.getStrokeWidth(), 0f);
		assertFalse(dialog.isShowing());
		assertEquals("Extra-fat cap", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickedColourIsSavedShownAndSprayed() {
		start();
		click(81);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker instanceof ColorPickerDialog);
		View colours = ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		// Hue 120 is the colour the picker gives one third of the way across its strip.
		int green = Color.HSVToColor(new float[] { 120, 1, 1 });
		float x = colours.getWidth() / 3f, y = colours.getHeight() / 4f, below = colours.getHeight() * 3 / 4f;
		colours.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		colours.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// A press on the swatch does nothing; only the release confirms.
		colours.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, below, 0));
		colours.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, below, 0));
		assertFalse(picker.isShowing());

		// The choice is stored in the default preferences under "color" and shown as cont_indic's
		// background.
		int saved = PreferenceManager.getDefaultSharedPreferences(activity).getInt("color", 0);
		assertNear(green, saved);
		assertEquals(saved, ((ColorDrawable) activity.cont_indic.getBackground()).getColor());
		stroke(60, 260, 200, 5);
		assertNear(green, cache().getPixel(160, 200));

		click(81);
		shadowOf(Looper.getMainLooper()).idle();
		View reopened = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		Bitmap shown = Bitmap.createBitmap(reopened.getWidth(), reopened.getHeight(), Bitmap.Config.ARGB_8888);
		reopened.draw(new Canvas(shown));
		// The reopened swatch starts at the saved colour.
		assertEquals(saved, shown.getPixel(5, (int) below));
	}

	@Test
	public void saveWritesNamedImagesAndRefusesAnEmptyName() {
		start();
		stroke(60, 260, 200, 5);
		save("first");
		assertEquals("File saved", ShadowToast.getTextOfLatestToast());
		save("second");
		Bitmap first = BitmapFactory.decodeFile(folder + "/first.jpg");
		// Saved images are always 640×480, whatever the panel's size.
		assertEquals(640, first.getWidth());
		assertEquals(480, first.getHeight());
		assertNotNull(BitmapFactory.decodeFile(folder + "/second.jpg"));

		save("");
		assertEquals("Not saved. Plase insert a filename", ShadowToast.getTextOfLatestToast());
		// The empty name wrote no file, so only first and second exist.
		assertEquals(2, saved().length);
		Dialog dialog = menuDialog(R.id.save);
		dialog.findViewById(R.id.button_canc).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void shareOffersTheImageThroughAChooser() {
		start();
		shadowOf(activity).clickMenuItem(R.id.share);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		File shared = new File(stream.getPath());
		// Shared images go into the shared subfolder, which the gallery's listing leaves out.
		assertEquals(new File(folder + "/shared"), shared.getParentFile());
		assertNear(GREY_W09, BitmapFactory.decodeFile(shared.getPath()).getPixel(100, 100));
	}

	@Test
	public void wallpaperIsTheCacheImage() {
		start();
		stroke(60, 260, 200, 5);
		shadowOf(activity).clickMenuItem(R.id.wallp);
		// WallpaperStandIn is the shadow here, and it keeps the bitmap that was set.
		WallpaperStandIn service = Shadow.extract(WallpaperManager.getInstance(activity));
		assertNear(RED, service.getBitmap().getPixel(160, 200));
		assertNear(GREY_W09, service.getBitmap().getPixel(160, 300));
		assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
		// With the cache deleted, setting the wallpaper fails and the toast says so.
		assertTrue(new File(folder + "/cache/cache_image.jpg").delete());
		shadowOf(activity).clickMenuItem(R.id.wallp);
		assertEquals("Wallpaper not set", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aThumbnailSetsTheBackground() {
		start();
		Dialog dialog = menuDialog(R.id.background);
		ViewGroup thumbnails = dialog.findViewById(R.id.container_background);
		assertEquals(20, thumbnails.getChildCount());
		thumbnails.getChildAt(4).performClick();
		// A frame has to be drawn before the new background reaches the cache.
		frame();
		assertNear(AMBER_W05, cache().getPixel(160, 200));
		((Button) dialog.findViewById(R.id.button_dialog)).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void galleryShowsTheSavedImages() {
		start();
		stroke(60, 260, 200, 5);
		save("first");
		save("second");
		shadowOf(activity).clickMenuItem(R.id.gallery);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// The gallery is built from the intent the menu started.
		SdcardImageDisplay gallery = Robolectric.buildActivity(SdcardImageDisplay.class, intent).setup().get();
		assertEquals(2, ((GridView) gallery.findViewById(R.id.gridview)).getAdapter().getCount());
	}

	@Test
	public void galleryOpensEmptyBeforeAnythingIsSaved() {
		SdcardImageDisplay gallery = Robolectric.buildActivity(SdcardImageDisplay.class).setup().get();
		assertEquals(0, ((GridView) gallery.findViewById(R.id.gridview)).getAdapter().getCount());
	}

	@Test
	public void developerPageOpensInTheBrowser() {
		start();
		shadowOf(activity).clickMenuItem(R.id.develop);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://market.android.com/developer?pub=Sample+Dev", intent.getDataString());
	}
}
