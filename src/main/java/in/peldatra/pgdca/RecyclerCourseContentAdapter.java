/*
 * Fills a RecyclerView from a mixed list in which NativeAd objects become ad cards and
 * retriveContentsFromFirebase items become lesson rows. The list is held in objects. The
 * constructor fills it with content items only, and setObject later replaces it with a list that
 * can put ads between them. getItemViewType picks the row kind for each position with an
 * instanceof test, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it,
 * showing one icon for each active lesson based on its cType string. Taps on a lesson row go to
 * the RecyclerViewContentClickListener along with the row position and the list given to the
 * constructor.
 */
package in.peldatra.pgdca;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;

import in.peldatra.pgdca.ViewHolder.AdViewHolder;

import java.util.ArrayList;

/**
 * The holder type is the base RecyclerView.ViewHolder because onCreateViewHolder returns two
 * unrelated holder classes, AdViewHolder and ContentViewHolder. onBindViewHolder casts each holder
 * back by checking the view type of its position.
 */
public class RecyclerCourseContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String Tag = "RecyclerView";

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder. Only 0 gives
     * an ad holder, and any other value gives a content holder.
     */
    private static final int IS_AD = 0;
    private static final int NOT_Ad = 1;
    private Context context;
    private RecyclerViewContentClickListener listener;

    /**
     * The only list used for item count, view type and binding, so ads and lessons share one
     * position numbering here. For example, with an ad at index 2, the lesson after it is at
     * position 3.
     */
    private final ArrayList<Object> objects = new ArrayList<>();
    /**
     * Kept as given and handed unchanged to the listener on every click. setObject never touches
     * it, so it keeps the constructor's content-only list even after ads are mixed into objects.
     */
    private final ArrayList<retriveContentsFromFirebase> contentsArrayList;

    /**
     * The given list is copied into the adapter's own list, so later changes to contentsList do
     * not show until setObject is called. The list may hold only content items at first. Ads can
     * come in later through setObject.
     */
    public RecyclerCourseContentAdapter(Context context, ArrayList<retriveContentsFromFirebase> contentsList, RecyclerViewContentClickListener listener) {
        this.context = context;
        this.objects.clear();
        this.objects.addAll(contentsList);
        this.contentsArrayList = contentsList;
        notifyDataSetChanged();
        this.listener = listener;
    }

    /**
     * Replaces the whole displayed list by copying the elements into the adapter's own list, so
     * the caller may reuse or change its list afterwards. Every element must be either a NativeAd
     * or a retriveContentsFromFirebase, because binding casts to one of the two.
     * notifyDataSetChanged redraws every row with no item animations. Like any adapter
     * notification, it is meant to be called on the UI thread.
     */
    public void setObject(ArrayList<Object> objects) {
        this.objects.clear();
        this.objects.addAll(objects);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == IS_AD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_ad_card_view, parent, false);
            return new AdViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_content_item_new, parent, false);
            return new ContentViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is computed again from objects at this position. It matches the holder
        // created for it only if objects has not changed since the last notify call.
        if (getItemViewType(position) == IS_AD) {
            ((AdViewHolder) holder).setNativeAd((NativeAd) objects.get(position));
        } else {
            // Casting fails with ClassCastException if the list holds anything that is neither a
            // NativeAd nor this content type.
            retriveContentsFromFirebase contents = (retriveContentsFromFirebase) objects.get(position);
            ContentViewHolder contentHolder = (ContentViewHolder) holder;

            // getActive must not be null, or equals throws. Only the exact string "1" counts as
            // active, so "0", " 1" or "true" all go to the clearing branch below.
            if (contents.getActive().equals("1")) {
                contentHolder.tvLessonName.setText(contents.getName());
                contentHolder.tvLessonTime.setText(contents.getDuration());
                contentHolder.tvLessonFlowers.setText(contents.getFlowers());
                contentHolder.tvLessonName.setTag("tvLessonName");
                // Each branch below sets all six type icons, not just the one it shows. Holders
                // are recycled, so an icon left visible by an earlier row would otherwise stay on
                // screen. The matches are exact and case-sensitive: "PDF" in upper case does not
                // match "pdf" and ends in the final else with ivUnknown. getcType must not be
                // null.
                if (contents.getcType().equals("video")) {
                    contentHolder.ivPdfViewer.setVisibility(View.GONE);
                    contentHolder.ivVideoPlayer.setVisibility(View.VISIBLE);
                    contentHolder.ivQnaViewer.setVisibility(View.GONE);
                    contentHolder.ivYoutubeViewer.setVisibility(View.GONE);
                    contentHolder.ivChromeViewer.setVisibility(View.GONE);
                    contentHolder.ivUnknown.setVisibility(View.GONE);
                } else if (contents.getcType().equals("sectionbreak")) {
                    contentHolder.ivPdfViewer.setVisibility(View.GONE);
                    contentHolder.ivVideoPlayer.setVisibility(View.GONE);
                    contentHolder.ivQnaViewer.setVisibility(View.GONE);
                    contentHolder.ivYoutubeViewer.setVisibility(View.GONE);
                    contentHolder.ivChromeViewer.setVisibility(View.GONE);
                    contentHolder.ivUnknown.setVisibility(View.GONE);
                } else if (contents.getcType().equals("freevideo")) {
                    contentHolder.ivPdfViewer.setVisibility(View.GONE);
                    contentHolder.ivVideoPlayer.setVisibility(View.VISIBLE);
                    contentHolder.ivQnaViewer.setVisibility(View.GONE);
                    contentHolder.ivYoutubeViewer.setVisibility(View.GONE);
                    contentHolder.ivChromeViewer.setVisibility(View.GONE);
                    contentHolder.ivUnknown.setVisibility(View.GONE);
                } else if (contents.getcType().equals("qna")) {
                    contentHolder.ivPdfViewer.setVisibility(View.GONE);
                    contentHolder.ivVideoPlayer.setVisibility(View.GONE);
                    contentHolder.ivQnaViewer.setVisibility(View.VISIBLE);
                    contentHolder.ivYoutubeViewer.setVisibility(View.GONE);
                    contentHolder.ivChromeViewer.setVisibility(View.GONE);
                    contentHolder.ivUnknown.setVisibility(View.GONE);
                } else if (contents.getcType().equals("quiz")) {
                    contentHolder.ivPdfViewer.setVisibility(View.GONE);
                    contentHolder.ivVideoPlayer.setVisibility(View.GONE);
                    contentHolder.ivQnaViewer.setVisibility(View.VISIBLE);
                    contentHolder.ivYoutubeViewer.setVisibility(View.GONE);
                    contentHolder.ivChromeViewer.setVisibility(View.GONE);
                    contentHolder.ivUnknown.setVisibility(View.GONE);
                } else if (contents.getcType().equals("quizold")) {
                    contentHolder.ivPdfViewer.setVisibility(View.GONE);
                    contentHolder.ivVideoPlayer.setVisibility(View.GONE);
                    contentHolder.ivQnaViewer.setVisibility(View.VISIBLE);
                    contentHolder.ivYoutubeViewer.setVisibility(View.GONE);
                    contentHolder.ivChromeViewer.setVisibility(View.GONE);
                    contentHolder.ivUnknown.setVisibility(View.GONE);
                } else if (contents.getcType().equals("freequiz")) {
                    contentHolder.ivPdfViewer.setVisibility(View.GONE);
                    contentHolder.ivVideoPlayer.setVisibility(View.GONE);
                    contentHolder.ivQnaViewer.setVisibility(View.VISIBLE);
                    contentHolder.ivYoutubeViewer.setVisibility(View.GONE);
                    contentHolder.ivChromeViewer.setVisibility(View.GONE);
                    contentHolder.ivUnknown.setVisibility(View.GONE);
                } else if (contents.getcType().equals("freequizold")) {
                    contentHolder.ivPdfViewer.setVisibility(View.GONE);
                    contentHolder.ivVideoPlayer.setVisibility(View.GONE);
                    contentHolder.ivQnaViewer.setVisibility(View.VISIBLE);
                    contentHolder.ivYoutubeViewer.setVisibility(View.GONE);
                    contentHolder.ivChromeViewer.setVisibility(View.GONE);
                    contentHolder.ivUnknown.setVisibility(View.GONE);
                } else if (contents.getcType().equals("freequiznew")) {
                    contentHolder.ivPdfViewer.setVisibility(View.GONE);
                    contentHolder.ivVideoPlayer.setVisibility(View.GONE);
                    contentHolder.ivQnaViewer.setVisibility(View.VISIBLE);
                    contentHolder.ivYoutubeViewer.setVisibility(View.GONE);
                    contentHolder.ivChromeViewer.setVisibility(View.GONE);
                    contentHolder.ivUnknown.setVisibility(View.GONE);
                } else if (contents.getcType().equals("quiznew")) {
                    contentHolder.ivPdfViewer.setVisibility(View.GONE);
                    contentHolder.ivVideoPlayer.setVisibility(View.GONE);
                    contentHolder.ivQnaViewer.setVisibility(View.VISIBLE);
                    contentHolder.ivYoutubeViewer.setVisibility(View.GONE);
                    contentHolder.ivChromeViewer.setVisibility(View.GONE);
                    contentHolder.ivUnknown.setVisibility(View.GONE);
                } else if (contents.getcType().equals("freetimerquiznew")) {
                    contentHolder.ivPdfViewer.setVisibility(View.GONE);
                    contentHolder.ivVideoPlayer.setVisibility(View.GONE);
                    contentHolder.ivQnaViewer.setVisibility(View.VISIBLE);
                    contentHolder.ivYoutubeViewer.setVisibility(View.GONE);
                    contentHolder.ivChromeViewer.setVisibility(View.GONE);
                    contentHolder.ivUnknown.setVisibility(View.GONE);
                } else if (contents.getcType().equals("timerquiznew")) {
                    contentHolder.ivPdfViewer.setVisibility(View.GONE);
                    contentHolder.ivVideoPlayer.setVisibility(View.GONE);
                    contentHolder.ivQnaViewer.setVisibility(View.VISIBLE);
                    contentHolder.ivYoutubeViewer.setVisibility(View.GONE);
                    contentHolder.ivChromeViewer.setVisibility(View.GONE);
                    contentHolder.ivUnknown.setVisibility(View.GONE);
                } else if (contents.getcType().equals("pdf")) {
                    contentHolder.ivPdfViewer.setVisibility(View.VISIBLE);
                    contentHolder.ivVideoPlayer.setVisibility(View.GONE);
                    contentHolder.ivQnaViewer.setVisibility(View.GONE);
                    contentHolder.ivYoutubeViewer.setVisibility(View.GONE);
                    contentHolder.ivChromeViewer.setVisibility(View.GONE);
                    contentHolder.ivUnknown.setVisibility(View.GONE);
                } else if (contents.getcType().equals("newpdf")) {
                    contentHolder.ivPdfViewer.setVisibility(View.VISIBLE);
                    contentHolder.ivVideoPlayer.setVisibility(View.GONE);
                    contentHolder.ivQnaViewer.setVisibility(View.GONE);
                    contentHolder.ivYoutubeViewer.setVisibility(View.GONE);
                    contentHolder.ivChromeViewer.setVisibility(View.GONE);
                    contentHolder.ivUnknown.setVisibility(View.GONE);
                } else if (contents.getcType().equals("freenewpdf")) {
                    contentHolder.ivPdfViewer.setVisibility(View.VISIBLE);
                    contentHolder.ivVideoPlayer.setVisibility(View.GONE);
                    contentHolder.ivQnaViewer.setVisibility(View.GONE);
                    contentHolder.ivYoutubeViewer.setVisibility(View.GONE);
                    contentHolder.ivChromeViewer.setVisibility(View.GONE);
                    contentHolder.ivUnknown.setVisibility(View.GONE);
                } else if (contents.getcType().equals("ytb")) {
                    contentHolder.ivPdfViewer.setVisibility(View.GONE);
                    contentHolder.ivVideoPlayer.setVisibility(View.GONE);
                    contentHolder.ivQnaViewer.setVisibility(View.GONE);

                    contentHolder.ivYoutubeViewer.setVisibility(View.VISIBLE);
                    contentHolder.ivChromeViewer.setVisibility(View.GONE);
                    contentHolder.ivUnknown.setVisibility(View.GONE);
                } else if (contents.getcType().equals("chr")) {
                    contentHolder.ivPdfViewer.setVisibility(View.GONE);
                    contentHolder.ivVideoPlayer.setVisibility(View.GONE);
                    contentHolder.ivQnaViewer.setVisibility(View.GONE);
                    contentHolder.ivYoutubeViewer.setVisibility(View.GONE);
                    contentHolder.ivChromeViewer.setVisibility(View.VISIBLE);
                    contentHolder.ivUnknown.setVisibility(View.GONE);
                } else if (contents.getcType().equals("mathview")) {
                    contentHolder.ivPdfViewer.setVisibility(View.GONE);
                    contentHolder.ivVideoPlayer.setVisibility(View.GONE);
                    contentHolder.ivQnaViewer.setVisibility(View.GONE);
                    contentHolder.ivYoutubeViewer.setVisibility(View.GONE);
                    contentHolder.ivChromeViewer.setVisibility(View.VISIBLE);
                    contentHolder.ivUnknown.setVisibility(View.GONE);
                } else if (contents.getcType().equals("freemathview")) {
                    contentHolder.ivPdfViewer.setVisibility(View.GONE);
                    contentHolder.ivVideoPlayer.setVisibility(View.GONE);
                    contentHolder.ivQnaViewer.setVisibility(View.GONE);
                    contentHolder.ivYoutubeViewer.setVisibility(View.GONE);
                    contentHolder.ivChromeViewer.setVisibility(View.VISIBLE);
                    contentHolder.ivUnknown.setVisibility(View.GONE);
                } else if (contents.getcType().equals("web")) {
                    contentHolder.ivPdfViewer.setVisibility(View.GONE);
                    contentHolder.ivVideoPlayer.setVisibility(View.GONE);
                    contentHolder.ivQnaViewer.setVisibility(View.GONE);
                    contentHolder.ivYoutubeViewer.setVisibility(View.GONE);
                    contentHolder.ivChromeViewer.setVisibility(View.VISIBLE);
                    contentHolder.ivUnknown.setVisibility(View.GONE);
                } else {
                    contentHolder.ivPdfViewer.setVisibility(View.GONE);
                    contentHolder.ivVideoPlayer.setVisibility(View.GONE);
                    contentHolder.ivQnaViewer.setVisibility(View.GONE);
                    contentHolder.ivYoutubeViewer.setVisibility(View.GONE);
                    contentHolder.ivChromeViewer.setVisibility(View.GONE);
                    contentHolder.ivUnknown.setVisibility(View.VISIBLE);
                }
            } else {
                // Inactive rows are cleared, so a recycled holder shows nothing of its last row.
                contentHolder.setIsRecyclable(true);
                // The texts are emptied and all six icons hidden, including ivUnknown, so an
                // inactive row shows no icon at all. The tvLessonName tag set for active rows is
                // not reset here.
                contentHolder.tvLessonName.setText("");
                contentHolder.tvLessonTime.setText("");
                contentHolder.tvLessonFlowers.setText("");
                contentHolder.ivPdfViewer.setVisibility(View.GONE);
                contentHolder.ivVideoPlayer.setVisibility(View.GONE);
                contentHolder.ivQnaViewer.setVisibility(View.GONE);
                contentHolder.ivYoutubeViewer.setVisibility(View.GONE);
                contentHolder.ivChromeViewer.setVisibility(View.GONE);
                contentHolder.ivUnknown.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getItemCount() {
        // Counts ads and lessons together, since it reads the mixed list.
        return objects.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only NativeAd instances count as ads. Every other element is treated as content and cast
        // accordingly when bound.
        if (this.objects.get(position) instanceof NativeAd) {
            return IS_AD;
        }
        return NOT_Ad;
    }

    /**
     * Callbacks for taps on a lesson row. The position is the binding adapter position in the
     * mixed list, so ads before the row are counted. The content list is the one given to the
     * constructor.
     */
    public interface RecyclerViewContentClickListener {
        /**
         * Called for taps on any of the four action icons: ivPlayOnline, ivDownload,
         * ivDeleteDownloaded and ivPlayDownloaded. The receiver gets the clicked view itself and
         * can tell the icons apart by it.
         */
        void onCLickImageView(ImageView v, View parent, int position, ArrayList<retriveContentsFromFirebase> content);

        /**
         * Called only for taps on tvLessonName, because it is the only TextView given a click
         * listener.
         */
        void onClickTextView(TextView tV, View parent, int position, ArrayList<retriveContentsFromFirebase> content);
    }

    /**
     * An inner, non-static class, so onClick can read the adapter's listener and contentsArrayList
     * directly. One instance acts as the click listener for all five of its clickable views.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * The six type icons, of which binding makes exactly one visible for an active row, or
         * none for a section break or an inactive row.
         */
        ImageView ivVideoPlayer, ivPdfViewer, ivQnaViewer, ivYoutubeViewer, ivChromeViewer, ivUnknown;
        TextView tvLessonName, tvLessonTime, tvLessonFlowers;
        /**
         * The action icons are looked up and given click handling here. onBindViewHolder never
         * changes their visibility, so it stays whatever the layout sets.
         */
        ImageView ivPlayOnline, ivDownload, ivDeleteDownloaded, ivPlayDownloaded;


        public ContentViewHolder(View itemView) {
            super(itemView);


            // All lookups run once per holder, not per bind, so binding only sets text and
            // visibility. Each id must exist in single_content_item_new, or the setOnClickListener
            // calls below throw on null.
            ivVideoPlayer = itemView.findViewById(R.id.ivVideoPlayer);
            ivPdfViewer = itemView.findViewById(R.id.ivPdfViewer);
            ivQnaViewer = itemView.findViewById(R.id.ivQnaViewer);
            ivYoutubeViewer = itemView.findViewById(R.id.ivYoutubeViewer);
            ivChromeViewer = itemView.findViewById(R.id.ivChromeViewer);
            ivUnknown = itemView.findViewById(R.id.ivUnknown);

            tvLessonName = itemView.findViewById(R.id.tvLessonName);
            tvLessonTime = itemView.findViewById(R.id.tvLessonTime);
            tvLessonFlowers = itemView.findViewById(R.id.tvLessonFlowers);

            ivPlayOnline = itemView.findViewById(R.id.ivPlayOnline);
            ivDownload = itemView.findViewById(R.id.ivDownload);
            ivDeleteDownloaded = itemView.findViewById(R.id.ivDeleteDownloaded);
            ivPlayDownloaded = itemView.findViewById(R.id.ivPlayDownloaded);

            // Only the lesson name and the four action icons react to taps. The type icons, time
            // and flowers text have no click listener.
            tvLessonName.setOnClickListener(this);
            ivPlayOnline.setOnClickListener(this);
            ivDownload.setOnClickListener(this);
            ivDeleteDownloaded.setOnClickListener(this);
            ivPlayDownloaded.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The TextView test comes first. The four action icons are ImageViews, so they reach
            // the second branch, and any other view type is ignored.
            if (v instanceof TextView) {
                // The parent passed on is the grandparent of the clicked view. This relies on the
                // clickable views sitting two levels below the row container in
                // single_content_item_new. The position can be RecyclerView.NO_POSITION (-1) while
                // an adapter update is still pending layout. The content list passed here is the
                // list the adapter was built with.
                listener.onClickTextView((TextView) v, (View) v.getParent().getParent(), getBindingAdapterPosition(), contentsArrayList);
            } else if (v instanceof ImageView) {
                // Logs the position under the tag "BindingAdapterPosition" before forwarding,
                // which helps spot the -1 value seen while an update is pending.
                Log.d("BindingAdapterPosition", "" + getBindingAdapterPosition());
                listener.onCLickImageView((ImageView) v, (View) v.getParent().getParent(), getBindingAdapterPosition(), contentsArrayList);
            }
        }
    }

}
