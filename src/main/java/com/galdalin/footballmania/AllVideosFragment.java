package com.galdalin.footballmania;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdalin.footballmania.adapters.AllVideosRecyclerAdapter;
import com.galdalin.footballmania.data.VideoData;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.Query;

/**
 * Shows every document of the Videos collection in a two-column grid, using Firestore paging.
 */
public class AllVideosFragment extends Fragment {

    private FirestorePagingOptions<VideoData> createPagingOptions(FirebaseFirestore firestore){
        Query query = getVideosQuery(firestore);
        // Both numeric settings are 10. CategoryVideosFragment builds the same configuration.
        b.o.h.f_2.a_2 pagedListConfig = new b.o.h.f_2.a_2();
        pagedListConfig.b(true)
                .d(10)
                .c(10);

        b.o.h.f_2 config = pagedListConfig.a();

        return new FirestorePagingOptions.Builder<VideoData>()
                .b(this)
                .c(query, config, VideoData.class)
                .a();
    }

    private Query getVideosQuery(FirebaseFirestore firestore){
        return firestore.a("Videos").o("timestamp");
    }

    public AllVideosFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_videos, container, false);
        // The fragment instance survives configuration changes, but the view is still recreated
        // each time.
        setRetainInstance(true);

        LinearLayout emptyViewLayout = view.findViewById(R.id.no_data_layout);
        TextView emptyViewText = view.findViewById(R.id.no_data_text);
        ProgressBar emptyViewProgressBar = view.findViewById(R.id.no_data_progress_bar);

        FirebaseFirestore firebaseFirestore = FirebaseFirestore.f();

        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.b_2()
                .f();
        firebaseFirestore.k(settings);

        // The three no-data views are handed to the adapter, and this fragment never touches them
        // again.
        AllVideosRecyclerAdapter adapter = new AllVideosRecyclerAdapter(createPagingOptions(firebaseFirestore), emptyViewLayout, emptyViewText, emptyViewProgressBar, getContext(), false);

        RecyclerView videosListRecyclerView = view.findViewById(R.id.videos_list_recycler_view);
        // Tells RecyclerView that adapter changes do not resize the list itself, so it can skip a
        // full relayout.
        videosListRecyclerView.setHasFixedSize(true);
        int numberOfColumns = 2;
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), numberOfColumns);
        videosListRecyclerView.setLayoutManager(layoutManager);
        videosListRecyclerView.setAdapter(adapter);
        return view;
    }
}
