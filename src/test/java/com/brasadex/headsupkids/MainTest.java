/*
 * Checks Main under Robolectric: the category list built from the database, a row tap that stores
 * the category and starts Game, and the settings dialog whose saved values that Game then uses.
 * setUp idles the looper so the list lays out its rows before any test counts them.
 */
package com.brasadex.headsupkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	Main main;
	ListView list;

	@Before
	public void setUp() {
		Start.phone();
		main = Robolectric.buildActivity(Main.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		list = (ListView) main.findViewById(R.id.list);
	}

	Dialog settings() {
		main.findViewById(R.id.settings).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/** The stopwatch reposts itself with no delay, so the looper runs task by task with the clock advanced;
	 * with the Choreographer paused, frames wait for the clock too. */
	static void step(long ms) {
		for (long t = 0; t < ms; t += 10) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	@Test
	public void listsTheCategoriesAndATapOpensGame() {
		// There are six categories, one per WORDS row; ListView makes children only for rows that
		// fit on screen.
		assertEquals(6, list.getChildCount());
		// Categories come in order of their first id, which is the order they were inserted: tao,
		// bagay, pagkain, lugar, hayop, super. So position 4 is hayop, with 5 words.
		View row = list.getChildAt(4);
		assertEquals("hayop", ((TextView) row.findViewById(R.id.title)).getText().toString());
		assertEquals("5", ((TextView) row.findViewById(R.id.duration)).getText().toString());
		ImageView icon = (ImageView) row.findViewById(R.id.list_image);
		assertEquals(R.drawable.animal, shadowOf(icon.getDrawable()).getCreatedFromResId());

		shadowOf(list).performItemClick(4);
		assertEquals("hayop", GameTest.prefs().getString("category", null));
		assertTrue(main.isFinishing());
		assertEquals(Game.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void savedSettingsRunTheStopwatch() {
		Dialog settings = settings();
		((EditText) settings.findViewById(R.id.time)).setText("2");
		settings.findViewById(R.id.stopwatch).performClick();
		settings.findViewById(R.id.save).performClick();
		shadowOf(list).performItemClick(2);
		// The Choreographer is paused before Game is built, so its countdown frames wait for step
		// to move the clock.
		ShadowChoreographer.setPaused(true);
		Game game = Robolectric.buildActivity(Game.class, shadowOf(main).getNextStartedActivity()).setup().get();
		TextView clock = (TextView) game.findViewById(R.id.timer);

		// This is 3000 ms of countdown plus 500 ms of stopwatch, then 500 ms more; the fixed-width
		// texts compare correctly as strings. After 5500 ms in all, which is 2500 ms past the
		// countdown, the clock is expected to hold at the 2 second limit.
		step(3500);
		String early = clock.getText().toString();
		step(500);
		assertTrue(clock.getText().toString().compareTo(early) > 0);
		step(1500);
		assertEquals("00:02:000", clock.getText().toString());
		assertTrue(game.findViewById(R.id.linearbuttons).isShown());
	}

	@Test
	public void anEmptyTimeKeepsTheOldTime() {
		// Only vibrate changes, and the empty time field leaves 45 stored.
		GameTest.prefs().edit().putInt("time", 45).commit();
		Dialog settings = settings();
		((CheckBox) settings.findViewById(R.id.vibrate)).setChecked(false);
		settings.findViewById(R.id.save).performClick();
		assertEquals(45, GameTest.prefs().getInt("time", 0));
		assertEquals(0, GameTest.prefs().getInt("vibrate", 1));
	}
}
