package com.google.firebase.firestore;

/**
 * Stand-in for Cloud Firestore's settings: the in-memory store has nothing to set.
 */
public class FirebaseFirestoreSettings {
    private FirebaseFirestoreSettings() {
    }

    public static class Builder {
        /**
         * This builder offers no options, unlike Firestore's.
         */
        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings();
        }
    }
}
