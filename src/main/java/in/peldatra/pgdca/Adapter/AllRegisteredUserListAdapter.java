/*
 * Shows registered users as rows in a RecyclerView and turns a tap on a row into one of three
 * actions, chosen by the form type set through setFormType. onCreateViewHolder inflates each row,
 * and ContentViewHolder looks up the row's views once. onBindViewHolder fills those views from the
 * model at that position and attaches the tap handler. With ASSIGN or ENABLEORDISABLECOURSE a tap
 * opens a course screen carrying the user's email and name; with WHATSAPP it opens a wa.me chat
 * link for the user's phone. The form type is read when the row is tapped, so setFormType can be
 * called after rows are shown.
 */
package in.peldatra.pgdca.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.peldatra.pgdca.EnableOrDisableCourseActivity;
import in.peldatra.pgdca.Model.AllRegisteredUserModel;
import in.peldatra.pgdca.R;
import in.peldatra.pgdca.getCourseSubscriptionActivity;

import java.util.ArrayList;

public class AllRegisteredUserListAdapter extends RecyclerView.Adapter<AllRegisteredUserListAdapter.ContentViewHolder> {

    /**
     * Held by reference, not copied, so changes the caller makes to this list show up here once
     * the adapter is notified.
     */
    ArrayList<AllRegisteredUserModel> allRegisteredUserModels;
    private Context context;
    /**
     * Starts empty, which matches none of the three branches in the click handler, so taps do
     * nothing until setFormType supplies ASSIGN, WHATSAPP or ENABLEORDISABLECOURSE; the comparison
     * is exact and case-sensitive.
     */
    private String formType = "";


    public AllRegisteredUserListAdapter(Context context, ArrayList<AllRegisteredUserModel> allRegisteredUserModels) {
        this.allRegisteredUserModels = allRegisteredUserModels;
        this.context = context;

    }


    public void setFormType(String formType) {

        this.formType = formType;

    }

    @NonNull
    @Override
    public AllRegisteredUserListAdapter.ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_registered_user, parent, false);

        return new AllRegisteredUserListAdapter.ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AllRegisteredUserListAdapter.ContentViewHolder holder, int position) {

        // The empty-string prefix makes the value a String, so a null name shows as the word null.
        holder.tvUserName.setText("" + allRegisteredUserModels.get(position).getFullname());

        holder.tvUserEmail.setText("Email : " + allRegisteredUserModels.get(position).getEmail());
        holder.tvUserJoinDate.setText("Joining Date : " + allRegisteredUserModels.get(position).getJoiningDate());
        holder.tvUserPhone.setText("Phone : " + allRegisteredUserModels.get(position).getPhone());
        holder.tvUserReferal.setText("Referal Code : " + allRegisteredUserModels.get(position).getReferalCode());

        // The else branch loads the bundled placeholder, so a recycled row never keeps the
        // previous user's photo.
        if (allRegisteredUserModels.get(position).getUserImage() != null) {

            Glide.with(context).load(allRegisteredUserModels.get(position).getUserImage()).centerCrop().into(holder.ivProfileImage);


        } else {

            Glide.with(context).load(R.drawable.man128px).into(holder.ivProfileImage);

        }

        // A fresh listener is set on each bind, so a recycled row acts on the user now at this
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (formType.equals("ASSIGN")) {

                    Intent intent = new Intent(context, getCourseSubscriptionActivity.class);
                    intent.putExtra("userEmail", "" + allRegisteredUserModels.get(position).getEmail());
                    intent.putExtra("userName", "" + allRegisteredUserModels.get(position).getFullname());
                    intent.putExtra("formType", formType);

                    // Course fields are sent as empty strings because only the user is known at
                    // this step.
                    intent.putExtra("courseId", "");
                    intent.putExtra("courseSubscription", "");
                    intent.putExtra("courseName", "");
                    intent.putExtra("message", "Please choose the course you want to assign!");
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is
                    // not an Activity, such as an application context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }

                if (formType.equals("WHATSAPP")) {

                    try {

                        // Ten-digit numbers get the +91 country prefix
                        if (allRegisteredUserModels.get(position).getPhone().trim().length() == 10) {

                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://wa.me/+91" + allRegisteredUserModels.get(position).getPhone() + "?text=Hello%20" + allRegisteredUserModels.get(position).getFullname() + ",\n")));
                        } else {
                            // Other lengths are taken to already hold a country code, so only + is
                            // prepended; 441234567890 gives wa.me/+441234567890.
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://wa.me/+" + allRegisteredUserModels.get(position).getPhone() + "?text=Hello%20" + allRegisteredUserModels.get(position).getFullname() + ",\n")));

                        }

                    } catch (ActivityNotFoundException e) {

                        // Reached when no installed app can handle the ACTION_VIEW intent for the
                        // link.
                        Toast.makeText(context, "Sorry! Unable to Connect.", Toast.LENGTH_SHORT).show();

                    }


                }
                // Sends the same extras as the ASSIGN branch, message included, only to a
                // different screen, which reads the form type as "form_type".
                if (formType.equals("ENABLEORDISABLECOURSE")) {

                    Intent intent = new Intent(context, EnableOrDisableCourseActivity.class);
                    intent.putExtra("userEmail", "" + allRegisteredUserModels.get(position).getEmail());
                    intent.putExtra("userName", "" + allRegisteredUserModels.get(position).getFullname());
                    intent.putExtra("form_type", formType);

                    intent.putExtra("courseId", "");
                    intent.putExtra("courseSubscription", "");
                    intent.putExtra("courseName", "");
                    intent.putExtra("message", "Please choose the course you want to assign!");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts every element of the shared list; an empty list shows no rows.
        return allRegisteredUserModels.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so each bind only sets text and
     * images.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {

        public TextView tvUserName, tvUserEmail, tvUserJoinDate, tvUserReferal, tvUserPhone;
        public ImageView ivProfileImage;


        public ContentViewHolder(View itemView) {
            super(itemView);

            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvUserEmail = itemView.findViewById(R.id.tvUserEmail);
            tvUserJoinDate = itemView.findViewById(R.id.tvUserJoinDate);
            tvUserPhone = itemView.findViewById(R.id.tvUserPhone);
            tvUserReferal = itemView.findViewById(R.id.tvUserReferal);
            ivProfileImage = itemView.findViewById(R.id.ivUserProfileImage);

        }
    }
}
