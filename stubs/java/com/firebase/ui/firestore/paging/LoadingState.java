package com.firebase.ui.firestore.paging;

/**
 * Stand-in for FirebaseUI-Firestore's paging load states.
 */
public enum LoadingState {
    LOADING_INITIAL, LOADING_MORE, LOADED, FINISHED, ERROR
}
