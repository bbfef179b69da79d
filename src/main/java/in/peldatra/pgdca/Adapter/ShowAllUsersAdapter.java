/*
 * Lists users by full name from retriveFromFirebaseDatabase records and passes row clicks, with
 * the adapter position and the current list, to OnUserClickInterface. updateList swaps the list
 * reference, so click positions refer to whichever list was passed last.
 */
package in.peldatra.pgdca.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.peldatra.pgdca.Interface.OnUserClickInterface;
import in.peldatra.pgdca.R;
import in.peldatra.pgdca.retriveFromFirebaseDatabase;

import java.util.ArrayList;

public class ShowAllUsersAdapter extends RecyclerView.Adapter<ShowAllUsersAdapter.ContentViewHolder>{
    private Context context;
    private ArrayList<retriveFromFirebaseDatabase> allUsers;
    private OnUserClickInterface onUserClickInterface;

    public ShowAllUsersAdapter(Context context, ArrayList<retriveFromFirebaseDatabase> allUsers, OnUserClickInterface onUserClickInterface){
        this.context=context;
        this.allUsers=allUsers;
        this.onUserClickInterface=onUserClickInterface;
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_user,parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        // The "" + prefix shows a null name as the text "null".
        holder.tvUser.setText(""+allUsers.get(position).getFullname());
    }

    @Override
    public int getItemCount() {
        return allUsers.size();
    }

    // replaces the shown users, e.g. with a filtered list, and refreshes the view
    public void updateList(ArrayList<retriveFromFirebaseDatabase> allUsers) {
        this.allUsers = allUsers;
        notifyDataSetChanged();
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tvUser;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            // Reuses the tvOponentName id, so the single_user layout must contain a TextView with
            // that id.
            tvUser = itemView.findViewById(R.id.tvOponentName);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // allUsers is read when the click happens, so after updateList the listener receives
            // the new list together with a position that matches it.
            onUserClickInterface.onClickContent(v,getAdapterPosition(),allUsers);
        }
    }
}
