package com.firebase.ui.firestore.paging;

import androidx.lifecycle.LifecycleOwner;
import androidx.paging.PagedList;

import com.google.firebase.firestore.Query;

/**
 * Stand-in for FirebaseUI-Firestore's paging options: the query, its paging configuration, the
 * model class and the lifecycle owner that starts the adapter.
 */
public class FirestorePagingOptions<T> {
    LifecycleOwner owner;
    Query query;
    PagedList.Config config;
    Class<T> modelClass;

    private FirestorePagingOptions() {
    }

    public static class Builder<T> {
        private final FirestorePagingOptions<T> options = new FirestorePagingOptions<>();

        public Builder<T> setLifecycleOwner(LifecycleOwner owner) {
            options.owner = owner;
            return this;
        }

        public Builder<T> setQuery(Query query, PagedList.Config config, Class<T> modelClass) {
            options.query = query;
            options.config = config;
            options.modelClass = modelClass;
            return this;
        }

        /**
         * Nothing is checked here, whereas FirebaseUI's builder throws when no query has been set.
         */
        public FirestorePagingOptions<T> build() {
            return options;
        }
    }
}
