/*
 * Shows the notification records stored under the notification child of the configured database
 * root, in a list mixed with native ads and filtered by a search box. onCreate loads a banner ad,
 * wires the search watcher and starts the native ad request. It then attaches a value listener
 * that rebuilds the notifications list and a fresh NotificationsAdapter on every change. When the
 * requested native ads finish loading, createNativeAd interleaves them with the records into the
 * shared objects list and hands it to the current adapter. Each search edit filters notifications
 * into searchNotifications, swaps in a new adapter and requests a new set of ads through
 * createSearchNativeAds. onDestroy detaches the database listener.
 */
package in.peldatra.pgdca;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.peldatra.pgdca.Adapter.NotificationsAdapter;
import in.peldatra.pgdca.Model.AdClass;
import in.peldatra.pgdca.Model.NotificationModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The fields below are shared by the database listener, the search watcher and both ad callbacks,
 * each of which replaces or refills them, so whichever ran last decides what the list shows.
 */
public class ShowNotificationActivity extends AppCompatActivity {

    private AdView mAdView;
    RecyclerView rvNotifications;
    /**
     * Full list from the last database snapshot, in reversed snapshot order; createNativeAd may
     * later replace its contents with a copy that has empty models inserted.
     */
    private ArrayList<NotificationModel> notifications;
    /**
     * Subset of notifications rebuilt on every search edit; empty text matches every record whose
     * title, body and date are non-null.
     */
    ArrayList<NotificationModel> searchNotifications;
    DatabaseReference dbreference;
    NotificationsAdapter notificationsAdapter;
    /**
     * adminStatus comes from the launching intent or defaults to No, and database_root is the
     * resource string naming the top database child; both are handed to every adapter built here.
     */
    String adminStatus,database_root;
    private Bundle extras;
    private EditText etSearch;
    /**
     * Mixed list of NativeAd and NotificationModel items given to the adapter through setObject;
     * each ad request replaces it.
     */
    private ArrayList<Object> objects;
    /**
     * Ads received for the current request, in arrival order, capped by the request size of 5.
     */
    private List<NativeAd> nativeAdList;
    /**
     * Kept so onDestroy can detach the same listener that was attached.
     */
    private ValueEventListener notificationsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen hides the status bar while this screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_show_notification);

        //initialize ad
        mAdView = findViewById(R.id.notificationsAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        //RecyclerView
        rvNotifications= findViewById(R.id.rvNotifications);
        LinearLayoutManager mlayoutManager = new LinearLayoutManager(this);
        rvNotifications.setLayoutManager(mlayoutManager);
        // Declares that content changes do not resize the RecyclerView itself, so it can skip a
        // full layout pass on updates.
        rvNotifications.setHasFixedSize(true);
        notifications = new ArrayList<>();
        searchNotifications = new ArrayList<>();
        // May be null when the activity is launched without extras; it is checked further down
        // before adminStatus is read.
        extras = getIntent().getExtras();
        //Get Search Text
        etSearch = findViewById(R.id.etSearch25);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Matching is case-insensitive because both sides are upper-cased, so searching
                // "exam" matches a title "EXAM DATE"; an empty query matches every record that
                // passes the null check.
                String searchText = s.toString().trim();
                searchNotifications.clear();

                for (NotificationModel nm : notifications) {

                    // Records with any null title, body or date are skipped, so contains is never
                    // called on null.
                    if(nm != null && nm.getNotificationTitle() != null && nm.getNotificationBody() != null && nm.getNotificationDate() != null) {
                        if ( nm.getNotificationTitle().toUpperCase().contains(searchText.toUpperCase())
                                || nm.getNotificationBody().toUpperCase().contains(
                                        searchText.toUpperCase()) ||
                                nm.getNotificationDate().toUpperCase().contains(
                                        searchText.toUpperCase())) {
                            searchNotifications.add(nm);
                        }
                    }
                }
                // A new adapter is built over the filtered list; createSearchNativeAds then refills the
                // shared objects list with ads between results.
                notificationsAdapter = new NotificationsAdapter(ShowNotificationActivity.this,searchNotifications);
                // Each new adapter needs these values set again because the previous adapter, with
                // its settings, is discarded.
                notificationsAdapter.setAdminStatus(adminStatus);
                notificationsAdapter.setDatabaseroot(database_root);
                rvNotifications.setAdapter(notificationsAdapter);
                notificationsAdapter.notifyDataSetChanged();

                //create native ads
                createSearchNativeAds();
                Log.d("Search","createNativeAd1 Called.. ");
            }
        });

        //create native adds
        createNativeAd();

        // Without extras adminStatus falls back to No.
        if(extras != null){
            adminStatus = extras.getString("adminStatus");
        }else
            adminStatus = "No";

        //get db_root from string.xml
        database_root = getString(R.string.database_root);
        // All reads below are scoped to this root, so changing the resource string points the
        // screen at a different subtree.
        dbreference = FirebaseDatabase.getInstance().getReference().child(database_root);
        // Fires on every change under notification until the screen is destroyed; the whole list
        // is rebuilt and a fresh adapter set each time, without ads until createNativeAd runs its
        // listener.
        notificationsListener = dbreference.child("notification").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared first because each callback delivers the full current contents, not only
                // what changed.
                notifications.clear();
                for (DataSnapshot ds : dataSnapshot.getChildren()){
                    // Only children that have children of their own become records; plain values
                    // directly under notification are skipped.
                    if(ds.hasChildren()){
                        NotificationModel nm = new NotificationModel();
                        // A missing child makes getValue return null, and concatenating an empty
                        // string turns that into the text null, so these model fields are never
                        // null.
                        nm.setNotificationTitle(ds.child("notificationTitle").getValue(String.class)+"");
                        nm.setNotificationBody(ds.child("notificationBody").getValue(String.class)+"");
                        nm.setNotificationDate(ds.child("notificationDate").getValue(String.class)+"");
                        nm.setSentBy(ds.child("sentBy").getValue(String.class)+"");
                        notifications.add(nm);
                    }

                }
                // Reversing puts the last child in snapshot key order at the top of the list.
                Collections.reverse(notifications);
                // Any search filter or ad layout shown before is replaced by this plain adapter on
                // every database change.
                notificationsAdapter = new NotificationsAdapter(ShowNotificationActivity.this,notifications);
                notificationsAdapter.setAdminStatus(adminStatus);
                notificationsAdapter.setDatabaseroot(database_root);
                rvNotifications.setAdapter(notificationsAdapter);
                notificationsAdapter.notifyDataSetChanged();
            }

            // Read failures are ignored and the list keeps its last contents.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }

    /**
     * Requests 5 native ads and builds objects as ad, first record, then one ad after every adGap
     * records, for the adapter to render mixed rows.
     */
    private void createNativeAd() {
        objects = new ArrayList<>();
        nativeAdList = new ArrayList<>();
        // Holds the loader so the load callback can ask whether more of the requested ads are
        // still pending; it is set right after loadAds is called.
        AdClass adClass = new AdClass();
        // Initialization is asynchronous, and the loader is only built once the SDK reports
        // completion.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d("TAG", "Google SDK Initialized");

                AdLoader adLoader = new AdLoader.Builder(ShowNotificationActivity.this, getString(R.string.native_ad))
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                Log.d("TAG", "onNativeAdLoaded() - Native Ad Loaded");
                                // An ad that arrives after the screen is destroyed is destroyed at
                                // once instead of being kept.
                                if (isDestroyed()) {
                                    nativeAd.destroy();
                                    Log.d("TAG", "Native Ad Destroyed");
                                    return;
                                }
                                nativeAdList.add(nativeAd);
                                // The mixed list is built once, when this request has no more ads
                                // loading, so every ad that arrived is available for placement.
                                if (!adClass.getAdLoader().isLoading()) {
                                    //ad is Loaded, so create List
                                    objects.add(nativeAdList.get(0));

                                    //create Object and separate every adGap records by an ad
                                    ArrayList<NotificationModel> nmList = new ArrayList<>();
                                    // j indexes the next ad to place, since ad 0 is already placed
                                    // first.
                                    int j = 1;
                                    // The gap is 7 records unless a fifth of the list is larger:
                                    // 30 records give one5th 6, so ads follow records 7, 14, 21
                                    // and 28; 100 records give one5th 20, so ads follow records
                                    // 20, 40, 60 and 80.
                                    int adGap = 7;
                                    if (notifications.size() > 0) {
                                        objects.add(notifications.get(0));

                                        int one5th = notifications.size() / 5;
                                        if (one5th > 7)
                                            adGap = one5th;

                                        // nmList starts with the first record followed by an empty
                                        // model, then receives each later record and an empty
                                        // model wherever an ad is inserted.
                                        nmList.add(notifications.get(0));
                                        nmList.add(new NotificationModel());

                                        // Starts at 1 because record 0 was added above; i is also
                                        // the record index tested against adGap.
                                        for (int i = 1; i < notifications.size(); i++) {
                                            objects.add(notifications.get(i));
                                            nmList.add(notifications.get(i));
                                            // At most 5 ads are requested and j starts at 1 after
                                            // ad 0 is placed first; slots past the ads that
                                            // arrived are left without an ad.
                                            if (i % adGap == 0 && j < 5 && j < nativeAdList.size()) {
                                                //after every adGap records add ad to Object
                                                objects.add(nativeAdList.get(j));
                                                nmList.add(new NotificationModel()); // empty model in the ad's position
                                                j++;
                                            }
                                        }
                                    }

                                    //now display list with ads; before the first snapshot there is no adapter yet
                                    if (notificationsAdapter != null) notificationsAdapter.setObject(objects);

                                    // Only done when there were records, so an empty list stays
                                    // empty.
                                    if (notifications.size() > 0) {
                                        //keep the list aligned with the ad positions
                                        notifications.clear();
                                        notifications.addAll(nmList);
                                    }
                                }
                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.d("TAG", "withAdListener() - Native Ad Failed To Load");
                            }
                        })
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                // Methods in the NativeAdOptions.Builder class can be
                                // used here to specify individual options settings.
                                .build())
                        .build();
                // Requests up to 5 ads in one call; fewer may arrive, which the j <
                // nativeAdList.size() check allows for.
                adLoader.loadAds(new AdRequest.Builder().build(), 5);
                adClass.setAdLoader(adLoader);
            }
        });
    }
    /**
     * Runs the same ad request on each search edit, against searchNotifications instead of
     * notifications; it leaves notifications untouched and places the first result before ad 0
     * rather than after it.
     */
    private void createSearchNativeAds() {
        // Fresh lists for this request; the fields are replaced rather than cleared.
        objects = new ArrayList<>();
        nativeAdList = new ArrayList<>();
        AdClass adClass = new AdClass();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.d("TAG", "Google SDK Initialized");

                AdLoader adLoader = new AdLoader.Builder(ShowNotificationActivity.this, getString(R.string.native_ad))
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                Log.d("TAG", "Native Ad Loaded");
                                if (isDestroyed()) {
                                    nativeAd.destroy();
                                    Log.d("TAG", "Native Ad Destroyed");
                                    return;
                                }
                                nativeAdList.add(nativeAd);
                                if (!adClass.getAdLoader().isLoading()) {
                                    //ad is Loaded, so create List
                                    objects.clear();
                                    Log.d("Search","Search Notification Size : "+searchNotifications.size() );
                                    Log.d("Search","Object Size Before: "+objects.size());
                                    // With no matches the list holds only ad 0.
                                    if (searchNotifications.size() > 0) {
                                        objects.add(searchNotifications.get(0));
                                    }
                                    objects.add(nativeAdList.get(0));
                                    Log.d("Search","Search Notification Size : "+searchNotifications.size() );
                                    Log.d("Search","Object Size After: "+objects.size());
                                    //create Object and separate every adGap records by an ad
                                    int j = 1;
                                    int adGap = 7;
                                        // Same gap rule as createNativeAd: 7 records, or a fifth
                                        // of the results when that exceeds 7.
                                        int one5th = searchNotifications.size() / 5;
                                        if (one5th > 7)
                                            adGap = one5th;
                                        // Ads go after results adGap, 2*adGap and so on, at most
                                        // four more and no more than were received.
                                        for (int i = 1; i < searchNotifications.size(); i++) {
                                            objects.add(searchNotifications.get(i));
                                            if (i % adGap == 0 && j < 5 && j < nativeAdList.size()) {
                                                //after every adGap records add ad to Object
                                                objects.add(nativeAdList.get(j));
                                                j++;
                                            }
                                        }
                                        Log.d("Search","Search Notification Size : "+searchNotifications.size() );
                                        Log.d("Search","Object Size After 2: "+objects.size());
                                    //now displayed search object
                                        notificationsAdapter.setObject(objects);

                                }
                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Log.d("TAG", "Native Ad Failed To Load");
                            }
                        })
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                // Methods in the NativeAdOptions.Builder class can be
                                // used here to specify individual options settings.
                                .build())
                        .build();
                adLoader.loadAds(new AdRequest.Builder().build(), 5);
                adClass.setAdLoader(adLoader);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaching here stops onDataChange from rebuilding adapters for a destroyed activity,
        // using the same path the listener was attached on.
        dbreference.child("notification").removeEventListener(notificationsListener);
        super.onDestroy();
    }


}
