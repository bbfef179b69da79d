/*
 * Shows the entries stored under one database path as a live list that the search box narrows, and
 * opens each tapped entry in the screen that matches its topic type. Two intent extras pick the
 * path. onCreate reads the subscription flags from shared preferences and attaches a listener. On
 * every data change that listener rebuilds searchList, both click callbacks and a fresh adapter. A
 * text watcher feeds each edit to filter, which does nothing until the first snapshot has filled
 * searchList. Both callbacks end in proceedFurther, which turns one topic into an intent, and
 * onDestroy detaches the listener that onCreate registered.
 */
package in.peldatra.pgdca;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import in.peldatra.pgdca.Adapter.Ver7CategoryAdapter;
import in.peldatra.pgdca.Interface.OnCategoryClickInterface;
import in.peldatra.pgdca.Interface.OnClickInterface;
import in.peldatra.pgdca.Model.Ver7Topic;
import in.peldatra.pgdca.Model.ver7mainscreen;

import java.util.ArrayList;

public class SearchIntentActivity extends AppCompatActivity {

    private RecyclerView rvSearch;
    private Bundle extras;
    private EditText siSearch;
    private DatabaseReference myref;
    private Query searchQuery;
    private ValueEventListener searchListener;
    /**
     * Replaced by a new list on each snapshot and never changed by filter, so filter always starts
     * from the full, latest data; it stays null until the first snapshot arrives.
     */
    private ArrayList<ver7mainscreen> searchList;
    /**
     * Second and third path segments under the database root, read from the intent extras; they
     * build the query path and are also handed to every adapter this activity creates.
     */
    private String searchBranch1, searchBranch2;
    private AdView mAdView;
    private String database_root;
    /**
     * Read once in onCreate, so a subscription change made elsewhere takes effect only when this
     * screen is opened again; proceedFurther unlocks paid topics only when SubscriptionActivated
     * is exactly "Yes".
     */
    private String SubscriptionActivated,SubscriptionActivatedId;
    /**
     * Both callbacks are created inside the snapshot handler and reused by filter, so they are
     * null until data has loaded.
     */
    private OnCategoryClickInterface onCategoryClickInterface;
    private OnClickInterface topicClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window flags are set before setContentView so that the layout is inflated into a
        // full-screen, hardware-accelerated window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        setContentView(R.layout.activity_search_intent);

        rvSearch = findViewById(R.id.rvSearch);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                getApplicationContext());
        rvSearch.setLayoutManager(linearLayoutManager);

        siSearch = findViewById(R.id.siSearch);

        // Root node name taken from a string resource, so one build reads a single top-level
        // branch of the database.
        database_root = getString(R.string.database_root);

        //Subscription variables
        SharedPreferences prefs = getSharedPreferences("subscriptionData", MODE_PRIVATE);
        // Each missing key falls back to the default passed here, which is not "Yes", so paid
        // topics stay locked.
        SubscriptionActivated = prefs.getString("SubscriptionActivated", "");
        SubscriptionActivatedId = prefs.getString("SubscriptionActivatedId", "");

        //Fetching Data Received with the Intent
        extras = getIntent().getExtras();
        // The two extras choose which child list is queried.
        if (extras != null) {
            searchBranch1 = extras.getString("searchBranch1");
            searchBranch2 = extras.getString("searchBranch2");
        } else {
            finish();
        }

        //Advertisement View
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Reference to the database root; every read in this activity goes through the query built
        // from it.
        myref = FirebaseDatabase.getInstance().getReference();

        // The query path is root, then searchBranch1, then searchBranch2, and children come back
        // sorted by their displayOrder field. With branches A and B, for example, the list shows
        // the children of root/A/B in displayOrder order.
        searchQuery = myref.child(database_root).child(searchBranch1).child(searchBranch2).
                orderByChild("displayOrder");
        // addValueEventListener returns the listener it was given, and it is kept so onDestroy can
        // remove it. The callback fires once with the current data and again after every change
        // under the path, so the list follows the database while the activity lives.
        searchListener = searchQuery.
                addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        // A new list is made on every snapshot. When the snapshot has no children
                        // the list stays empty and the adapter already set is left showing the
                        // previous rows.
                        searchList = new ArrayList<>();
                        if (dataSnapshot.hasChildren()) {
                            for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                                ver7mainscreen mainscreen = new ver7mainscreen();
                                // Each field is copied with + "", so a value missing in the
                                // database becomes the text "null" and not a null reference. This
                                // keeps the toUpperCase calls in filter and the string extras in
                                // proceedFurther working on non-null text.
                                mainscreen.setCategoryName(dataSnapshot1.getValue(ver7mainscreen.class).getCategoryName() + "");
                                mainscreen.setCategoryId(dataSnapshot1.getValue(ver7mainscreen.class).getCategoryId() + "");
                                mainscreen.setTopicImage(dataSnapshot1.getValue(ver7mainscreen.class).getTopicImage() + "");
                                mainscreen.setTopicType(dataSnapshot1.getValue(ver7mainscreen.class).getTopicType() + "");
                                mainscreen.setTopicId(dataSnapshot1.getValue(ver7mainscreen.class).getTopicId() + "");
                                mainscreen.setTopicName(dataSnapshot1.getValue(ver7mainscreen.class).getTopicName() + "");
                                mainscreen.setTopicUrl(dataSnapshot1.getValue(ver7mainscreen.class).getTopicUrl() + "");
                                mainscreen.setMaxQuestions(dataSnapshot1.getValue(ver7mainscreen.class).getMaxQuestions() + "");
                                mainscreen.setTotQuestions(dataSnapshot1.getValue(ver7mainscreen.class).getTotQuestions() + "");
                                mainscreen.setFeature1(dataSnapshot1.getValue(ver7mainscreen.class).getFeature1() + "");
                                mainscreen.setFeature2(dataSnapshot1.getValue(ver7mainscreen.class).getFeature2() + "");
                                mainscreen.setFeature3(dataSnapshot1.getValue(ver7mainscreen.class).getFeature3() + "");
                                mainscreen.setFeature4(dataSnapshot1.getValue(ver7mainscreen.class).getFeature4() + "");
                                mainscreen.setFeature5(dataSnapshot1.getValue(ver7mainscreen.class).getFeature5() + "");
                                mainscreen.setCourseSubscription(dataSnapshot1.getValue(ver7mainscreen.class).getCourseSubscription() + "");
                                mainscreen.setExamInformation(dataSnapshot1.getValue(ver7mainscreen.class).getExamInformation() + "");
                                mainscreen.setQuizStatus(dataSnapshot1.getValue(ver7mainscreen.class).getQuizStatus() + "");
                                searchList.add(mainscreen);
                            }
                            // Given to the adapter for entries that hold a list of topics; the
                            // tapped index and that list are passed straight to proceedFurther.
                            topicClickListener = new OnClickInterface() {
                                @Override
                                public void onClickContent(View v, int i, ArrayList<Ver7Topic> topicList) {
                                    //To Proceed further in topics.
                                    proceedFurther(topicList, i);
                                }
                            };
                            // Used when a category entry is itself one topic. Its topic fields are
                            // copied into a one-item list, so proceedFurther handles it like any
                            // topic list at index 0.
                            onCategoryClickInterface = new OnCategoryClickInterface() {
                                @Override
                                public void onClickContent(View v, int i, ArrayList<ver7mainscreen> categoryList) {
                                    //If Category intents for Single Topic Only.
                                    ArrayList<Ver7Topic> topicArrayList = new ArrayList<>();
                                    // Arguments are positional, so their order must follow the
                                    // Ver7Topic constructor exactly; a swapped pair would send,
                                    // for example, a URL where a name is expected.
                                    Ver7Topic newTopic = new Ver7Topic(categoryList.get(i).getTopicId(),
                                            categoryList.get(i).getTopicName(),
                                            categoryList.get(i).getTopicType(),
                                            categoryList.get(i).getTopicUrl(),
                                            categoryList.get(i).getTotQuestions(),
                                            categoryList.get(i).getMaxQuestions(),
                                            categoryList.get(i).getFeature1(),
                                            categoryList.get(i).getFeature2(),
                                            categoryList.get(i).getFeature3(),
                                            categoryList.get(i).getFeature4(),
                                            categoryList.get(i).getFeature5(),
                                            categoryList.get(i).getCourseSubscription(),
                                            categoryList.get(i).getExamInformation(),
                                            categoryList.get(i).getQuizStatus());
                                    topicArrayList.add(0, newTopic);
                                    proceedFurther(topicArrayList, 0);
                                }
                            };
                            // A new adapter over the full list is built on each snapshot. Text
                            // already typed in the search box is not reapplied until the box
                            // changes again.
                            Ver7CategoryAdapter newAdapter = new Ver7CategoryAdapter(getApplicationContext(),
                                    database_root,
                                    searchBranch1,
                                    searchBranch2,
                                    searchList,
                                    onCategoryClickInterface,
                                    topicClickListener);
                            rvSearch.setAdapter(newAdapter);
                            newAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

        //Adding Search Text Change Listener
        siSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including deletions, so each keystroke rebuilds the
                // visible list from searchList.
                filter(editable.toString());
            }
        });

    }

    //Search Filter Function
    void filter(String text){
        // Before the first snapshot searchList is null, and typing changes nothing.
        if (searchList!=null){
            ArrayList<ver7mainscreen> temp = new ArrayList();
            for(ver7mainscreen d: searchList){
                // Case is ignored by upper-casing both sides. An entry stays if its category name
                // or topic name contains the text, so "exc" keeps a topic named "MS Excel". An
                // empty text is contained in every name, so clearing the box brings back the full
                // list.
                if(d.getCategoryName().toUpperCase().contains(text.toUpperCase())||
                        d.getTopicName().toUpperCase().contains(text.toUpperCase())){
                    temp.add(d);
                }
            }
            //update recyclerview
            Ver7CategoryAdapter mAdapter = new Ver7CategoryAdapter(getApplicationContext(),
                    database_root,
                    searchBranch1,
                    searchBranch2,
                    temp,
                    onCategoryClickInterface,
                    topicClickListener);
            rvSearch.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }

    }

    //To Proceed Further in Topics
    public void proceedFurther(ArrayList<Ver7Topic> topicList, int i){
        // Dispatch is an exact, case-sensitive match on the topic type, tested in this order. Each
        // branch sends its own set of extras: quiz screens get quizId, quizName and the question
        // counts, and course screens get courseRoot, courseName and courseId.
        if (topicList.get(i).getTopicType().equals("paidquiz")) {

            // A paid quiz opens only when the stored flag is exactly "Yes"; otherwise the premium
            // dialog is shown and no activity starts.
            if(!SubscriptionActivated.equals("Yes")){
                showPremiumMemberDialog();
            }else{
                Intent intent = new Intent(this, NewQuizActivity.class);

                intent.putExtra("quizId", topicList.get(i).getTopicId());
                intent.putExtra("courseSubscription", topicList.get(i).getCourseSubscription());
                intent.putExtra("quizName", topicList.get(i).getTopicName());
                intent.putExtra("maxQuestions", topicList.get(i).getMaxQuestions());
                intent.putExtra("totQuestions", topicList.get(i).getTotQuestions());

                startActivity(intent);
            }

        } else if (topicList.get(i).getTopicType().equals("quizintent")) {
            // Same extras and target as the paid quiz, but with no subscription check.
            Intent intent = new Intent(this, NewQuizActivity.class);

            intent.putExtra("quizId", topicList.get(i).getTopicId());
            intent.putExtra("courseSubscription", topicList.get(i).getCourseSubscription());
            intent.putExtra("quizName", topicList.get(i).getTopicName());
            intent.putExtra("maxQuestions", topicList.get(i).getMaxQuestions());
            intent.putExtra("totQuestions", topicList.get(i).getTotQuestions());

            startActivity(intent);
        } else if (topicList.get(i).getTopicType().equals("nontimerquizintent")) {
            // Same five extras as the quiz branches, sent to the untimed quiz screen.
            Intent intent = new Intent(this, NonTimerQuizActivity.class);

            intent.putExtra("quizId", topicList.get(i).getTopicId());
            intent.putExtra("courseSubscription", topicList.get(i).getCourseSubscription());
            intent.putExtra("quizName", topicList.get(i).getTopicName());
            intent.putExtra("maxQuestions", topicList.get(i).getMaxQuestions());
            intent.putExtra("totQuestions", topicList.get(i).getTotQuestions());

            startActivity(intent);
        } else if (topicList.get(i).getTopicType().equals("competitiveexamintent")) {

            // Sends the quiz extras plus exam information and quiz status, which only this branch
            // passes.
            Intent intent = new Intent(this, CompetitiveExamDisplayGeneralInformationActivity.class);

            intent.putExtra("quizId", topicList.get(i).getTopicId());
            intent.putExtra("courseSubscription", topicList.get(i).getCourseSubscription());
            intent.putExtra("quizName", topicList.get(i).getTopicName());
            intent.putExtra("maxQuestions", topicList.get(i).getMaxQuestions());
            intent.putExtra("totQuestions", topicList.get(i).getTotQuestions());
            intent.putExtra("examInformation",topicList.get(i).getExamInformation());
            intent.putExtra("quizStatus",topicList.get(i).getQuizStatus());

            startActivity(intent);
        } else if (topicList.get(i).getTopicType().equals("browserintent")) {

            // Uri.parse does not validate the text. A URL that no app can open shows up as an
            // exception from startActivity, which is caught here and reported with a toast.
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(topicList.get(i).getTopicUrl()));
                startActivity(browserIntent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this,"Invalid URL! Try again later...",Toast.LENGTH_SHORT).show();
            }
        } else if (topicList.get(i).getTopicType().equals("freecontent")) {

            // Each of the four content branches sends courseRoot "topics" with the course name, id
            // and subscription value.
            Intent intent = new Intent(this, SingleComputerCourseFree.class);
            intent.putExtra("courseRoot", "topics");
            intent.putExtra("courseName", topicList.get(i).getTopicName());
            intent.putExtra("courseId", topicList.get(i).getTopicId());
            intent.putExtra("courseSubscription", topicList.get(i).getCourseSubscription());
            startActivity(intent);

        }else if (topicList.get(i).getTopicType().equals("freecontentsearch")) {
            Intent intent = new Intent(this, SCCFreeWithSearch.class);
            intent.putExtra("courseRoot", "topics");
            intent.putExtra("courseName", topicList.get(i).getTopicName());
            intent.putExtra("courseId", topicList.get(i).getTopicId());
            intent.putExtra("courseSubscription", topicList.get(i).getCourseSubscription());
            startActivity(intent);
        }else if (topicList.get(i).getTopicType().equals("paidcontentsearch")) {
            Intent intent = new Intent(this, SCCPaidWithSearch.class);
            intent.putExtra("courseRoot", "topics");
            intent.putExtra("courseName", topicList.get(i).getTopicName());
            intent.putExtra("courseId", topicList.get(i).getTopicId());
            intent.putExtra("courseSubscription", topicList.get(i).getCourseSubscription());
            startActivity(intent);
        } else if (topicList.get(i).getTopicType().equals("paidcontent")) {

            // paidcontent and contentintent are the only branches that also pass the five feature
            // values.
            Intent intent = new Intent(this, SingleComputerCoursePaid.class);
            intent.putExtra("courseRoot", "topics");
            intent.putExtra("courseName", topicList.get(i).getTopicName());
            intent.putExtra("courseId", topicList.get(i).getTopicId());
            intent.putExtra("courseSubscription", topicList.get(i).getCourseSubscription());
            intent.putExtra("feature1",topicList.get(i).getFeature1());
            intent.putExtra("feature2",topicList.get(i).getFeature2());
            intent.putExtra("feature3",topicList.get(i).getFeature3());
            intent.putExtra("feature4",topicList.get(i).getFeature4());
            intent.putExtra("feature5",topicList.get(i).getFeature5());
            startActivity(intent);

        } else if (topicList.get(i).getTopicType().equals("contentintentsearch")) {
            Intent intent = new Intent(this, SCCWithSearch.class);
            intent.putExtra("courseRoot", "topics");
            intent.putExtra("courseName", topicList.get(i).getTopicName());
            intent.putExtra("courseId", topicList.get(i).getTopicId());
            intent.putExtra("courseSubscription", topicList.get(i).getCourseSubscription());
            startActivity(intent);
        } else if (topicList.get(i).getTopicType().equals("contentintent")) {

            Intent intent = new Intent(this, SingleComputerCourse.class);
            intent.putExtra("courseRoot", "topics");
            intent.putExtra("courseName", topicList.get(i).getTopicName());
            intent.putExtra("courseId", topicList.get(i).getTopicId());
            intent.putExtra("courseSubscription", topicList.get(i).getCourseSubscription());
            intent.putExtra("feature1",topicList.get(i).getFeature1());
            intent.putExtra("feature2",topicList.get(i).getFeature2());
            intent.putExtra("feature3",topicList.get(i).getFeature3());
            intent.putExtra("feature4",topicList.get(i).getFeature4());
            intent.putExtra("feature5",topicList.get(i).getFeature5());
            startActivity(intent);

        } else if (topicList.get(i).getTopicType().equals("subcontentintent")) {

            // Sub-content uses its own extra keys, subContentCourseRoot and subContentTopicId,
            // with the root set to "subcontent".
            Intent intent = new Intent(this, SubContentActivity.class);
            intent.putExtra("subContentCourseRoot", "subcontent");
            intent.putExtra("courseName", topicList.get(i).getTopicName());
            intent.putExtra("subContentTopicId", topicList.get(i).getTopicId());

            startActivity(intent);

        } else if (topicList.get(i).getTopicType().equals("blankintent")) {

        } else if (topicList.get(i).getTopicType().equals("paidpdf")) {


            // Paid PDFs use the same "Yes" check as paid quizzes.
            if(!SubscriptionActivated.equals("Yes")){
                showPremiumMemberDialog();
            }else{
                Intent intent = new Intent(this, OnlinePdfViewerActivity.class);
                // The + "" turns a null URL into the text "null", so the viewer always receives a
                // string extra; playType "online" is sent by both PDF branches.
                intent.putExtra("pdflink",topicList.get(i).getTopicUrl()+"");
                intent.putExtra("playType", "online");
                startActivity(intent);
            }

        } else if (topicList.get(i).getTopicType().equals("newpdfintent")) {


            Intent intent = new Intent(this, OnlinePdfViewerActivity.class);
            intent.putExtra("pdflink",topicList.get(i).getTopicUrl()+"");
            intent.putExtra("playType", "online");
            startActivity(intent);

        } else if (topicList.get(i).getTopicType().equals("videointent")) {

            Intent intent = new Intent(this, VideoPlayerActivity.class);
            // Video and web view branches pass only the topic URL, under the keys videolink and
            // Link.
            intent.putExtra("videolink",topicList.get(i).getTopicUrl()+"");
            startActivity(intent);
        } else if (topicList.get(i).getTopicType().equals("webviewintent")) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("Link",topicList.get(i).getTopicUrl()+"");
            startActivity(intent);
        } else if (topicList.get(i).getTopicType().equals("sliderintent")) {
            Toast.makeText(this,"Slider",Toast.LENGTH_SHORT).show();
        }   else if (topicList.get(i).getTopicType().equals("externalintent")) {

            // For externalintent the topic URL field holds a package name. An installed app is
            // launched directly. Otherwise its store page is opened through the market scheme, and
            // the web address is used when no app handles that scheme.
            if(appInstalledOrNot(topicList.get(i).getTopicUrl())){
                Intent intent = getPackageManager().getLaunchIntentForPackage(topicList.get(i).getTopicUrl());
                startActivity(intent);
            }else {
                try {
                    startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ topicList.get(i).getTopicUrl())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + topicList.get(i).getTopicUrl())));
                }
            }
        } else {
            // Any type not matched above is treated as coming from a newer app version. This app's
            // own store page opens, with the same web fallback.
            Toast.makeText(this,"Please Update Version.",Toast.LENGTH_SHORT).show();
            try {
                startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        }

    }

    /**
     * The listener is removed through the same query object it was added to, and before
     * super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        // The list stops following the database, and recycling its rows stops their slider timers.
        searchQuery.removeEventListener(searchListener);
        rvSearch.setAdapter(null);
        super.onDestroy();
    }

    //To check specific app installed or not
    private boolean appInstalledOrNot(String uri) {
        // The package counts as installed when the package manager returns its info, and as absent
        // when it throws NameNotFoundException. The GET_ACTIVITIES flag only widens the returned
        // info, which is not read here.
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    //Dialog Window for Not a Premium Member
    private void showPremiumMemberDialog() {
        // The content root is used only to resolve layout parameters; passing false keeps the
        // inflated view out of it so the dialog can hold it.
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.premium_member_notification, viewGroup, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();
        // The dialog cannot be cancelled, so only the two buttons close it, and both just dismiss
        // it.
        alertDialog.setCancelable(false);
        alertDialog.show();

        Button btnOk = dialogView.findViewById(R.id.buttonOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        Button btnCancel = dialogView.findViewById(R.id.buttonCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }
}
