/*
 * Runs under Robolectric as a JUnit test so that it can be started like one. It gives the app
 * about a second of main-looper rounds and background time. It then walks the decor view and
 * prints each visible, non-empty text under the activity title, so the output lists what the start
 * screen would show.
 */
package com.galdalin.footballmania;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import footballapi.FootballApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start, kept out of the test run: starts the API stand-in, starts the launcher
 * activity under Robolectric, lets it settle and prints the texts that its window shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        FootballApiServer server = FootballApiServer.start("stubs/data/football-api.json");
        System.setProperty("api.url", server.url());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Twenty rounds of an idle followed by a 50 ms sleep, about one second, so that answers
        // from the server can arrive and their callbacks run.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("== " + activity.getTitle());
        print(activity.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        // A hidden view, or one with no visible area on screen, is skipped together with all its
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // A TextView with text is printed and not searched further; a view that is neither prints
        // nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
