/*
 * Shows the categories from DatabaseHelper.getCategories. On a tap it stores the tapped category
 * under "category", then closes itself and opens Game. The settings dialog writes "time", "timer",
 * "vibrate" and "font" to the same preferences file that DatabaseHelper.getWord opens, so both
 * places must use the same file name. The dialog is built anew on each tap of the settings button
 * and shows the stored values until Save writes them.
 */
package com.brasadex.headsupkids;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

/**
 * The launcher: lists the categories and opens Game for the one tapped. Its settings dialog writes
 * the values that Game reads.
 */
public class Main extends Activity {

	ListView list;
	SharedPreferences preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// DatabaseHelper.getWord opens this same file name; with any other name, getWord would
		// read the empty default category.
		preferences = getSharedPreferences("com.brasadex.headsupkids", Context.MODE_PRIVATE);

		list = (ListView) findViewById(R.id.list);
		list.setAdapter(new LazyAdapter(this, new DatabaseHelper(this).getCategories()));
		// LazyAdapter keeps the row's category id as its tag under R.id.title.
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				preferences.edit().putString("category", (String) view.getTag(R.id.title)).apply();
				// Main finishes before Game starts, so it leaves the back stack; the tests expect
				// Game to start Main again to go back.
				finish();
				startActivity(new Intent(Main.this, Game.class));
			}
		});

		findViewById(R.id.settings).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				show_settings();
			}
		});
	}

	/**
	 * Shows the current values. An empty time field keeps the old time.
	 */
	public void show_settings() {
		final Dialog dlg = new Dialog(this);
		dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.settings, null, false);
		// requestWindowFeature must come before setContentView, and Android enforces this with an
		// exception, so this order cannot be swapped.
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dlg.setContentView(layout);

		final EditText time = (EditText) dlg.findViewById(R.id.time);
		final CheckBox stopwatch = (CheckBox) dlg.findViewById(R.id.stopwatch);
		final CheckBox vibrate = (CheckBox) dlg.findViewById(R.id.vibrate);
		final CheckBox font = (CheckBox) dlg.findViewById(R.id.font);
		time.setHint("Seconds a round: " + preferences.getInt("time", 30));
		// Any stored value other than 1 checks the box. Save writes 2 when it is checked and 1
		// otherwise, and 1 is also the default.
		stopwatch.setChecked(preferences.getInt("timer", 1) != 1);
		vibrate.setChecked(preferences.getInt("vibrate", 1) == 1);
		// Every value except "default", in any letter case, counts as the custom font.
		font.setChecked(!preferences.getString("font", "Clubland.ttf").equalsIgnoreCase("default"));

		Button save = (Button) dlg.findViewById(R.id.save);
		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences.Editor editor = preferences.edit();
				if (time.getText().length() > 0)
					editor.putInt("time", Integer.parseInt(time.getText().toString()));
				editor.putInt("timer", stopwatch.isChecked() ? 2 : 1);
				editor.putInt("vibrate", vibrate.isChecked() ? 1 : 0);
				editor.putString("font", font.isChecked() ? "Clubland.ttf" : "default");
				editor.apply();
				dlg.dismiss();
			}
		});

		dlg.show();
	}
}
