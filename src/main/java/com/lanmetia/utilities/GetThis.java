/*
 * Wraps the app's private SharedPreferences file, whose name comes from _Config.getDatabase(),
 * with typed save and read helpers plus stateful counters and theme lookups built on them. Every
 * method reopens that same file through the stored Context, so separate instances share state
 * through storage rather than through fields. Writers use commit, which writes synchronously, so a
 * value can be read back as soon as the call returns. theCounter, getCounter, resetCounter and
 * addCounter share the "reconnectcount" key, getRotateServer steps through "rotateserver", and the
 * theme getters turn the stored "themecolor" name into resource ids.
 */
package com.lanmetia.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lanmetia.apr_202004241628.R;
import com.lanmetia.apr_202004241628._Config;

public class GetThis {
	private static String TAG = "GetThis";
	public Context context;
	/**
	 * Used for getDatabase(), the preferences file name; the theme getters build their own _Config
	 * to get the default colour.
	 */
	_Config conf = new _Config();

	public GetThis(Context c) {
		context = c;
	}

	/**
	 * Removes the key and commits, then stores the string and commits again, so each call does two
	 * synchronous writes; key and value are logged at info level.
	 */
	public void saveThisString(String title, String value) {

		SharedPreferences.Editor editor = context.getSharedPreferences(
				conf.getDatabase(), Context.MODE_PRIVATE).edit();

		editor.remove(title).commit();
		editor.putString(title, value).commit();
		Log.i(TAG, "key: " + title + " value: " + value);
	}

	public void saveThisLong(String title, long value) {

		SharedPreferences.Editor editor = context.getSharedPreferences(
				conf.getDatabase(), Context.MODE_PRIVATE).edit();

		editor.remove(title).commit();
		editor.putLong(title, value).commit();
		Log.i(TAG, "Long key: " + title + " value: " + value);
	}

	/**
	 * The puts sit in finally, so both pairs go out in a single commit even if the removal step
	 * throws.
	 */
	public void saveThisStrings(String title, String title2, String value,
			String value2) {

		SharedPreferences.Editor editor = context.getSharedPreferences(
				conf.getDatabase(), Context.MODE_PRIVATE).edit();
		try {
			editor.remove(title).commit();
			editor.remove(title).commit();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			editor.putString(title, value);
			editor.putString(title2, value2);
			editor.commit();
		}
		Log.i(TAG, "key: " + title + "," + title2 + " value: " + value + ","
				+ value2);
	}

	/**
	 * tag is only appended to the log tag so callers can be told apart in the log; theCounter
	 * passes "theCounter.this".
	 */
	public void saveThisBoolean(String title, Boolean value, String tag) {

		SharedPreferences.Editor editor = context.getSharedPreferences(
				conf.getDatabase(), Context.MODE_PRIVATE).edit();
		editor.remove(title).commit();

		editor.putBoolean(title, value).commit();
		Log.i(TAG + " " + tag, "key: " + title + " value: " + value);
	}

	/**
	 * defval comes back when the key is absent; a key stored under another type makes getString
	 * throw ClassCastException.
	 */
	public String getThisString(String title, String defval) {

		SharedPreferences settings = context.getSharedPreferences(
				conf.getDatabase(), Context.MODE_PRIVATE);

		return settings.getString(title, defval);
	}

	/**
	 * An absent key reads as 0, which is boxed into the returned Long, so the result is never
	 * null.
	 */
	public Long getThisLong(String title) {

		SharedPreferences settings = context.getSharedPreferences(
				conf.getDatabase(), Context.MODE_PRIVATE);
		return settings.getLong(title, 0);
	}

	public Boolean getThisBoolean(String title, boolean defval) {

		SharedPreferences settings = context.getSharedPreferences(
				conf.getDatabase(), Context.MODE_PRIVATE);

		return settings.getBoolean(title, defval);
	}

	public void saveThisInt(String title, int value) {

		SharedPreferences.Editor editor = context.getSharedPreferences(
				conf.getDatabase(), Context.MODE_PRIVATE).edit();
		editor.remove(title).commit();
		editor.putInt(title, value).commit();
		Log.i(TAG, "Int key: " + title + " value: " + value);

	}

	/**
	 * An absent key reads as 0, so a stored 0 and a missing key cannot be told apart.
	 */
	public int getThisInt(String title) {

		SharedPreferences settings = context.getSharedPreferences(
				conf.getDatabase(), Context.MODE_PRIVATE);
		return settings.getInt(title, 0);
	}

	public void removeThisKey(String title) {

		SharedPreferences.Editor editor = context.getSharedPreferences(
				conf.getDatabase(), Context.MODE_PRIVATE).edit();
		editor.remove(title).commit();
		Log.i(TAG, title + " removed");
	}

	/**
	 * Counts reconnect attempts and returns true when the caller should stop. With max 3 and no
	 * stored count (read as 1), the first call stores 2 and returns false, the second stores 3 and
	 * returns false, and the third sees 3 >= 3, removes the key and returns true, so the next
	 * round starts again from 1.
	 */
	public boolean theCounter(int max) {
		SharedPreferences prefs = context.getSharedPreferences(
				conf.getDatabase(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		int count = prefs.getInt("reconnectcount", 1);
		// A set "forcestopreconnect" flag takes priority: the flag is cleared and true returned,
		// while the stored count is left as it was.
		if (getThisBoolean("forcestopreconnect", false)) {
			saveThisBoolean("forcestopreconnect", false, "theCounter.this");
			Log.i(TAG, "Clear Reconnects");
			return true;
		} else {
			// max 0 returns false on every call without reading or changing the count.
			if (max == 0) {
				Log.i("THECOUNTER", "LOOP FOREVER");
				return false;
			}
			if (count >= max) {
				editor.remove("reconnectcount");
				editor.commit();
				Log.i("THECOUNTER", "MAX COUNT REACH");
				return true;
			} else {
				// A stored count below 1 is left unchanged and the call returns false.
				if (count >= 1) {
					editor.remove("reconnectcount");
					count++;
					editor.putInt("reconnectcount", count);
					editor.commit();
					Log.i("THECOUNTER", count + "/" + max);
				}
			}
			return false;
		}
	}

	/**
	 * Reads the same key with the same default of 1 as theCounter, so it reports 1 after
	 * resetCounter.
	 */
	public int getCounter() {
		SharedPreferences prefs = context.getSharedPreferences(
				conf.getDatabase(), Context.MODE_PRIVATE);
		return prefs.getInt("reconnectcount", 1);
	}

	/**
	 * Removing the key makes every reader fall back to its default of 1.
	 */
	public void resetCounter() {
		SharedPreferences prefs = context.getSharedPreferences(
				conf.getDatabase(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("reconnectcount");
		editor.commit();
		Log.i("THECOUNTER", "COUNTER RESET");

	}

	/**
	 * Increments without checking any maximum; from an absent key it stores 2.
	 */
	public void addCounter() {
		SharedPreferences prefs = context.getSharedPreferences(
				conf.getDatabase(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		int count = prefs.getInt("reconnectcount", 1);
		editor.putInt("reconnectcount", count + 1);
		editor.commit();
	}

	/**
	 * Reads "playserver", giving 1 when setNowServerCount has never stored a value.
	 */
	public int getOldServerCount() {
		SharedPreferences prefs = context.getSharedPreferences(
				conf.getDatabase(), Context.MODE_PRIVATE);
		return prefs.getInt("playserver", 1);
	}

	public void setNowServerCount(int count) {
		SharedPreferences prefs = context.getSharedPreferences(
				conf.getDatabase(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.remove("playserver");
		editor.putInt("playserver", count);
		editor.commit();
	}

	/**
	 * Returns the next server number in 1..count and stores it under "rotateserver". With count 3
	 * and nothing stored, successive calls return 1, 2, 3, then 1 again. A count of 1 or less
	 * always stores and returns 1.
	 */
	public int getRotateServer(int count) {
		SharedPreferences prefs = context.getSharedPreferences(
				conf.getDatabase(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		int oldcount = prefs.getInt("rotateserver", 0);

		// The stored number has reached count, so it wraps to 0 and the branch below steps it to
		// 1.
		if (oldcount == count) {
			oldcount = 0;
		}

		if (count <= 1) {
			editor.putInt("rotateserver", 1);
			editor.commit();
			return 1;
		} else if (count > 1) {
			if (oldcount == 0) {
				oldcount++;
				editor.putInt("rotateserver", oldcount);
				editor.commit();
				return oldcount;
			} else if (oldcount == 1) {
				oldcount++;
				editor.putInt("rotateserver", oldcount);
				editor.commit();
				return oldcount;
			} else if (oldcount > 1 && oldcount < count) {
				oldcount++;
				editor.putInt("rotateserver", oldcount);
				editor.commit();
				return oldcount;
			} else if (oldcount >= count) {
				editor.remove("rotateserver");
				editor.commit();
				return count;
			}
		}

		return oldcount;
	}

	/**
	 * Counts how many of the fixed keys stream1 to stream5 hold a non-empty string, so the result
	 * is 0 to 5. Absent keys read as "" and are skipped, and gaps do not matter: stream3 still
	 * counts when stream2 is empty.
	 */
	public int getStreamCount() {
		int counter = 0;
		if (!"".equals(getThisString("stream1", ""))) {
			counter++;
		}

		if (!"".equals(getThisString("stream2", ""))) {
			counter++;
		}
		if (!"".equals(getThisString("stream3", ""))) {
			counter++;
		}
		if (!"".equals(getThisString("stream4", ""))) {
			counter++;
		}
		if (!"".equals(getThisString("stream5", ""))) {
			counter++;
		}
		return counter;

	}

	/**
	 * Maps the stored colour name, or the _Config default when none is stored, to a style resource
	 * id. Matching is exact and case-sensitive, so an unlisted name such as "Red" falls to default
	 * and gets the black-and-white style.
	 */
	public int getTheme() {
		String themecolor = getThisString("themecolor", new _Config().getDefaultColor());
		int color = 0;
		switch (themecolor) {
			case "red":
				color = R.style.AppTheme_Red;
				break;
			case "pink":
				color = R.style.AppTheme_Pink;
				break;
			case "purple":
				color = R.style.AppTheme_Purple;
				break;
			case "deeppurple":
				color = R.style.AppTheme_DeepPurple;
				break;
			case "indigo":
				color = R.style.AppTheme_Indigo;
				break;
			case "blue":
				color = R.style.AppTheme_Blue;
				break;
			case "lightblue":
				color = R.style.AppTheme_LightBlue;
				break;
			case "cyan":
				color = R.style.AppTheme_Cyan;
				break;
			case "teal":
				color = R.style.AppTheme_Teal;
				break;
			case "green":
				color = R.style.AppTheme_Green;
				break;
			case "lightgreen":
				color = R.style.AppTheme_LightGreen;
				break;
			case "lime":
				color = R.style.AppTheme_Lime;
				break;
			case "yellow":
				color = R.style.AppTheme_Yellow;
				break;
			case "amber":
				color = R.style.AppTheme_Amber;
				break;
			case "orange":
				color = R.style.AppTheme_Orange;
				break;
			case "deeporange":
				color = R.style.AppTheme_DeepOrange;
				break;
			case "brown":
				color = R.style.AppTheme_Brown;
				break;
			case "grey":
				color = R.style.AppTheme_Grey;
				break;
			case "bluegrey":
				color = R.style.AppTheme_BlueGrey;
				break;
			case "darkgrey":
				color = R.style.AppTheme_DarkGrey;
				break;
			// This case has no break and falls into default, which assigns the same id, so the
			// result is unchanged.
			case "blackwhite":
				color = R.style.AppTheme_BlackWhite;
			default:
				color = R.style.AppTheme_BlackWhite;
		}

		return color;
	}
	/**
	 * Uses the same colour names and fallback as getTheme but returns the player gradient
	 * drawable; a new colour has to be added to all four switches to be themed consistently.
	 */
	public int getGradientTheme(){
		String themecolor = getThisString("themecolor", new _Config().getDefaultColor());
		int color = 0;
		switch (themecolor){
			case "red":
				color = R.drawable.gradient_player_red;
				break;
			case "pink":
				color = R.drawable.gradient_player_pink;
				break;
			case "purple":
				color = R.drawable.gradient_player_purple;
				break;
			case "deeppurple":
				color = R.drawable.gradient_player_deeppurple;
				break;
			case "indigo":
				color = R.drawable.gradient_player_indigo;
				break;
			case "blue":
				color = R.drawable.gradient_player_blue;
				break;
			case "lightblue":
				color = R.drawable.gradient_player_lightblue;
				break;
			case "cyan":
				color = R.drawable.gradient_player_cyan;
				break;
			case "teal":
				color = R.drawable.gradient_player_teal;
				break;
			case "green":
				color = R.drawable.gradient_player_green;
				break;
			case "lightgreen":
				color = R.drawable.gradient_player_lightgreen;
				break;
			case "lime":
				color = R.drawable.gradient_player_lime;
				break;
			case "yellow":
				color = R.drawable.gradient_player_yellow;
				break;
			case "amber":
				color = R.drawable.gradient_player_amber;
				break;
			case "orange":
				color = R.drawable.gradient_player_orange;
				break;
			case "deeporange":
				color = R.drawable.gradient_player_deeporange;
				break;
			case "brown":
				color = R.drawable.gradient_player_brown;
				break;
			case "grey":
				color = R.drawable.gradient_player_grey;
				break;
			case "bluegrey":
				color = R.drawable.gradient_player_bluegrey;
				break;
			case "darkgrey":
				color = R.drawable.gradient_player_darkgrey;
				break;
			case "blackwhite":
				color = R.drawable.gradient_player_blackwhite;
			default:
				color = R.drawable.gradient_player_blackwhite;
		}

		return color;
	}

	/**
	 * Returns the button_effect drawable for the stored colour, with the same names and
	 * black-and-white fallback as getTheme.
	 */
	public int getPlayerButtonTheme() {
		String themecolor = getThisString("themecolor", new _Config().getDefaultColor());
		int color = 0;
		switch (themecolor) {
			case "red":
				color = R.drawable.button_effect_red;
				break;
			case "pink":
				color = R.drawable.button_effect_pink;
				break;
			case "purple":
				color = R.drawable.button_effect_purple;
				break;
			case "deeppurple":
				color = R.drawable.button_effect_deeppurple;
				break;
			case "indigo":
				color = R.drawable.button_effect_indigo;
				break;
			case "blue":
				color = R.drawable.button_effect_blue;
				break;
			case "lightblue":
				color = R.drawable.button_effect_lightblue;
				break;
			case "cyan":
				color = R.drawable.button_effect_cyan;
				break;
			case "teal":
				color = R.drawable.button_effect_teal;
				break;
			case "green":
				color = R.drawable.button_effect_green;
				break;
			case "lightgreen":
				color = R.drawable.button_effect_lightgreen;
				break;
			case "lime":
				color = R.drawable.button_effect_lime;
				break;
			case "yellow":
				color = R.drawable.button_effect_yellow;
				break;
			case "amber":
				color = R.drawable.button_effect_amber;
				break;
			case "orange":
				color = R.drawable.button_effect_orange;
				break;
			case "deeporange":
				color = R.drawable.button_effect_deeporange;
				break;
			case "brown":
				color = R.drawable.button_effect_brown;
				break;
			case "grey":
				color = R.drawable.button_effect_grey;
				break;
			case "bluegrey":
				color = R.drawable.button_effect_bluegrey;
				break;
			case "darkgrey":
				color = R.drawable.button_effect_darkgrey;
				break;
			case "blackwhite":
				color = R.drawable.button_effect_blackwhite;
			default:
				color = R.drawable.button_effect_blackwhite;
		}

		return color;
	}

	/**
	 * Returns the button_radius drawable for the stored colour; unlisted names get the
	 * black-and-white drawable.
	 */
	public int getButtonTheme(){
		String themecolor = getThisString("themecolor", new _Config().getDefaultColor());
		int color = 0;
		switch (themecolor){
			case "red":
				color = R.drawable.button_radius_red;
				break;
			case "pink":
				color = R.drawable.button_radius_pink;
				break;
			case "purple":
				color = R.drawable.button_radius_purple;
				break;
			case "deeppurple":
				color = R.drawable.button_radius_deeppurple;
				break;
			case "indigo":
				color = R.drawable.button_radius_indigo;
				break;
			case "blue":
				color = R.drawable.button_radius_blue;
				break;
			case "lightblue":
				color = R.drawable.button_radius_lightblue;
				break;
			case "cyan":
				color = R.drawable.button_radius_cyan;
				break;
			case "teal":
				color = R.drawable.button_radius_teal;
				break;
			case "green":
				color = R.drawable.button_radius_green;
				break;
			case "lightgreen":
				color = R.drawable.button_radius_lightgreen;
				break;
			case "lime":
				color = R.drawable.button_radius_lime;
				break;
			case "yellow":
				color = R.drawable.button_radius_yellow;
				break;
			case "amber":
				color = R.drawable.button_radius_amber;
				break;
			case "orange":
				color = R.drawable.button_radius_orange;
				break;
			case "deeporange":
				color = R.drawable.button_radius_deeporange;
				break;
			case "brown":
				color = R.drawable.button_radius_brown;
				break;
			case "grey":
				color = R.drawable.button_radius_grey;
				break;
			case "bluegrey":
				color = R.drawable.button_radius_bluegrey;
				break;
			case "darkgrey":
				color = R.drawable.button_radius_darkgrey;
				break;
			case "blackwhite":
				color = R.drawable.button_radius_blackwhite;
			default:
				color = R.drawable.button_radius_blackwhite;
		}

		return color;
	}

}
