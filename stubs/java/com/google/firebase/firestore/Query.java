package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for a Cloud Firestore query over one in-memory collection: equality filters, then
 * ascending order on the given fields (documents without such a field are left out, as Firestore
 * does).
 */
public class Query {
    private final FirebaseFirestore firestore;
    private final String collection;
    private final List<Object[]> filters = new ArrayList<>();
    private final List<String> orderFields = new ArrayList<>();

    Query(FirebaseFirestore firestore, String collection) {
        this.firestore = firestore;
        this.collection = collection;
    }

    private Query copy() {
        Query query = new Query(firestore, collection);
        query.filters.addAll(filters);
        query.orderFields.addAll(orderFields);
        return query;
    }

    public Query whereEqualTo(String field, Object value) {
        Query query = copy();
        query.filters.add(new Object[]{field, value});
        return query;
    }

    public Query orderBy(String field) {
        Query query = copy();
        query.orderFields.add(field);
        return query;
    }

    /** The matching documents in order; throws when the store cannot be read. */
    public List<DocumentSnapshot> getDocuments() throws Exception {
        List<DocumentSnapshot> result = new ArrayList<>();
        for (DocumentSnapshot document : firestore.documents(collection)) {
            boolean matches = true;
            for (Object[] filter : filters) {
                // Objects.equals needs the same Java type, so Integer 1 and Long 1L differ here,
                // while Firestore matches equal numbers of any type.
                matches &= Objects.equals(document.get((String) filter[0]), filter[1]);
            }
            for (String field : orderFields) {
                matches &= document.get(field) != null;
            }
            if (matches) {
                result.add(document);
            }
        }
        for (int i = orderFields.size() - 1; i >= 0; i--) {
            String field = orderFields.get(i);
            result.sort(Comparator.comparing(document -> document.get(field), Query::compareValues));
        }
        return result;
    }

    private static int compareValues(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        // Anything but two numbers compares by its string form here, so numbers and strings mix;
        // Firestore orders values by type first.
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
