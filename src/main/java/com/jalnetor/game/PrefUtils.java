package com.jalnetor.game;

import android.app.Activity;
import android.content.SharedPreferences;

/**
 * Static helpers over one private preferences file shared by all keys.
 */
public class PrefUtils {
    private static String PREF_NAME = "SuperHero";
    /**
     * The "high score" accessors read and write this completed-levels key.
     */
    private static String COMPLETE_LEVELS = "level_completed";
    private static String SOUND_SETTING = "sound_setting";
    private static String MUSIC_SETTING = "music_setting";
    private static String IS_DEMO_SHOWN = "demo_shown";

    public static int getHeighScore(Activity context){
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,Activity.MODE_PRIVATE);
        // Returns 0 when nothing has been saved yet.
        int score = prefs.getInt(COMPLETE_LEVELS, 0);
        return score;
    }
    /**
     * Overwrites unconditionally, so a lower value replaces a higher one.
     */
    public static void setHeighScore(int completeLevels, Activity activity){
        SharedPreferences.Editor editor = activity.getSharedPreferences(PREF_NAME,Activity.MODE_PRIVATE).edit();
        editor.putInt(COMPLETE_LEVELS,completeLevels);
        // commit writes synchronously and blocks the caller until the value is on disk.
        editor.commit();
    }
    public static boolean getSoundSetting(Activity context){
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,Activity.MODE_PRIVATE);
        // Sound and music default to on when never saved.
        boolean score = prefs.getBoolean(SOUND_SETTING, true);
        return score;
    }
    public static void setSoundSetting(boolean completeLevels, Activity activity){
        SharedPreferences.Editor editor = activity.getSharedPreferences(PREF_NAME,Activity.MODE_PRIVATE).edit();
        editor.putBoolean(SOUND_SETTING,completeLevels);
        editor.commit();
    }

    public static boolean getMusicSetting(Activity context){
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,Activity.MODE_PRIVATE);
        boolean score = prefs.getBoolean(MUSIC_SETTING, true);
        return score;
    }
    public static void setMusicSetting(boolean completeLevels, Activity activity){
        SharedPreferences.Editor editor = activity.getSharedPreferences(PREF_NAME,Activity.MODE_PRIVATE).edit();
        editor.putBoolean(MUSIC_SETTING,completeLevels);
        editor.commit();
    }
    public static boolean getDemoShown(Activity context){
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME,Activity.MODE_PRIVATE);
        // Defaults to false, so the demo counts as not shown on first run.
        boolean score = prefs.getBoolean(IS_DEMO_SHOWN, false);
        return score;
    }
    public static void setIsDemoShown(boolean completeLevels, Activity activity){
        SharedPreferences.Editor editor = activity.getSharedPreferences(PREF_NAME,Activity.MODE_PRIVATE).edit();
        editor.putBoolean(IS_DEMO_SHOWN,completeLevels);
        editor.commit();
    }
}
