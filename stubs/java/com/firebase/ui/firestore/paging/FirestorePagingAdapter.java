package com.firebase.ui.firestore.paging;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;

import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stand-in for FirebaseUI-Firestore's paging adapter, built on androidx.paging 2. When its
 * lifecycle owner starts it pages the query's documents into the list (keys are offsets into the
 * result), maps each onto the model class for onBindViewHolder, and reports its loading states on
 * the main looper, each after the list holds what it reports.
 */
public abstract class FirestorePagingAdapter<T, VH extends RecyclerView.ViewHolder>
        extends PagedListAdapter<DocumentSnapshot, VH> implements LifecycleEventObserver {

    private static final DiffUtil.ItemCallback<DocumentSnapshot> DIFF_CALLBACK = new DiffUtil.ItemCallback<DocumentSnapshot>() {
        @Override
        public boolean areItemsTheSame(@NonNull DocumentSnapshot oldItem, @NonNull DocumentSnapshot newItem) {
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull DocumentSnapshot oldItem, @NonNull DocumentSnapshot newItem) {
            return oldItem.equals(newItem);
        }
    };

    private final FirestorePagingOptions<T> options;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Executor mainExecutor = mainHandler::post;
    private boolean listening;
    private Runnable failedLoad;

    public FirestorePagingAdapter(@NonNull FirestorePagingOptions<T> options) {
        super(DIFF_CALLBACK);
        this.options = options;
        options.owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Only ON_START and ON_DESTROY act here, so once started the adapter never stops
        // listening, whereas FirebaseUI's adapter also stops listening on ON_STOP.
        if (event == Lifecycle.Event.ON_START) {
            startListening();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
        }
    }

    public void startListening() {
        if (listening) {
            return;
        }
        listening = true;
        // Both executors post to the main looper, so each page's query is read synchronously on
        // the main thread, while FirebaseUI loads pages asynchronously.
        submitList(new PagedList.Builder<>(new DocumentDataSource(), options.config)
                .setNotifyExecutor(mainExecutor)
                .setFetchExecutor(mainExecutor)
                .build());
    }

    public void retry() {
        if (failedLoad != null) {
            mainHandler.post(failedLoad);
            failedLoad = null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindViewHolder(holder, position, getItem(position).toObject(options.modelClass));
    }

    protected abstract void onBindViewHolder(@NonNull VH holder, int position, @NonNull T model);

    protected void onLoadingStateChanged(@NonNull LoadingState state) {
    }

    private void report(final LoadingState state) {
        mainHandler.post(() -> onLoadingStateChanged(state));
    }

    private class DocumentDataSource extends PageKeyedDataSource<Integer, DocumentSnapshot> {

        /** Loads size documents from offset; the reports follow the page into the list. */
        private void loadPage(int offset, int size, LoadingState state, Runnable load, PageReceiver receiver) {
            report(state);
            List<DocumentSnapshot> documents;
            try {
                // Every page reads the whole result again and slices it by offset, where
                // FirebaseUI queries each page starting after the previous page's last document.
                documents = options.query.getDocuments();
            } catch (Exception e) {
                failedLoad = load;
                report(LoadingState.ERROR);
                return;
            }
            int end = Math.min(offset + size, documents.size());
            Integer next = end < documents.size() ? end : null;
            receiver.receive(documents.subList(Math.min(offset, end), end), next);
            report(LoadingState.LOADED);
            if (next == null) {
                report(LoadingState.FINISHED);
            }
        }

        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, DocumentSnapshot> callback) {
            loadPage(0, params.requestedLoadSize, LoadingState.LOADING_INITIAL, () -> loadInitial(params, callback),
                    (page, next) -> callback.onResult(page, null, next));
        }

        @Override
        public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, DocumentSnapshot> callback) {
            loadPage(params.key, params.requestedLoadSize, LoadingState.LOADING_MORE, () -> loadAfter(params, callback),
                    callback::onResult);
        }

        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, DocumentSnapshot> callback) {
        }
    }

    private interface PageReceiver {
        void receive(List<DocumentSnapshot> page, Integer next);
    }
}
