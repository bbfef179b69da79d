/*
 * Makes two chained single-shot reads under database_root. The first reads myusers/<uid>, and only
 * if that record exists does the second read myusersextradata/<uid>/invitedfriends. The first read
 * fills the name, details and picture; the second counts and lists the friends. For a guest the
 * first read finds no record and stops at the guest message, so the friends read never starts.
 */
package in.peldatra.pgdca;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.peldatra.pgdca.Adapter.InvitedFriendsListAdapter;
import in.peldatra.pgdca.Model.InvitedFriendsModel;
import in.peldatra.pgdca.Model.User;

import java.util.ArrayList;

/**
 * Shows the signed-in user's record and the friends who joined with the user's referral code. A
 * guest has no record, so no profile is shown.
 */
public class ShowUserProfile extends AppCompatActivity {
    private ImageView ivProfileImage;
    private TextView tvProfileName, tvProfileDetails, tvInvitedFriends;
    private RecyclerView rvInvitedFriends;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_user_profile);

        ivProfileImage = findViewById(R.id.ivProfileImage);
        tvProfileName = findViewById(R.id.tvProfileName);
        tvProfileDetails = findViewById(R.id.tvProfileDetails);
        tvInvitedFriends = findViewById(R.id.tvInvitedFriends);
        rvInvitedFriends = findViewById(R.id.rvInvitedFriends);
        // The adapter is attached only when the friends read returns, so the list stays empty
        // until then.
        rvInvitedFriends.setLayoutManager(new LinearLayoutManager(this));

        // Requires a signed-in user. An anonymous guest also has a uid, and the missing-record
        // check below is how a guest is recognised.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // Every path below hangs off this root reference, including the one passed to
        // showInvitedFriends.
        DatabaseReference myref = FirebaseDatabase.getInstance().getReference().child(getString(R.string.database_root));
        myref.child("myusers").child(uid).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A guest's uid has no myusers record, so exists is false and the details and
                // image stay as the layout set them.
                if (!snapshot.exists()) {
                    tvProfileName.setText("Hello Guest User,\nyou have no profile yet. Sign up to get one.");
                    return;
                }
                User profile = snapshot.getValue(User.class);
                // Concatenating with an empty string turns a missing name into the text "null"
                // instead of passing null to setText.
                tvProfileName.setText("" + profile.getFullname());
                // A missing email, phone or date likewise prints as "null", because string
                // concatenation converts it.
                tvProfileDetails.setText("Email : " + profile.getEmail() + "\nPhone : " + profile.getPhone()
                        + "\nJoining Date : " + profile.getJoiningDate());
                // With no image URL, the picture from the layout stays in place.
                if (profile.getUserImage() != null) {
                    Glide.with(ShowUserProfile.this).load(profile.getUserImage()).centerCrop().into(ivProfileImage);
                }
                // Started only after the profile is found, so the friends count appears only for
                // registered users.
                showInvitedFriends(myref.child("myusersextradata").child(uid).child("invitedfriends"));
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }

    private void showInvitedFriends(DatabaseReference invitedFriendsRef) {
        invitedFriendsRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A fresh list is built for each read and handed to a new adapter, so nothing is
                // shared with earlier results.
                ArrayList<InvitedFriendsModel> friends = new ArrayList<>();
                for (DataSnapshot friend : snapshot.getChildren()) {
                    friends.add(friend.getValue(InvitedFriendsModel.class));
                }
                // The count is the number of child records; with none it reads 0 and the list
                // stays empty.
                tvInvitedFriends.setText("Friends who joined with your referral code : " + friends.size());
                rvInvitedFriends.setAdapter(new InvitedFriendsListAdapter(ShowUserProfile.this, friends));
            }

            // Failures of either read are ignored, and the screen stays as it was.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
            }
        });
    }
}
