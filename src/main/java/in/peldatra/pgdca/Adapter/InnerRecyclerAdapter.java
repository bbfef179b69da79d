/*
 * Displays a list of Ver7Topic items as clickable rows whose look depends on a string key given
 * through setLayout. onCreateViewHolder maps that key to one of four row layouts. onBindViewHolder
 * fills each row's name and image from the topic at its position. Each holder passes its clicks,
 * together with the adapter position and the whole list, to the OnClickInterface given to the
 * constructor. setLayout must be called before the first row is created, because
 * onCreateViewHolder calls equals on the key.
 */
package in.peldatra.pgdca.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import in.peldatra.pgdca.Interface.OnClickInterface;
import in.peldatra.pgdca.Model.Ver7Topic;
import in.peldatra.pgdca.R;

import java.util.ArrayList;

public class InnerRecyclerAdapter extends RecyclerView.Adapter<InnerRecyclerAdapter.InnerContentViewHolder> {
    private Context context;
    private ArrayList<Ver7Topic> topics;
    private OnClickInterface contentClickListener;
    /**
     * The caller's layout key. onCreateViewHolder compares it against fixed strings, and
     * onBindViewHolder checks whether it is null, the text "null" or blank.
     */
    private String layout;
    Animation topAnim, bottomAnim, rightAnim, leftAnim;

    public InnerRecyclerAdapter(Context context, ArrayList<Ver7Topic> topics, OnClickInterface contentClickListener) {
        this.context = context;
        this.topics = topics;
        this.contentClickListener = contentClickListener;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }


    @NonNull
    @Override
    public InnerContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Each NoScroll key inflates the same layout as the key without that suffix; for example,
        // "LinearHorizontal1NoScroll" gives single_course_1 just as "LinearHorizontal1" does.
        // "GridHorizontal" gets recycler_inner_content1, and any other key falls through to
        // recycler_inner_content.
        if (layout.equals("LinearHorizontal"))
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_course, parent, false);
        else if (layout.equals("LinearHorizontal1"))
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_course_1, parent, false);
        else if (layout.equals("LinearHorizontal2"))
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_course_2, parent, false);
        else if (layout.equals("LinearHorizontalNoScroll"))
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_course, parent, false);
        else if (layout.equals("LinearHorizontal1NoScroll"))
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_course_1, parent, false);
        else if (layout.equals("LinearHorizontal2NoScroll"))
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_course_2, parent, false);
        else if (layout.equals("GridHorizontal"))
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_inner_content1, parent, false);
        else
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_inner_content, parent, false);

        // All four animations are loaded again on each call into fields the whole adapter shares,
        // so every new row view replaces the previous instances.
        topAnim = AnimationUtils.loadAnimation(context, R.anim.top_animation);
        bottomAnim = AnimationUtils.loadAnimation(context, R.anim.bottom_animation);
        rightAnim = AnimationUtils.loadAnimation(context, R.anim.right_animation);
        leftAnim = AnimationUtils.loadAnimation(context, R.anim.left_animation);

        return new InnerContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InnerContentViewHolder holder, int position) {
        // A usable key (not null, not "null", not blank) picks the branch that loads images with
        // no transformation. Otherwise Glide applies a center crop where the resource type allows
        // one.
        if(layout != null && !layout.equals("null") && layout.trim().length()!=0) {
            // The name is shown only if it is non-null, not "null" after trimming and not blank.
            // Otherwise the view is set to GONE so it takes no space. This branch trims before
            // comparing with "null", while the else branch compares the untrimmed name.
            if (topics.get(position).getTopicName() != null && !topics.get(position).getTopicName().trim().equals("null") && topics.get(position).getTopicName().trim().length() != 0) {
                holder.tvLessonName.setText("" + topics.get(position).getTopicName());
                holder.tvLessonName.setVisibility(View.VISIBLE);
            } else
                holder.tvLessonName.setVisibility(View.GONE);

            // Only the text "null", after trimming, hides the image. Any other value, including a
            // blank one, is passed to Glide.
            if (topics.get(position).getTopicImage().trim().equals("null"))
                holder.ivLessonImage.setVisibility(View.GONE);
            else {
                Glide.with(context).load(topics.get(position).getTopicImage()).into(holder.ivLessonImage);
                holder.ivLessonImage.setVisibility(View.VISIBLE);
            }
        } else {
            if (topics.get(position).getTopicName() != null && !topics.get(position).getTopicName().equals("null") && topics.get(position).getTopicName().trim().length() != 0) {
                holder.tvLessonName.setText("" + topics.get(position).getTopicName());
                holder.tvLessonName.setVisibility(View.VISIBLE);
            } else
                holder.tvLessonName.setVisibility(View.GONE);

            if (topics.get(position).getTopicImage().trim().equals("null"))
                holder.ivLessonImage.setVisibility(View.GONE);
            else {
                Glide.with(context).load(topics.get(position).getTopicImage()).optionalCenterCrop().into(holder.ivLessonImage);
                holder.ivLessonImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }


    /**
     * Caches the row's two views once per holder and turns a tap anywhere on the row into a call
     * to the adapter's listener.
     */
    public class InnerContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvLessonName;
        ImageView ivLessonImage;

        public InnerContentViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLessonName = itemView.findViewById(R.id.tvLessonName);
            ivLessonImage = itemView.findViewById(R.id.ivLessonImage);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row has no current
            // adapter position, and that value is passed on unchanged.
            contentClickListener.onClickContent(v, getAdapterPosition(), topics);
        }
    }

}
