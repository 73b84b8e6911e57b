/*
 * Exposes a RecyclerView together with an int position taken from it.
 */
package app.fenmenix.ui;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerProvider<T> {
    RecyclerView getRecyclerView();
    int getPosition();
}
