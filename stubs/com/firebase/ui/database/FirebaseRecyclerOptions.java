// Stand-in for FirebaseUI's recycler options: FirebaseUI is served but needs the real Realtime
// Database SDK, which can't be had here. The code builds options from a query but hands them to
// no adapter, so they keep nothing.
package com.firebase.ui.database;

import com.google.firebase.database.Query;

public class FirebaseRecyclerOptions<T> {
    private FirebaseRecyclerOptions() {
    }

    public static class Builder<T> {
        public Builder<T> setQuery(Query query, Class<T> modelClass) {
            return this;
        }

        public FirebaseRecyclerOptions<T> build() {
            return new FirebaseRecyclerOptions<>();
        }
    }
}
