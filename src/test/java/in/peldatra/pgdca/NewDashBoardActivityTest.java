/*
 * Robolectric tests for the dashboard screen, driven through FirebaseAuth and the Firebase
 * Realtime Database under a "pgdca" child. Each test signs in, signs out or stays a guest, writes
 * the homescreen categories and the appdetails/general node, and then starts the activity with an
 * intent that has no extras. It then idles the main looper so database and auth callbacks land
 * before any view is inspected. Taps find the view showing a given text and climb to a parent with
 * a click listener. Started screens are read back from the shadow activity one intent per call, in
 * start order. Two tests work outside the live screen: one rebinds adapters by hand, and one
 * counts live timer threads.
 */
package in.peldatra.pgdca;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import in.peldatra.pgdca.Adapter.InnerRecyclerAdapter;
import in.peldatra.pgdca.Adapter.Ver7CategoryAdapter;
import in.peldatra.pgdca.Model.Ver7Topic;
import in.peldatra.pgdca.Model.ver7mainscreen;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NewDashBoardActivityTest {
    /**
     * Every read and write in these tests goes under this child, and the adapter test passes the
     * same name as its root.
     */
    private static DatabaseReference root() {
        return FirebaseDatabase.getInstance().getReference().child("pgdca");
    }

    /**
     * Pairs up alternating arguments, so node("a", 1, "b", 2) gives {a=1, b=2}. An odd count
     * throws ArrayIndexOutOfBoundsException when the last key has no value. A non-String key
     * throws ClassCastException, and a repeated key keeps its last value.
     */
    static Map<String, Object> node(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    /**
     * Moves the main looper clock on by one second, so all work posted or delayed up to then runs.
     * It is called after each write, sign-in, start and tap.
     */
    private static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Signs in (email null: a guest, as the splash signs in) and returns the uid. */
    private static String signIn(String email) {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // A null email signs in anonymously. Otherwise a new account is created with a fixed
        // password, and creating an account also leaves it signed in.
        if (email == null) auth.signInAnonymously();
        else auth.createUserWithEmailAndPassword(email, "secret1");
        // Both auth calls complete asynchronously, and getCurrentUser is null until the idle lets
        // the result arrive, which would make the next line throw.
        idle();
        return auth.getCurrentUser().getUid();
    }

    /** Writes the app details (the app always has them), then starts the screen as ActivityCheckSubscriptionStatus1 does: no extras. */
    private static NewDashBoardActivity start(Object... general) {
        // The whole general node is replaced, so any key left out of the arguments is absent for
        // this test rather than carried over from an earlier one.
        root().child("appdetails").child("general").setValue(node(general));
        // setup runs create, start, resume and makes the window visible, so the screen's listeners
        // are attached before the idle below delivers the written data.
        NewDashBoardActivity activity = Robolectric.buildActivity(NewDashBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewDashBoardActivity.class)).setup().get();
        idle();
        return activity;
    }

    /** Runs the drawer's slide to its end, as frames drawn over time would. */
    private static void settle(DrawerLayout drawer) {
        // Fifty steps of 20 ms give one simulated second of frames. computeScroll is called by
        // hand on each step to move the drawer's slide animation on.
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    private static Intent next(NewDashBoardActivity activity) {
        // Each call removes and returns one started intent, oldest first, and returns null once
        // none are left. Tests therefore read every start they cause in order.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The screen the activity started last, checked to be of the class. */
    private static Intent opened(NewDashBoardActivity activity, Class<?> screen) {
        Intent intent = next(activity);
        // Only the target class name is compared. An intent with no component makes this throw a
        // NullPointerException.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String sharedText(Intent chooser) {
        // The share actions start a chooser, and the text being shared sits on the intent wrapped
        // in the chooser's EXTRA_INTENT.
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose whole text equals
     * the argument, or null. A partial match is not a match.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view showing the text, or the nearest of its parents that handles taps. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    private static void homeScreen() {
        // Category "a" has displayOrder 2 and holds a paid quiz topic. Category "b" has
        // displayOrder 1, a GridHorizontal layout, a contentintent header with feature1, and a
        // free course topic. The keys sort the opposite way to displayOrder, so the order shown
        // proves sorting by displayOrder.
        root().child("homescreen").setValue(node(
                "a", node("categoryId", "a", "categoryName", "Practice", "displayOrder", 2, "topicType", "blankintent",
                        "topics", node("t1", node("topicId", "quiz1", "topicName", "Quiz One", "topicType", "quizintentpaid",
                                "topicImage", "null", "displayOrder", 1))),
                "b", node("categoryId", "b", "categoryName", "Courses", "displayOrder", 1, "topicType", "contentintent",
                        "topicId", "c_prog", "topicName", "C Programming", "feature1", "Loops", "layout", "GridHorizontal",
                        "topics", node("t1", node("topicId", "office", "topicName", "MS Office", "topicType", "freecontent",
                                "topicImage", "null", "courseSubscription", "free", "displayOrder", 1)))));
        idle();
    }

    @Test
    public void homeShowsCategoriesInDisplayOrderWithTheirTopics() {
        signIn(null);
        homeScreen();
        NewDashBoardActivity activity = start("notification", "");
        // Once the categories have loaded, the splash panel is hidden and the scrolling dashboard
        // is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.llSplashScreen).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.svNewDashBoard).getVisibility());
        RecyclerView categories = activity.findViewById(R.id.recyclerViewNew);
        // "Courses" comes first because of its displayOrder of 1, even though its key "b" sorts
        // after "a".
        assertEquals("Courses", text(categories.getChildAt(0), R.id.category_name));
        assertEquals("Practice", text(categories.getChildAt(1), R.id.category_name));
        RecyclerView grid = categories.getChildAt(0).findViewById(R.id.recyclerView);
        // GridHorizontal gives a horizontal grid. The Practice row has no layout, so it gets the
        // three-column grid and shows its down arrow.
        assertEquals(RecyclerView.HORIZONTAL, ((GridLayoutManager) grid.getLayoutManager()).getOrientation());
        RecyclerView defaultGrid = categories.getChildAt(1).findViewById(R.id.recyclerView);
        assertEquals(3, ((GridLayoutManager) defaultGrid.getLayoutManager()).getSpanCount());
        assertEquals(View.VISIBLE, categories.getChildAt(1).findViewById(R.id.ivArrowDown).getVisibility());
        assertTrue(find(categories, "MS Office") != null && find(categories, "Quiz One") != null);
    }

    @Test
    public void topicAndCategoryTapsOpenTheirScreensAndPaidOnesThePlans() {
        signIn(null);
        homeScreen();
        NewDashBoardActivity activity = start("notification", "");
        RecyclerView categories = activity.findViewById(R.id.recyclerViewNew);
        // A freecontent topic opens the free course screen with courseRoot "topics" and the
        // topic's own topicId as courseId.
        tap(categories, "MS Office");
        Intent course = opened(activity, SingleComputerCourseFree.class);
        assertEquals("topics", course.getStringExtra("courseRoot"));
        assertEquals("office", course.getStringExtra("courseId"));
        // Tapping a contentintent category's header opens the course screen and carries the
        // category's feature fields along.
        tap(categories, "Courses");
        Intent header = opened(activity, SingleComputerCourse.class);
        assertEquals("Loops", header.getStringExtra("feature1"));
        // A quizintentpaid topic opens the subscription plans instead of the quiz, with the app
        // root as courseRoot.
        tap(categories, "Quiz One");
        Intent plans = opened(activity, getCourseSubscriptionActivity.class);
        assertEquals("quiz1", plans.getStringExtra("courseId"));
        assertEquals("pgdca", plans.getStringExtra("courseRoot"));
    }

    @Test
    public void noticeFeaturesSearchBoxAndAdminItemFollowAppDetails() {
        // The signed-in email is the second entry of the comma-separated adminemail list, so a
        // match on any entry shows the admin item.
        signIn("teacher@pgdca.test");
        NewDashBoardActivity activity = start("nothead", "Admissions Open", "notification", "New batch on 1 July",
                "notimage", "", "feature1", "Lessons in English", "searchByName", "No",
                "adminemail", "admin@pgdca.test,teacher@pgdca.test");
        View screen = activity.getWindow().getDecorView();
        assertEquals("Admissions Open", text(screen, R.id.tvNoticeHead));
        assertEquals("New batch on 1 July", text(screen, R.id.tvNoticeText));
        // textView55 shows feature1. textView44 is empty because the node has no feature2.
        assertEquals("Lessons in English", text(screen, R.id.textView55));
        assertEquals("", text(screen, R.id.textView44));
        // searchByName set to "No" hides the search box.
        assertEquals(View.GONE, activity.findViewById(R.id.llSearch).getVisibility());
        assertTrue(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_admin).isVisible());
    }

    @Test
    public void adminItemStaysHiddenForAnEmailThatOnlyEndsLikeAnAdmins() {
        signIn("myadmin@pgdca.test");
        // The email only ends with the admin address and is not equal to it, so the admin check
        // must match whole entries. The empty notification hides the notice text. With
        // searchByName absent, the search box stays visible.
        NewDashBoardActivity activity = start("notification", "", "adminemail", "admin@pgdca.test");
        assertFalse(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_admin).isVisible());
        assertEquals(View.GONE, activity.findViewById(R.id.tvNoticeText).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llSearch).getVisibility());
    }

    @Test
    public void menuButtonOpensAndClosesTheDrawerAndItsItemsAct() {
        signIn("admin@pgdca.test");
        NewDashBoardActivity activity = start("adminemail", "admin@pgdca.test");
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The same menu button opens and closes the drawer. settle runs between taps because
        // isDrawerOpen turns true only once the slide has finished.
        activity.findViewById(R.id.iv_nav).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.findViewById(R.id.iv_nav).performClick();
        settle(drawer);
        // isDrawerVisible fails on a drawer that is even partly shown, so this proves the close
        // finished.
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // A signed-in account gets no login item.
        assertFalse(nav.getMenu().findItem(R.id.nav_login).isVisible());
        // performIdentifierAction runs the same item-selected handling as a tap on that drawer
        // item.
        nav.getMenu().performIdentifierAction(R.id.nav_notification, 0);
        Intent notifications = opened(activity, ShowNotificationActivity.class);
        // The signed-in email is in adminemail, so notifications open with adminStatus "Yes".
        assertEquals("Yes", notifications.getStringExtra("adminStatus"));
        nav.getMenu().performIdentifierAction(R.id.nav_privacy_policy, 0);
        // The policy screen is built from the intent the drawer started, to check that its policy
        // text is actually shown.
        PrivecyPolicyActivity policy = Robolectric.buildActivity(PrivecyPolicyActivity.class,
                opened(activity, PrivecyPolicyActivity.class)).setup().get();
        assertTrue(find(policy.getWindow().getDecorView(), policy.getString(R.string.privacy_policy)).isShown());
        // Logging out signs out of FirebaseAuth and finishes the dashboard.
        nav.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void registeredUserInvitesWithReferalCodeAndShareAppLinksThisApp() {
        String uid = signIn("ravi@pgdca.test");
        // The phone in this myusers record is what the invite text uses as the referral code.
        root().child("myusers").child(uid).setValue(node("phone", "9876543210", "email", "ravi@pgdca.test", "fullname", "Ravi"));
        NewDashBoardActivity activity = start("notification", "");
        activity.findViewById(R.id.textView100).performClick();
        // textView100 is the invite action, and its shared text carries the signed-in user's phone
        // as the code.
        assertTrue(sharedText(next(activity)).contains("Use my referal code:9876543210 to avail"));
        activity.findViewById(R.id.tvShare).performClick();
        // The share action's text ends with a store link carrying this app's package id.
        assertTrue(sharedText(next(activity)).endsWith("details?id=in.peldatra.pgdca&hl=en"));
    }

    @Test
    public void guestIsAskedToRegisterBeforeInviting() {
        // Signed out with no user at all, so inviting first asks the user to register.
        FirebaseAuth.getInstance().signOut();
        NewDashBoardActivity activity = start("notification", "");
        activity.findViewById(R.id.textView100).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Declining registration still shares an invite, just without the referral sentence.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        String text = sharedText(next(activity));
        assertFalse(text, text.contains("referal"));
        activity.findViewById(R.id.textView100).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        opened(activity, NewSignUpActivity.class);
    }

    @Test
    public void signedOutUserOpensNotificationsAndDiscussions() {
        FirebaseAuth.getInstance().signOut();
        // A single discussionintent category, so tapping its header should open discussions just
        // as the bottom-bar icon does.
        root().child("homescreen").setValue(node("d", node("categoryId", "d", "categoryName", "Ask a Teacher",
                "displayOrder", 1, "topicType", "discussionintent", "topicImage", "null")));
        NewDashBoardActivity activity = start("notification", "");
        activity.findViewById(R.id.ivNotification).performClick();
        // The notification icon sends no adminStatus extra at all, while both discussion paths
        // below send "No" for a signed-out user.
        assertNull(opened(activity, ShowNotificationActivity.class).getStringExtra("adminStatus"));
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_notification, 0);
        opened(activity, ShowNotificationActivity.class);
        activity.findViewById(R.id.ivDiscussion).performClick();
        assertEquals("No", opened(activity, DiscussionsDashboardActivity.class).getStringExtra("adminStatus"));
        tap(activity.findViewById(R.id.recyclerViewNew), "Ask a Teacher");
        assertEquals("No", opened(activity, DiscussionsDashboardActivity.class).getStringExtra("adminStatus"));
    }

    /**
     * Builds a blankintent category row with the given id, name and layout. The string "null" is
     * the value these tests use for an absent name or image.
     */
    private static ver7mainscreen row(String id, String name, String layout) {
        ver7mainscreen row = new ver7mainscreen();
        row.setCategoryId(id);
        row.setCategoryName(name);
        row.setTopicType("blankintent");
        row.setTopicImage("null");
        row.setLayout(layout);
        return row;
    }

    private static Ver7Topic topic(String name, String image) {
        Ver7Topic topic = new Ver7Topic();
        topic.setTopicName(name);
        topic.setTopicImage(image);
        return topic;
    }

    /** Binds the holder to the row as RecyclerView binds a recycled holder. */
    private static void rebind(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int row) throws Exception {
        // Recycling is signalled first so the adapter can drop whatever it attached for the
        // holder's previous row.
        adapter.onViewRecycled(holder);
        // mBindingAdapter is a private RecyclerView field. Clearing it makes bindViewHolder take
        // the same first-bind path as the initial bind and record the new position.
        Field owner = RecyclerView.ViewHolder.class.getDeclaredField("mBindingAdapter");
        owner.setAccessible(true);
        owner.set(holder, null);
        adapter.bindViewHolder(holder, row);
    }

    @Test
    public void aReboundHolderShowsItsNewRowOnly() throws Exception {
        NewDashBoardActivity activity = start("notification", "");
        // Topics are written under the "rows" node, the same node name handed to the adapter,
        // keyed by each row's categoryId.
        root().child("rows").setValue(node("a", node("topics", node("t1", node("topicName", "Quiz", "topicImage", "null"))),
                "b", node("topics", node("t1", node("topicName", "Office", "topicImage", "null")))));
        Ver7CategoryAdapter adapter = new Ver7CategoryAdapter(activity, "pgdca", "rows", "",
                new ArrayList<>(Arrays.asList(row("a", "null", null), row("b", "Courses", "GridHorizontal"))), null, null);
        Ver7CategoryAdapter.Ver7CategoryViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(holder, 0);
        idle();
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.ivArrowDown).getVisibility());
        rebind(adapter, holder, 0);
        rebind(adapter, holder, 1);
        idle();
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.category_name).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.ivArrowDown).getVisibility());
        // The inner grid's height must be back to WRAP_CONTENT once the holder shows row 1.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, holder.itemView.findViewById(R.id.recyclerView).getLayoutParams().height);
        // A topic with no name and no image is bound first, then a named topic with a drawable
        // image. After the second bind, both the name and the image must be visible again.
        InnerRecyclerAdapter inner = new InnerRecyclerAdapter(activity, new ArrayList<>(Arrays.asList(topic("null", "null"),
                topic("Word", "android.resource://in.peldatra.pgdca/" + R.drawable.separator))), null);
        inner.setLayout("GridHorizontal");
        InnerRecyclerAdapter.InnerContentViewHolder lesson = inner.onCreateViewHolder(new FrameLayout(activity), 0);
        inner.onBindViewHolder(lesson, 0);
        inner.onBindViewHolder(lesson, 1);
        assertEquals(View.VISIBLE, lesson.itemView.findViewById(R.id.tvLessonName).getVisibility());
        assertEquals(View.VISIBLE, lesson.itemView.findViewById(R.id.ivLessonImage).getVisibility());
    }

    /** The slider timers alive, once cancelled ones have ended. */
    static long timers() throws InterruptedException {
        // Cancelled Timer threads take a moment to exit, so the 300 ms sleep lets them end before
        // counting. Threads are matched by java.util.Timer's default "Timer-" name, so any other
        // such timer is counted too. Tests only compare counts against a baseline.
        Thread.sleep(300);
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void aSliderRowKeepsOneTimerUntilTheScreenCloses() throws Exception {
        root().child("homescreen").setValue(node("s", node("categoryId", "s", "categoryName", "Top Courses", "displayOrder", 1,
                "topicType", "blankintent", "topicImage", "null", "layout", "LinearHorizontal",
                "topics", node("t1", node("topicId", "office", "topicName", "MS Office", "topicType", "freecontent",
                        "topicImage", "null", "displayOrder", 1)))));
        // The baseline is taken before the screen exists, so timers from other tests cancel out.
        long before = timers();
        root().child("appdetails").child("general").setValue(node("notification", ""));
        ActivityController<NewDashBoardActivity> screen = Robolectric.buildActivity(NewDashBoardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewDashBoardActivity.class)).setup();
        idle();
        // One LinearHorizontal slider row starts exactly one timer.
        assertEquals(before + 1, timers());
        ((RecyclerView) screen.get().findViewById(R.id.recyclerViewNew)).getAdapter().notifyDataSetChanged();
        idle();
        assertEquals(before + 1, timers());
        // Destroying the screen must end the slider's timer and bring the count back to the
        // baseline.
        screen.pause().stop().destroy();
        assertEquals(before, timers());
    }

    @Test
    public void challengesAreCountedAndTheTeachersChallengeIsCreated() {
        String uid = signIn("ravi@pgdca.test");
        // The quiz fields on the user record feed the challenge that starting the screen creates.
        // maxQuestions is "3" out of a totQuestions of "5".
        root().child("myusers").child(uid).setValue(node("email", "ravi@pgdca.test", "quizId", "quiz1",
                "quizName", "Quiz One", "maxQuestions", "3", "totQuestions", "5"));
        root().child("challenges").child(uid).child("100").setValue(node("testId", "100"));
        NewDashBoardActivity activity = start("notification", "");
        TextView challenges = activity.findViewById(R.id.tvChallenges);
        // One challenge is written above, and the label is expected to read 2 once the screen has
        // created its own.
        assertEquals("2 Challenges", challenges.getText().toString());
        Map<?, ?> tests = AdminTests.read("tests");
        Map<?, ?> test = (Map<?, ?>) tests.values().iterator().next();
        assertEquals("quiz1", test.get("quizId"));
        assertEquals("Waiting", test.get("opponentStatus"));
        // userQns is a comma-separated question list whose length follows maxQuestions (3), not
        // totQuestions (5).
        assertEquals(3, ((String) test.get("userQns")).split(",").length);
        challenges.performClick();
        opened(activity, ShowAllChallengesActivity.class);
    }

    @Test
    public void bottomBarOpensDiscussionsWithUserNameAndAdminStatus() {
        String uid = signIn("ravi@pgdca.test");
        root().child("myusers").child(uid).setValue(node("email", "ravi@pgdca.test", "fullname", "Ravi Kumar"));
        NewDashBoardActivity activity = start("notification", "");
        activity.findViewById(R.id.ivDiscussion).performClick();
        Intent discussions = opened(activity, DiscussionsDashboardActivity.class);
        // The user's fullname is passed as userName. adminStatus is "No" because the app details
        // list no admin email.
        assertEquals("Ravi Kumar", discussions.getStringExtra("userName"));
        assertEquals("No", discussions.getStringExtra("adminStatus"));
        activity.findViewById(R.id.ivGotoDownloads).performClick();
        opened(activity, ViewDownloadedFilesActivity.class);
    }

    @Test
    public void backAsksForARatingUntilDoNotShowIsChosen() {
        signIn(null);
        NewDashBoardActivity activity = start("notification", "");
        activity.onBackPressed();
        idle();
        AlertDialog rating = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        // Choosing "Do not show" finishes the screen at once.
        rating.findViewById(R.id.buttonDonotShow).performClick();
        assertTrue(activity.isFinishing());
        NewDashBoardActivity again = start("notification", "");
        again.onBackPressed();
        idle();
        // That choice lasts beyond the first activity: a fresh screen finishes on back, without
        // the rating dialog.
        assertTrue(again.isFinishing());
    }
}
