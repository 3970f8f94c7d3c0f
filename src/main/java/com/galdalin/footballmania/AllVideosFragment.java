/*
 * Shows every document of the Firestore "Videos" collection, ordered by ascending timestamp, in a
 * two-column grid that loads in pages as the user scrolls. onCreateView builds the query through
 * getVideosQuery and wraps it with a paging config in createPagingOptions. It passes those options
 * and the empty-state views to AllVideosRecyclerAdapter, which the RecyclerView then displays.
 */
package com.galdalin.footballmania;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdalin.footballmania.adapters.AllVideosRecyclerAdapter;
import com.galdalin.footballmania.data.VideoData;
import com.firebase.ui.firestore.paging.FirestorePagingOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.Query;

public class AllVideosFragment extends Fragment {

    /**
     * The options are bound to this fragment's lifecycle, so the adapter starts and stops loading
     * along with it. Pages hold 10 items, and the next page is requested once scrolling comes
     * within 10 items of the loaded end. With placeholders on, not-yet-loaded rows can be counted
     * before their data arrives.
     */
    private FirestorePagingOptions<VideoData> createPagingOptions(FirebaseFirestore firestore){
        Query query = getVideosQuery(firestore);
        PagedList.Config.Builder pagedListConfig = new PagedList.Config.Builder();
        pagedListConfig.setEnablePlaceholders(true)
                .setPrefetchDistance(10)
                .setPageSize(10);

        PagedList.Config config = pagedListConfig.build();

        return new FirestorePagingOptions.Builder<VideoData>()
                .setLifecycleOwner(this)
                .setQuery(query, config, VideoData.class)
                .build();
    }

    private Query getVideosQuery(FirebaseFirestore firestore){
        // orderBy sorts ascending, so the oldest video comes first, and Firestore leaves out any
        // document that has no timestamp field.
        return firestore.collection("Videos").orderBy("timestamp");
    }

    public AllVideosFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_videos, container, false);
        // Keeps this fragment instance across configuration changes such as rotation, but the view
        // is still rebuilt and a new adapter is created each time onCreateView runs.
        setRetainInstance(true);

        LinearLayout emptyViewLayout = view.findViewById(R.id.no_data_layout);
        TextView emptyViewText = view.findViewById(R.id.no_data_text);
        ProgressBar emptyViewProgressBar = view.findViewById(R.id.no_data_progress_bar);

        FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();

        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                .build();
        // Default settings are applied to the shared Firestore instance before any query is built
        // from it.
        firebaseFirestore.setFirestoreSettings(settings);

        AllVideosRecyclerAdapter adapter = new AllVideosRecyclerAdapter(createPagingOptions(firebaseFirestore), emptyViewLayout, emptyViewText, emptyViewProgressBar, getContext(), false);

        RecyclerView videosListRecyclerView = view.findViewById(R.id.videos_list_recycler_view);
        // The grid's own size does not depend on its contents, so adapter changes do not force the
        // RecyclerView itself to be measured again.
        videosListRecyclerView.setHasFixedSize(true);
        int numberOfColumns = 2;
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), numberOfColumns);
        videosListRecyclerView.setLayoutManager(layoutManager);
        videosListRecyclerView.setAdapter(adapter);
        return view;
    }
}
