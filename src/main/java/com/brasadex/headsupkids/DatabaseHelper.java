package com.brasadex.headsupkids;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The words table (id, word, category), filled when the database is created.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	// Each row is a category followed by its words.
	private static final String[][] WORDS = {
		{"tao", "Doktor", "Guro", "Bumbero", "Pulis", "Magsasaka"},
		{"bagay", "Lapis", "Payong", "Bola", "Upuan", "Orasan"},
		{"pagkain", "Adobo", "Saging", "Tinapay", "Mangga", "Kanin"},
		{"lugar", "Paaralan", "Palengke", "Ospital", "Dagat", "Bundok"},
		{"hayop", "Aso", "Pusa", "Kalabaw", "Manok", "Unggoy"},
		{"super", "Bahaghari", "Bulkan", "Kidlat", "Eroplano", "Bituin"}};

	Context context;

	public DatabaseHelper(Context context) {
		super(context, "words.db", null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE words (id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT, category TEXT)");
		for (String[] category : WORDS)
			for (int i = 1; i < category.length; i++)
				db.execSQL("INSERT INTO words (word, category) VALUES (?, ?)",
						new Object[] {category[i], category[0]});
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * A random word of the category that Main saved, as id, word and category. The list is empty
	 * when that category has no words.
	 */
	public ArrayList<String> getWord() {
		String category = context.getSharedPreferences("com.brasadex.headsupkids", Context.MODE_PRIVATE)
				.getString("category", "");
		ArrayList<String> word = new ArrayList<String>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT id, word, category FROM words WHERE category = ? ORDER BY RANDOM() LIMIT 1",
				new String[] {category});
		if (cursor.moveToFirst())
			for (int i = 0; i < 3; i++)
				word.add(cursor.getString(i));
		cursor.close();
		db.close();
		return word;
	}

	/**
	 * One map a category for LazyAdapter: the category is its id, title and artist (which picks the
	 * icon), and duration is its number of words.
	 */
	public ArrayList<HashMap<String, String>> getCategories() {
		ArrayList<HashMap<String, String>> categories = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT category, COUNT(*) FROM words GROUP BY category ORDER BY MIN(id)", null);
		while (cursor.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", cursor.getString(0));
			map.put("title", cursor.getString(0));
			map.put("artist", cursor.getString(0));
			map.put("duration", cursor.getString(1));
			categories.add(map);
		}
		cursor.close();
		db.close();
		return categories;
	}
}
