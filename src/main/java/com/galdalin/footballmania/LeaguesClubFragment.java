/*
 * Fetches the teams of one league from the football API and lists them vertically through
 * NewsAdapter. onCreateView reads the league id from the arguments, prepares the RecyclerView and
 * an empty teams list, then calls loadLeagueTeams. That method shows a progress dialog and sends
 * one Volley GET request. The success callback turns each response entry into a Team, appends it,
 * and attaches a new adapter. A network error or an unparseable body dismisses the dialog and
 * shows the load-failed toast instead.
 */
package com.galdalin.footballmania;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.galdalin.footballmania.adapters.NewsAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaguesClubFragment extends Fragment {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private List<Team> teams;
    /**
     * The api.url system property can replace the base address. loadLeagueTeams appends "=", the
     * league id and the season, so league 39 gives a URL ending in teams?league=39&season=2020.
     */
    private String teamsUrl = System.getProperty("api.url", "https://v3.football.api-sports.io") + "/teams?league";
    /**
     * Stays 0 when there are no arguments or no "league_id" key, and then the request asks for
     * league 0.
     */
    private int leagueId;

    public LeaguesClubFragment() {
        // Required empty public constructor
    }

    private void loadLeagueTeams(){
        // The dialog is shown before the request is queued, and both callbacks dismiss it first.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        String url = teamsUrl + "=" + leagueId + "&season=2020";

        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            // The body must be a JSON object with a "response" array. If it is
                            // not, no team is added, no adapter is attached and the failure toast
                            // appears.
                            JSONObject obj = new JSONObject(response);
                            JSONArray array = obj.getJSONArray("response");
                            // An entry missing its "team" fields or its "venue" city is logged and
                            // skipped, and the remaining entries are still listed.
                            for (int i = 0; i < array.length(); i++) {
                                // A malformed entry is skipped; the rest still get listed
                                try {
                                    int id = array.getJSONObject(i)
                                            .getJSONObject("team")
                                            .getInt("id");
                                    String logo = array.getJSONObject(i)
                                            .getJSONObject("team")
                                            .getString("logo");
                                    String name = array.getJSONObject(i)
                                            .getJSONObject("team")
                                            .getString("name");
                                    // Like CountryFragment, this reads the venue's city field.
                                    String city = array.getJSONObject(i)
                                            .getJSONObject("venue")
                                            .getString("city");
                                    Team team = new Team(
                                            id,
                                            name,
                                            city,
                                            logo);
                                    teams.add(team);
                                } catch (Exception e) {
                                    Log.d("LeaguesClubFragment", "Error getting documents: ", e);
                                }
                            }

                            // The adapter is replaced on each successful response. An empty array
                            // gives an empty list.
                            adapter = new NewsAdapter(teams);
                            recyclerView.setAdapter(adapter);
                        } catch (Exception e) {
                            Log.d("LeaguesClubFragment", "Error getting documents: ", e);
                            // The toast takes its context from the dialog, which the callback
                            // still holds after the dismiss above.
                            Toast.makeText(progressDialog.getContext(), R.string.load_failed_text, Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Toast.makeText(progressDialog.getContext(), R.string.load_failed_text, Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("x-rapidapi-host", "v3.football.api-sports.io");
                headers.put("x-rapidapi-key", "YOUR_RAPIDAPI_KEY");
                return headers;
            }
        };


        // A new request queue is created on every call, and getContext() must be non-null, so the
        // fragment has to be attached.
        // The queue is stopped once its request finishes, so its threads end.
        final RequestQueue requestQueue = Volley.newRequestQueue(this.getContext());
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leagues_club, container, false);

        String name;
        Bundle bundle = this.getArguments();
        if (bundle != null){
            name = bundle.getString("Name");
            // Bundle.getInt returns 0 when the key is absent.
            leagueId = bundle.getInt("league_id");
        }

        recyclerView = view.findViewById(R.id.fragment_leagues_club);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));

        // The list must exist before loadLeagueTeams runs, because the response callback appends
        // to it. Creating it fresh here keeps a rebuilt view from repeating teams.
        teams = new ArrayList<>();

        loadLeagueTeams();
        return view;
    }
}
