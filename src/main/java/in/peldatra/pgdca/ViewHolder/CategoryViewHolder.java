package in.peldatra.pgdca.ViewHolder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The row holder of the dashboard's Category list.
 */
public class CategoryViewHolder extends RecyclerView.ViewHolder {

    /**
     * Keeps no child views; whoever binds a row finds them through itemView.
     */
    public CategoryViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
