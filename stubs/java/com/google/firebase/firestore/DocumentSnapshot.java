package com.google.firebase.firestore;

import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * Stand-in for a Cloud Firestore document: its id, its fields, and their mapping onto a model
 * class by field name.
 */
public class DocumentSnapshot {
    private final String id;
    private final JSONObject data;

    DocumentSnapshot(String id, JSONObject data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public Object get(String field) {
        // A JSON null comes back as JSONObject.NULL here, not as Java null.
        return data.opt(field);
    }

    public <T> T toObject(Class<T> modelClass) {
        try {
            T model = modelClass.getDeclaredConstructor().newInstance();
            // Even private fields are written here, but inherited ones are skipped, whereas
            // Firestore uses public fields and setters, superclasses included.
            for (Field field : modelClass.getDeclaredFields()) {
                Object value = data.opt(field.getName());
                if (value == null) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(model, String.valueOf(value));
                } else if (type == long.class || type == Long.class) {
                    field.set(model, ((Number) value).longValue());
                } else if (type == int.class || type == Integer.class) {
                    field.set(model, ((Number) value).intValue());
                } else if (type == double.class || type == Double.class) {
                    field.set(model, ((Number) value).doubleValue());
                } else {
                    field.set(model, value);
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not map " + id + " onto " + modelClass.getName(), e);
        }
    }

    @Override
    public String toString() {
        return "DocumentSnapshot{id=" + id + ", data=" + data + "}";
    }
}
