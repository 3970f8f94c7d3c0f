/*
 * Fetches the highlights feed over HTTP with Volley, turns each JSON element into a MatchData and
 * shows the list through a new HighlightsAdapter. onCreateView inflates the list and sets its
 * layout manager before starting the request. That way the response callback, which Volley runs
 * later on the main thread, finds recyclerView set. The host comes from the system property
 * api.url when it is set, which lets tests point the request at a local server.
 */
package com.galdalin.footballmania;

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
import com.galdalin.footballmania.adapters.HighlightsAdapter;
import com.galdalin.footballmania.data.MatchData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the match highlights of the feed through HighlightsAdapter.
 */
public class HighlightsFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Read once, when the fragment is constructed, so a later change to api.url only affects
     * fragments created afterwards; /video-api/v1/ is appended to whichever host is chosen.
     */
    private String highlightsUrl = System.getProperty("api.url", "https://www.scorebat.com") + "/video-api/v1/";

    private void loadHighlights() {
        StringRequest stringRequest = new StringRequest(Request.Method.GET, highlightsUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Each array element must have title, thumbnail and embed strings and
                        // competition, side1 and side2 objects with a name. If an element lacks
                        // one of these, or the text is not an array, parsing stops there. Matches
                        // read before that point stay in the list, the rest are dropped, and the
                        // adapter is still set.
                        ArrayList<MatchData> highlights = new ArrayList<>();
                        try {
                            JSONArray array = new JSONArray(response);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject match = array.getJSONObject(i);
                                highlights.add(new MatchData(
                                        match.getString("title"),
                                        match.getJSONObject("competition").getString("name"),
                                        match.getJSONObject("side1").getString("name"),
                                        match.getJSONObject("side2").getString("name"),
                                        match.getString("thumbnail"),
                                        match.getString("embed")));
                            }
                        } catch (Exception e) {
                            Log.d("HighlightsFragment", "Error getting highlights: ", e);
                        }
                        // Set even when the list is empty, so code that waits for a non-null
                        // adapter also sees a malformed answer as finished.
                        recyclerView.setAdapter(new HighlightsAdapter(getActivity(), highlights));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("HighlightsFragment", "Error getting highlights: ", error);
                        // A network or HTTP error leaves the adapter unset and only shows a short
                        // toast with load_failed_text.
                        Toast.makeText(recyclerView.getContext(), R.string.load_failed_text, Toast.LENGTH_SHORT).show();
                    }
                });
        // A new queue is made for each load; the finished listener stops it once its single
        // request is done, whether it succeeded or failed.
        final RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.addRequestFinishedListener(request -> requestQueue.stop());
        requestQueue.add(stringRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_highlights, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadHighlights();
        return recyclerView;
    }
}
