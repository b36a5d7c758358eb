/*
 * Drives Game under Robolectric with the "hayop" category. Each test opens Game, lets the
 * countdown pass, then taps views, presses back, pauses or sends accelerometer readings. It then
 * checks what is shown, the timer text, the dialogs, the toasts and the next started activity. The
 * helpers share the controller and game fields, so open must run before text, shown, shake or
 * started. Looper time moves only through idle, and shake stamps each reading with that same
 * emulated clock.
 */
package com.brasadex.headsupkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	static final List<String> ANIMALS = Arrays.asList("Aso", "Pusa", "Kalabaw", "Manok", "Unggoy");
	ActivityController<Game> controller;
	Game game;

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.brasadex.headsupkids", Context.MODE_PRIVATE);
	}

	@Before
	public void setUp() {
		Start.phone();
		// commit writes synchronously, so the category is stored before any Game is built; getWord
		// reads it from this file.
		prefs().edit().putString("category", "hayop").commit();
	}

	/** Opens Game and lets the countdown animation play out. */
	void open() {
		controller = Robolectric.buildActivity(Game.class).setup();
		game = controller.get();
		// 3100 ms covers the three-second countdown with 100 ms to spare.
		idle(3100);
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	boolean shown(int id) {
		return game.findViewById(id).isShown();
	}

	String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	void shake(float force) {
		SensorManager sensors = (SensorManager) game.getSystemService(Context.SENSOR_SERVICE);
		// The reading's length in g is force / 9.80665, and the shake threshold is 2.7 g, about
		// 26.5. So 40 (about 4.1 g) counts as a shake and 9.8 (about 1 g) does not.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {0, 0, force})
				.setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
	}

	String started() {
		return shadowOf(game).getNextStartedActivity().getComponent().getClassName();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void countdownRoundShowsAWordThenRunsDownToGameOver() {
		TimeZone zone = TimeZone.getDefault();
		// This zone has a half-hour offset. The timer must still begin with 00:, so its text must
		// not shift with the default zone.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		open();
		assertTrue(text(R.id.timer).startsWith("00:"));
		TimeZone.setDefault(zone);
		assertTrue(ANIMALS.contains(text(R.id.text)));
		assertTrue(shown(R.id.text) && shown(R.id.timer) && shown(R.id.banner_container));
		assertFalse(shown(R.id.linearbuttons));
		// With 20 of the default 30 seconds gone, the timer text is expected to be red; 10 more
		// seconds reach zero.
		idle(20000);
		assertEquals(Color.RED, ((TextView) game.findViewById(R.id.timer)).getCurrentTextColor());
		idle(10000);
		assertEquals("00:00:000", text(R.id.timer));
		assertTrue(shown(R.id.play_again) && shown(R.id.back));
	}

	@Test
	public void wordsComeFromTheChosenCategoryAtRandom() {
		Set<String> words = new HashSet<String>();
		for (int i = 0; i < 40; i++) {
			ArrayList<String> word = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWord();
			assertEquals("hayop", word.get(2));
			words.add(word.get(1));
		}
		// There are five animals. All 40 draws being the same word has odds (1/5)^39, about
		// 5.5e-28, so a single distinct word would mean the order is not random.
		assertTrue(words.size() > 1);
	}

	@Test
	public void aCategoryWithNoWordsGoesBackToMain() {
		// No row has this category, so getWord returns an empty list.
		prefs().edit().putString("category", "wala").commit();
		open();
		assertEquals("There are no words in this category.", ShadowToast.getTextOfLatestToast());
		assertTrue(game.isFinishing());
		assertEquals(Main.class.getName(), started());
	}

	@Test
	public void guessDialogContinuesPassesAndEndsTheRound() {
		open();
		game.findViewById(R.id.text).performClick();
		Dialog guess = dialog();
		guess.findViewById(R.id.continue_btn).performClick();
		assertFalse(guess.isShowing());
		String clock = text(R.id.timer);
		idle(100);
		assertNotEquals(clock, text(R.id.timer));

		game.findViewById(R.id.text).performClick();
		// After pass, animation_view3 is expected to show. The shake then closes the guess dialog,
		// and a new countdown brings a new word.
		dialog().findViewById(R.id.pass).performClick();
		assertTrue(shown(R.id.animation_view3));
		shake(40);
		assertFalse(dialog().isShowing());
		idle(3100);
		assertTrue(ANIMALS.contains(text(R.id.text)) && shown(R.id.timer));

		game.findViewById(R.id.text).performClick();
		// Correct is expected to end the round: the buttons show, the clock stays still for the
		// next second and a shake opens no new dialog.
		dialog().findViewById(R.id.correct).performClick();
		assertTrue(shown(R.id.linearbuttons));
		clock = text(R.id.timer);
		idle(1000);
		assertEquals(clock, text(R.id.timer));
		shake(40);
		assertFalse(dialog().isShowing());
	}

	@Test
	public void clockTapEndsTheRoundThenPlayAgainAndBack() {
		open();
		game.findViewById(R.id.timer).performClick();
		assertTrue(shown(R.id.linearbuttons));
		shake(40);
		// No dialog was opened in this test, so null means the shake after the round showed none.
		assertNull(dialog());

		game.findViewById(R.id.play_again).performClick();
		idle(3100);
		assertFalse(shown(R.id.linearbuttons));
		assertTrue(shown(R.id.text) && shown(R.id.timer));
		game.findViewById(R.id.timer).performClick();
		game.findViewById(R.id.back).performClick();
		assertEquals(Main.class.getName(), started());
	}

	@Test
	public void backAsksDuringARoundAndLeavesOutsideOne() {
		open();
		game.onBackPressed();
		Dialog ask = dialog();
		// In the back dialog, the view with id back closes it and keeps the round going, and
		// play_again leaves for Main.
		ask.findViewById(R.id.back).performClick();
		assertFalse(ask.isShowing());
		assertTrue(shown(R.id.text) && !game.isFinishing());
		game.onBackPressed();
		dialog().findViewById(R.id.play_again).performClick();
		assertEquals(Main.class.getName(), started());

		open();
		// Once the clock tap has ended the round, back finishes Game without a dialog.
		game.findViewById(R.id.timer).performClick();
		game.onBackPressed();
		assertTrue(game.isFinishing());
		assertEquals(Main.class.getName(), started());
	}

	@Test
	public void shakeWinsTheRound() {
		open();
		shake(9.8f);
		assertNull(dialog());
		String word = text(R.id.text);
		shake(40);
		Dialog win = dialog();
		assertEquals(word, ((TextView) win.findViewById(R.id.word)).getText().toString());
		assertTrue(shown(R.id.linearbuttons));

		win.findViewById(R.id.play_again).performClick();
		idle(3100);
		assertFalse(shown(R.id.linearbuttons));
		shake(40);
		dialog().findViewById(R.id.exit).performClick();
		assertEquals(Main.class.getName(), started());
	}

	@Test
	public void pauseStopsTheClockAndResumeListensAgain() {
		open();
		// While paused, the clock holds and a shake is ignored; after resume, the same force shows
		// a dialog.
		controller.pause();
		String clock = text(R.id.timer);
		idle(2000);
		assertEquals(clock, text(R.id.timer));
		shake(40);
		assertNull(dialog());
		controller.resume();
		shake(40);
		assertTrue(dialog().isShowing());
	}
}
