/*
 * Runs the app's main dashboard. It builds a home list from the homescreen node of the Realtime
 * Database and a notice and feature panel from appdetails/general. It also reads the signed-in
 * user's name, picture, referral phone and quiz-challenge fields from myusers, then sends taps to
 * other screens. Home-row taps and topic taps both go through proceedFurther, which picks the
 * target screen from the item's topicType string and checks the subscription for paid types.
 * isAdminEmail reads adminemail, which onCreate sets empty and the showNotice listener fills
 * later. Back presses show a preloaded interstitial ad when one is ready, then either exit or ask
 * for a rating, depending on a stored preference.
 */
package in.peldatra.pgdca;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.peldatra.pgdca.Adapter.Ver7CategoryAdapter;
import in.peldatra.pgdca.Interface.OnCategoryClickInterface;
import in.peldatra.pgdca.Interface.OnClickInterface;
import in.peldatra.pgdca.Model.Category;
import in.peldatra.pgdca.Model.CategoryTwo;
import in.peldatra.pgdca.Model.User;
import in.peldatra.pgdca.Model.Ver7Topic;
import in.peldatra.pgdca.Model.ver7mainscreen;
import in.peldatra.pgdca.ViewHolder.CategoryTwoViewHolder;
import in.peldatra.pgdca.ViewHolder.CategoryViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class NewDashBoardActivity extends AppCompatActivity {
    /**
     * Filled by the showNotice listener, and hidden together whenever the notice text from
     * appdetails/general is blank after trimming.
     */
    TextView tvNoticeText,tvNoticeHead;
    /**
     * onCreate clears these, then showNotice sets each one from the matching appdetails/general
     * field; a field that is absent in the snapshot leaves its view with empty text.
     */
    TextView tvFeatureHeading,tvFeature1,tvFeature2,tvFeature3,tvFeature4,tvFeature5;
    ImageView ivNotice;
    /**
     * Root child under which every read and write in this class happens; onCreate loads it from
     * the same string resource as dbMainScreen, so the two always hold the same value.
     */
    String database_root;
    String dbMainScreen;
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    Toolbar toolbar;
    ImageView iv_nav,ivGotoDownloads,ivGuessingGame,ivDiscussion,ivShowAllQuizPerformance,ivNotification,ivProfile,ivSplashLogo;
    ImageView ivProfilePicture;
    /**
     * Notice text, image URL and heading from the latest appdetails/general snapshot, kept as
     * fields so the listener can test them for blankness before touching the views.
     */
    private String tmpNotice,tmpNotImg,tmpNotHead;
    /**
     * Captured once in onCreate and read by later listeners and click handlers; null when nobody
     * is signed in, which skips the profile and challenge reads.
     */
    private FirebaseUser user;
    private FirebaseAuth mAuth;
    private DatabaseReference reference;
    private RecyclerView recyclerView;
    TextView tvDownloadedFiles,tvLogOut;
    TextView tvUpdate,tvMaster,tvRateUs,tvPolicy,tvShare,tvWhatsApp;
    FirebaseRecyclerAdapter<Category,CategoryViewHolder> adapter;
    FirebaseRecyclerAdapter<CategoryTwo,CategoryTwoViewHolder> adapter2;
    /**
     * userName is the full name from myusers, or "" when the record lacks email or fullname, and
     * is passed to the discussion screen. adminemail holds the admin list text from
     * appdetails/general and stays "" until that snapshot arrives.
     */
    private String userName, adminemail;
    // This is the new Dashboard with Data Slider etc.
    private RecyclerView recyclerViewNew;
    /**
     * Root reference of the database; every path in this class is built from it as database_root
     * followed by a child such as homescreen, myusers, challenges or tests.
     */
    private DatabaseReference myref;
    /**
     * Home rows in displayOrder, filled only by the single homescreen read in onCreate; the
     * adapter and the category click listener both index into this same list.
     */
    private ArrayList<ver7mainscreen> categoryList;
    ProgressBar pb;
    /**
     * Covers the dashboard while the home list loads; only a homescreen snapshot that has children
     * hides it and shows svNewDashBoard.
     */
    ConstraintLayout llSplashScreen;
    ScrollView svNewDashBoard;
    RecyclerView.LayoutManager manager;
    private FirebaseDatabase database;
    //Slider Image
    Integer[] sliderImages;
    TextView tvInviteFriend;
    /**
     * The user's phone number from myusers, used as the referral code in share text. It is null
     * before the profile read returns and "" when the record has no phone; both cases lead to the
     * register prompt.
     */
    private String referalId;
    /**
     * Bar that the scroll listener slides out of view while scrolling down and back in otherwise.
     */
    private LinearLayout buttomNavigationBar;
    /**
     * Read from the subscriptionData preferences in onCreate, with "" as the value when a key was
     * never stored.
     */
    private String SubscriptionActivated,SubscriptionActivatedId;
    private LinearLayout llSearch;

    // For quiz challenges received.
    private boolean createQuizStatus;
    /**
     * Quiz fields copied from the user's myusers record. maxQuestions and totQuestions are numeric
     * text that CreateAChallenge parses with Integer.parseInt, and a value of "null" or 0 becomes
     * "5" before use.
     */
    private String quizId,quizName,maxQuestions,totQuestions;
    TextView tvChallenges,tvAllChallenges;

    //creating admob object
    private AdView mAdView;
    /**
     * Set only by a successful load. It is null before the load finishes, after a failed load, and
     * once the ad has been shown, and onBackPressed checks it to choose between the ad and the
     * direct exit path.
     */
    private InterstitialAd mInterstitialAd;
    private CountDownTimer countDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Secure, full screen and hardware accelerated window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED , WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // setContentView must come before every findViewById below; otherwise those calls would
        // find no views and return null.
        setContentView(R.layout.activity_new_dash_board1);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // An empty admin list makes isAdminEmail return false, so no admin extras or admin menu
        // appear until showNotice stores the real list.
        adminemail = "";
        //Database Root.
        mAuth = FirebaseAuth.getInstance();


        dbMainScreen = getString(R.string.dbMainScreen);
        database_root = getString(R.string.dbMainScreen);

        // Stays false unless the profile read below finds a usable quizId and starts a challenge.
        createQuizStatus = false;

        //Hides the action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar!=null) {
            actionBar.hide();
        }
        // Full screen layout.
        Window window=NewDashBoardActivity.this.getWindow();
        // From API 30, setDecorFitsSystemWindows(false) lets the layout draw behind the system
        // bars; older releases get the same full-screen look from the window flag instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false);
        } else
            {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }





        //Logic for inviting friend.
        tvInviteFriend = findViewById(R.id.textView100);
        tvInviteFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty or missing referalId means no phone number was read for the user, in
                // which case the user is asked to register before sharing.
                if (referalId == null || referalId == "")
                {
                    // The dialog cannot be dismissed by tapping outside it, so the user must pick
                    // Yes, which opens sign-up, or No, which shares the app without a referral
                    // code.
                    AlertDialog.Builder builder = new AlertDialog.Builder(NewDashBoardActivity.this);
                    builder.setMessage("You have not registered !\n Want to register first? ")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    Intent intent = new Intent(NewDashBoardActivity.this, NewSignUpActivity.class);
                                    dialog.cancel();
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    // Share code with friends.
                                    Intent sendIntent = new Intent();
                                    sendIntent.setAction(Intent.ACTION_SEND);
                                    sendIntent.setType("text/plain");
                                    // The package id is appended directly after share_body2 with
                                    // no separator, followed by a language parameter, so that
                                    // resource must end exactly where the id belongs in the link.
                                    String shareBody = getString(R.string.share_body1) + "\n" + getString(R.string.share_body2) + getPackageName() + "&hl=en";
                                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Your Subject Here");
                                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                    // createChooser shows the app picker every time instead of
                                    // reusing a default share target.
                                    startActivity(Intent.createChooser(sendIntent, "Share TTRC App Using"));
                                    dialog.cancel();
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                }
                else
                    {
                        // Share code with friends along with the referal code.
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        // Same share text as the unregistered case, with a line carrying referalId
                        // inserted between the two string resources.
                        String shareBody = getString(R.string.share_body1) + "\nUse my referal code:" + referalId + " to avail special offers.\n" + getString(R.string.share_body2) + getPackageName() + "&hl=en";
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Your Subject Here");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sendIntent, "Share TTRC App Using"));
                    }

            }
        });

        // ************** Google AdMob Connectivity ***************
        //initializing adMob
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads a banner into the layout's AdView; the request has no targeting options, and
        // nothing here reacts to its result.
        mAdView.loadAd(adRequest);


        // Private preferences file; the two values read from it are only stored in fields here.
        SharedPreferences prefsActivationInformation = getSharedPreferences("subscriptionData", MODE_PRIVATE);

        SubscriptionActivated = prefsActivationInformation.getString("SubscriptionActivated" , "");
        SubscriptionActivatedId = prefsActivationInformation.getString("SubscriptionActivatedId" , "");

        //---------------------- This section is for interstitial Ads ---------------------------
        AdRequest adRequestInter = new AdRequest.Builder().build();
        // Loads asynchronously; the callback only stores the ad. Nothing is shown here, and
        // onBackPressed decides later whether an ad exists.
        InterstitialAd.load(this,getString(R.string.interstitial_ad), adRequestInter, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i("AdLoading", "onAdLoaded");
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.i("AdLoading", loadAdError.getMessage());
                // Clearing the field on failure makes the next back press take the path without an
                // ad.
                mInterstitialAd = null;
            }
        });



        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        toolbar = findViewById(R.id.toolbar);
        iv_nav = findViewById(R.id.iv_nav);
        ivGotoDownloads = findViewById(R.id.ivGotoDownloads);
        ivGuessingGame = findViewById(R.id.ivGotoGuessingGame);
        ivDiscussion = findViewById(R.id.ivDiscussion);
        ivShowAllQuizPerformance = findViewById(R.id.ivShowAllQuizPerformance);
        ivNotification = findViewById(R.id.ivNotification);
        buttomNavigationBar = findViewById(R.id.buttonNavigationBar);
        llSearch = findViewById(R.id.llSearch);
        ivProfile = findViewById(R.id.ivProfile);
        ivSplashLogo = findViewById(R.id.imageView1);

        // Glide loads the bundled splash drawable into the splash image while the home list is
        // still loading.
        Glide.with(this).load(R.drawable.splashlogo).into(ivSplashLogo);

        setSupportActionBar(toolbar);
        setTitle("Anil Mehta");

        //Logic for click on profile.
        ivProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewDashBoardActivity.this,ShowUserProfile.class);
                startActivity(intent);
            }
        });

        // Removing Login and Register Menu from Drawer View.
        user = mAuth.getCurrentUser();
        // The admin item always starts hidden; only the showNotice listener can make it visible,
        // and only for an email found in the admin list.
        navigationView.getMenu().findItem(R.id.nav_admin).setVisible(false);
        // Anonymous users count as not signed in here, so they keep the login and register items.
        if (user != null && !user.isAnonymous()) {
            navigationView.getMenu().findItem(R.id.nav_login).setVisible(false);
            navigationView.getMenu().findItem(R.id.nav_register).setVisible(false);
        }

        // A one-element array lets the anonymous listener below assign a new Intent, because a
        // local variable captured by an inner class must be effectively final.
        Intent[] intent = new Intent[1];
        navigationView.bringToFront();
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    // The dashboard finishes before the sign-in screen starts, so pressing back
                    // there does not return to this instance.
                    case R.id.nav_login:
                        intent[0] = new Intent(NewDashBoardActivity.this, NewSignInActivity.class);
                        finish();
                        startActivity(intent[0]);
                        break;
                    case R.id.nav_device_info:
                        Intent intent1 = new Intent(getApplicationContext(),ActivityCheckRealDevice.class);
                        startActivity(intent1);
                        break;
                    case R.id.nav_privacy_policy:
                        Intent intent2 = new Intent(getApplicationContext(),PrivecyPolicyActivity.class);
                        startActivity(intent2);
                        break;
                    case R.id.nav_register:
                        intent[0] = new Intent(NewDashBoardActivity.this, NewSignUpActivity.class);
                        finish();
                        startActivity(intent[0]);
                        break;
                    case R.id.nav_performance:
                        Intent intentPerform = new Intent(getApplicationContext(), ShowAllQuizPerformancesActivity.class);
                        startActivity(intentPerform);
                        break;
                    case R.id.nav_logout:
                        // Signs out and closes every activity of this task at once, with no
                        // confirmation, unlike the tvLogOut text, which asks first.
                        FirebaseAuth.getInstance().signOut();
                        finishAffinity();
                        break;
                    case R.id.nav_share:
                    // Repeats the invite-friend flow: with no phone on record the user is asked to
                    // register, otherwise the share text carries the referral code.
                    if (referalId == null || referalId == "")
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(NewDashBoardActivity.this);
                        builder.setMessage("You have not registered !\n Want to register first? ")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        Intent intent = new Intent(NewDashBoardActivity.this, NewSignUpActivity.class);
                                        dialog.cancel();
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(final DialogInterface dialog, final int id) {
                                        // Share code with friends.
                                        Intent sendIntent = new Intent();
                                        sendIntent.setAction(Intent.ACTION_SEND);
                                        sendIntent.setType("text/plain");
                                        String shareBody = getString(R.string.share_body1) + "\n" + getString(R.string.share_body2) + getPackageName() + "&hl=en";
                                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Your Subject Here");
                                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                        startActivity(Intent.createChooser(sendIntent, "Share TTRC App Using"));
                                        dialog.cancel();
                                    }
                                });
                        final AlertDialog alert = builder.create();
                        alert.show();
                    }
                    else{
                        // Share code with friends along with referral code.
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("text/plain");
                        String shareBody = getString(R.string.share_body1) + "\nUse my referal code:" + referalId + " to avail special offers.\n"+getString(R.string.share_body2) + getPackageName() + "&hl=en";
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Your Subject Here");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sendIntent, "Share TTRC App Using"));
                    }
                    break;
                    // The update item falls through to rate-us, so both open this app's store
                    // listing.
                    case R.id.nav_check_update:
                    case R.id.nav_rate_us:
                        try {
                            // The market scheme opens the store app. When no app can handle it,
                            // startActivity throws ActivityNotFoundException and the catch opens
                            // the web listing instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                        }
                        break;
                    case R.id.nav_activate:
                        intent[0] = new Intent(NewDashBoardActivity.this, ActivateSubscriptionActivity.class);
                        startActivity(intent[0]);
                        break;
                    case R.id.navOtherApps:
                        try {
                            // Opens a store search for the publisher's other apps, with the same
                            // fallback from the market scheme to the web address.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:"+"TTRC Rayagada")));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:"+"TTRC Rayagada")));
                        }
                        break;
                    case R.id.nav_whats_app:
                        try {
                            // Opens a chat link with prefilled message text that includes the
                            // package id; when no app can open the link, a toast is shown instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/+910000000000?text=Hello%20Anil%20Mehta%20,I%20am%20using%20"+getPackageName()+"%20app.%20My%20question%20is%20:.")));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(NewDashBoardActivity.this,"Sorry! Unable to Connect.",Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.nav_notification:
                        intent[0] = new Intent(NewDashBoardActivity.this, ShowNotificationActivity.class);
                        // A signed-out user has no email, so the screen opens without admin status.
                        String email = user != null ? user.getEmail() : null;
                        if (email != null && email.trim().length() > 0) {
                            // The adminStatus extra is put only for an admin email; for anyone
                            // else the notification screen gets no such extra at all.
                            if (isAdminEmail(email)) {
                                intent[0].putExtra("adminStatus", "Yes");
                            }
                        }

                        startActivity(intent[0]);
                        break;
                    case R.id.nav_downloads:
                        intent[0] = new Intent(NewDashBoardActivity.this, ViewDownloadedFilesActivity.class);
                        startActivity(intent[0]);
                        break;
                    case R.id.nav_profile:
                        intent[0] = new Intent(NewDashBoardActivity.this, ShowUserProfile.class);
                        startActivity(intent[0]);
                        break;
                    case R.id.nav_admin:
                        intent[0] = new Intent(NewDashBoardActivity.this, AdminDashboardActivity.class);
                        startActivity(intent[0]);
                        break;
                }
                // Returning false tells NavigationView not to mark the tapped item as selected.
                return false;
            }
        });
//*********Here Search box Code Start *****************
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewDashBoardActivity.this, SearchIntentActivity.class);
                // These two extras tell the search screen which branch to search; "searchItems"
                // with "all" asks for the whole item list.
                intent.putExtra("searchBranch1", "searchItems");
                intent.putExtra("searchBranch2", "all");
                startActivity(intent);
            }
        });
//**********************************

        iv_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same icon both opens and closes the start-edge drawer, depending on its
                // current state.
                if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.openDrawer(GravityCompat.START);
                } else {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
            }
        });

        ivGuessingGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        ivGotoDownloads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewDashBoardActivity.this, ViewDownloadedFilesActivity.class);
                startActivity(intent);
            }
        });

        ivDiscussion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //send userName instead of userId.
                Intent intent = new Intent(NewDashBoardActivity.this, DiscussionsDashboardActivity.class);
                // userName comes from the asynchronous profile read, so a tap before that read
                // returns passes null.
                intent.putExtra("userName", userName);
                String email = user != null ? user.getEmail() : null;
                // Unlike the notification handlers, this one always sends adminStatus, as "Yes" or
                // "No", so the discussion screen receives it every time.
                if(email!=null && email.trim().length()>0 && isAdminEmail(email)) {
                    intent.putExtra("adminStatus", "Yes");
                }
                else
                {
                    intent.putExtra("adminStatus", "No");
                }
                startActivity(intent);
            }
        });

        ivShowAllQuizPerformance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ShowAllQuizPerformancesActivity.class);
                startActivity(intent);
            }
        });

        ivNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same admin check as the drawer's notification item: only an admin email adds
                // adminStatus "Yes".
                Intent intent = new Intent(NewDashBoardActivity.this, ShowNotificationActivity.class);
                String email = user != null ? user.getEmail() : null;

                if(email!=null && email.trim().length()>0) {
                    if(isAdminEmail(email)) {
                        intent.putExtra("adminStatus", "Yes");
                    }
                }
                startActivity(intent);
            }
        });

        tvNoticeText = findViewById(R.id.tvNoticeText);
        tvNoticeHead = findViewById(R.id.tvNoticeHead);

        tvFeatureHeading = findViewById(R.id.textView44);
        // Placeholder heading shown until the showNotice snapshot replaces it.
        tvFeatureHeading.setText("About Me");

        tvFeature1 = findViewById(R.id.textView55);
        tvFeature1.setText("");

        tvFeature2 = findViewById(R.id.textView66);
        tvFeature2.setText("");

        tvFeature3 = findViewById(R.id.textView77);
        tvFeature3.setText("");

        tvFeature4= findViewById(R.id.textView88);
        tvFeature4.setText("");

        tvFeature5 = findViewById(R.id.textView99);
        tvFeature5.setText("");

        ivNotice = findViewById(R.id.ivNoticeImage);
        //Initialize splash screen and pb.
        llSplashScreen = findViewById(R.id.llSplashScreen);
        // The splash layer and the profile picture stay visible until the homescreen read
        // succeeds, which hides both.
        llSplashScreen.setVisibility(View.VISIBLE);
        pb = findViewById(R.id.pbNewDashBoard);
        ivProfilePicture = findViewById(R.id.ivProgilePicture);
        ivProfilePicture.setVisibility(View.VISIBLE);
        //initialize scroll view.
        svNewDashBoard = findViewById(R.id.svNewDashBoard);

        // Starts a live listener on appdetails/general. Every view it updates is bound above, so
        // this call must stay after those findViewById lines.
        showNotice();

        database = FirebaseDatabase.getInstance();

        recyclerViewNew = findViewById(R.id.recyclerViewNew);
        LinearLayoutManager m = new LinearLayoutManager(getApplicationContext());
        // A vertical LinearLayoutManager must be set before the adapter, or the RecyclerView lays
        // out nothing.
        recyclerViewNew.setLayoutManager(m);
        categoryList = new ArrayList<>();
        myref = database.getReference();
        //  ****  For Quiz Challenges  ****
        tvChallenges = findViewById(R.id.tvChallenges);
        tvAllChallenges = findViewById(R.id.tvAllChallenges);
        // A single read of the homescreen children, sorted by their displayOrder value, so
        // categoryList keeps that order and later changes in the database are not picked up until
        // the activity is created again.
        myref.child(database_root).child("homescreen").orderByChild("displayOrder").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // An empty node leaves the splash screen up, and so does a cancelled read, because
                // onCancelled is empty.
                if (snapshot.hasChildren()) {
                    for (DataSnapshot dss : snapshot.getChildren()) {
                        // Each field is copied from the snapshot's value, and appending "" turns a
                        // missing field into the text "null" rather than a null reference, so
                        // later equals calls on these strings do not hit a null.
                        ver7mainscreen ver7mainscreen = new ver7mainscreen();
                        ver7mainscreen.setCategoryName(dss.getValue(in.peldatra.pgdca.Model.ver7mainscreen.class).getCategoryName() + "");
                        ver7mainscreen.setCategoryId(dss.getValue(in.peldatra.pgdca.Model.ver7mainscreen.class).getCategoryId() + "");
                        ver7mainscreen.setTopicImage(dss.getValue(in.peldatra.pgdca.Model.ver7mainscreen.class).getTopicImage() + "");
                        ver7mainscreen.setTopicType(dss.getValue(in.peldatra.pgdca.Model.ver7mainscreen.class).getTopicType() + "");
                        ver7mainscreen.setTopicId(dss.getValue(in.peldatra.pgdca.Model.ver7mainscreen.class).getTopicId() + "");
                        ver7mainscreen.setTopicName(dss.getValue(in.peldatra.pgdca.Model.ver7mainscreen.class).getTopicName() + "");
                        ver7mainscreen.setTopicUrl(dss.getValue(in.peldatra.pgdca.Model.ver7mainscreen.class).getTopicUrl() + "");
                        ver7mainscreen.setMaxQuestions(dss.getValue(in.peldatra.pgdca.Model.ver7mainscreen.class).getMaxQuestions() + "");
                        ver7mainscreen.setTotQuestions(dss.getValue(in.peldatra.pgdca.Model.ver7mainscreen.class).getTotQuestions() + "");
                        ver7mainscreen.setFeature1(dss.getValue(in.peldatra.pgdca.Model.ver7mainscreen.class).getFeature1() + "");
                        ver7mainscreen.setFeature2(dss.getValue(in.peldatra.pgdca.Model.ver7mainscreen.class).getFeature2() + "");
                        ver7mainscreen.setFeature3(dss.getValue(in.peldatra.pgdca.Model.ver7mainscreen.class).getFeature3() + "");
                        ver7mainscreen.setFeature4(dss.getValue(in.peldatra.pgdca.Model.ver7mainscreen.class).getFeature4() + "");
                        ver7mainscreen.setFeature5(dss.getValue(in.peldatra.pgdca.Model.ver7mainscreen.class).getFeature5() + "");

                        ver7mainscreen.setCourseSubscription(dss.getValue(in.peldatra.pgdca.Model.ver7mainscreen.class).getCourseSubscription() + "");
                        ver7mainscreen.setLayout(dss.getValue(in.peldatra.pgdca.Model.ver7mainscreen.class).getLayout() + "");

                        ver7mainscreen.setShowMore(dss.getValue(in.peldatra.pgdca.Model.ver7mainscreen.class).getShowMore() + "");
                        ver7mainscreen.setExamInformation(dss.getValue(in.peldatra.pgdca.Model.ver7mainscreen.class).getExamInformation() + "");
                        ver7mainscreen.setQuizStatus(dss.getValue(in.peldatra.pgdca.Model.ver7mainscreen.class).getQuizStatus() + "");
                        categoryList.add(ver7mainscreen);
                    }
                    // Handles taps on a topic inside a row; the adapter passes its own topic list
                    // and position straight to proceedFurther.
                    OnClickInterface topicClickListener = new OnClickInterface() {
                        @Override
                        public void onClickContent(View view, int position, ArrayList<Ver7Topic> itemList) {
                            proceedFurther(itemList,position);
                        }
                    };
                    // Handles taps on a whole home row by wrapping that row's fields into a
                    // one-element Ver7Topic list and calling proceedFurther with position 0, so
                    // rows and topics share one dispatch path.
                    OnCategoryClickInterface categoryClickListener = new OnCategoryClickInterface() {
                        @Override
                        public void onClickContent(View view, int position, ArrayList<ver7mainscreen> itemList) {
                            ArrayList<Ver7Topic>ver7Topic =new ArrayList<>();
                            ver7Topic.add(0, new Ver7Topic(itemList.get(position).getTopicId(),itemList.get(position).getTopicName(),
                                        itemList.get(position).getTopicType(),itemList.get(position).getTopicUrl(),itemList.get(position).getTotQuestions(),
                                            itemList.get(position).getMaxQuestions(),itemList.get(position).getFeature1(),itemList.get(position).getFeature2(),
                                               itemList.get(position).getFeature3(),itemList.get(position).getFeature4(),itemList.get(position).getFeature5(),
                                                    itemList.get(position).getCourseSubscription(),itemList.get(position).getExamInformation(),itemList.get(position).getQuizStatus()));
                                        proceedFurther(ver7Topic,0);
                        }
                    };

                    // The adapter gets database_root and the "homescreen" branch name as well as
                    // the rows, plus both click listeners, so it can reach the same data and call
                    // back into proceedFurther.
                    Ver7CategoryAdapter adapter = new Ver7CategoryAdapter(getApplicationContext(), database_root, "homescreen", "", categoryList,categoryClickListener,topicClickListener);
                    recyclerViewNew.setAdapter(adapter);
                    recyclerViewNew.scheduleLayoutAnimation();
                    adapter.notifyDataSetChanged();
                    // All four visibility changes happen together, so the dashboard is shown only
                    // once the home list has an adapter.
                    pb.setVisibility(View.GONE);
                    ivProfilePicture.setVisibility(View.GONE);
                    llSplashScreen.setVisibility(View.GONE);
                    svNewDashBoard.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }

        });


        // Reference to the newcourses node, used here only to build the options object on the next
        // lines.
        reference = database.getReference("newcourses");
        manager = new LinearLayoutManager(this);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(manager);

        FirebaseRecyclerOptions<Category> options = new FirebaseRecyclerOptions.Builder<Category>().setQuery(reference, Category.class).build();



        tvDownloadedFiles = findViewById(R.id.tvDownloads);
        tvDownloadedFiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewDashBoardActivity.this, ViewDownloadedFilesActivity.class);
                startActivity(intent);
            }
        });

        tvUpdate = findViewById(R.id.tvUpdate);
        tvUpdate.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                try {
                    // Same store-listing pattern as the drawer's update item, with the web listing
                    // as fallback.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        tvMaster = findViewById(R.id.tvMaster);
        tvMaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the store listing of a fixed other package rather than this app's own
                    // package.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "in.peldatra.programmingtutorial")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "in.peldatra.programmingtutorial")));
                }
            }
        });

        tvRateUs = findViewById(R.id.tvRateUs);
        tvRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        tvPolicy = findViewById(R.id.tvPolicy);
        tvPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), PrivecyPolicyActivity.class);
                startActivity(intent);
            }
        });

        tvLogOut = findViewById(R.id.tvLogout);
        tvLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(NewDashBoardActivity.this);
                builder.setMessage("Want to LogOut ? ")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                // Runs only after the user confirms. It signs out first, then
                                // closes all activities of the task on API 16 and above, or just
                                // this activity on older releases.
                                mAuth.signOut();
                                dialog.cancel();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    finishAffinity();
                                } else {
                                    finish();
                                }
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
                final AlertDialog alert = builder.create();
                alert.show();
            }
        });


        tvShare = findViewById(R.id.tvShare);
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The share text is a fixed literal followed by this app's store web listing with
                // the package id appended.
                String shareBody="TTRC App : \u0b13\u0b21\u0b3f\u0b36\u0b3e \u0b2c\u0b3e\u0b38\u0b40\u0b19\u0b4d\u0b15 \u0b2a\u0b3e\u0b07\u0b01 \u0b16\u0b41\u0b38\u0b3f \u0b16\u0b2c\u0b30 | \u0b0f\u0b39\u0b3f \u0b06\u0b2a\u0b4d\u0b32\u0b3f\u0b15\u0b47\u0b38\u0b28 \u0b15\u0b41 \u0b2c\u0b4d\u0b5f\u0b2c\u0b39\u0b3e\u0b30 \u0b15\u0b30\u0b3f \u0b18\u0b30\u0b47 \u0b30\u0b39\u0b3f \u0b2e\u0b3e\u0b17\u0b23\u0b3e\u0b30\u0b47 \u0b15\u0b2e\u0b4d\u0b2a\u0b41\u0b1f\u0b30 \u0b2a\u0b22\u0b28\u0b4d\u0b24\u0b41  \n"+
                        "https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en";
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Your Subject Here");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sendIntent, "Share TTRC App Using"));
            }
        });

        tvWhatsApp = findViewById(R.id.tvWhatsApp);
        tvWhatsApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens a fixed chat link with no prefilled text; when no app can open it, a
                    // toast is shown instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/+910000000000")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    Toast.makeText(NewDashBoardActivity.this,"Sorry! Unable to Connect.",Toast.LENGTH_SHORT).show();
                }
            }
        });


        // The following shows the name and image of the user from the firebase database.
        if (user != null) { // Incase user is logged in then do proceedings
            // A one-time read of this user's record under myusers; it sets the referral code,
            // display name and profile image, and may start a quiz challenge.
            myref.child(database_root).child("myusers").child(user.getUid()).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    //It is only to check if the user is registered
                    if (snapshot.hasChild("phone") && snapshot.getValue(User.class).getPhone() != null) {
                        // The phone is stored as the referral code only when both the child exists
                        // and the mapped value is non-null; every other case stores "".
                        referalId = snapshot.getValue(User.class).getPhone() + "";
                    }
                    else {
                        referalId = "";
                    }

                    // A name is used only when the record has both email and fullname children, so
                    // a record holding only a name still yields "".
                    if (snapshot.hasChild("email") && snapshot.hasChild("fullname") && snapshot.getValue(User.class).getFullname()!=null) {
                        userName = snapshot.getValue(User.class).getFullname()+ "";
                    }
                    else{
                        userName = "";
                    }

                    if (snapshot.hasChild("userImage")) {
                        if(snapshot.getValue(User.class).getUserImage()!=null){
                            String url = snapshot.getValue(User.class).getUserImage()+ "";
                            // Glide fills the profile icon from the stored URL, cropping it to fit
                            // the view.
                            Glide.with(NewDashBoardActivity.this).load(url).centerCrop().into(ivProfile);
                            Log.e("ProfileImage",url);
                        }
                    }

                    // --------- FOR QUIZ CHALLENGES CODE ---------------
                    if (snapshot.hasChild("quizId")) {
                        // A quizId stored as the text "null" marks that there is no pending quiz,
                        // so no challenge is created.
                        if (snapshot.getValue(retriveFromFirebaseDatabase.class).getQuizId().equals("null")){
                            createQuizStatus = false;
                        }
                        else{
                            quizId = snapshot.getValue(retriveFromFirebaseDatabase.class).getQuizId();
                            quizName = snapshot.getValue(retriveFromFirebaseDatabase.class).getQuizName();
                            maxQuestions = snapshot.getValue(retriveFromFirebaseDatabase.class).getMaxQuestions();
                            totQuestions = snapshot.getValue(retriveFromFirebaseDatabase.class).getTotQuestions();

                            // Either count falls back to 5 when it is the text "null" or parses to
                            // 0. For example, totQuestions "0" becomes "5"; other text must be a
                            // valid integer, or parseInt throws.
                            if(totQuestions.equals("null") || (Integer.parseInt(totQuestions) == 0)){
                                totQuestions = "5";
                            }
                            if(maxQuestions.equals("null") || (Integer.parseInt(maxQuestions) == 0)){
                                maxQuestions = "5";
                            }
                            createQuizStatus = true;
                            // Runs on every creation of this activity while the user's record
                            // holds a usable quizId, so each launch writes another test and
                            // challenge entry.
                            CreateAChallenge();
                        }


                    }

                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });

            // for the quiz challenges received.
            myref.child(database_root).child("challenges").child(user.getUid()).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {

                    // size is taken before trimming, so the label can briefly show the old count;
                    // the deletions fire this listener again with the reduced count.
                    String size =  Integer.toString((int) snapshot.getChildrenCount());
                    int countgreaterthan = 10;
                    if(Integer.parseInt(size)==0 && createQuizStatus==true){
                    }
                    int remaining = (int) snapshot.getChildrenCount();
                       // Deletes the first children in snapshot order until ten remain. For
                       // example, 13 children give remaining 13, so the first three iterations
                       // delete and bring it to 10, and the rest are kept. Children arrive in key
                       // order, and for the millisecond testId keys written by CreateAChallenge
                       // that puts the oldest first.
                       for(DataSnapshot snapshot1 : snapshot.getChildren()){
                           if (remaining>countgreaterthan) {
                               // Now delete those which is more than 10
                               remaining--;
                               // Both the shared test node named by the entry's testId child and
                               // the challenge entry itself are removed, so the tests branch does
                               // not keep a test that no challenge points to.
                               myref.child(database_root).child("tests").child((snapshot1.child("testId").getValue(String.class))).removeValue();
                               snapshot1.getRef().removeValue();
                           }
                       }
                    tvChallenges.setText(size+" Challenges");
                    // The listener is set again on every data change; each call replaces the
                    // previous one.
                    tvChallenges.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getApplicationContext(), ShowAllChallengesActivity.class);
                            startActivity(intent);
                        }
                    });

                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
        } else {
            // With no signed-in user there is no uid to read challenges for, so only this message
            // is shown.
            tvChallenges.setText(" Unable to update Quiz Challenges Received!");
        }

        tvAllChallenges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(),ShowAllQuizPerformancesActivity.class);
                startActivity(intent);
            }
        });
        // For quiz challenges completed ends here.

        // Slide the bottom navigation bar out when scrolling down and back in otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // View.OnScrollChangeListener needs API 23, so on older releases the bar never moves.
            svNewDashBoard.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    // i1 is the new vertical scroll position and i3 the old one. A larger new
                    // value means scrolling down, so the bar slides 200 pixels down over one
                    // second, and setFillAfter keeps it at the end position.
                    if (i1>i3) {
                        final TranslateAnimation animate = new TranslateAnimation(0, 0, 0, 200);
                        animate.setDuration(1000);
                        animate.setFillAfter(true);
                        buttomNavigationBar.startAnimation(animate);
                    }
                    else{
                        final TranslateAnimation animate = new TranslateAnimation(0, 0, 200, 0);
                        animate.setDuration(1000);
                        animate.setFillAfter(true);
                        buttomNavigationBar.startAnimation(animate);
                    }
                }
            });
        }



    }


    private void gotoMainActivity() {
        // Starts another instance of this dashboard with no intent flags, on top of the current
        // one.
        startActivity(new Intent(this, NewDashBoardActivity.class));
    }

    /**
     * Attaches a live listener to appdetails/general that sets the notice panel, the feature
     * texts, the search box and the admin drawer item. Every later change in the database updates
     * these views while the activity lives.
     */
    private void showNotice(){
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myReferenceNew = database.getReference();
        myReferenceNew.child(database_root).child("appdetails").child("general").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A snapshot with no value would make getValue return null; these lines assume the
                // node exists.
                tmpNotice = snapshot.getValue(retriveAppInformation.class).getNotification() + "";
                tmpNotImg = snapshot.getValue(retriveAppInformation.class).getNotimage() + "";
                tmpNotHead = snapshot.getValue(retriveAppInformation.class).getNothead() + "";
                if(snapshot.hasChild("adminemail")) {
                    // Storing the admin list here is what lets isAdminEmail return true anywhere
                    // in the class; the drawer item is re-checked only when the snapshot has an
                    // adminemail child.
                    adminemail = snapshot.getValue(retriveAppInformation.class).getAdminemail() + "";
                    String email = user != null ? user.getEmail() : null;
                    if (email!=null && email.trim().length() > 0) {
                        if (isAdminEmail(email)) {
                            navigationView.getMenu().findItem(R.id.nav_admin).setVisible(true);
                        }
                    }
                }

                // Heading and text are shown or hidden together, based only on whether the notice
                // text is blank after trimming.
                if (tmpNotice.trim().length() > 0) {
                    tvNoticeHead.setText(tmpNotHead);
                    tvNoticeText.setText(tmpNotice);
                    tvNoticeText.setVisibility(View.VISIBLE);
                    tvNoticeHead.setVisibility(View.VISIBLE);
                } else {
                    tvNoticeText.setVisibility(View.GONE);
                    tvNoticeHead.setVisibility(View.GONE);

                }
                // Glide loads the notice image from its URL only when the URL is not blank;
                // otherwise the image view is removed from the layout.
                if(tmpNotImg.trim().length()>0){
                    Glide.with(NewDashBoardActivity.this).load(tmpNotImg).centerCrop().into(ivNotice);
                    ivNotice.setVisibility(View.VISIBLE);

                }
                else {
                    ivNotice.setVisibility(View.GONE);
                }

                // Each feature field is set to its database text, or to "" when the field is
                // absent, so stale text from an earlier snapshot is cleared.
                if(snapshot.getValue(retriveAppInformation.class).getFeatureHeading()!=null) {
                    tvFeatureHeading.setText(snapshot.getValue(retriveAppInformation.class).getFeatureHeading() + "");
                }
                else{
                    tvFeatureHeading.setText("");
                }
                if(snapshot.getValue(retriveAppInformation.class).getFeature1()!=null) {
                    tvFeature1.setText(snapshot.getValue(retriveAppInformation.class).getFeature1() + "");
                }
                else{
                    tvFeature1.setText("");
                }
                if(snapshot.getValue(retriveAppInformation.class).getFeature2()!=null) {
                    tvFeature2.setText(snapshot.getValue(retriveAppInformation.class).getFeature2() + "");
                }
                else{
                    tvFeature2.setText("");
                }
                if(snapshot.getValue(retriveAppInformation.class).getFeature3()!=null) {
                    tvFeature3.setText(snapshot.getValue(retriveAppInformation.class).getFeature3() + "");
                }
                else{
                    tvFeature3.setText("");
                }
                if(snapshot.getValue(retriveAppInformation.class).getFeature4()!=null) {
                    tvFeature4.setText(snapshot.getValue(retriveAppInformation.class).getFeature4() + "");
                }
                else{
                    tvFeature4.setText("");
                }
                if(snapshot.getValue(retriveAppInformation.class).getFeature5()!=null) {
                    tvFeature5.setText(snapshot.getValue(retriveAppInformation.class).getFeature5() + "");
                }
                else{
                    tvFeature5.setText("");
                }

                // The search box hides only for the exact trimmed value "No"; any other value
                // shows it, and a missing field leaves its visibility as it was.
                if(snapshot.getValue(retriveAppInformation.class).getSearchByName()!=null) {
                     String tmpShowSearchBox = snapshot.getValue(retriveAppInformation.class).getSearchByName().trim();
                    if(tmpShowSearchBox.equals("No")){
                        llSearch.setVisibility(View.GONE);
                    }
                    else{
                        llSearch.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Opens the screen that matches the item's topicType, putting into the intent the extras that
     * screen reads. The paid types first ask IsSubscriptionAvailable about the topic id with
     * "premium" and send the user to the purchase screen when Check returns false. An unknown type
     * sends the user to this app's store listing. position must index itemList.
     */
    public void proceedFurther(ArrayList<Ver7Topic> itemList,int position){
        IsSubscriptionAvailable IsSubscriptionAvailableObj = new IsSubscriptionAvailable();
        // A paid timed quiz: without a subscription the purchase screen gets the course id, its
        // subscription value, the database root and a message; with one, the quiz opens with its
        // question counts.
        if (itemList.get(position).getTopicType().equals("quizintentpaid")) {
            if (!IsSubscriptionAvailableObj.Check(getApplicationContext(),itemList.get(position).getTopicId()+"","premium")) {
                // Subscription Not Available.
                Intent intent = new Intent(NewDashBoardActivity.this, getCourseSubscriptionActivity.class);
                intent.putExtra("courseId",itemList.get(position).getTopicId());
                intent.putExtra("courseSubscription",itemList.get(position).getCourseSubscription());
                intent.putExtra("courseName",itemList.get(position).getTopicName());
                intent.putExtra("courseRoot",database_root);
                intent.putExtra("message","Please purchase the subscription of the course : "+itemList.get(position).getTopicName());
                startActivity(intent);
            }
            else {
                Intent intent = new Intent(NewDashBoardActivity.this, NewQuizActivity.class);
                intent.putExtra("quizId",itemList.get(position).getTopicId());
                intent.putExtra("courseSubscription",itemList.get(position).getCourseSubscription());
                intent.putExtra("quizName",itemList.get(position).getTopicName());
                intent.putExtra("maxQuestions",itemList.get(position).getMaxQuestions());
                intent.putExtra("totQuestions",itemList.get(position).getTotQuestions());
                startActivity(intent);
            }
        }
        else if (itemList.get(position).getTopicType().equals("quizintent")) {
            Intent intent = new Intent(NewDashBoardActivity.this, NewQuizActivity.class);
            intent.putExtra("quizId",itemList.get(position).getTopicId());
            intent.putExtra("courseSubscription",itemList.get(position).getCourseSubscription());
            intent.putExtra("quizName",itemList.get(position).getTopicName());
            intent.putExtra("maxQuestions",itemList.get(position).getMaxQuestions());
            intent.putExtra("totQuestions",itemList.get(position).getTotQuestions());
            startActivity(intent);
        }
        else if (itemList.get(position).getTopicType().equals("competitiveexamintent")) {
            // Competitive exam items also pass examInformation and quizStatus, which no other quiz
            // type sends.
            Intent intent = new Intent(NewDashBoardActivity.this, CompetitiveExamDisplayGeneralInformationActivity.class);
            intent.putExtra("quizId",itemList.get(position).getTopicId());
            intent.putExtra("courseSubscription",itemList.get(position).getCourseSubscription());
            intent.putExtra("quizName",itemList.get(position).getTopicName());
            intent.putExtra("maxQuestions",itemList.get(position).getMaxQuestions());
            intent.putExtra("totQuestions",itemList.get(position).getTotQuestions());
            intent.putExtra("examInformation",itemList.get(position).getExamInformation());
            intent.putExtra("quizStatus",itemList.get(position).getQuizStatus());
            startActivity(intent);
        }
        else if (itemList.get(position).getTopicType().equals("nontimerquizintentpaid")) {
            if (!IsSubscriptionAvailableObj.Check(getApplicationContext(),itemList.get(position).getTopicId()+"","premium")) {
                // Subscription Not Available.
                Intent intent = new Intent(NewDashBoardActivity.this, getCourseSubscriptionActivity.class);
                intent.putExtra("courseId",itemList.get(position).getTopicId());
                intent.putExtra("courseSubscription",itemList.get(position).getCourseSubscription());
                intent.putExtra("courseName",itemList.get(position).getTopicName());
                intent.putExtra("courseRoot",database_root);
                intent.putExtra("message","Please purchase the subscription of the course : "+itemList.get(position).getTopicName());
                startActivity(intent);
            }
            else {
                Intent intent = new Intent(NewDashBoardActivity.this, NonTimerQuizActivity.class);
                intent.putExtra("quizId",itemList.get(position).getTopicId());
                intent.putExtra("courseSubscription",itemList.get(position).getCourseSubscription());
                intent.putExtra("quizName",itemList.get(position).getTopicName());
                intent.putExtra("maxQuestions",itemList.get(position).getMaxQuestions());
                intent.putExtra("totQuestions",itemList.get(position).getTotQuestions());
                startActivity(intent);
            }
        }
        else if (itemList.get(position).getTopicType().equals("nontimerquizintent")) {
            Intent intent = new Intent(NewDashBoardActivity.this, NonTimerQuizActivity.class);
            intent.putExtra("quizId",itemList.get(position).getTopicId());
            intent.putExtra("courseSubscription",itemList.get(position).getCourseSubscription());
            intent.putExtra("quizName",itemList.get(position).getTopicName());
            intent.putExtra("maxQuestions",itemList.get(position).getMaxQuestions());
            intent.putExtra("totQuestions",itemList.get(position).getTotQuestions());
            startActivity(intent);
        }
        else if (itemList.get(position).getTopicType().equals("nontimerquizintentold")) {
            Intent intent = new Intent(NewDashBoardActivity.this, NonTimerQuizActivity.class);
            intent.putExtra("quizId",itemList.get(position).getTopicId());
            intent.putExtra("courseSubscription",itemList.get(position).getCourseSubscription());
            intent.putExtra("quizName",itemList.get(position).getTopicName());
            intent.putExtra("maxQuestions",itemList.get(position).getMaxQuestions());
            intent.putExtra("totQuestions",itemList.get(position).getTotQuestions());
            startActivity(intent);
        }
        else if (itemList.get(position).getTopicType().equals("browserintent")) {
            // Any exception, such as a URL with no handler, is caught here and reported with a
            // toast instead of closing the app.
            try{
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(itemList.get(position).getTopicUrl())));
            }
            catch (Exception e){
                e.printStackTrace();
                Toast.makeText(NewDashBoardActivity.this,"Invalid URL! Try again later...",Toast.LENGTH_SHORT).show();
            }
        }
        else if (itemList.get(position).getTopicType().equals("freecontent")) {
            Intent intent = new Intent(NewDashBoardActivity.this, SingleComputerCourseFree.class);
            // The content screens get the fixed root "topics", while the purchase screen in the
            // paid branches gets database_root as its courseRoot.
            intent.putExtra("courseRoot", "topics");
            intent.putExtra("courseName", itemList.get(position).getTopicName());
            intent.putExtra("courseId", itemList.get(position).getTopicId());
            intent.putExtra("courseSubscription", itemList.get(position).getCourseSubscription());
            startActivity(intent);
        }
        else if (itemList.get(position).getTopicType().equals("freecontentsearch")) {
            Intent intent = new Intent(NewDashBoardActivity.this, SCCFreeWithSearch.class);
            intent.putExtra("courseRoot", "topics");
            intent.putExtra("courseName", itemList.get(position).getTopicName());
            intent.putExtra("courseId", itemList.get(position).getTopicId());
            intent.putExtra("courseSubscription", itemList.get(position).getCourseSubscription());
            startActivity(intent);
        }
        else if (itemList.get(position).getTopicType().equals("paidcontentsearch")) {
            Intent intent = new Intent(NewDashBoardActivity.this, SCCPaidWithSearch.class);
            intent.putExtra("courseRoot", "topics");
            intent.putExtra("courseName", itemList.get(position).getTopicName());
            intent.putExtra("courseId", itemList.get(position).getTopicId());
            intent.putExtra("courseSubscription", itemList.get(position).getCourseSubscription());
            startActivity(intent);
        }
        else if (itemList.get(position).getTopicType().equals("paidcontent")) {
            // Paid and plain content screens also receive the five feature texts for their
            // description panel.
            Intent intent = new Intent(NewDashBoardActivity.this, SingleComputerCoursePaid.class);
            intent.putExtra("courseRoot", "topics");
            intent.putExtra("courseName", itemList.get(position).getTopicName());
            intent.putExtra("courseId",itemList.get(position).getTopicId());
            intent.putExtra("courseSubscription", itemList.get(position).getCourseSubscription());
            intent.putExtra("feature1",itemList.get(position).getFeature1());
            intent.putExtra("feature2",itemList.get(position).getFeature2());
            intent.putExtra("feature3",itemList.get(position).getFeature3());
            intent.putExtra("feature4",itemList.get(position).getFeature4());
            intent.putExtra("feature5",itemList.get(position).getFeature5());
            startActivity(intent);
        }
        else if (itemList.get(position).getTopicType().equals("contentintentsearch")) {
            Intent intent = new Intent(NewDashBoardActivity.this, SCCWithSearch.class);
            intent.putExtra("courseRoot", "topics");
            intent.putExtra("courseName", itemList.get(position).getTopicName());
            intent.putExtra("courseId",itemList.get(position).getTopicId());
            intent.putExtra("courseSubscription", itemList.get(position).getCourseSubscription());
            startActivity(intent);
        }
        else if (itemList.get(position).getTopicType().equals("contentintent")) {
            Intent intent = new Intent(NewDashBoardActivity.this, SingleComputerCourse.class);
            intent.putExtra("courseRoot", "topics");
            intent.putExtra("courseName", itemList.get(position).getTopicName());
            intent.putExtra("courseId",itemList.get(position).getTopicId());
            intent.putExtra("courseSubscription", itemList.get(position).getCourseSubscription());
            intent.putExtra("feature1",itemList.get(position).getFeature1());
            intent.putExtra("feature2",itemList.get(position).getFeature2());
            intent.putExtra("feature3",itemList.get(position).getFeature3());
            intent.putExtra("feature4",itemList.get(position).getFeature4());
            intent.putExtra("feature5",itemList.get(position).getFeature5());
            startActivity(intent);
        }
        else if (itemList.get(position).getTopicType().equals("subcontentintent")) {
            Intent intent = new Intent(NewDashBoardActivity.this, SubContentActivity.class);
            // Sub-content uses its own extra names and the fixed root "subcontent" instead of the
            // course extras.
            intent.putExtra("subContentCourseRoot", "subcontent");
            intent.putExtra("courseName", itemList.get(position).getTopicName());
            intent.putExtra("subContentTopicId",itemList.get(position).getTopicId());
            startActivity(intent);
        }
        else if (itemList.get(position).getTopicType().equals("blankintent")) {
        }
        else if (itemList.get(position).getTopicType().equals("discussionintent")) {
                Intent intent = new Intent(NewDashBoardActivity.this, DiscussionsDashboardActivity.class);
                intent.putExtra("userName", userName);
                // As in showNotice, a signed-out user has no email and gets "No".
                String email = user != null ? user.getEmail() : null;
                if(email!=null && email.trim().length()>0 && isAdminEmail(email)) {
                    intent.putExtra("adminStatus", "Yes");
                }
                else
                {
                    intent.putExtra("adminStatus", "No");
                }
                startActivity(intent);
        }
        else if (itemList.get(position).getTopicType().equals("paidpdf")) {
            // A paid PDF uses the same subscription check; with a subscription, the viewer gets
            // the URL and the "online" play type.
            if (!IsSubscriptionAvailableObj.Check(getApplicationContext(),itemList.get(position).getTopicId()+"","premium")) {
                // Subscription Not Available.
                Intent intent = new Intent(NewDashBoardActivity.this, getCourseSubscriptionActivity.class);
                intent.putExtra("courseId",itemList.get(position).getTopicId());
                intent.putExtra("courseSubscription",itemList.get(position).getCourseSubscription());
                intent.putExtra("courseName",itemList.get(position).getTopicName());
                intent.putExtra("courseRoot",database_root);
                intent.putExtra("message","Please purchase the subscription of the PDF course : "+itemList.get(position).getTopicName());
                startActivity(intent);
            }
            else {
                Intent intent = new Intent(NewDashBoardActivity.this, OnlinePdfViewerActivity.class);
                intent.putExtra("pdflink", itemList.get(position).getTopicUrl() + "");
                intent.putExtra("playType", "online");
                startActivity(intent);
            }
        }
        else if (itemList.get(position).getTopicType().equals("newpdfintent")) {
            Intent intent = new Intent(NewDashBoardActivity.this, OnlinePdfViewerActivity.class);
            intent.putExtra("pdflink", itemList.get(position).getTopicUrl() + "");
            intent.putExtra("playType", "online");
            startActivity(intent);
        }
        else if (itemList.get(position).getTopicType().equals("videointent")) {
            Intent intent = new Intent(NewDashBoardActivity.this, VideoPlayerActivity.class);
            intent.putExtra("videolink", itemList.get(position).getTopicUrl() + "");
            startActivity(intent);
        }
        else if (itemList.get(position).getTopicType().equals("webviewintent")) {
            Intent intent = new Intent(NewDashBoardActivity.this, WebViewActivity.class);
            intent.putExtra("Link", itemList.get(position).getTopicUrl() + "");
            startActivity(intent);
        }
        else if (itemList.get(position).getTopicType().equals("sliderintent")) {
            Toast.makeText(NewDashBoardActivity.this,"Slider",Toast.LENGTH_SHORT).show();
        }
        else if (itemList.get(position).getTopicType().equals("externalintent")) {
            if (appInstalledOrNot(itemList.get(position).getTopicUrl())) {
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(itemList.get(position).getTopicUrl());
                startActivity(launchIntent);
            }
            else {
                //Open Play Store
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + itemList.get(position).getTopicUrl() + "")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + itemList.get(position).getTopicUrl() + "")));
                }
            }
        }
        else
        {
            // Any topicType not matched above is treated as needing a newer app version, so the
            // user is sent to this app's store listing.
            Toast.makeText(this,"Please Update Version.",Toast.LENGTH_SHORT).show();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        }


    }


// ------------------------- Here is the code for quiz challenges received Start ---------------------------------------------
    public void CreateAChallenge(){

        // Builds one challenge for the current user from the quizId, quizName, maxQuestions and
        // totQuestions fields set by the profile read. It writes a test under tests/testId and a
        // pointer to it under challenges/uid/testId. maxQuestions must not exceed totQuestions,
        // because each chosen question is read from the shuffled list by position.
        if (user!=null)
        {
            // Pick random question numbers.
            ArrayList<Integer>qnsNumber = new ArrayList<>();

            // A zero count becomes 5, repeating the defaulting done by the caller.
            if(Integer.parseInt(totQuestions)==0) {
                totQuestions = "5";
            }
            if(Integer.parseInt(maxQuestions)==0) {
                maxQuestions = "5";
            }

            // The numbers 1 to totQuestions are shuffled, so the first maxQuestions entries are
            // distinct random question numbers.
            for (int i=1; i<=Integer.parseInt(totQuestions);i++){
                qnsNumber.add(i);
            }
            Collections.shuffle(qnsNumber);

            String randomQns="";

            // Joins the picks as q-prefixed, comma-separated numbers. For example, totQuestions 5
            // and maxQuestions 3 with the shuffle [3,1,5,2,4] give "q3,q1,q5".
            for (int i = 1; i <=Integer.parseInt(maxQuestions); i++) {
                if(i>1) {
                    randomQns = randomQns + "," ;
                }
                randomQns = randomQns +"q"+ Integer.toString(qnsNumber.get(i-1));
            }

            Random rand = new Random();

            // nextInt(n) returns 0 to n-1, so with maxQuestions 5 the stored score is one of 0 to
            // 4.
            int score = rand.nextInt(Integer.parseInt(maxQuestions));

            final Map<String, Object> childUpdates = new HashMap<>();
            final Map<String, Object> taskMap = new HashMap<String, Object>();
            // The current time in milliseconds names both the test node and the challenge entry
            // that points to it, and the challenges listener orders and trims entries by these
            // keys.
            String testId = String.valueOf(System.currentTimeMillis());
            // The challenger side of the test has a fixed id and name, and the signed-in user is
            // stored as the opponent.
            String userId = "999999999999"; // userId Initialisation
            childUpdates.put("quizId", quizId);
            childUpdates.put("quizName", quizName);

            childUpdates.put("opponentId", user.getUid());
            childUpdates.put("opponentName", "");
            childUpdates.put("opponentScore", "");
            // The opponent starts as "Waiting" with an empty answer string, since the user has not
            // played the test yet.
            childUpdates.put("opponentStatus", "Waiting");
            childUpdates.put("userQns", randomQns);
            childUpdates.put("userAns", "");
            childUpdates.put("score", score + "");
            childUpdates.put("maxQuestions", maxQuestions);
            childUpdates.put("testId", testId);
            childUpdates.put("userId", userId);
            childUpdates.put("userName", "Anil Mehta - TTRC");

            taskMap.put("testId", testId);
            final DatabaseReference testRef = myref.child(database_root).child("tests").child(testId);
            // The two writes are independent and both completion callbacks are empty, so neither
            // write waits for or checks the other.
            testRef.updateChildren(childUpdates).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                }
            });

            DatabaseReference challengeRef = myref.child(database_root).child("challenges").child(user.getUid()).child(testId);
            challengeRef.updateChildren(taskMap).addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                }
            });

        }

    }

    @Override
    protected void onDestroy() {
        // Recycling the home rows stops their slider timers.
        recyclerViewNew.setAdapter(null);
        super.onDestroy();
    }

    /**
     * With an ad ready, it is shown and its callbacks decide what follows: after dismissal or a
     * failure to show, the stored ratingDialog preference chooses between exiting and the rating
     * dialog. Without an ad, that choice is made at once.
     */
    @Override
    public void onBackPressed() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    Log.d("TAG", "The ad was dismissed.");
                    // "No" is written only by the rating dialog's do-not-show button; any other
                    // value, including the "" default, brings up the rating dialog.
                    SharedPreferences userData = getSharedPreferences("UserData", MODE_PRIVATE);
                    String ratingDialog = userData.getString("ratingDialog", "");
                    if (ratingDialog.equals("No")) {
                        finishAffinity();
                    }
                    else{
                        askRatingDialog();
                    }

                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    Log.d("TAG", "The ad failed to show.");
                    SharedPreferences userData = getSharedPreferences("UserData", MODE_PRIVATE);
                    String ratingDialog = userData.getString("ratingDialog", "");
                    if (ratingDialog.equals("No")) {
                        finishAffinity();
                    }
                    else{
                        askRatingDialog();
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                    // Make sure to set your reference to null so you don't
                    // show it a second time.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                }
            });
        }
        else{
            // No ad is loaded, or it was already shown, so the exit-or-rate choice runs directly.
            SharedPreferences userData = getSharedPreferences("UserData", MODE_PRIVATE);
            String ratingDialog = userData.getString("ratingDialog", "");
            if (ratingDialog.equals("No")) {
                finishAffinity();
            }
            else{
                askRatingDialog();
            }

        }
    }

    private boolean appInstalledOrNot(String uri) {
        // getPackageInfo throws NameNotFoundException when the package is not found, which is
        // turned into false here.
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    // Matches the email only as a whole entry of the admin list, whatever separates the entries.
    private boolean isAdminEmail(String email) {
        // Null or empty input can never match, and a null admin list matches nothing.
        if (email == null || email.length() == 0 || adminemail == null) {
            return false;
        }
        int from = 0;
        int idx;
        while ((idx = adminemail.indexOf(email, from)) >= 0) {
            int end = idx + email.length();
            boolean startOk = idx == 0 || !isEmailChar(adminemail.charAt(idx - 1));
            boolean endOk = end == adminemail.length() || !isEmailChar(adminemail.charAt(end));
            if (startOk && endOk) {
                return true;
            }
            // Restarting one character after the last hit still finds occurrences that overlap the
            // previous one.
            from = idx + 1;
        }
        return false;
    }

    private static boolean isEmailChar(char c) {
        // Letters, digits and the listed symbols, including '@' and '.', count as email
        // characters; commas, spaces and semicolons do not, so any of them can separate entries in
        // the admin list.
        return Character.isLetterOrDigit(c) || ".!#$%&'*+/=?^_`{|}~-@".indexOf(c) >= 0;
    }

    /**
     * Shows a rating dialog that cannot be dismissed with back or an outside tap. Rate opens the
     * store and stays in the app, Cancel exits, Go to app only closes the dialog, and Don't show
     * saves the preference and exits.
     */
    private void askRatingDialog() {

        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.ask_rating_layout, viewGroup, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);

        alertDialog.show();

        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                // The dialog closes but the app stays open, so the user returns here after
                // visiting the store.
                alertDialog.dismiss();
            }
        });

        Button buttonCancel = dialogView.findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Closing the dialog and then finishing the task ends the back-press flow for this
                // launch.
                finishAffinity();
            }
        });


        Button buttonGoToApp = dialogView.findViewById(R.id.buttonGoToApp);
        buttonGoToApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        Button buttonDoNotShow = dialogView.findViewById(R.id.buttonDonotShow);
        buttonDoNotShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences userData = getSharedPreferences("UserData", MODE_PRIVATE);
                SharedPreferences.Editor editor = userData.edit();
                editor.putString("ratingDialog", "No");
                // commit writes the preference synchronously, so the value is saved before
                // finishAffinity tears the activities down.
                editor.commit();
                alertDialog.dismiss();
                finishAffinity();
            }
        });

    }

    /**
     * Shows an exit dialog that cannot be dismissed with back or an outside tap. OK opens the
     * publisher's store search and keeps the app open, and Cancel closes every activity of the
     * task.
     */
    private void showExitDialog() {

        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.app_exit_layout, viewGroup, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);

        alertDialog.show();

        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:"+"TTRC Rayagada")));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:"+"TTRC Rayagada")));
                }
                alertDialog.dismiss();
            }
        });

        Button buttonCancel = dialogView.findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                finishAffinity();

            }
        });

    }
    /**
     * Shows a notification dialog that cannot be dismissed with back or an outside tap; both of
     * its buttons only close the dialog.
     */
    private void showPremiumMemberDialog(){

        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.premium_member_notification, viewGroup, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);

        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);

        alertDialog.show();

        Button buttonOk = dialogView.findViewById(R.id.buttonOk);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        Button buttonCancel = dialogView.findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

    }

}
