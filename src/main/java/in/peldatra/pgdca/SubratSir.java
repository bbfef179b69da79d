package in.peldatra.pgdca;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

//Helper functions to check if the app can be operated or not
public class SubratSir
{
    Activity myActivity;
    Context mContext;
    private String databaseRoot;


    public SubratSir(Activity mActivity)
    {
        myActivity = mActivity;
        //Initialize the Context
        mContext = myActivity.getApplicationContext();
    }


    public boolean isNetworkAvailable()
    {
        //this will return the boolean value as to whether the application has any network connectivity or not
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and that counts as
        // disconnected.
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnected();
        return isConnected;

    }

    /**
     * The listener runs asynchronously, so the return below usually sees the array's default false
     * before any data arrives. Later callbacks only write to the local array.
     */
    public boolean checkVersion(final int myAppVer)
    {
        databaseRoot = mContext.getString(R.string.database_root);
        //Returning variable
        final boolean[] Return = new boolean[1];
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        databaseReference.child(databaseRoot).child("appdetails").child("general").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                // If the node is missing, getValue returns null and getAppver throws. A
                // non-numeric value makes parseInt throw NumberFormatException.
                int myLatestVersion = Integer.parseInt("" + dataSnapshot.getValue(retriveAppInformation.class).getAppver());
                // The app counts as current when the server version is at most its own. For
                // example, server 12 against app 12 gives true, and server 13 against app 12 gives
                // false.
                if (myLatestVersion>myAppVer)
                {
                    //Set to False if Version is Not latest
                    Return[0] = false;
                }
                else
                {
                    Return[0] = true;
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError)
            {
                //Set in case no info can be obtained
                Return[0] = false;
            }
        });
        return Return[0];
    }

    public void showUpdateDialog()
    {
        ViewGroup viewGroup = myActivity.findViewById(android.R.id.content);
        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(myActivity).inflate(R.layout.version_update_layout, viewGroup, false);


        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(myActivity);

        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);

        //finally creating the alert dialog and displaying it
        final AlertDialog alertDialog = builder.create();
        // The dialog cannot be dismissed by back or outside taps, so the user must pick update or
        // exit.
        alertDialog.setCancelable(false);
        alertDialog.show();
        Button cancel = (Button)dialogView.findViewById(R.id.buttonCancel);
        Button ok = (Button) dialogView.findViewById(R.id.buttonOk);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try
                {
                    // The market: scheme is tried first, falling back to the web store page when
                    // no store app handles it.
                    myActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + myActivity.getPackageName())));
                }
                catch (ActivityNotFoundException anfe)
                {
                    myActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + myActivity.getPackageName())));
                }
                alertDialog.dismiss();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Cancel closes this activity and every activity below it in the same task, which
                // exits the app's visible stack.
                myActivity.finishAffinity();
            }
        });

    }
}
