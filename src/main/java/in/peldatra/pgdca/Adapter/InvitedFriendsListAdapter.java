/*
 * Shows each invited friend as a row with a profile picture, full name and joining date, taken
 * from the InvitedFriendsModel at that position. On each bind, Glide center-crops either the
 * friend's image URL or, when that value is blank, a bundled default drawable.
 */
package in.peldatra.pgdca.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.peldatra.pgdca.Model.InvitedFriendsModel;
import in.peldatra.pgdca.R;

import java.util.ArrayList;

public class InvitedFriendsListAdapter extends RecyclerView.Adapter<InvitedFriendsListAdapter.ContentViewHolder>  {
    private Context context;
    private ArrayList<InvitedFriendsModel> invitedFriendsArrayList;

    public InvitedFriendsListAdapter(Context context, ArrayList<InvitedFriendsModel> invitedFriendsArrayList){
        this.context=context;
        this.invitedFriendsArrayList=invitedFriendsArrayList;
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.invited_single_friend,parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        // Trimming first means a value made only of spaces counts as blank and gets the default
        // picture. The image value must be non-null.
        if(!invitedFriendsArrayList.get(position).getUserImage().trim().isEmpty()){
            Glide.with(context).load(""+invitedFriendsArrayList.get(position).getUserImage()).centerCrop().into(holder.ivFriendProfileImage);
        }else {
            // The fallback is loaded through Glide as well, so it replaces any request still
            // pending on a recycled row; a previous friend's picture cannot arrive afterwards.
            Glide.with(context).load(R.drawable.man128px).centerCrop().into(holder.ivFriendProfileImage);
        }

        // The "" + prefix turns a null name or date into the text "null" rather than passing null
        // to setText.
        holder.tvFriendName.setText(""+invitedFriendsArrayList.get(position).getFullname());
        holder.tvFriendJoinDate.setText(""+invitedFriendsArrayList.get(position).getJoiningDate());
    }

    @Override
    public int getItemCount() {
        return invitedFriendsArrayList.size();
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder{
        // Each row's own views, so a bind writes into the holder it is given.
        ImageView ivFriendProfileImage;
        TextView tvFriendName,tvFriendJoinDate;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);

            ivFriendProfileImage = itemView.findViewById(R.id.ivFriendProfileImage);
            tvFriendName = itemView.findViewById(R.id.tvFriendName);
            tvFriendJoinDate = itemView.findViewById(R.id.tvFriendJoinDate);
        }
    }
}
