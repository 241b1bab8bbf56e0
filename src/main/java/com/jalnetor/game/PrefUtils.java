/*
 * Reads and writes the game's saved values in one private SharedPreferences file named by
 * PREF_NAME, with each value under its own key. Every method opens that file from the Activity it
 * is given, so none of them keep state of their own. Each setter writes a single key and commits
 * before returning.
 */
package com.jalnetor.game;

import android.app.Activity;
import android.content.SharedPreferences;

public class PrefUtils {
    private static String PREF_NAME = "SuperHero";
    private static String COMPLETE_LEVELS = "level_completed";
    private static String SOUND_SETTING = "sound_setting";
    private static String MUSIC_SETTING = "music_setting";
    private static String IS_DEMO_SHOWN = "demo_shown";

    public static int getHighScore(Activity context){
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,Activity.MODE_PRIVATE);
        // The high score is stored under the COMPLETE_LEVELS key and reads as 0 until the first
        // save.
        return prefs.getInt(COMPLETE_LEVELS, 0);
    }
    public static void setHighScore(int highScore, Activity activity){
        SharedPreferences.Editor editor = activity.getSharedPreferences(PREF_NAME,Activity.MODE_PRIVATE).edit();
        editor.putInt(COMPLETE_LEVELS,highScore);
        // commit writes synchronously, so the call blocks until the value is stored.
        editor.commit();
    }
    public static boolean getSoundSetting(Activity context){
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,Activity.MODE_PRIVATE);
        // Sound defaults to on (true) when nothing has been saved yet.
        return prefs.getBoolean(SOUND_SETTING, true);
    }
    public static void setSoundSetting(boolean soundSetting, Activity activity){
        SharedPreferences.Editor editor = activity.getSharedPreferences(PREF_NAME,Activity.MODE_PRIVATE).edit();
        editor.putBoolean(SOUND_SETTING,soundSetting);
        editor.commit();
    }

    public static boolean getMusicSetting(Activity context){
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,Activity.MODE_PRIVATE);
        // Music also defaults to on (true) when it has never been saved.
        return prefs.getBoolean(MUSIC_SETTING, true);
    }
    public static void setMusicSetting(boolean musicSetting, Activity activity){
        SharedPreferences.Editor editor = activity.getSharedPreferences(PREF_NAME,Activity.MODE_PRIVATE).edit();
        editor.putBoolean(MUSIC_SETTING,musicSetting);
        editor.commit();
    }
    public static boolean getDemoShown(Activity context){
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,Activity.MODE_PRIVATE);
        // Defaults to false, so on a fresh install the demo counts as not yet shown.
        return prefs.getBoolean(IS_DEMO_SHOWN, false);
    }
    public static void setIsDemoShown(boolean demoShown, Activity activity){
        SharedPreferences.Editor editor = activity.getSharedPreferences(PREF_NAME,Activity.MODE_PRIVATE).edit();
        editor.putBoolean(IS_DEMO_SHOWN,demoShown);
        editor.commit();
    }
}
