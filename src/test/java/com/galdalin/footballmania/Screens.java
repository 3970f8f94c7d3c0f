/*
 * Test helpers that drive the main looper and read views. open clicks a menu item and returns the
 * framevid fragment, and rows binds every adapter position into a new holder. texts reads one
 * TextView from each of those rows, and find searches a view tree. idleUntil waits for work done
 * on other threads, such as network answers, to reach the main thread.
 */
package com.galdalin.footballmania;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests read off the screens. */
final class Screens {
    private Screens() {
    }

    /** Runs the main looper at least once and until the condition holds, at most ten seconds. */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // Up to 500 rounds of 20 ms, about ten seconds; each round sleeps so background threads
        // can post their results, then idles so the posted callbacks run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test when the time ran out before the condition became true.
        assertTrue(condition.getAsBoolean());
    }

    /** Opens a menu screen of the start and returns it once it is in framevid. */
    static Fragment open(AppCompatActivity activity, int menuId) {
        shadowOf(activity).clickMenuItem(menuId);
        // The fragment transaction is committed asynchronously, so the looper must run before
        // framevid holds the new fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.framevid);
    }

    /** Binds every row of the list and returns it, so that its views can be read. */
    static List<View> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets its own new holder instead of going through the list's layout, so
            // every row is returned whatever fits on screen, in adapter order. Clicks on these
            // views run the listeners the adapter bound.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    static List<String> texts(RecyclerView list, int textViewId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            // A row without that view, or with a view that is not a TextView, makes this throw.
            texts.add(((TextView) row.findViewById(textViewId)).getText().toString());
        }
        return texts;
    }

    /**
     * Searches depth first, parent before children and children in index order, and returns the
     * first match or null; for example, from the decor view it returns the first ActionMenuView
     * found.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
