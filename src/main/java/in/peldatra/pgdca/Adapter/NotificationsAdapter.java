/*
 * Keeps its own list whose items are either NativeAd or NotificationModel objects, and picks each
 * row's type by checking which class the item is. Ad rows go to AdViewHolder. Notification rows
 * show a title, body and date. Their buttons either open SendNotificationActivity prefilled with
 * the title and body, or, after a confirmation, remove matching entries from Firebase Realtime
 * Database. setAdminStatus must be called before rows are created, and setDatabaseroot before a
 * delete runs, because the holder constructor and DeleteNotification read those fields.
 */
package in.peldatra.pgdca.Adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.peldatra.pgdca.Model.NotificationModel;
import in.peldatra.pgdca.R;
import in.peldatra.pgdca.SendNotificationActivity;
import in.peldatra.pgdca.ViewHolder.AdViewHolder;

import java.util.ArrayList;

/*Shows notifications mixed with native ads; admins also get buttons
to send a notification again or to delete it.*/

public class NotificationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String Tag = "RecyclerView";
    /**
     * Row type codes returned by getItemViewType. Any item that is not a NativeAd gets NOT_Ad and
     * is later cast to NotificationModel.
     */
    private static final int IS_AD =0;
    private static final int NOT_Ad =1;
    private Context context;
    private String adminStatus,database_root;

    /**
     * The adapter's own list. The constructor and setObject clear it and add the caller's items,
     * so later changes to the caller's list appear only after setObject is called again.
     */
    private final ArrayList<Object> notifications = new ArrayList<>();

    public NotificationsAdapter(Context context, ArrayList<NotificationModel> notificationList) {
        super();
        this.context = context;
        notifications.clear();
        notifications.addAll(notificationList);
        notifyDataSetChanged();
    }
    public void setAdminStatus(String adminStatus) {
        this.adminStatus = adminStatus;
    }

    public void setDatabaseroot(String database_root) {
        this.database_root = database_root;
    }
    /**
     * Takes a mixed list such as [note, note, ad, note]; this is the only way ads get into the
     * rows, since the constructor accepts NotificationModel items only.
     */
    public void setObject(ArrayList<Object> notificationList) {
        notifications.clear();
        notifications.addAll(notificationList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return (notifications.get(position) instanceof NativeAd) ? IS_AD : NOT_Ad;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder viewHolder;

        // Every view type other than IS_AD inflates the notification row.
        switch (viewType) {
            case IS_AD:
                view= LayoutInflater.from(parent.getContext()).inflate(R.layout.my_ad_card_view, parent, false);
                viewHolder = new AdViewHolder(view);
                break;

            default:
                view= LayoutInflater.from(parent.getContext()).inflate(R.layout.single_notification, parent, false);
                viewHolder = new ContentViewHolder(view);
                break;
        }
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the item at this position, so the casts below match that
        // item.
        final int ViewType =  getItemViewType(position);

        switch (ViewType) {
            case IS_AD:

                NativeAd nativeAd = (NativeAd) notifications.get(position);
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                adViewHolder.setNativeAd(nativeAd);

                break;
            default:
                final NotificationModel notification = (NotificationModel) notifications.get(position);
                final ContentViewHolder contentHolder= (ContentViewHolder)holder;
                contentHolder.tvNotificationTitle.setText(notification.getNotificationTitle());
                contentHolder.tvNotificationBody.setText(notification.getNotificationBody());
                contentHolder.tvNotificationDate.setText(notification.getNotificationDate());
                // Listeners are set again on every bind because holders are reused. Each one
                // captures this bind's notification, so a recycled row acts on its current item.
                contentHolder.btnSendAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context,SendNotificationActivity.class);
                        intent.putExtra("notificationTitle",notification.getNotificationTitle());
                        intent.putExtra("notificationBody",notification.getNotificationBody());
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                });
                contentHolder.btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is built from the row's root view context rather than the
                        // adapter's context, since an AlertDialog needs a context that can show a
                        // window.
                        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(holder.itemView.getRootView().getContext());
                        // Not cancelable, so only Yes or No closes the dialog.
                        alertDialog.setMessage("Are you sure you want to delete it?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        DeleteNotification(notification);
                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, final int id) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alert = alertDialog.create();
                        alert.show();
                    }
                });
                break;
        }
    }
    public void DeleteNotification(final NotificationModel notification){
        // Entries are matched on notificationDate, not on their key, so every entry under the
        // root's notification node with the same date string is removed. If none match, the loop
        // does nothing and no toast appears.
        FirebaseDatabase.getInstance().getReference().child(database_root).child("notification").orderByChild("notificationDate").equalTo(notification.getNotificationDate()).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for(DataSnapshot snapshot : dataSnapshot.getChildren()){
                    // Each removal reports on its own, so two matching entries give two toasts.
                    snapshot.getRef().removeValue().addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            if(task.isSuccessful()){
                                Toast.makeText(context,"Successfully Deleted!",Toast.LENGTH_LONG).show();
                            }else{
                                Toast.makeText(context,"Try again later!",Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
            // A cancelled query is ignored, so the user sees no message in that case.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
    @Override
    public int getItemCount() {
        return notifications.size();
    }
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView tvNotificationTitle,tvNotificationDate,tvNotificationBody;
        Button btnSendAgain,btnDelete;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNotificationTitle = itemView.findViewById(R.id.tvNotificationTitle);
            tvNotificationBody = itemView.findViewById(R.id.tvNotificationBody);
            tvNotificationDate = itemView.findViewById(R.id.tvNotificationDate);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            btnSendAgain = itemView.findViewById(R.id.btnSendAgain);
            // Only the exact text "Yes" reveals the buttons. This check runs once per holder, when
            // the holder is created; otherwise the buttons keep the visibility set in the layout.
            if(adminStatus.equals("Yes")) {
                btnDelete.setVisibility(View.VISIBLE);
                btnSendAgain.setVisibility(View.VISIBLE);
            }
        }
    }
}
