/*
 * Shows one level of course content read from Firebase Realtime Database and sends each tapped
 * entry to the screen that matches its topic type. onCreate takes the course root and topic id
 * from the launching intent and subscribes to that node ordered by displayOrder. On every data
 * change it rebuilds the entry list and hands it to Ver7CategoryAdapter together with two click
 * callbacks. Both callbacks end in proceedFurther, which switches on the topic type string and
 * checks iSA for "premium" access on paid types. It then starts a quiz, content, PDF, video, web,
 * store or nested SubContentActivity screen with the extras that screen reads, so a
 * "subcontentintent" entry reopens this activity one level deeper.
 */
package in.peldatra.pgdca;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.peldatra.pgdca.Adapter.Ver7CategoryAdapter;
import in.peldatra.pgdca.Interface.OnCategoryClickInterface;
import in.peldatra.pgdca.Interface.OnClickInterface;
import in.peldatra.pgdca.Model.Ver7Topic;
import in.peldatra.pgdca.Model.ver7mainscreen;

import java.util.ArrayList;

/**
 * Full-screen list activity whose rows come from the database and whose taps are routed by
 * proceedFurther.
 */
public class SubContentActivity extends AppCompatActivity
{
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    /**
     * Together with database_root these name the database node that is read:
     * database_root/subContentCourseRoot/subContentTopicId.
     */
    private String subContentTopicId,subContentCourseRoot;
    /**
     * Launch extras, kept so onCreate can read the two path parts that a caller such as the
     * "subcontentintent" branch supplies.
     */
    private Bundle extras;
    /**
     * Root database reference; onCreate builds the listened path under it with child calls.
     */
    private DatabaseReference myref;
    /**
     * Read from a string resource; it is the first path segment and is also passed to the adapter
     * and to the subscription screen as courseRoot.
     */
    private String database_root;
    private RecyclerView recyclerViewNew;
    /**
     * Replaced by a new list on every data change, so each adapter built in onDataChange gets its
     * own list and never sees entries from an earlier snapshot.
     */
    private ArrayList<ver7mainscreen> categoryList;
    /**
     * Loaded from the "subscriptionData" preferences in onCreate; both stay "" when those keys
     * were never stored.
     */
    private String SubscriptionActivated,SubscriptionActivatedId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Must run before setContentView and the window setup that follows.
        super.onCreate(savedInstanceState);

        //Hide the app status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //Enable hardware acceleration
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // The layout has to be set before any findViewById call below, or those lookups find no
        // views.
        setContentView(R.layout.activity_sub_content);
        ActionBar myActionBar= getSupportActionBar();
        if (myActionBar!=null)
        {
            myActionBar.hide();
        }

        //Get the Subscription Details
        SharedPreferences sharedpreferences = getSharedPreferences("subscriptionData", Context.MODE_PRIVATE);
        SubscriptionActivated = sharedpreferences.getString("SubscriptionActivated", "");//If the key Value is not found, then empty string is returned as the second value
        SubscriptionActivatedId = sharedpreferences.getString("SubscriptionActivatedId", "");

        //Load the Ads
        mAdView = findViewById(R.id.adView);
        // A default request with no extra targeting, loaded into the banner at once.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        recyclerViewNew = findViewById(R.id.recyclerViewSubContent);
        // A vertical LinearLayoutManager shows the entries as one column in the order the adapter
        // holds them.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerViewNew.setLayoutManager(layoutManager);

        myref= FirebaseDatabase.getInstance().getReference();
        // Resolved once here because the data listener and proceedFurther both use it later.
        database_root=getString(R.string.database_root);

        //Extra Bundles
        extras=getIntent().getExtras();
        subContentTopicId="";
        // Created here so the field holds a list before the first database callback arrives.
        categoryList = new ArrayList<>();
        // With no extras both path parts keep whatever they held before this block.
        if (extras!=null)
        {
            subContentTopicId=extras.getString("subContentTopicId");
            subContentCourseRoot=extras.getString("subContentCourseRoot");
        }

        // addValueEventListener fires once with the current data and again after each later change
        // while it stays registered, so the list can refresh by itself. For example, with course
        // root "subcontent" and topic id "t5" the query reads database_root/subcontent/t5, and its
        // children arrive sorted by their displayOrder value.
        myref.child(database_root).child(subContentCourseRoot).child(subContentTopicId).orderByChild("displayOrder").addValueEventListener(new ValueEventListener()
        {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                // A fresh list per callback keeps entries from piling up when the node changes and
                // the listener fires again.
                categoryList=new ArrayList<>();
                // An empty node leaves the RecyclerView with whatever adapter it had before, so
                // the old rows stay on screen.
                if (dataSnapshot.hasChildren())
                {
                    // Children come in the query's displayOrder order, and that becomes the row
                    // order.
                    for(DataSnapshot data:dataSnapshot.getChildren())
                    {
                        // Each field is copied into a new object, and data.getValue runs again for
                        // every field.
                        ver7mainscreen subCategory = new ver7mainscreen();
                        // The "" + prefix turns a missing field into the text "null" rather than a
                        // null reference. For example, an entry without topicType gets the type
                        // "null", which falls through to the update prompt in proceedFurther
                        // instead of throwing there.
                        subCategory.setCategoryName("" + data.getValue(ver7mainscreen.class).getCategoryName());
                        subCategory.setCategoryId("" + data.getValue(ver7mainscreen.class).getCategoryId());
                        subCategory.setTopicImage("" + data.getValue(ver7mainscreen.class).getTopicImage());
                        subCategory.setTopicType("" + data.getValue(ver7mainscreen.class).getTopicType());
                        subCategory.setTopicId("" + data.getValue(ver7mainscreen.class).getTopicId());
                        subCategory.setTopicName("" + data.getValue(ver7mainscreen.class).getTopicName());
                        subCategory.setTopicUrl("" + data.getValue(ver7mainscreen.class).getTopicUrl());
                        subCategory.setMaxQuestions("" + data.getValue(ver7mainscreen.class).getMaxQuestions());
                        subCategory.setTotQuestions("" + data.getValue(ver7mainscreen.class).getTotQuestions());
                        subCategory.setFeature1("" + data.getValue(ver7mainscreen.class).getFeature1());
                        subCategory.setFeature2("" + data.getValue(ver7mainscreen.class).getFeature2());
                        subCategory.setFeature3("" + data.getValue(ver7mainscreen.class).getFeature3());
                        subCategory.setFeature4("" + data.getValue(ver7mainscreen.class).getFeature4());
                        subCategory.setFeature5("" + data.getValue(ver7mainscreen.class).getFeature5());
                        subCategory.setCourseSubscription("" + data.getValue(ver7mainscreen.class).getCourseSubscription());
                        subCategory.setLayout("" + data.getValue(ver7mainscreen.class).getLayout());
                        subCategory.setExamInformation("" + data.getValue(ver7mainscreen.class).getExamInformation());
                        subCategory.setQuizStatus("" + data.getValue(ver7mainscreen.class).getQuizStatus());

                        // The list keeps the snapshot order, so adapter positions match the
                        // displayOrder sorting.
                        categoryList.add(subCategory);
                    }
                    // Called by the adapter for a tap on a topic inside a row; the adapter
                    // supplies the topic list and the tapped index, which are passed on unchanged.
                    OnClickInterface onClickInterface = new OnClickInterface()
                    {
                        @Override
                        public void onClickContent(View view, int position, ArrayList<Ver7Topic> topics)
                        {
                            //Proceed to the Intent
                            proceedFurther(topics,position);
                        }
                    };
                    // Called for a tap on the row itself. The tapped entry is copied into a
                    // one-element Ver7Topic list so the same proceedFurther can handle it with
                    // index 0.
                    OnCategoryClickInterface onCategoryClickInterface = new OnCategoryClickInterface()
                    {
                        @Override
                        public void onClickContent(View view, int position, ArrayList<ver7mainscreen> categorys)
                        {
                            //Section Click -- i.e. Category Click
                            //Create a new topic list
                            ArrayList<Ver7Topic> topics = new ArrayList<>();

                            //Fill In the data into the Topic List Model
                            topics.add(0,new Ver7Topic(categorys.get(position).getTopicId(),
                                    categorys.get(position).getTopicName(),
                                    categorys.get(position).getTopicType(),
                                    categorys.get(position).getTopicUrl(),
                                    categorys.get(position).getTotQuestions(),
                                    categorys.get(position).getMaxQuestions(),
                                    categorys.get(position).getFeature1(),
                                    categorys.get(position).getFeature2(),
                                    categorys.get(position).getFeature3(),
                                    categorys.get(position).getFeature4(),
                                    categorys.get(position).getFeature5(),
                                    categorys.get(position).getCourseSubscription(),
                                    categorys.get(position).getExamInformation(),
                                    categorys.get(position).getQuizStatus()));

                            //Proceed to the Intent
                            proceedFurther(topics,0);
                        }
                    };
                    // The adapter receives the path parts as well as the list and both callbacks,
                    // so rows work from the same node this activity reads.
                    Ver7CategoryAdapter ver7CategoryAdapter = new Ver7CategoryAdapter(getApplicationContext(),database_root,subContentCourseRoot, subContentTopicId, categoryList,onCategoryClickInterface,onClickInterface);
                    // Each data change installs a new adapter, replacing the one from the previous
                    // snapshot.
                    recyclerViewNew.setAdapter(ver7CategoryAdapter);
                }
            }

            // Empty on purpose: a cancelled read changes nothing, and the last list stays on
            // screen.
            @Override
            public void onCancelled(DatabaseError databaseError)
            {

            }
        });

    }

    //Intent Builder so that it can be reused anywhere
    public void proceedFurther(ArrayList<Ver7Topic> topics,int position)
    {
        //Check for subscription...
        IsSubscriptionAvailable iSA=new IsSubscriptionAvailable();
        // The type is compared by exact, case-sensitive string, and the first matching branch
        // wins. The caller must pass a valid index and a non-null type. Every "" + on the topic id
        // makes Check receive a String even when the id is null.
        if (topics.get(position).getTopicType().equals("quizintentpaid"))
        {
            //Imported Quiz - Paid
            if (!(iSA.Check(getApplicationContext(),"" + topics.get(position).getTopicId(), "premium")))
            {
                //Subscription is not available so ask to purchase it
                Intent intent = new Intent(SubContentActivity.this, getCourseSubscriptionActivity.class);
                // Used when Check returns false for the topic id and "premium". These extras
                // describe the locked item for getCourseSubscriptionActivity.
                intent.putExtra("courseId", topics.get(position).getTopicId());
                intent.putExtra("courseSubscription", topics.get(position).getCourseSubscription());
                intent.putExtra("courseName", topics.get(position).getTopicName());
                // This path passes database_root as courseRoot, while the content branches further
                // down pass the literal "topics".
                intent.putExtra("courseRoot", database_root);
                // With the topic name "Set 1" the message reads "Please purchase the subscription
                // of the course : Set 1".
                intent.putExtra("message", "Please purchase the subscription of the course : " + topics.get(position).getTopicName());
                startActivity(intent);
            } else
            {
                // Check returned true, so the timed quiz opens with the same five extras the free
                // quiz gets.
                Intent intent = new Intent(SubContentActivity.this, NewQuizActivity.class);
                intent.putExtra("quizId", topics.get(position).getTopicId());
                intent.putExtra("courseSubscription",topics.get(position).getCourseSubscription());
                intent.putExtra("quizName", topics.get(position).getTopicName());
                intent.putExtra("maxQuestions", topics.get(position).getMaxQuestions());
                intent.putExtra("totQuestions", topics.get(position).getTotQuestions());
                startActivity(intent);
            }

        }
        else if (topics.get(position).getTopicType().equals("quizintent"))
        {
            //Imported Quiz - Free
            Intent intent = new Intent(SubContentActivity.this, NewQuizActivity.class);
            // Free quiz: no access check, and it uses the same extras as the paid branch above.
            intent.putExtra("quizId", topics.get(position).getTopicId());
            intent.putExtra("courseSubscription",topics.get(position).getCourseSubscription());
            intent.putExtra("quizName", topics.get(position).getTopicName());
            intent.putExtra("maxQuestions", topics.get(position).getMaxQuestions());
            intent.putExtra("totQuestions", topics.get(position).getTotQuestions());
            startActivity(intent);
        }
        else if (topics.get(position).getTopicType().equals("competitiveexamintent"))
        {
            //Show the Information First
            Intent intent = new Intent(SubContentActivity.this, CompetitiveExamDisplayGeneralInformationActivity.class);
            // Opens an information screen instead of the quiz. It adds examInformation and
            // quizStatus to the usual quiz extras.
            intent.putExtra("quizId", topics.get(position).getTopicId());
            intent.putExtra("courseSubscription",topics.get(position).getCourseSubscription());
            intent.putExtra("quizName", topics.get(position).getTopicName());
            intent.putExtra("maxQuestions", topics.get(position).getMaxQuestions());
            intent.putExtra("totQuestions", topics.get(position).getTotQuestions());
            intent.putExtra("examInformation", topics.get(position).getExamInformation());
            intent.putExtra("quizStatus", topics.get(position).getQuizStatus());
            startActivity(intent);
        }

        else if (topics.get(position).getTopicType().equals("nontimerquizintentpaid"))
        {
            //Non-timer Quiz - Paid
            if (!(iSA.Check(getApplicationContext(),"" + topics.get(position).getTopicId(), "premium")))
            {
                //Subscription is not available so ask to purchase it
                Intent intent = new Intent(SubContentActivity.this, getCourseSubscriptionActivity.class);
                // Same purchase prompt and extras as the paid timed quiz, used here for the
                // non-timer quiz.
                intent.putExtra("courseId", topics.get(position).getTopicId());
                intent.putExtra("courseSubscription", topics.get(position).getCourseSubscription());
                intent.putExtra("courseName", topics.get(position).getTopicName());
                intent.putExtra("courseRoot", database_root);
                intent.putExtra("message", "Please purchase the subscription of the course : " + topics.get(position).getTopicName());
                startActivity(intent);
            } else
            {
                // Access confirmed, so NonTimerQuizActivity opens with the quiz extras.
                Intent intent = new Intent(SubContentActivity.this, NonTimerQuizActivity.class);
                intent.putExtra("quizId", topics.get(position).getTopicId());
                intent.putExtra("courseSubscription",topics.get(position).getCourseSubscription());
                intent.putExtra("quizName", topics.get(position).getTopicName());
                intent.putExtra("maxQuestions", topics.get(position).getMaxQuestions());
                intent.putExtra("totQuestions", topics.get(position).getTotQuestions());
                startActivity(intent);
            }

        }
        else if (topics.get(position).getTopicType().equals("nontimerquizintent"))
        {
            //Non-timer Quiz - Free
            Intent intent = new Intent(SubContentActivity.this, NonTimerQuizActivity.class);
            // Free non-timer quiz, opened without any access check.
            intent.putExtra("quizId", topics.get(position).getTopicId());
            intent.putExtra("courseSubscription",topics.get(position).getCourseSubscription());
            intent.putExtra("quizName", topics.get(position).getTopicName());
            intent.putExtra("maxQuestions", topics.get(position).getMaxQuestions());
            intent.putExtra("totQuestions", topics.get(position).getTotQuestions());
            startActivity(intent);
        }

        else if (topics.get(position).getTopicType().equals("nontimerquizintentold"))
        {
            //Non-timer Quiz - Old
            Intent intent = new Intent(SubContentActivity.this, NonTimerQuizActivity.class);
            // The "old" type goes to the same activity with the same extras as
            // "nontimerquizintent".
            intent.putExtra("quizId", topics.get(position).getTopicId());
            intent.putExtra("courseSubscription",topics.get(position).getCourseSubscription());
            intent.putExtra("quizName", topics.get(position).getTopicName());
            intent.putExtra("maxQuestions", topics.get(position).getMaxQuestions());
            intent.putExtra("totQuestions", topics.get(position).getTotQuestions());

            startActivity(intent);
        }

        else if (topics.get(position).getTopicType().equals("browserintent"))
        {
            // The catch covers any exception from parsing or starting the view intent, including
            // the case where no app handles the URL, and shows a short toast instead.
            try
            {
                //Navigate the user to browser to navigate...
                Intent intentWebsite = new Intent(Intent.ACTION_VIEW, Uri.parse(topics.get(position).getTopicUrl()));
                startActivity(intentWebsite);
            }
            catch (Exception ex){
                ex.printStackTrace();
                Toast.makeText(this, "Invalid URL! Try again later...", Toast.LENGTH_SHORT).show();
            }
        }


        else if (topics.get(position).getTopicType().equals("freecontent"))
        {
            // All content-course branches pass the literal "topics" as courseRoot rather than
            // database_root.
            Intent intent = new Intent(SubContentActivity.this, SingleComputerCourseFree.class);
            intent.putExtra("courseRoot", "topics");
            intent.putExtra("courseName", topics.get(position).getTopicName());
            intent.putExtra("courseId", topics.get(position).getTopicId());
            intent.putExtra("courseSubscription",topics.get(position).getCourseSubscription());
            startActivity(intent);

        }

        else if (topics.get(position).getTopicType().equals("freecontentsearch"))
        {
            // Same extras as "freecontent"; only the target activity differs.
            Intent intent = new Intent(SubContentActivity.this, SCCFreeWithSearch.class);
            intent.putExtra("courseRoot", "topics");
            intent.putExtra("courseName", topics.get(position).getTopicName());
            intent.putExtra("courseId", topics.get(position).getTopicId());
            intent.putExtra("courseSubscription",topics.get(position).getCourseSubscription());
            startActivity(intent);

        }

        else if (topics.get(position).getTopicType().equals("paidcontentsearch"))
        {
            // The paid search screen opens with no access check here; only the subscription value
            // goes along.
            Intent intent = new Intent(SubContentActivity.this, SCCPaidWithSearch.class);
            intent.putExtra("courseRoot", "topics");
            intent.putExtra("courseName", topics.get(position).getTopicName());
            intent.putExtra("courseId", topics.get(position).getTopicId());
            intent.putExtra("courseSubscription",topics.get(position).getCourseSubscription());
            startActivity(intent);

        }



        else if (topics.get(position).getTopicType().equals("paidcontent"))
        {
            // No iSA check on this path. The subscription value and the five feature strings are
            // passed to SingleComputerCoursePaid as they were read.
            Intent intent = new Intent(SubContentActivity.this, SingleComputerCoursePaid.class);
            intent.putExtra("courseRoot", "topics");
            intent.putExtra("courseName", topics.get(position).getTopicName());
            intent.putExtra("courseId", topics.get(position).getTopicId());
            intent.putExtra("courseSubscription",topics.get(position).getCourseSubscription());
            intent.putExtra("feature1",topics.get(position).getFeature1());
            intent.putExtra("feature2",topics.get(position).getFeature2());
            intent.putExtra("feature3",topics.get(position).getFeature3());
            intent.putExtra("feature4",topics.get(position).getFeature4());
            intent.putExtra("feature5",topics.get(position).getFeature5());

            startActivity(intent);

        }


        else if (topics.get(position).getTopicType().equals("contentintentsearch"))
        {
            // This branch sends only the root, name and id; it passes no subscription or feature
            // extras.
            Intent intent = new Intent(SubContentActivity.this, SCCWithSearch.class);
            intent.putExtra("courseRoot", "topics");
            intent.putExtra("courseName", topics.get(position).getTopicName());
            intent.putExtra("courseId", topics.get(position).getTopicId());
            startActivity(intent);

        }

        else if (topics.get(position).getTopicType().equals("contentintent"))
        {
            // Gets the same extras as "paidcontent" but opens SingleComputerCourse.
            Intent intent = new Intent(SubContentActivity.this, SingleComputerCourse.class);
            intent.putExtra("courseRoot", "topics");
            intent.putExtra("courseName", topics.get(position).getTopicName());
            intent.putExtra("courseId", topics.get(position).getTopicId());
            intent.putExtra("courseSubscription",topics.get(position).getCourseSubscription());
            intent.putExtra("feature1",topics.get(position).getFeature1());
            intent.putExtra("feature2",topics.get(position).getFeature2());
            intent.putExtra("feature3",topics.get(position).getFeature3());
            intent.putExtra("feature4",topics.get(position).getFeature4());
            intent.putExtra("feature5",topics.get(position).getFeature5());
            startActivity(intent);

        }
        else if (topics.get(position).getTopicType().equals("subcontentintent"))
        {
            //Click to the sub content
            Intent intent = new Intent(SubContentActivity.this, SubContentActivity.class);
            // The new instance reads "subcontent" and this topic id in its own onCreate, so it
            // lists the children stored at database_root/subcontent/<topicId>.
            intent.putExtra("subContentCourseRoot","subcontent");
            intent.putExtra("courseName", topics.get(position).getTopicName());
            intent.putExtra("subContentTopicId",topics.get(position).getTopicId());
            startActivity(intent);
        }

        else if (topics.get(position).getTopicType().equals("blankintent"))
        {
            //DO Nothing...
        }

        else if (topics.get(position).getTopicType().equals("paidpdf"))
        {

            // PDF access uses the same Check call and purchase prompt as the paid quizzes; only
            // the message text differs.
            if (!(iSA.Check(getApplicationContext(),"" + topics.get(position).getTopicId(), "premium")))
            {
                //Subscription is not available so ask to purchase it
                Intent intent = new Intent(SubContentActivity.this, getCourseSubscriptionActivity.class);
                intent.putExtra("courseId", topics.get(position).getTopicId());
                intent.putExtra("courseSubscription", topics.get(position).getCourseSubscription());
                intent.putExtra("courseName", topics.get(position).getTopicName());
                intent.putExtra("courseRoot", database_root);
                intent.putExtra("message", "Please purchase the subscription of the PDF course : " + topics.get(position).getTopicName());
                startActivity(intent);
            } else
            {
                //Show the Path
                Intent intent = new Intent(SubContentActivity.this, OnlinePdfViewerActivity.class);
                // The "" + makes the extra a String even when the URL is null. "online" is passed
                // as the play type.
                intent.putExtra("pdflink", "" + topics.get(position).getTopicUrl());
                intent.putExtra("playType", "online");
                startActivity(intent);
            }


        }

        else if (topics.get(position).getTopicType().equals("newpdfintent"))
        {
            // Unlocked PDF: same viewer and extras as the paid branch, with no check.
            Intent intent = new Intent(SubContentActivity.this, OnlinePdfViewerActivity.class);
            intent.putExtra("pdflink", "" + topics.get(position).getTopicUrl());
            intent.putExtra("playType", "online");
            startActivity(intent);
        }

        else if (topics.get(position).getTopicType().equals("videointent"))
        {
            // The topic URL becomes the "videolink" extra.
            Intent intent = new Intent(SubContentActivity.this, VideoPlayerActivity.class);
            intent.putExtra("videolink", "" + topics.get(position).getTopicUrl());
            startActivity(intent);
        }

        else if (topics.get(position).getTopicType().equals("webviewintent"))
        {
            // The topic URL is handed to WebViewActivity as "Link".
            Intent intent = new Intent(SubContentActivity.this, WebViewActivity.class);
            intent.putExtra("Link", "" + topics.get(position).getTopicUrl());
            startActivity(intent);
        }

        else if (topics.get(position).getTopicType().equals("sliderintent"))
        {
            // This type only shows a short toast; nothing is opened.
            Toast.makeText(this, "Slider", Toast.LENGTH_SHORT).show();
        }

        else if (topics.get(position).getTopicType().equals("externalintent"))
        {
            // For this type the topicUrl field holds a package name, not a web address.
            if (appInstalledOrNot(topics.get(position).getTopicUrl()))
            {
                //If installed, launch the app
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(topics.get(position).getTopicUrl());
                // The package manager builds the launcher intent for that package.
                startActivity(launchIntent);
            }
            else
            {
                // The market URI opens an installed store app. If none can handle it,
                // ActivityNotFoundException sends the user to the web store page for the same
                // package id.
                try
                {
                    //If not installed, go to play store
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + topics.get(position).getTopicUrl())));
                }
                catch (ActivityNotFoundException anfe)
                {
                    //If market url exception, go to HTTP url
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + topics.get(position).getTopicUrl())));
                }
            }

        }



        else
        {
            //Unknown type: ask to update the app
            Toast.makeText(this, "Please Update Version.", Toast.LENGTH_SHORT).show();
            // Reached for any type not matched above, including the "null" text a missing field
            // produces. The user sees a toast and is sent to this app's own store listing, with
            // the same market-then-web fallback.
            try
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            }
            catch (ActivityNotFoundException anfe)
            {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        }
    }

    //Function to check if app is installed or not
    private boolean appInstalledOrNot(String uri)
    {
        // Takes a package name, despite the parameter name.
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try
        {
            // getPackageInfo throws NameNotFoundException when the package is not installed, so
            // the flag below is set to true only after a successful lookup.
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    protected void onDestroy() {
        // Recycling the rows stops their slider timers.
        recyclerViewNew.setAdapter(null);
        // The adapter is cleared before super.onDestroy, which detaches it from the RecyclerView
        // while the activity still exists.
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    //Show the Dialog box for getting the premium member
    private void showPremiumMemberDialog() {
        // The content root serves only as the parent for layout params; inflate gets false, so the
        // dialog attaches the view itself.
        ViewGroup viewGroup = findViewById(android.R.id.content);
        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(SubContentActivity.this).inflate(R.layout.premium_member_notification, viewGroup, false);


        //Now we need an AlertDialog.Builder object
        AlertDialog.Builder builder = new AlertDialog.Builder(SubContentActivity.this);

        //setting the view of the builder to our custom view that we already inflated
        builder.setView(dialogView);

        //finally creating the alert dialog and displaying it
        final AlertDialog alertDialog = builder.create();
        // Not cancelable, so a back press or an outside tap leaves it open; only the two buttons
        // close it.
        alertDialog.setCancelable(false);
        alertDialog.show();
        Button cancel = dialogView.findViewById(R.id.buttonCancel);
        Button ok = dialogView.findViewById(R.id.buttonOk);

        // OK only dismisses the dialog and starts nothing.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // Cancel behaves the same as OK: it just dismisses.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }
}
