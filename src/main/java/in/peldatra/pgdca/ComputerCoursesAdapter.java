/*
 * Binds a list of course entries to rows inflated from single_course, filling the name, level,
 * language and id text and loading the image through Glide. The list is kept by reference, so the
 * caller's changes show after a notify call. A row tap reaches its holder's onClick, which passes
 * the view and adapter position to the RecyclerViewClickListener given at construction.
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

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ComputerCoursesAdapter extends RecyclerView.Adapter<ComputerCoursesAdapter.CourseViewHolder> {

    private static final String Tag = "RecyclerView";

    private Context mContext;
    private ArrayList<retriveComputerCourses> retriveComputerCoursesArrayList;
    private RecyclerViewClickListener listener;


    public ComputerCoursesAdapter(Context mContext, ArrayList<retriveComputerCourses> retriveComputerCoursesArrayList, RecyclerViewClickListener listener) {
        this.mContext = mContext;
        this.retriveComputerCoursesArrayList = retriveComputerCoursesArrayList;
        this.listener = listener;
    }


    @NonNull
    @Override
    public CourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_course, parent, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseViewHolder holder, int position) {

        // Appending "" makes a null getter result display as "null" instead of throwing.
        holder.courseName.setText(retriveComputerCoursesArrayList.get(position).getName() + "");

        holder.courseLevel.setText(retriveComputerCoursesArrayList.get(position).getLevel() + "");

        holder.courseLanguage.setText(retriveComputerCoursesArrayList.get(position).getLanguage() + "");

        holder.courseId.setText(retriveComputerCoursesArrayList.get(position).getCourseId() + "");
        // The image value is loaded as a URL or path string. A missing image arrives as the text
        // "null", and Glide is handed that string as is.
        Glide.with(mContext).load(retriveComputerCoursesArrayList.get(position).getImage() + "").into(holder.courseImage);


    }

    @Override
    public int getItemCount() {
        // The list must be non-null, and its current size is reported on every layout pass.
        return retriveComputerCoursesArrayList.size();
    }

    public class CourseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView courseImage;
        TextView courseName;
        TextView courseLanguage,courseLevel,courseId;

        public CourseViewHolder(@NonNull View itemView) {
            super(itemView);

            courseImage = itemView.findViewById(R.id.ivLessonImage);
            courseName = itemView.findViewById(R.id.tvLessonName);
            courseLanguage = itemView.findViewById(R.id.courseLanguage);
            courseLevel = itemView.findViewById(R.id.courseLevel);
            courseId = itemView.findViewById(R.id.tvCourseId);

            // Each holder registers itself as the click handler once, when its view is inflated,
            // so recycled rows keep working.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed or rebound, and that value reaches the listener unchanged.
            listener.onCourseClick(v, getAdapterPosition());
        }
    }

    public interface RecyclerViewClickListener {
        void onCourseClick(View v, int position);
    }


}
