/*
 * Sends one push notification to a single device token through the Firebase Cloud Messaging HTTP
 * send endpoint. The constructor only stores the token, text and context. SendNotifications first
 * reads a server key from appdetails/FCM under the database_root node. When the key passes a basic
 * check, it posts the title and body with a Volley request authorised by that key. Responses and
 * errors from the send are ignored, so callers get no result back.
 */
package in.peldatra.pgdca;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FcmNotificationsSender {

    /**
     * fcmServerKey is filled asynchronously by the database read, and the request headers read it
     * when Volley builds the request.
     */
    String userFcmToken,fcmServerKey="";
    String title;
    String body;
    Context mContext;
    Activity mActivity;
    private RequestQueue requestQueue;
    private final String postUrl= "https://fcm.googleapis.com/fcm/send";

    public FcmNotificationsSender(String userFcmToken, String title, String body, Context mContext, Activity mActivity) {
        this.userFcmToken = userFcmToken;
        this.title = title;
        this.body = body;
        this.mContext = mContext;
        this.mActivity = mActivity;
    }

    /**
     * Each call does a fresh one-time read of the key, so the key is never cached between sends.
     */
    public void SendNotifications() {
        FirebaseDatabase.getInstance()
                .getReference()
                .child(mContext.getString(R.string.database_root))
                .child("appdetails")
                .child("FCM")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // Prefixing "" turns a missing key into the text "null", which the next
                        // check rejects.
                        fcmServerKey=""+snapshot.child("ServerKey").getValue(String.class);
                        // A key is refused if it is missing, or if it has 10 or fewer characters
                        // after trimming. In that case a toast is shown and nothing is sent.
                        if(fcmServerKey.equals("null") || !(fcmServerKey.trim().length()>10)){
                            Toast.makeText(mActivity, "You are not authorised to send notifications!", Toast.LENGTH_SHORT).show();
                        }
                        else{
                            // A new Volley queue is created for each send, using the activity as
                            // context.
                            requestQueue = Volley.newRequestQueue(mActivity);
                            JSONObject mainObj = new JSONObject();
                            try {
                                // The payload addresses one device token, with a notification
                                // object holding title, body and icon.
                                mainObj.put("to",userFcmToken);
                                JSONObject notificationObj = new JSONObject();
                                notificationObj.put("title",title);
                                notificationObj.put("body",body);
                                // The icon name "logo" is what FirebaseMessagingService resolves
                                // to a drawable on the receiving device.
                                notificationObj.put("icon","logo");
                                mainObj.put("notification",notificationObj);
                                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, postUrl, mainObj, new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                    }
                                }) {
                                    @Override
                                    public Map<String, String> getHeaders() throws AuthFailureError {
                                        Map<String, String> header = new HashMap<>();
                                        header.put("content-type", "application/json");
                                        header.put("authorization", "key=" +fcmServerKey );
                                        return header;
                                    }
                                };
                                requestQueue.add(request);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
    }
}
