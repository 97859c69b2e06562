/*
 * Static getters and setters over one private preferences file, each reading or writing a single
 * key. Every call fetches the preferences again from the given context.
 */
package com.daldavia.signaturecreator.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * Pen colour, background colour and whether the drawing screen's intro was shown, kept in the
 * app's preferences so that they survive restarts.
 */
public class Utils {

    private static final String PREFERENCES = "signature_creator";
    private static final String PEN_COLOR = "pen_color";
    private static final String BACKGROUND_COLOR = "background_color";
    private static final String MANUAL_APP_INTRO_DISPLAY = "manual_app_intro_display";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static int getPenColor(Context context) {
        // Until a colour is set, the pen is black and the background white. The tests compare
        // against these defaults.
        return preferences(context).getInt(PEN_COLOR, Color.BLACK);
    }

    public static void setPenColor(Context context, int color) {
        // apply writes to disk in the background and returns at once, but later reads in this
        // process already see the new value.
        preferences(context).edit().putInt(PEN_COLOR, color).apply();
    }

    public static int getBackgroundColor(Context context) {
        return preferences(context).getInt(BACKGROUND_COLOR, Color.WHITE);
    }

    public static void setBackgroundColor(Context context, int color) {
        preferences(context).edit().putInt(BACKGROUND_COLOR, color).apply();
    }

    public static boolean getManualAppIntroDisplay(Context context) {
        // False until set, so on a first install the intro counts as not yet shown.
        return preferences(context).getBoolean(MANUAL_APP_INTRO_DISPLAY, false);
    }

    public static void setManualAppIntroDisplay(Context context, boolean displayed) {
        preferences(context).edit().putBoolean(MANUAL_APP_INTRO_DISPLAY, displayed).apply();
    }
}
