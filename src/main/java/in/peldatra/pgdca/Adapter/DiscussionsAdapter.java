/*
 * Shows discussion topics in a RecyclerView with native ads mixed into the same list.
 * getItemViewType checks each element with instanceof NativeAd. onCreateViewHolder inflates an ad
 * card or a topic row to match, and onBindViewHolder casts the element back and fills the holder.
 * Topic rows show counts and the author, and reveal delete and repost buttons only to the topic
 * owner or an admin. Taps on the summary, the delete button and the like count call back into the
 * hosting DiscussionsDashboardActivity, while repost opens the topic editor.
 */
package in.peldatra.pgdca.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;

import in.peldatra.pgdca.CreateDiscussionActivity;
import in.peldatra.pgdca.DiscussionsDashboardActivity;
import in.peldatra.pgdca.Model.DiscussionTopics;
import in.peldatra.pgdca.R;
import in.peldatra.pgdca.ViewHolder.AdViewHolder;

import java.util.ArrayList;

public class DiscussionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String Tag = "RecyclerView";
    private Context context;

    /**
     * Holds NativeAd and DiscussionTopics objects side by side; any element that is not a NativeAd
     * is cast to DiscussionTopics when bound.
     */
    private ArrayList<Object> discussions = new ArrayList<>();
    private String firestore_root;
    /**
     * Compared against Yes after trimming. It must be set before a row whose topic the user does
     * not own is bound, because only then is it read.
     */
    private String adminStatus;


    /* Ad variables */
    private static final int IS_AD = 0;
    /**
     * The two view-type codes only need to differ; RecyclerView uses them to keep ad and topic
     * holders in separate recycle pools.
     */
    private static final int NOT_Ad = 1;

    public DiscussionsAdapter(Context context, ArrayList<Object> discussions) {
        this.discussions = discussions;
        this.context = context;
    }

    public void setFirestoreRoot(String root) {

        this.firestore_root = root;

    }

    public void setAdminStatus(String adminStatus) {

        this.adminStatus = adminStatus;
    }

    @Override
    public int getItemViewType(int position) {

        // The type is decided per element, so ads can sit at any position; for a list of topic,
        // ad, topic, the types are 1, 0, 1.
        return (discussions.get(position) instanceof NativeAd) ? IS_AD : NOT_Ad;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == IS_AD) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.my_ad_card_view, parent, false);

            return new AdViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.single_discussion_topic, parent, false);

            return new ContentViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Re-derives the type from the element, so the cast always matches the holder created for
        // it.
        if (getItemViewType(position) == IS_AD) {
            ((AdViewHolder) holder).setNativeAd((NativeAd) discussions.get(position));
        } else {

            final DiscussionTopics tempTopic = (DiscussionTopics) discussions.get(position);

            ((ContentViewHolder) holder).tvDiscussionSummary.setText(tempTopic.getTopicSummary());
            ((ContentViewHolder) holder).tvDiscussionDate.setText("Date : " + tempTopic.getCreationDate());
            ((ContentViewHolder) holder).tvDiscussionBy.setText("By : " + tempTopic.getUserName());
            ((ContentViewHolder) holder).tvViews.setText(tempTopic.getTopicViews() + " Views");
            ((ContentViewHolder) holder).tvLikes.setText(tempTopic.getLikes() + " Likes");
            ((ContentViewHolder) holder).tvAnswers.setText(tempTopic.getReplies() + " Replies");

            // Both buttons are set to visible or gone on every bind because holders are reused;
            // without the else branch, a row could keep the buttons left by an owned topic. The ||
            // short-circuits, so adminStatus is not read for owned topics.
            if (tempTopic.isTopicOwner() || adminStatus.trim().equals("Yes")) {

                ((ContentViewHolder) holder).btnDelete.setVisibility(View.VISIBLE);
                ((ContentViewHolder) holder).btnRepost.setVisibility(View.VISIBLE);

            } else {

                ((ContentViewHolder) holder).btnRepost.setVisibility(View.GONE);
                ((ContentViewHolder) holder).btnDelete.setVisibility(View.GONE);

            }

            ((ContentViewHolder) holder).tvDiscussionSummary.setOnClickListener(new View.OnClickListener() {
                // The context is cast to DiscussionsDashboardActivity here and in the delete and
                // like handlers, so this adapter must be created with that activity as its
                // context.
                @Override
                public void onClick(View v) {

                    ((DiscussionsDashboardActivity) context).setSingleTopicId(tempTopic.getTopicId());

                }
            });

            ((ContentViewHolder) holder).btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    ((DiscussionsDashboardActivity) context).deleteTopic(tempTopic.getTopicId());

                }
            });

            ((ContentViewHolder) holder).btnRepost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Repost reuses the creation screen in edit mode, marked by taskType edit and
                    // the topic id.
                    Intent intent = new Intent(context, CreateDiscussionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("topicId", tempTopic.getTopicId());
                    intent.putExtra("userName", tempTopic.getUserName());
                    intent.putExtra("taskType", "edit");
                    context.startActivity(intent);

                }
            });

            ((ContentViewHolder) holder).tvLikes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ((DiscussionsDashboardActivity) context).updateLike(tempTopic.getTopicId(), "");
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        // Counts ads and topics alike, since both take up positions in the list.
        return discussions.size();
    }

    /**
     * Only this adapter builds and casts these holders; ad rows use AdViewHolder instead.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {

        TextView tvDiscussionSummary, tvDiscussionDate, tvDiscussionBy, tvLikes, tvViews, tvAnswers;
        Button btnDelete, btnRepost;

        public ContentViewHolder(View itemView) {
            super(itemView);

            tvDiscussionSummary = itemView.findViewById(R.id.tvDiscussionSummary);
            tvDiscussionDate = itemView.findViewById(R.id.tvDiscussionDate);
            tvDiscussionBy = itemView.findViewById(R.id.tvDiscussionBy);
            tvLikes = itemView.findViewById(R.id.tvLikes);
            tvViews = itemView.findViewById(R.id.tvTopicViews);
            tvAnswers = itemView.findViewById(R.id.tvTopicReplies);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            btnRepost = itemView.findViewById(R.id.btnRepost);


        }
    }

}
