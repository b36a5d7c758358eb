/*
 * phone prepares the Robolectric device for GameTest and MainTest. The start test launches
 * whichever activity the manifest marks as the launcher and prints the visible texts of its first
 * screen.
 */
package com.brasadex.headsupkids;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

/**
 * Starts the app as a phone would and prints what its first screen shows: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** The phone's part: an accelerometer, and media info for the sounds, which ShadowMediaPlayer needs. */
	static void phone() {
		Context app = RuntimeEnvironment.getApplication();
		// Without this sensor, GameTest.shake would find no accelerometer to send its readings to.
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
				.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// Every source reports a length of 500 ms and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
	}

	@Test
	public void start() throws Exception {
		phone();
		Context app = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest, so this test follows whichever activity is
		// the launcher.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Idling runs the posted work, such as the list layout, before anything is printed.
		shadowOf(Looper.getMainLooper()).idle();
		print(activity.getWindow().getDecorView());
	}

	/** Prints each text that shows, a list's row on one line. */
	static void print(View view) {
		// A hidden view hides its children too, so the whole branch is skipped.
		if (!view.isShown())
			return;
		// A direct child of an AdapterView is a list row, so its texts are joined on one line
		// instead of each printing alone.
		if (view instanceof TextView || view.getParent() instanceof AdapterView)
			System.out.println(texts(view));
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}

	static String texts(View view) {
		if (view instanceof TextView)
			return ((TextView) view).getText() + "  ";
		String texts = "";
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts += texts(((ViewGroup) view).getChildAt(i));
		return texts;
	}
}
