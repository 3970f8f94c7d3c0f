/*
 * Loads the list of leagues for one season from the football API and shows it in a vertical list
 * through NewsAdapter. Each league is stored as a Team, so the same adapter can render it.
 * onCreateView prepares the RecyclerView and an empty list, then calls loadLeagues. loadLeagues
 * sends one Volley GET request while a progress dialog is showing. The callbacks fill the list and
 * attach the adapter, or show the load-failed toast on a network or parse error.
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

public class NewsFragment extends Fragment {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private List<Team> newsItems;
    /**
     * The api.url system property can replace the base address. The path and the season are fixed,
     * and no fragment arguments change this request.
     */
    private String newsUrl = System.getProperty("api.url", "https://v2.api-football.com") + "/leagues?season=2020";

    private void loadLeagues(){
        // The dialog is shown while the request runs, and each callback dismisses it before doing
        // anything else.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                newsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {

                            JSONObject obj = new JSONObject(response);
                            // The leagues array is nested under a top-level "api" object. If
                            // either level is missing, the outer catch shows the failure toast and
                            // no adapter is set.
                            JSONArray array = obj.getJSONObject("api").getJSONArray("leagues");

                            for (int i = 0; i < array.length(); i++) {
                                // A malformed entry is skipped; the rest still get listed
                                try {
                                    // Each league supplies league_id, logo, name and country. A
                                    // league missing any of them is logged and left out.
                                    int id = array.getJSONObject(i)
                                            .getInt("league_id");

                                    String logo = array.getJSONObject(i)
                                            .getString("logo");
                                    String name = array.getJSONObject(i)
                                            .getString("name");
                                    // The league's country fills the Team's city slot, so the
                                    // adapter shows the country where a team's city would appear.
                                    String city = array.getJSONObject(i)
                                            .getString("country");

                                    Team team = new Team(
                                            id,
                                            name,
                                            city,
                                            logo);
                                    newsItems.add(team);
                                } catch (Exception e) {
                                    Log.d("NewsFragment", "Error getting documents: ", e);
                                }
                            }
                            // The adapter is attached only after the whole array has been read. An
                            // empty array gives an empty list.
                            adapter = new NewsAdapter(newsItems);
                            recyclerView.setAdapter(adapter);
                        } catch (Exception e) {
                            Log.d("NewsFragment", "Error getting documents: ", e);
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
        ){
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

    public NewsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);

        recyclerView = view.findViewById(R.id.newsRecycleView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));

        // Must be set before loadLeagues, since the response callback appends to this list.
        newsItems = new ArrayList<>();

        loadLeagues();
        return view;
    }
}
