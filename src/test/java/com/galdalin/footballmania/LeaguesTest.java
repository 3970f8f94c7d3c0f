/*
 * Drives the league and country screens against a local HTTP server started from a JSON file, with
 * api.url pointed at it before the activity is created. Each test opens the leagues screen from
 * the menu, waits until the framevid list has an adapter, and reads names and countries off the
 * bound rows. A tap on a row's name or country must replace the screen with that league's or
 * country's teams. Requests sent to the server URL with /gone appended must close the loading
 * dialog and show a failure toast.
 */
package com.galdalin.footballmania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import footballapi.FootballApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeaguesTest {
    private FootballApiServer server;
    private MainActivity activity;

    /**
     * Runs before each test; api.url must be set before MainActivity is set up so that the
     * screens' requests go to this server.
     */
    @Before
    public void startServer() throws Exception {
        server = FootballApiServer.start("stubs/data/football-api.json");
        System.setProperty("api.url", server.url());
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /** The list of the screen in framevid, once its answer is in. */
    private RecyclerView loadedList() throws InterruptedException {
        // The fragment is looked up again on every check, because a tap replaces the fragment in
        // framevid and an earlier reference would still point at the old screen.
        Screens.idleUntil(() -> ((RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.framevid).getView())
                .getAdapter() != null);
        return (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.framevid).getView();
    }

    private RecyclerView leagues() throws InterruptedException {
        Screens.open(activity, R.id.action_leagues);
        return loadedList();
    }

    @Test
    public void leaguesOfTheSeasonAreListedAndAMalformedEntryIsSkipped() throws Exception {
        RecyclerView list = leagues();
        // Only three leagues are expected, so one entry of the served data must be dropped; the
        // countries line up index by index with the names.
        assertEquals(Arrays.asList("Premier League", "Championship", "La Liga"), Screens.texts(list, R.id.name));
        assertEquals(Arrays.asList("England", "England", "Spain"), Screens.texts(list, R.id.country));
    }

    @Test
    public void tappingALeagueShowsItsTeamsAndBackReturns() throws Exception {
        // Row 1 is Championship; the click goes to the name view, not to the whole row.
        Screens.rows(leagues()).get(1).findViewById(R.id.name).performClick();
        List<String> teams = Screens.texts(loadedList(), R.id.name);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.framevid) instanceof LeaguesClubFragment);
        assertEquals(Arrays.asList("Leeds United", "Norwich City"), teams);

        // Back must bring framevid back to NewsFragment, the leagues screen opened from the menu.
        activity.onBackPressed();
        Screens.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.framevid) instanceof NewsFragment);
    }

    @Test
    public void tappingACountryShowsItsTeams() throws Exception {
        // Row 2 is La Liga, country Spain, so a tap on its country view must list Spain's teams.
        Screens.rows(leagues()).get(2).findViewById(R.id.country).performClick();
        List<String> teams = Screens.texts(loadedList(), R.id.name);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.framevid) instanceof CountryFragment);
        assertEquals(Arrays.asList("Barcelona", "Real Madrid"), teams);
    }

    /** The loading dialog of the screen just opened closes, and a message says that it failed. */
    private void failureShown() throws InterruptedException {
        // getLatestDialog is the last dialog shown, so this checks the loading dialog of the
        // screen just opened, then the text of the latest toast.
        Screens.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Could not load the list", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedRequestClosesTheLoadingDialogAndSaysSo() throws Exception {
        List<View> rows = Screens.rows(leagues());
        // Changed only after the leagues are loaded, so just the later taps and the reopened
        // screen use the failing address. Each failure is checked before the next tap, so each
        // toast belongs to its own request.
        System.setProperty("api.url", server.url() + "/gone");
        rows.get(1).findViewById(R.id.name).performClick();
        failureShown();
        rows.get(2).findViewById(R.id.country).performClick();
        failureShown();
        Screens.open(activity, R.id.action_leagues);
        failureShown();
    }
}
