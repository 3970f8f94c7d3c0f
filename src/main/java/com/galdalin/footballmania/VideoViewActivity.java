/*
 * Plays one YouTube video, passed by id and title in the launching intent. It keeps a favorite
 * flag in step with a local SQLite "Favorites" table and shows interstitial ads at set points.
 * onCreate opens the database, starts loading an ad and wires the player view. onReady stores the
 * player and loads the video, and fullscreen events switch the orientation and system bars. The
 * options menu reads the favorite state from the database and lets the user share the video,
 * toggle the favorite or navigate up. Playback ending, back and up each show the ad if one has
 * loaded.
 */
package com.galdalin.footballmania;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;

import com.galdalin.footballmania.data.FavoritesDatabaseHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

@Keep
public class VideoViewActivity extends AppCompatActivity {

    private static final String TAG = "VideoViewActivity";
    private YouTubePlayer youTubePlayer;
    private String videoID;
    private MenuItem menuItem;
    private String title;
    /**
     * Row id of a favorite inserted during this session, or 0 when none was inserted.
     * removeFromFavorite uses it to choose how to delete.
     */
    private long _id;
    private SQLiteDatabase database;
    /**
     * Mirrors whether the Favorites table holds this video. It is read from the database in
     * onCreateOptionsMenu and flipped by setAsFavorite and removeFromFavorite.
     */
    private boolean favorite;
    private InterstitialAd interstitialAd;
    private AdRequest adRequest;

    private boolean isFavorite(){
        // Looks for any Favorites row with this video's id. If any row matches, even duplicates,
        // the video counts as a favorite.
        Cursor cursor = database.query("Favorites", null, "videoID=?", new String[]{String.valueOf(videoID)}, null, null, "timestamp");
        boolean isFavorite = cursor.getCount() > 0;
        cursor.close();
        return isFavorite;
    }

    private void removeFromFavorite(){
        // If a row was inserted this session, only that row is deleted by its _id. Otherwise every
        // row with this videoID is deleted. The result is true when at least one row was removed.
        boolean result = _id != 0 ? database.delete("Favorites", "_id=" + String.valueOf(_id), null) > 0 : database.delete("Favorites", "videoID=?", new String[]{String.valueOf(videoID)}) > 0;
        int message;
        // The flag and the icon change only when a row was really deleted. When nothing was
        // removed, the icon stays put and only the failure message is shown.
        if(result){
            favorite = false;
            message = R.string.favorites_removed_text;
            toggleFavoriteIcon();
        } else {
            message = R.string.favorite_remove_fail_message;
        }

        Toast.makeText(VideoViewActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    private void setAsFavorite(){
        ContentValues contentValues = new ContentValues();
        contentValues.put("videoID", videoID);
        contentValues.put("title", title);

        // insert returns the new row's id, which is kept so a later remove can target exactly this
        // row.
        _id = database.insert("Favorites", null, contentValues);
        favorite = true;
        toggleFavoriteIcon();
        Toast.makeText(VideoViewActivity.this, R.string.favorite_set_text, Toast.LENGTH_SHORT).show();
    }

    private void toggleFavoriteIcon(){
        // menuItem is set in onCreateOptionsMenu, so this must not run before the menu has been
        // created.
        int icon = favorite ? R.drawable.ic_rate_us_black_24dp : R.drawable.livescore;
        menuItem.setIcon(icon);
    }

    private void toggleStatusBar(boolean isFullScreen){
        View decorView = getWindow().getDecorView();
        if(isFullScreen){
            // Fullscreen hides both the action bar and the status bar, and leaving fullscreen
            // restores both.
            getSupportActionBar().hide();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            getSupportActionBar().show();
        }
    }

    @Override
    public void onBackPressed() {
        // The player is null until onReady fires, so a back press before that skips the pause.
        if(youTubePlayer != null) {
            youTubePlayer.pause();
        }
        // The ad is shown only if it has finished loading. super.onBackPressed then runs either
        // way and closes the activity.
        if(interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        // The screen starts locked to portrait. Only the fullscreen listener below switches it to
        // landscape and back.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent intent = getIntent();
        videoID = intent.getStringExtra("VideoID");
        title = intent.getStringExtra("title");

        // 0 means no favorite row has been inserted during this session yet.
        _id = 0;

        // Kept for reloading the interstitial after it is closed. The first load uses its own
        // request, which lists test devices.
        adRequest = new AdRequest.Builder().build();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Interstitial_ad_ID));
        interstitialAd.loadAd(new AdRequest.Builder().addTestDevice("06A307706BC73AAEE859F181DD4DA5A6").addTestDevice("0D5B19BDA137D3E4CDE68F4C96ED4209").build());

        // The database stays open for the whole activity and is closed in onDestroy.
        database = new FavoritesDatabaseHelper(VideoViewActivity.this).getWritableDatabase();

        YouTubePlayerView playerView = findViewById(R.id.video_player);
        // The player view follows the activity lifecycle, so the player library can react to it,
        // for example releasing the player when the activity is destroyed.
        getLifecycle().addObserver(playerView);

        playerView.addFullScreenListener(new YouTubePlayerFullScreenListener(){
            @Override
            public void onYouTubePlayerEnterFullScreen(){
                toggleStatusBar(true);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onYouTubePlayerExitFullScreen(){
                toggleStatusBar(false);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                VideoViewActivity.this.youTubePlayer = youTubePlayer;
                youTubePlayer.loadVideo(videoID, 0f);
            }

            @Override
            public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
                // When a video ends, a loaded interstitial is shown. After it is closed, adRequest
                // loads another one for the next trigger.
                if(state == PlayerConstants.PlayerState.ENDED) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        interstitialAd.setAdListener(new AdListener(){
                            @Override
                            public void onAdClosed() {
                                interstitialAd.loadAd(adRequest);
                            }
                        });
                    } else {
                        Log.i(TAG, "The interstitial ad wasn't loaded yet");
                    }
                }
                super.onStateChange(youTubePlayer, state);
            }
        });
    }

    @Override
    protected void onDestroy() {
        database.close();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.overflow_main, menu);
        favorite = isFavorite();
        menuItem = menu.findItem(R.id.action_toggle_favorite);
        toggleFavoriteIcon();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()){
            case R.id.action_share:
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The shared text is built as the first share line, then the watch URL with the
                // video id appended, then a blank line, then the second share line and the app
                // URL.
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text_part1) + "\n"
                        + getString(R.string.youtube_watch_video_url) + videoID + "\n\n"
                        + getString(R.string.share_text_part2) + "\n" + getString(R.string.football_mania_app_url));
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, getResources().getText(R.string.send_to)));
                return true;
            case R.id.action_toggle_favorite:
                if(favorite){
                    removeFromFavorite();
                } else {
                    setAsFavorite();
                }
                // break falls through to super.onOptionsItemSelected, so the toggle returns
                // whatever the superclass returns rather than true.
                break;
            case android.R.id.home:
                if(interstitialAd != null){
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                        interstitialAd.setAdListener(new AdListener(){
                            @Override
                            public void onAdClosed() {
                                interstitialAd.loadAd(adRequest);
                            }
                        });
                    }
                }
                Intent upIntent = NavUtils.getParentActivityIntent(VideoViewActivity.this);
                // If this activity was opened from another app's task, a new back stack is built
                // that includes the parent activity. Otherwise the app returns to the existing
                // parent.
                if(NavUtils.shouldUpRecreateTask(VideoViewActivity.this, upIntent)){
                    TaskStackBuilder.create(VideoViewActivity.this)
                            .addNextIntentWithParentStack(upIntent)
                            .startActivities();
                } else {
                    NavUtils.navigateUpTo(VideoViewActivity.this, upIntent);
                }

                 return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
