/*
 * Feeds a Shake strong accelerometer readings with real sleeps between them and counts how often
 * its listener fires. A shake takes four counted readings, each coming within 200 ms of the one
 * before.
 */
package com.galbelor.software.spraycans;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The rules a shake rests on: strong readings, each within 200 ms of the last. */
@RunWith(RobolectricTestRunner.class)
public class ShakeTest {
	final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	final Shake shake = new Shake();
	final int[] shakes = new int[1];
	/**
	 * Kept across calls, so the sign keeps alternating from one strong() call to the next.
	 */
	int sign = 1;

	/**
	 * Each reading is ±10 on x. The timestamps are only the loop index and restart at 0 on each
	 * call, so only the sleeps space the readings in time.
	 */
	void strong(int count, long pause) throws InterruptedException {
		for (int i = 0; i < count; i++) {
			if (pause > 0) Thread.sleep(pause);
			sign = -sign;
			shake.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(accelerometer)
					.setValues(new float[] { 10 * sign, 0, 0 }).setTimestamp(i).build());
		}
	}

	@Test
	public void readingsUnder200MsApartMakeAShake() throws Exception {
		shake.setOnShakeListener(() -> shakes[0]++);
		strong(1, 0);
		// One reading plus three at 100 ms gaps makes four in a row, which gives exactly one
		// shake.
		strong(3, 100);
		assertEquals(1, shakes[0]);
	}

	@Test
	public void aPauseOf200MsStartsOverAndItsReadingDoesNotCount() throws Exception {
		shake.setOnShakeListener(() -> shakes[0]++);
		strong(3, 0);
		// After a 250 ms gap the count starts over and this reading is not counted, so the next
		// three reach only three. The fourth, at the next strong(1, 0), completes the shake.
		strong(1, 250);
		strong(3, 0);
		assertEquals(0, shakes[0]);
		strong(1, 0);
		assertEquals(1, shakes[0]);
	}
}
