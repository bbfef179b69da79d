/*
 * Binds a list of content records to rows of a RecyclerView and sends row clicks back to a
 * caller-supplied listener. onCreateViewHolder inflates one row layout, and ContentViewHolder
 * looks up its views once per row. onBindViewHolder writes the record's name, duration and flowers
 * text and shows the icon picked by its content type. Clicks on the name and the four action icons
 * all go to the holder's onClick. onClick hands the listener the clicked view, the row root, the
 * adapter position and the same list, so binding, counting and click handling all read one shared
 * list.
 */
package in.peldatra.pgdca;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RecyclerCourseContentAdapter1 extends RecyclerView.Adapter<RecyclerCourseContentAdapter1.ContentViewHolder> {

    private static final String Tag="RecyclerView";
    private Context context;
    /**
     * The one list that binding, counting and clicks all index by adapter position; its order is
     * the on-screen row order.
     */
    private ArrayList<retriveContentsFromFirebase> contentsArrayList;
    /**
     * Called on every registered click with no null check, so it must be non-null before the first
     * tap.
     */
    private RecyclerViewContentClickListener listener;


    /**
     * Keeps the caller's list reference as given, so later edits to that list show up here once
     * the RecyclerView is notified.
     */
    public RecyclerCourseContentAdapter1(Context context, ArrayList<retriveContentsFromFirebase> contentsArrayList, RecyclerViewContentClickListener listener) {
        this.context = context;
        this.contentsArrayList = contentsArrayList;
        this.listener = listener;
    }



    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The parent is passed so the layout's params resolve against it, but attachToRoot is
        // false because the RecyclerView adds the row view itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.single_content_item_new,parent,false);

        return new ContentViewHolder(view);
    }

    /**
     * Holders are reused, so every active branch below sets all six icons. For example, a holder
     * last bound to a "pdf" row and now bound to "ytb" gets the PDF icon set GONE and the YouTube
     * icon set VISIBLE, with no stale icon left over.
     */
    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {

        // Only an active value of exactly "1" shows the text and icons. Any other value clears
        // them, and a null from getActive() throws a NullPointerException here.
        if (contentsArrayList.get(position).getActive().equals("1")) {
            holder.tvLessonName.setText(contentsArrayList.get(position).getName());
            holder.tvLessonTime.setText(contentsArrayList.get(position).getDuration());
            holder.tvLessonFlowers.setText(contentsArrayList.get(position).getFlowers());

            // The tag is set in the active branch only; the inactive branch below does not touch
            // it.
            holder.tvLessonName.setTag("tvLessonName");


            // The type is matched in this order, case-sensitively, with equals called on the
            // value, so a null type throws. "video" and "freevideo" show the video icon; "qna",
            // "quiz", "quizold", "freequiz" and "freequizold" show the Q&A icon; "pdf", "newpdf"
            // and "freenewpdf" show the PDF icon; "ytb" shows YouTube; "chr" and "web" show
            // Chrome; "sectionbreak" shows none.
            if (contentsArrayList.get(position).getcType().equals("video")) {
                //From database is a video show video icon
                holder.ivPdfViewer.setVisibility(View.GONE);
                holder.ivVideoPlayer.setVisibility(View.VISIBLE);
                holder.ivQnaViewer.setVisibility(View.GONE);
                holder.ivYoutubeViewer.setVisibility(View.GONE);
                holder.ivChromeViewer.setVisibility(View.GONE);
                holder.ivUnknown.setVisibility(View.GONE);
            } else if (contentsArrayList.get(position).getcType().equals("sectionbreak")) {
                //From database is section break hide all icons
                holder.ivPdfViewer.setVisibility(View.GONE);
                // A section break keeps its name, time and flowers text but is the only matched
                // type that shows no icon.
                holder.ivVideoPlayer.setVisibility(View.GONE);
                holder.ivQnaViewer.setVisibility(View.GONE);
                holder.ivYoutubeViewer.setVisibility(View.GONE);
                holder.ivChromeViewer.setVisibility(View.GONE);
                holder.ivUnknown.setVisibility(View.GONE);

            } else if (contentsArrayList.get(position).getcType().equals("freevideo")) {
                //From database is free videos show video icon
                holder.ivPdfViewer.setVisibility(View.GONE);
                // Free videos get the same icon as "video"; nothing in this method tells free from
                // paid.
                holder.ivVideoPlayer.setVisibility(View.VISIBLE);
                holder.ivQnaViewer.setVisibility(View.GONE);
                holder.ivYoutubeViewer.setVisibility(View.GONE);
                holder.ivChromeViewer.setVisibility(View.GONE);
                holder.ivUnknown.setVisibility(View.GONE);

            } else if (contentsArrayList.get(position).getcType().equals("qna")) {
                //From database is a qna show qna icon
                holder.ivPdfViewer.setVisibility(View.GONE);
                holder.ivVideoPlayer.setVisibility(View.GONE);
                holder.ivQnaViewer.setVisibility(View.VISIBLE);
                holder.ivYoutubeViewer.setVisibility(View.GONE);
                holder.ivChromeViewer.setVisibility(View.GONE);
                holder.ivUnknown.setVisibility(View.GONE);

            } else if (contentsArrayList.get(position).getcType().equals("quiz")) {
                //From database is a quiz show qna icon
                holder.ivPdfViewer.setVisibility(View.GONE);
                holder.ivVideoPlayer.setVisibility(View.GONE);
                holder.ivQnaViewer.setVisibility(View.VISIBLE);
                holder.ivYoutubeViewer.setVisibility(View.GONE);
                holder.ivChromeViewer.setVisibility(View.GONE);
                holder.ivUnknown.setVisibility(View.GONE);

            }
            else if (contentsArrayList.get(position).getcType().equals("quizold")) {
                //From database is a quiz show qna icon
                holder.ivPdfViewer.setVisibility(View.GONE);
                holder.ivVideoPlayer.setVisibility(View.GONE);
                holder.ivQnaViewer.setVisibility(View.VISIBLE);
                holder.ivYoutubeViewer.setVisibility(View.GONE);
                holder.ivChromeViewer.setVisibility(View.GONE);
                holder.ivUnknown.setVisibility(View.GONE);

            }

            else if (contentsArrayList.get(position).getcType().equals("freequiz")) {
                //From database is a free quiz show qna icon
                holder.ivPdfViewer.setVisibility(View.GONE);
                holder.ivVideoPlayer.setVisibility(View.GONE);
                // All five quiz and Q&A variants end on the same visibility state, so adding
                // another variant means repeating this full set of six calls.
                holder.ivQnaViewer.setVisibility(View.VISIBLE);
                holder.ivYoutubeViewer.setVisibility(View.GONE);
                holder.ivChromeViewer.setVisibility(View.GONE);
                holder.ivUnknown.setVisibility(View.GONE);

            }

            else if (contentsArrayList.get(position).getcType().equals("freequizold")) {
                //From database is a free quiz show qna icon
                holder.ivPdfViewer.setVisibility(View.GONE);
                holder.ivVideoPlayer.setVisibility(View.GONE);
                holder.ivQnaViewer.setVisibility(View.VISIBLE);
                holder.ivYoutubeViewer.setVisibility(View.GONE);
                holder.ivChromeViewer.setVisibility(View.GONE);
                holder.ivUnknown.setVisibility(View.GONE);

            }

            else if (contentsArrayList.get(position).getcType().equals("pdf")) {
                //From database is a pdf show pdf icon
                holder.ivPdfViewer.setVisibility(View.VISIBLE);
                holder.ivVideoPlayer.setVisibility(View.GONE);
                holder.ivQnaViewer.setVisibility(View.GONE);
                holder.ivYoutubeViewer.setVisibility(View.GONE);
                holder.ivChromeViewer.setVisibility(View.GONE);
                holder.ivUnknown.setVisibility(View.GONE);

            }else if (contentsArrayList.get(position).getcType().equals("newpdf")) {
                //From database is a pdf show pdf icon
                holder.ivPdfViewer.setVisibility(View.VISIBLE);
                // "newpdf" and "freenewpdf" differ from "pdf" only in the type string; all three
                // bind the same way.
                holder.ivVideoPlayer.setVisibility(View.GONE);
                holder.ivQnaViewer.setVisibility(View.GONE);
                holder.ivYoutubeViewer.setVisibility(View.GONE);
                holder.ivChromeViewer.setVisibility(View.GONE);
                holder.ivUnknown.setVisibility(View.GONE);

            }
            else if (contentsArrayList.get(position).getcType().equals("freenewpdf")) {
                //From database is a free pdf show pdf icon
                holder.ivPdfViewer.setVisibility(View.VISIBLE);
                holder.ivVideoPlayer.setVisibility(View.GONE);
                holder.ivQnaViewer.setVisibility(View.GONE);
                holder.ivYoutubeViewer.setVisibility(View.GONE);
                holder.ivChromeViewer.setVisibility(View.GONE);
                holder.ivUnknown.setVisibility(View.GONE);

            }

            else if (contentsArrayList.get(position).getcType().equals("ytb")) {
                //From database is a youtube link  show youtube icon
                holder.ivPdfViewer.setVisibility(View.GONE);
                holder.ivVideoPlayer.setVisibility(View.GONE);
                holder.ivQnaViewer.setVisibility(View.GONE);
                holder.ivYoutubeViewer.setVisibility(View.VISIBLE);
                holder.ivChromeViewer.setVisibility(View.GONE);
                holder.ivUnknown.setVisibility(View.GONE);

            }else if (contentsArrayList.get(position).getcType().equals("chr")) {
                //From database is a web url show chrome icon
                holder.ivPdfViewer.setVisibility(View.GONE);
                holder.ivVideoPlayer.setVisibility(View.GONE);
                holder.ivQnaViewer.setVisibility(View.GONE);
                holder.ivYoutubeViewer.setVisibility(View.GONE);
                // "chr" and "web" are two spellings that lead to the same icon.
                holder.ivChromeViewer.setVisibility(View.VISIBLE);
                holder.ivUnknown.setVisibility(View.GONE);

            }else if (contentsArrayList.get(position).getcType().equals("web")) {
                //From database is a web url show chrome icon
                holder.ivPdfViewer.setVisibility(View.GONE);
                holder.ivVideoPlayer.setVisibility(View.GONE);
                holder.ivQnaViewer.setVisibility(View.GONE);
                holder.ivYoutubeViewer.setVisibility(View.GONE);
                holder.ivChromeViewer.setVisibility(View.VISIBLE);
                holder.ivUnknown.setVisibility(View.GONE);

            }
            else {
                //Unknown content type show unknown icon
                holder.ivPdfViewer.setVisibility(View.GONE);
                // Any non-null type not matched above, including an empty string or "PDF" in
                // another case, falls through to the unknown icon.
                holder.ivVideoPlayer.setVisibility(View.GONE);
                holder.ivQnaViewer.setVisibility(View.GONE);
                holder.ivYoutubeViewer.setVisibility(View.GONE);
                holder.ivChromeViewer.setVisibility(View.GONE);
                holder.ivUnknown.setVisibility(View.VISIBLE);

            }

        }else {
            // Rows that are not active are cleared, so a recycled holder shows nothing of its
            // last row.
            holder.setIsRecyclable(true);
            holder.tvLessonName.setText("");
            holder.tvLessonTime.setText("");
            holder.tvLessonFlowers.setText("");
            holder.ivPdfViewer.setVisibility(View.GONE);
            holder.ivVideoPlayer.setVisibility(View.GONE);
            holder.ivQnaViewer.setVisibility(View.GONE);
            holder.ivYoutubeViewer.setVisibility(View.GONE);
            holder.ivChromeViewer.setVisibility(View.GONE);
            holder.ivUnknown.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Reads the list size at call time, and the RecyclerView binds positions 0 to size minus 1
        // against it. Removing items without notifying the adapter can make get(position) in
        // onBindViewHolder throw IndexOutOfBoundsException.
        return contentsArrayList.size();
    }

    /**
     * Both callbacks receive the clicked view, its grandparent as the row view, the adapter
     * position and the full list. An implementation reads the record with
     * dataObject.get(position).
     */
    public interface RecyclerViewContentClickListener{

        void onClickTextView(TextView textView, View itemView, int position, ArrayList<retriveContentsFromFirebase> dataObject);
        void onCLickImageView (ImageView imageView, View itemView, int position, ArrayList<retriveContentsFromFirebase> dataObject);

    }





    /**
     * An inner class, so each holder reads the enclosing adapter's listener and contentsArrayList
     * directly.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        /**
         * The six type icons: onBindViewHolder leaves at most one of them visible per row.
         */
        ImageView ivVideoPlayer;
        ImageView ivPdfViewer;
        ImageView ivQnaViewer;
        ImageView ivYoutubeViewer;
        ImageView ivChromeViewer;
        ImageView ivUnknown;

        TextView tvLessonName;
        TextView tvLessonTime;
        TextView tvLessonFlowers;

        /**
         * The four action icons below get click handling, but onBindViewHolder never changes their
         * visibility.
         */
        ImageView ivPlayOnline;
        ImageView ivDownload;

        ImageView ivDeleteDownloaded;
        ImageView ivPlayDownloaded;


        /**
         * Runs once per inflated row. findViewById returns null for an id missing from the layout,
         * and then the setOnClickListener calls below throw.
         */
        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);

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


            // Only these five views are wired to onClick. The six type icons have no listener
            // here, so taps on them reach no handler in this adapter.
            tvLessonName.setOnClickListener(this);
            ivPlayOnline.setOnClickListener(this);
            ivDownload.setOnClickListener(this);
            ivDeleteDownloaded.setOnClickListener(this);
            ivPlayDownloaded.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // tvLessonName is the only registered TextView and the other four are ImageViews, so
            // this check picks the callback. The row view is taken as the parent's parent, which
            // holds only while the clicked view sits two levels below the row root in the layout.
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) during removal or before
            // layout, and that value is passed on unchanged, so the listener must check it before
            // indexing the list.
            if (view instanceof TextView){
                listener.onClickTextView((TextView) view, (View) view.getParent().getParent(), getAdapterPosition(), contentsArrayList);
            }else if (view instanceof ImageView){
                listener.onCLickImageView((ImageView) view, (View) view.getParent().getParent(),getAdapterPosition(), contentsArrayList);
            }
        }
    }
}
