package com.google.firebase.firestore;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Cloud Firestore, which no registry here serves. The documents live in memory,
 * loaded once from the JSON file (collection name to array of documents) that the system property
 * "firestore.data" names; without it every collection is empty.
 */
public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    private JSONObject collections;

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    /**
     * The settings are dropped here; Firestore applies them.
     */
    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
    }

    public Query collection(String name) {
        return new Query(this, name);
    }

    synchronized List<DocumentSnapshot> documents(String collection) throws Exception {
        if (collections == null) {
            String path = System.getProperty("firestore.data");
            collections = path == null ? new JSONObject()
                    : new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        }
        List<DocumentSnapshot> documents = new ArrayList<>();
        JSONArray array = collections.optJSONArray(collection);
        for (int i = 0; array != null && i < array.length(); i++) {
            // The id here holds the collection and the array index, where a Firestore document id
            // is only its last path segment.
            documents.add(new DocumentSnapshot(collection + "/" + i, array.getJSONObject(i)));
        }
        return documents;
    }
}
