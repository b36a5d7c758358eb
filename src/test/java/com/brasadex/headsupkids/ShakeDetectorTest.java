/*
 * Feeds ShakeDetector timed strong readings directly and checks the counts it reports.
 */
package com.brasadex.headsupkids;

import static org.junit.Assert.assertEquals;

import android.hardware.Sensor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ShakeDetectorTest {

	@Test
	public void countsTheShakesOfABurstIgnoringOnesTooSoon() {
		final List<Integer> counts = new ArrayList<Integer>();
		ShakeDetector detector = new ShakeDetector();
		detector.setOnShakeListener(new ShakeDetector.OnShakeListener() {

			@Override
			public void onShake(int count) {
				counts.add(count);
			}
		});
		// A value of 30 on one axis is about 3.06 g, which is over 2.7. At 10000 ms the gap from 0
		// is more than 3000, so the count starts at 1. 10200 comes 200 ms later, inside the 500 ms
		// slop, so it is ignored. 10600 and 11200 give 2 and 3. 16000 comes 4800 ms after the last
		// shake, so the count starts again at 1.
		for (long ms : new long[] {10000, 10200, 10600, 11200, 16000})
			detector.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
					.setValues(new float[] {30, 0, 0})
					.setTimestamp(ms * 1000000).build());
		assertEquals(List.of(1, 2, 3, 1), counts);
	}
}
