package com.galbelor.software.spraycans;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Detects shaking behavior.
 * */
public class Shake implements SensorEventListener {

	private OnShakeListener mShakeListener;
	private long mFirstDirectionChangeTime = 0;
	private int mDirectionChangeCount = 0;
	private long mLastDirectionChangeTime;
	private float lastX = 0;
	private float lastY = 0;
	private float lastZ = 0;
	private static final int MAX_PAUSE_BETHWEEN_DIRECTION_CHANGE = 200;
	private static final int MAX_TOTAL_DURATION_OF_SHAKE = 2000;
	private static final int MIN_FORCE = 6;
	/**
	 * A shake needs at least 4 readings, each differing by more than 6 (sum of axes) from the last
	 * counted one. Each must come within 200 ms of the previous, and all within 2000 ms of the
	 * first.
	 */
	private static final int MIN_DIRECTION_CHANGE = 4;

	/*
	 * CONTRUCTION AREA ******************************************************
	 */
	public interface OnShakeListener {
		public void onShake();
	}

	/**
	 * Must be set before readings arrive, since onShake is called without a check.
	 */
	public void setOnShakeListener(OnShakeListener listener) {
		this.mShakeListener = listener;
	}

	/*
	 * ACTION AREA ***********************************************************
	 */
	public void onSensorChanged(SensorEvent se) {

		// Get sensor values
		float x = se.values[0];
		float y = se.values[1];
		float z = se.values[2];

		// Get delta because we don't want to process other orientations in the
		// same way for shaking purposes.
		float delta = (x + y + z) - lastX - lastY - lastZ;

		// If we meet the threshold (MIN_FORCE), keep going
		if (Math.abs(delta) > MIN_FORCE) {
			// Get time so we know when shake took place.
			long now = System.currentTimeMillis();

			// Store first occurrence in order to calculate total
			// duration of shake.
			if (mFirstDirectionChangeTime == 0) {
				mFirstDirectionChangeTime = now;
				mLastDirectionChangeTime = now;
			}

			// Check if we're still shaking or the shake has ended.
			long lastChangeWasAgo = now - mLastDirectionChangeTime;
			// On the first qualifying reading the gap is 0, so it counts. A gap of 200 ms or more
			// resets the state, and that reading is not counted.
			if (lastChangeWasAgo < MAX_PAUSE_BETHWEEN_DIRECTION_CHANGE) {
				// I'm shaking!
				// Update last shake registered
				mLastDirectionChangeTime = now;
				// Increase the count of direction changes. If we are in the
				// same direction, probably the phone is just resting.
				mDirectionChangeCount += 1;
				// Set previous values for next check
				lastX = x;
				// Updated only on counted readings. After a reset the baseline is 0, so the next
				// reading is compared against a sum of 0.
				lastY = y;
				lastZ = z;

				// Check if this is the Nth direction change: at least 4
				// changes within 2 seconds.
				if (mDirectionChangeCount >= MIN_DIRECTION_CHANGE) {
					long totalDuration = now - mFirstDirectionChangeTime;
					// If 2000 ms has already passed, nothing resets here; the count keeps growing
					// until a pause resets it.
					if (totalDuration < MAX_TOTAL_DURATION_OF_SHAKE) {
						// was a shake! callback to w/e needs to know.
						mShakeListener.onShake();
						// reset all values
						resetShakeParameters();
					}
				}
			} else {
				// Buh! Not so shaking after all...
				resetShakeParameters();
			}
		}
	}

	/*
	 * HELPER AREA ***********************************************************
	 */
	// Reset
	private void resetShakeParameters() {
		mFirstDirectionChangeTime = 0;
		mDirectionChangeCount = 0;
		mLastDirectionChangeTime = 0;
		lastX = 0;
		lastY = 0;
		lastZ = 0;
	}

	// Not needed!
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

}
