/*
 * Shows the rows of the Favorites table in a vertical list. onCreateView opens a readable database
 * and builds the adapter over a first query. onResume then hands the adapter a fresh query result,
 * so favourites added or removed on another screen appear on return. The database field must be
 * set in onCreateView before either query runs.
 */
package com.galdalin.footballmania;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdalin.footballmania.adapters.VideoCursorAdapter;
import com.galdalin.footballmania.data.FavoritesDatabaseHelper;

/**
 * Lists the stored favourites through VideoCursorAdapter, read again each time the screen resumes.
 */
public class FavoritesFragment extends Fragment {

    private SQLiteDatabase database;
    private VideoCursorAdapter adapter;

    /**
     * Selects every column of every row, sorted ascending by timestamp, which the table fills with
     * the insert time by default.
     */
    private Cursor queryFavorites() {
        return database.query("Favorites", null, null, null, null, null, "timestamp");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_favorites, container, false);
        database = new FavoritesDatabaseHelper(getContext()).getReadableDatabase();
        adapter = new VideoCursorAdapter(getActivity(), queryFavorites());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so database and adapter are already set here;
        // notifyDataSetChanged then redraws every row from the new cursor.
        adapter.swapCursor(queryFavorites());
        adapter.notifyDataSetChanged();
    }
}
