// Stand-in for FirebaseUI's recycler adapter: FirebaseUI is served but needs the real Realtime
// Database SDK, which can't be had here. The code only declares fields of this type and calls
// none of its members, so it has none.
package com.firebase.ui.database;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
