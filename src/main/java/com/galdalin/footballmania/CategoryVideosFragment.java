/*
 * Shows the Firestore "Videos" documents whose category field equals the category passed in the
 * fragment arguments, in a two-column paged grid ordered by timestamp. onCreateView must store the
 * category first, because getCategoryQuery reads that field when createPagingOptions builds the
 * query. The resulting options and the empty-state views then go to AllVideosRecyclerAdapter,
 * which feeds the RecyclerView.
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

public class CategoryVideosFragment extends Fragment {

    RecyclerView categoryVideosRecyclerView;
    /**
     * Filled from the "Category" argument at the start of onCreateView. getCategoryQuery captures
     * whatever value it holds when the query is built.
     */
    String category;

    /**
     * Uses the same paging setup as the all-videos list: pages of 10, the next page fetched within
     * 10 items of the end, and placeholders on. Loading is tied to this fragment's lifecycle.
     */
    private FirestorePagingOptions<VideoData> createPagingOptions(FirebaseFirestore firestore){
        Query query = getCategoryQuery(firestore);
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

    private Query getCategoryQuery(FirebaseFirestore firestore){
        // Firestore needs a composite index on category plus timestamp to combine this equality
        // filter with orderBy on another field; without it the query fails.
        return firestore.collection("Videos").whereEqualTo("category", category).orderBy("timestamp");
    }

    public CategoryVideosFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Arguments are required, because a null Bundle would throw here. This assignment must
        // come before createPagingOptions below, or the query would filter on a stale or null
        // category.
        category = bundle.getString("Category");

        View view = inflater.inflate(R.layout.fragment_category_videos, container, false);

        // The instance survives configuration changes, but onCreateView still reads the category
        // from the arguments again each time.
        setRetainInstance(true);

        LinearLayout emptyViewLayout = view.findViewById(R.id.no_data_layout);
        TextView emptyViewText = view.findViewById(R.id.no_data_text);
        ProgressBar emptyViewProgressBar = view.findViewById(R.id.no_data_progress_bar);

        FirebaseFirestore firebaseFirestore = FirebaseFirestore.getInstance();

        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                .build();
        firebaseFirestore.setFirestoreSettings(settings);

        AllVideosRecyclerAdapter adapter = new AllVideosRecyclerAdapter(createPagingOptions(firebaseFirestore), emptyViewLayout, emptyViewText, emptyViewProgressBar, getContext(), false);

        categoryVideosRecyclerView = view.findViewById(R.id.category_videos_list_recycler_view);
        // Two columns: the GridLayoutManager places items side by side in pairs, row after row.
        int numberOfColumns = 2;
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), numberOfColumns);
        categoryVideosRecyclerView.setLayoutManager(layoutManager);
        categoryVideosRecyclerView.setAdapter(adapter);
        return view;
    }
}
