/*
 * Covers the two menu screens that show web content. The live screen must load HTML containing an
 * embed address into a WebView with JavaScript on. Its WebChromeClient must put a full-screen
 * custom view onto the window's decor view, then remove it again and restore the earlier system UI
 * flags. The highlights screen must list the matches from a local server, and a tap must start
 * VideoPlayer with that match's embed, which VideoPlayer loads unchanged.
 */
package com.galdalin.footballmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import footballapi.FootballApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LiveAndHighlightsTest {

    @Test
    public void livePageLoadsTheEmbedAndTakesTheWindowInFullScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        WebView webView = (WebView) Screens.open(activity, R.id.action_live).getView();
        assertTrue(shadowOf(webView).getLastLoadData().data.contains("https://www.scorebat.com/embed/"));
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Saved before full screen so that the test can check that exactly these flags come back.
        int uiBefore = decor.getSystemUiVisibility();
        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        View video = new View(activity);
        boolean[] hidden = {false};
        // The callback only records that it ran; onHideCustomView must invoke it.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertSame(decor, video.getParent());
        // Compared as one whole number, so any extra or missing flag fails the check.
        assertEquals(3846, decor.getSystemUiVisibility());

        chrome.onHideCustomView();
        assertEquals(null, video.getParent());
        assertEquals(uiBefore, decor.getSystemUiVisibility());
        assertTrue(hidden[0]);
    }

    @Test
    public void highlightsAreListedAndATapPlaysTheMatch() throws Exception {
        FootballApiServer server = FootballApiServer.start("stubs/data/football-api.json");
        // Set before the activity and the highlights fragment exist, because HighlightsFragment
        // reads api.url when it is constructed.
        System.setProperty("api.url", server.url());
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            RecyclerView list = (RecyclerView) Screens.open(activity, R.id.action_highlights).getView();
            // The adapter is set only in the response callback, so a non-null adapter means the
            // answer has arrived and been parsed.
            Screens.idleUntil(() -> list.getAdapter() != null);
            assertEquals(Arrays.asList("Liverpool", "Barcelona"), Screens.texts(list, R.id.imgside1));
            assertEquals(Arrays.asList("Arsenal", "Real Madrid"), Screens.texts(list, R.id.imgside2));
            assertEquals(Arrays.asList("ENGLAND: Premier League", "SPAIN: La Liga"), Screens.texts(list, R.id.compname));

            // Row 1 is the second match; its embed must contain the server's /embed/2, which shows
            // the embed text comes from the served data.
            Screens.rows(list).get(1).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(VideoPlayer.class.getName(), intent.getComponent().getClassName());
            String embed = intent.getStringExtra("Embed");
            assertTrue(embed.contains(server.url() + "/embed/2"));

            VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
            WebView webView = player.findViewById(R.id.webview);
            assertEquals(embed, shadowOf(webView).getLastLoadData().data);
            assertTrue(webView.getSettings().getJavaScriptEnabled());
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running.
            server.stop();
        }
    }
}
