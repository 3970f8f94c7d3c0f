/*
 * Opens VideoViewActivity with a fixed VideoID and title and checks its player, its menu and its
 * use of the Favorites table. The player test sends the YouTube player's JavaScript bridge its
 * ready events by hand. It then follows the player's commands through the URLs loaded into its
 * WebView. The share test reads the chooser intent. The favourite test counts rows for the video
 * and reads which drawable the toggle item shows.
 */
package com.galdalin.footballmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.ActionMenuView;

import com.galdalin.footballmania.data.FavoritesDatabaseHelper;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {

    /**
     * Runs the activity through setup with the two extras it reads, then idles the main looper
     * once so that work posted during startup is done before the test looks.
     */
    private static VideoViewActivity open() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class)
                .putExtra("VideoID", "vid-goal-1").putExtra("title", "Header in the last minute");
        VideoViewActivity activity = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
        Screens.idleUntil(() -> true);
        return activity;
    }

    private static int favoriteIcon(VideoViewActivity activity) {
        // The activity's menu is found in the window's view tree as an ActionMenuView, and the
        // icon is identified by the resource id it was created from.
        ActionMenuView menu = Screens.find(activity.getWindow().getDecorView(), ActionMenuView.class);
        return shadowOf(menu.getMenu().findItem(R.id.action_toggle_favorite).getIcon()).getCreatedFromResId();
    }

    private static long favoriteRows() {
        SQLiteDatabase database = new FavoritesDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        // A new helper opens the same favorites.db, so this counts exactly the rows the activity
        // wrote for vid-goal-1.
        return DatabaseUtils.queryNumEntries(database, "Favorites", "videoID=?", new String[]{"vid-goal-1"});
    }

    @Test
    public void playerLoadsTheVideoWhenReadyAndFullScreenTurnsTheScreen() throws Exception {
        VideoViewActivity activity = open();
        YouTubePlayerView playerView = activity.findViewById(R.id.video_player);
        WebView webView = Screens.find(playerView, WebView.class);
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(webView).getJavascriptInterface("YouTubePlayerBridge");
        // The bridge is the object the player registered on its WebView under the name
        // YouTubePlayerBridge. Its two send calls report that the IFrame API and the player are
        // ready, after which the activity must ask for the video.
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        // The player's commands reach the page as loaded URLs, so the last one names the latest
        // call, here loadVideo with the id.
        Screens.idleUntil(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).contains("loadVideo('vid-goal-1'"));

        // Full screen must lock landscape and set the fullscreen flag; leaving it must return to
        // portrait and visible system UI.
        playerView.enterFullScreen();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, activity.getWindow().getDecorView().getSystemUiVisibility());
        playerView.exitFullScreen();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(View.SYSTEM_UI_FLAG_VISIBLE, activity.getWindow().getDecorView().getSystemUiVisibility());

        // Once the player is ready, Back must pause the video and also finish the activity.
        activity.onBackPressed();
        Screens.idleUntil(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).contains("pauseVideo"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backBeforeThePlayerIsReadyLeavesTheScreen() throws Exception {
        VideoViewActivity activity = open();
        // Without the ready events, Back must still finish the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareSendsTheWatchAddressThroughAChooser() throws Exception {
        VideoViewActivity activity = open();
        // Share sends plain text through a chooser, and the text must hold the video's watch
        // address followed by a line break.
        shadowOf(activity).clickMenuItem(R.id.action_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.youtube.com/watch?v=vid-goal-1\n"));
    }

    @Test
    public void favoriteToggleStoresTheVideoAndTheMenuReadsItBack() throws Exception {
        VideoViewActivity activity = open();
        // With no row for the video the toggle shows livescore; after a tap, which stores a row,
        // it shows ic_rate_us_black_24dp.
        assertEquals(R.drawable.livescore, favoriteIcon(activity));

        shadowOf(activity).clickMenuItem(R.id.action_toggle_favorite);
        assertEquals(1, favoriteRows());
        assertEquals(R.drawable.ic_rate_us_black_24dp, favoriteIcon(activity));
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        // A second activity opened on the same video must read the stored row and show the
        // stored-state icon from the start.
        assertEquals(R.drawable.ic_rate_us_black_24dp, favoriteIcon(open()));

        // A second tap on the first activity deletes the row, restores the first icon and shows
        // the removal toast.
        shadowOf(activity).clickMenuItem(R.id.action_toggle_favorite);
        assertEquals(0, favoriteRows());
        assertEquals(R.drawable.livescore, favoriteIcon(activity));
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
    }
}
