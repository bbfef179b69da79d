/*
 * Shows a vertical list of category rows, each holding its own inner list of topics that is loaded
 * from Firebase when the row is bound. onBindViewHolder resets the reused holder and sets the
 * title and image. For rows whose type is not "sliderintent", it runs a one-time query, builds the
 * topic list, picks an inner layout manager from the row's layout string and attaches an
 * InnerRecyclerAdapter. Three slider layouts also get a snap helper and a Timer that advances the
 * inner list every 3 seconds. The Timer is stored on the holder, and both rebinding and
 * onViewRecycled cancel it.
 */
package in.peldatra.pgdca.Adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import in.peldatra.pgdca.Interface.OnCategoryClickInterface;
import in.peldatra.pgdca.Interface.OnClickInterface;
import in.peldatra.pgdca.Model.Ver7Topic;
import in.peldatra.pgdca.Model.ver7mainscreen;
import in.peldatra.pgdca.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class Ver7CategoryAdapter extends RecyclerView.Adapter<Ver7CategoryAdapter.Ver7CategoryViewHolder> {
    private Context context;
    private ArrayList<ver7mainscreen> categoryList;

    /**
     * Shared by all rows. Each query response replaces it with a fresh list before handing it to
     * that row's inner adapter, so adapters built for earlier rows keep their own lists.
     */
    private ArrayList<Ver7Topic> ver7topics;
    private OnClickInterface topicClickListener;
    private OnCategoryClickInterface onCategoryClickInterface;
    /**
     * Overwritten with the database root on every bind; each row's query path is built from it.
     */
    private DatabaseReference myref;
    /**
     * Path segments for the topics query. An empty or blank dbSubScreen is left out of the path
     * entirely.
     */
    String dbMainScreen;
    String dbHomeScreen;
    String dbSubScreen;

    /**
     * Loaded in onCreateViewHolder and shared by every holder created afterwards.
     */
    Animation topAnim, bottomAnim, rightAnim, leftAnim;

    Handler handler;
    Runnable runnable;

    /**
     * Collapsed height in pixels of a vertical grid row while "show more" is active; the arrows
     * switch between this and WRAP_CONTENT.
     */
    private int itemsLayoutHeight = 300;

    public Ver7CategoryAdapter(Context context, String dbMainScreen, String dbHomeScreen, String dbSubScreen, ArrayList<ver7mainscreen> categoryList, OnCategoryClickInterface categoryClickListener, OnClickInterface topicClickListener) {
        this.context = context;
        this.categoryList = categoryList;
        this.topicClickListener = topicClickListener;
        this.onCategoryClickInterface = categoryClickListener;
        this.dbMainScreen = dbMainScreen;
        this.dbHomeScreen = dbHomeScreen;
        this.dbSubScreen = dbSubScreen;
    }

    @Override
    public Ver7CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_one, parent, false);

        // The animations must be loaded before the holder is constructed, because the holder's
        // constructor applies leftAnim, rightAnim and topAnim to its views.
        topAnim = AnimationUtils.loadAnimation(context, R.anim.top_animation);
        bottomAnim = AnimationUtils.loadAnimation(context, R.anim.bottom_animation);
        rightAnim = AnimationUtils.loadAnimation(context, R.anim.right_animation);
        leftAnim = AnimationUtils.loadAnimation(context, R.anim.left_animation);

        // Starts empty for each new holder; query responses replace it with their own list.
        ver7topics = new ArrayList<>();

        return new Ver7CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Ver7CategoryViewHolder holder, final int position) {
        // A rebound holder stops its previous row's slider and starts at its natural height with
        // no arrows.
        if (holder.timer != null) holder.timer.cancel();
        ViewGroup.LayoutParams innerParams = holder.recyclerViewInner.getLayoutParams();
        innerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.recyclerViewInner.setLayoutParams(innerParams);
        holder.ivArrowDown.setVisibility(View.GONE);
        holder.ivArrowUp.setVisibility(View.GONE);

        //for making an image for separator
        Glide.with(context)
                .load(R.drawable.separator)
                .centerCrop()
                .into(holder.ivSeparator);


        //hiding catagoryname textview is not available else displaying
        if (categoryList.get(position).getCategoryName().equals("null") || categoryList.get(position).getCategoryName().trim().length() == 0) {
            holder.tvCategoryName.setVisibility(View.GONE);

        } else {
            holder.tvCategoryName.setText(categoryList.get(position).getCategoryName());
            holder.tvCategoryName.setVisibility(View.VISIBLE);
        }


        // A "sliderintent" row skips the image and the topic query, so its inner list keeps
        // whatever adapter the holder had before.
        if (!categoryList.get(position).getTopicType().equals("sliderintent")) {

            //displayform img
            if (categoryList.get(position).getTopicImage().trim().length() > 4) {
                Glide.with(context)
                        .load(categoryList.get(position).getTopicImage()) //it is the file location
                        .into(holder.ivCategoryImage);
                holder.ivCategoryImage.setVisibility(View.VISIBLE);
            } else {
                holder.ivCategoryImage.setVisibility(View.GONE);
            }

            //incase sub topic is required then loading sub screen with data

            myref = FirebaseDatabase.getInstance().getReference();

            Query query1;
            // Path example: with dbSubScreen "", the query reads main/home/<categoryId>/topics.
            // Otherwise it reads main/home/<sub>/<categoryId>/topics, and in both cases children
            // are sorted by displayOrder.
            if(dbSubScreen.trim().length()==0){
                query1 = myref.child(dbMainScreen).child(dbHomeScreen).child(""+categoryList.get(position).getCategoryId())
                        .child("topics").orderByChild("displayOrder");
            }else{
                query1 = myref.child(dbMainScreen).child(dbHomeScreen).child(dbSubScreen).child(categoryList.get(position).getCategoryId())
                        .child("topics").orderByChild("displayOrder");
            }




            // Fires once with the current data and does not listen for later changes.
            query1.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    // A holder rebound to another row before this response arrived keeps that row.
                    if (holder.getLayoutPosition() != position) return;

                    // A new list per response, so this row's inner adapter never shares a list
                    // with another row.
                    ver7topics = new ArrayList<>();
                    if (snapshot.hasChildren()) {
                        // reading the data from database
                        for (DataSnapshot aSnapshot : snapshot.getChildren()) {
                            // Only children that have child values of their own become topics;
                            // plain leaf values under "topics" are skipped.
                            if (aSnapshot.hasChildren()) {
                                Ver7Topic topic = new Ver7Topic();
                                // Each field comes from a separate deserialisation of the same
                                // child. The feature, subscription, exam and quiz fields are read
                                // through the ver7mainscreen mapping and prefixed with "", so a
                                // missing value becomes the text "null".
                                topic.setTopicId(aSnapshot.getValue(Ver7Topic.class).getTopicId());
                                topic.setTopicName(aSnapshot.getValue(Ver7Topic.class).getTopicName());
                                topic.setTopicType(aSnapshot.getValue(Ver7Topic.class).getTopicType());
                                topic.setTopicImage(aSnapshot.getValue(Ver7Topic.class).getTopicImage());
                                topic.setMaxQuestions(aSnapshot.getValue(Ver7Topic.class).getMaxQuestions());
                                topic.setTotQuestions(aSnapshot.getValue(Ver7Topic.class).getTotQuestions());
                                topic.setTopicUrl(aSnapshot.getValue(Ver7Topic.class).getTopicUrl());
                                topic.setFeature1("" + aSnapshot.getValue(ver7mainscreen.class).getFeature1());
                                topic.setFeature2("" + aSnapshot.getValue(ver7mainscreen.class).getFeature2());
                                topic.setFeature3("" + aSnapshot.getValue(ver7mainscreen.class).getFeature3());
                                topic.setFeature4("" + aSnapshot.getValue(ver7mainscreen.class).getFeature4());
                                topic.setFeature5("" + aSnapshot.getValue(ver7mainscreen.class).getFeature5());
                                topic.setCourseSubscription("" + aSnapshot.getValue(ver7mainscreen.class).getCourseSubscription());
                                topic.setExamInformation("" + aSnapshot.getValue(ver7mainscreen.class).getExamInformation());
                                topic.setQuizStatus("" + aSnapshot.getValue(ver7mainscreen.class).getQuizStatus());
                                ver7topics.add(topic);
                            }

                        }
                        // All six "LinearHorizontal…" names share this horizontal manager. It is
                        // created even for grid rows, but the slider timer only uses it for the
                        // three slider names that attach it.
                        final LinearLayoutManager layoutManagerInner = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                        if (categoryList.get(position).getLayout() != null && categoryList.get(position).getLayout().equals("LinearHorizontal")) {
                             holder.recyclerViewInner.setLayoutManager(layoutManagerInner);
                        }
                        else if (categoryList.get(position).getLayout() != null && categoryList.get(position).getLayout().equals("LinearHorizontal1")) {
                            holder.recyclerViewInner.setLayoutManager(layoutManagerInner);

                        }
                        else if (categoryList.get(position).getLayout() != null && categoryList.get(position).getLayout().equals("LinearHorizontal2")) {
                            holder.recyclerViewInner.setLayoutManager(layoutManagerInner);

                        }
                        else if (categoryList.get(position).getLayout() != null && categoryList.get(position).getLayout().equals("LinearHorizontalNoScroll")) {
                            holder.recyclerViewInner.setLayoutManager(layoutManagerInner);

                        }
                        else if (categoryList.get(position).getLayout() != null && categoryList.get(position).getLayout().equals("LinearHorizontal1NoScroll")) {
                            holder.recyclerViewInner.setLayoutManager(layoutManagerInner);

                        }
                        else if (categoryList.get(position).getLayout() != null && categoryList.get(position).getLayout().equals("LinearHorizontal2NoScroll")) {
                            holder.recyclerViewInner.setLayoutManager(layoutManagerInner);

                        }
                        else if (categoryList.get(position).getLayout() != null && categoryList.get(position).getLayout().equals("GridHorizontal")) {
                            // "GridHorizontal" is a single-row horizontal grid.
                            GridLayoutManager layoutManagerGridH = new GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false);
                            holder.recyclerViewInner.setLayoutManager(layoutManagerGridH);

                        }
                        else {
                            // Any other layout string, including null, gives a 3-column vertical
                            // grid; only this branch can be collapsed with the arrows.
                            GridLayoutManager layoutManagerGridV = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
                            holder.recyclerViewInner.setLayoutManager(layoutManagerGridV);

                            Log.d("ShowMore", ""+categoryList.get(position).getShowMore());

                            // "show more" is off only for the value "false" in any letter case,
                            // after trimming. Null or any other text collapses the grid to
                            // itemsLayoutHeight and shows the down arrow.
                            if(categoryList.get(position).getShowMore() != null && categoryList.get(position).getShowMore().trim().toUpperCase().equals("FALSE"))
                            {
                                // show more is off, the recyclerview height is left as it is
                                // if not specified then default show more is on
                            }else{
                                // show more / show less is on
                                // set the height of recylerview to a fixed value
                                ViewGroup.LayoutParams params = holder.recyclerViewInner.getLayoutParams();
                                params.height = itemsLayoutHeight;
                                holder.recyclerViewInner.setLayoutParams(params);
                                holder.ivArrowDown.setVisibility(View.VISIBLE);
                            }


                        }




                        // The layout string is passed on as text, so a null layout reaches the
                        // inner adapter as "null".
                        final InnerRecyclerAdapter innerRecyclerAdapter = new InnerRecyclerAdapter(context, ver7topics, topicClickListener);
                        innerRecyclerAdapter.setLayout("" + categoryList.get(position).getLayout());
                        holder.recyclerViewInner.setAdapter(innerRecyclerAdapter);



                        //Slider

                        if ((categoryList.get(position).getLayout() != null && categoryList.get(position).getLayout().equals("LinearHorizontal"))||(categoryList.get(position).getLayout() != null && categoryList.get(position).getLayout().equals("LinearHorizontal1"))||(categoryList.get(position).getLayout() != null && categoryList.get(position).getLayout().equals("LinearHorizontal2"))
                        ) {
                            LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
                            // A holder rebound to a slider row keeps the snap helper it has.
                            if (holder.recyclerViewInner.getOnFlingListener() == null)
                                linearSnapHelper.attachToRecyclerView(holder.recyclerViewInner);

                            // The timer is created for each response that arrives for a slider
                            // row; rebinding or recycling the holder cancels it.
                            final Timer timer = new Timer();
                            holder.timer = timer;
                            timer.schedule(new TimerTask() {
                                               @Override
                                               public void run() {
                                                   // The scroll runs on the main thread, which owns the views.
                                                   holder.recyclerViewInner.post(new Runnable() {
                                                   @Override
                                                   public void run() {

                                                   // Example with 5 topics: if the last fully visible
                                                   // one is 2, it scrolls to 3. If it is 4 (count − 1),
                                                   // or none is fully visible (−1 with no items), it
                                                   // scrolls back to 0.
                                                   if (layoutManagerInner.findLastCompletelyVisibleItemPosition() < (innerRecyclerAdapter.getItemCount() - 1)) {
                                                       layoutManagerInner.smoothScrollToPosition(holder.recyclerViewInner, new RecyclerView.State(), layoutManagerInner.findLastCompletelyVisibleItemPosition() + 1);

                                                   } else {
                                                       layoutManagerInner.smoothScrollToPosition(holder.recyclerViewInner, new RecyclerView.State(), 0);

                                                   }
                                                   }
                                                   });
                                               }
                                           }
                                    , 0, 3000);
                        }
                    }


                }
                // Errors are ignored; the row keeps the reset state from the start of the bind.
                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                }
            });
        }


    }


    @Override
    public void onViewRecycled(@NonNull Ver7CategoryViewHolder holder) {
        // A recycled holder's slider stops; binding it to a slider row starts a new timer.
        if (holder.timer != null) holder.timer.cancel();
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Clicks on the image and the title go to the category listener; the two arrows expand and
     * collapse a vertical grid row.
     */
    public class Ver7CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvCategoryName;
        ImageView ivCategoryImage;
        RecyclerView recyclerViewInner;
        ImageView ivSeparator;
        ImageView ivArrowDown, ivArrowUp;
        /**
         * The slider timer for the row this holder currently shows, or null if it never showed a
         * slider. The adapter cancels it on rebind and recycle.
         */
        Timer timer;

        public Ver7CategoryViewHolder(final View itemView) {
            super(itemView);

            tvCategoryName = itemView.findViewById(R.id.category_name);
            ivCategoryImage = itemView.findViewById(R.id.ivCategoryImage);
            recyclerViewInner = itemView.findViewById(R.id.recyclerView);
            ivSeparator = itemView.findViewById(R.id.ivSeparator);
            ivArrowDown = itemView.findViewById(R.id.ivArrowDown);
            ivArrowUp = itemView.findViewById(R.id.ivArrowUp);

            ivCategoryImage.setOnClickListener(this);
            tvCategoryName.setOnClickListener(this);
            // Uses the Animation objects loaded just before this holder was created, so all
            // holders share the same instances.
            tvCategoryName.setAnimation(leftAnim);
            ivCategoryImage.setAnimation(rightAnim);
            recyclerViewInner.setAnimation(topAnim);

            ivArrowDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Expands to full height and swaps the down arrow for the up arrow.
                    ViewGroup.LayoutParams params = recyclerViewInner.getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    recyclerViewInner.setLayoutParams(params);
                    ivArrowUp.setVisibility(View.VISIBLE);
                    ivArrowDown.setVisibility(View.GONE);
                }
            });
            ivArrowUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Collapses back to itemsLayoutHeight, replays the top animation and swaps the
                    // arrows back.
                    ViewGroup.LayoutParams params = recyclerViewInner.getLayoutParams();
                    params.height = itemsLayoutHeight;
                    recyclerViewInner.setLayoutParams(params);
                    recyclerViewInner.setAnimation(topAnim);
                    ivArrowUp.setVisibility(View.GONE);
                    ivArrowDown.setVisibility(View.VISIBLE);
                }
            });



        }

        @Override
        public void onClick(View view) {

            // Passes the whole list, so the listener looks up the row itself. The position is -1
            // (RecyclerView.NO_POSITION) if the click lands while the adapter's data is changing.
            onCategoryClickInterface.onClickContent(view, getAdapterPosition(), categoryList);

        }
    }


}
