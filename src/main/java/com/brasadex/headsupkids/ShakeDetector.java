package com.brasadex.headsupkids;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Turns accelerometer events into shakes. A reading over SHAKE_THRESHOLD times gravity is a shake.
 * One that comes within SHAKE_SLOP_MS of the last is the same jolt and is ignored, and the count of
 * a burst starts again after SHAKE_RESET_MS without a shake.
 */
public class ShakeDetector implements SensorEventListener {

	private static final float SHAKE_THRESHOLD = 2.7f;
	private static final long SHAKE_SLOP_MS = 500;
	private static final long SHAKE_RESET_MS = 3000;

	private OnShakeListener listener;
	private long lastShake;
	private int count = 0;

	public interface OnShakeListener {
		void onShake(int count);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0] / SensorManager.GRAVITY_EARTH;
		float y = event.values[1] / SensorManager.GRAVITY_EARTH;
		float z = event.values[2] / SensorManager.GRAVITY_EARTH;
		if (listener == null || Math.sqrt(x * x + y * y + z * z) <= SHAKE_THRESHOLD)
			return;

		// Event timestamps are in nanoseconds.
		long now = event.timestamp / 1000000;
		if (count > 0 && now - lastShake < SHAKE_SLOP_MS)
			return;
		if (now - lastShake > SHAKE_RESET_MS)
			count = 0;
		lastShake = now;
		listener.onShake(++count);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
