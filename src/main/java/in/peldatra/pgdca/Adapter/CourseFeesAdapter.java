/*
 * Lists course offers in a RecyclerView, each with its fees, instructor, language and validity,
 * plus an action button whose label and behaviour come from the course model. When setFormType has
 * been given ASSIGN, the button opens the course-assignment step with the course data and the
 * email and user name set through setEmail and setUserName. In any other mode, the model's button
 * type picks the target: a payment details screen, the video player, the online PDF viewer, an
 * external view of a URL, or a quiz screen. Any unmatched type falls back to the in-app web view.
 * All three setters are read only when the button is tapped, so they take effect for rows already
 * shown.
 */
package in.peldatra.pgdca.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.peldatra.pgdca.AssignCourseActivityNextStep;
import in.peldatra.pgdca.Model.courseFees;
import in.peldatra.pgdca.NewQuizActivity;
import in.peldatra.pgdca.OnlinePdfViewerActivity;
import in.peldatra.pgdca.R;
import in.peldatra.pgdca.ShowPaymentDetailsActivity;
import in.peldatra.pgdca.VideoPlayerActivity;
import in.peldatra.pgdca.WebViewActivity;

import java.util.ArrayList;

public class CourseFeesAdapter extends RecyclerView.Adapter<CourseFeesAdapter.ContentViewHolder> {

    private Context context;
    private ArrayList<courseFees> courseFeesArrayList;

    /**
     * Empty by default, which sends every tap to the button-type dispatch in the else branch
     * rather than to assignment.
     */
    private String formType = "";
    /**
     * Passed unchanged to the assignment screen; it stays empty unless setEmail is called.
     */
    private String email = "";
    private String userName = "";

    public CourseFeesAdapter(Context context, ArrayList<courseFees> courseFeesArrayList ) {
        this.context = context;
        this.courseFeesArrayList = courseFeesArrayList;

    }


    public void setFormType(String formType) {

        this.formType = formType;

    }
    public void setEmail(String email) {

        this.email = email;

    }

    public void setUserName(String userName) {

        this.userName = userName;

    }

    @NonNull
    @Override
    public CourseFeesAdapter.ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_course_fees_item, parent, false);

        return new CourseFeesAdapter.ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CourseFeesAdapter.ContentViewHolder holder, int position) {

        // The empty-string prefix turns each value into a String. A null field then shows as the
        // word null, and a numeric value is not taken by TextView's setText(int) overload, which
        // expects a string resource id.
        holder.tvCourseFeesTitle.setText("" + courseFeesArrayList.get(position).getCourseName());
        holder.tvCourseDescription.setText("" + courseFeesArrayList.get(position).getRemark());
        holder.tvCourseInstructor.setText("" + courseFeesArrayList.get(position).getInstructor());
        holder.tvNoOfVideos.setText("" + courseFeesArrayList.get(position).getNoOfVideos());
        holder.tvCourseFeesLanguage.setText("" + courseFeesArrayList.get(position).getLanguage());
        holder.tvCourseFeesPrice.setText("" + courseFeesArrayList.get(position).getPrice());
        holder.tvCourseFeesValidity.setText("" +  courseFeesArrayList.get(position).getPeriod());
        holder.btnEnroll.setText("" + courseFeesArrayList.get(position).getBtnText());

        // The listener is replaced on every bind, so a recycled button acts on the course now at
        // this position.
        holder.btnEnroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (formType.equals("ASSIGN")) {

                    Intent intent = new Intent(context, AssignCourseActivityNextStep.class);
                    // Each field is trimmed before it is sent, so none of these model values may
                    // be null in assign mode.
                    intent.putExtra("courseId", courseFeesArrayList.get(position).getCourseId().trim());
                    intent.putExtra("courseName", courseFeesArrayList.get(position).getCourseName().trim());
                    intent.putExtra("coursePeriod", courseFeesArrayList.get(position).getPeriod().trim());
                    // courseFees carries getPrice1, while actualFees carries getPrice, the same
                    // value shown in the price text.
                    intent.putExtra("courseFees", courseFeesArrayList.get(position).getPrice1().trim());
                    intent.putExtra("actualFees",courseFeesArrayList.get(position).getPrice().trim());
                    intent.putExtra("userEmail", email);
                    intent.putExtra("userName", userName);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                    // Activity; every launch in this adapter sets it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                } else {

                    // Button types are compared after trimming and case-sensitively, and the first
                    // match wins; for example, a stored type of " video " trims to video and opens
                    // the player.
                    if (courseFeesArrayList.get(position).getBtnType().trim().equals("default")) {

                        Intent intent = new Intent(context, ShowPaymentDetailsActivity.class);
                        // Only the displayed price goes to the payment screen, not getPrice1.
                        intent.putExtra("price", "" + courseFeesArrayList.get(position).getPrice().trim());
                        intent.putExtra("courseName", "" + courseFeesArrayList.get(position).getCourseName().trim());
                        intent.putExtra("courseId", "" + courseFeesArrayList.get(position).getCourseId().trim());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                    } else if (courseFeesArrayList.get(position).getBtnType().trim().equals("video")) {

                        Intent intent = new Intent(context, VideoPlayerActivity.class);
                        intent.putExtra("videolink", "" + courseFeesArrayList.get(position).getBtnUrl().trim());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                    } else if (courseFeesArrayList.get(position).getBtnType().trim().equals("newpdf")) {

                        Intent intent = new Intent(context, OnlinePdfViewerActivity.class);
                        // The PDF viewer receives the URL as pdflink, together with the fixed
                        // playType value online.
                        intent.putExtra("pdflink", "" + courseFeesArrayList.get(position).getBtnUrl().trim());
                        intent.putExtra("playType", "online");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                    } else if (courseFeesArrayList.get(position).getBtnType().trim().equals("ytb")) {

                        // The ytb and chr branches both hand the trimmed URL to whatever app
                        // claims ACTION_VIEW for it; they differ only in the variable name.
                        Intent youtubeintent = new Intent(Intent.ACTION_VIEW, Uri.parse(courseFeesArrayList
                                .get(position).getBtnUrl().trim()));
                        youtubeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(youtubeintent);
                    } else if (courseFeesArrayList.get(position).getBtnType().trim().equals("chr")) {

                        Intent chrintent = new Intent(Intent.ACTION_VIEW, Uri.parse(courseFeesArrayList
                                .get(position).getBtnUrl().trim()));
                        chrintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(chrintent);
                    } else if (courseFeesArrayList.get(position).getBtnType().trim().equals("quiz")) {

                        Intent intent = new Intent(context, NewQuizActivity.class);
                        // For quizzes, the button URL field holds the quiz id rather than a link,
                        // and the course name is used as the quiz name.
                        intent.putExtra("quizId", courseFeesArrayList.get(position).getBtnUrl().trim());
                        intent.putExtra("quizName", courseFeesArrayList.get(position).getCourseName().trim());
                        // Both counts are passed as the String 5, so the receiver must read them
                        // with getStringExtra; getIntExtra would return its default value.
                        intent.putExtra("maxQuestions","5");
                        intent.putExtra("totQuestions","5");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);

                    } else {

                        // Any other button type, including an empty one, loads the button URL in
                        // the in-app web view under the extra Link.
                        Intent webpageintent = new Intent(context, WebViewActivity.class);
                        webpageintent.putExtra("Link", courseFeesArrayList
                                .get(position).getBtnUrl().trim());
                        webpageintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(webpageintent);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the caller's list directly, since the adapter keeps it by reference rather than
        // copying it.
        return courseFeesArrayList.size();
    }

    /**
     * Finds each row view once, at creation, so binds only set text and the button listener.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {

        TextView tvCourseFeesTitle, tvCourseInstructor, tvCourseDescription,
                tvNoOfVideos,
                tvCourseFeesLanguage,
                tvCourseFeesValidity,
                tvCourseFeesPrice;
        Button btnEnroll;


        public ContentViewHolder(View itemView) {
            super(itemView);

            tvCourseFeesTitle = itemView.findViewById(R.id.tvCourseFeesTitle);
            tvCourseDescription = itemView.findViewById(R.id.tvCourseDescription);
            tvCourseInstructor = itemView.findViewById(R.id.tvCourseInstructor);
            tvNoOfVideos = itemView.findViewById(R.id.tvNoOfVideos);
            tvCourseFeesLanguage = itemView.findViewById(R.id.tvCourseFeesLanguage);
            tvCourseFeesPrice = itemView.findViewById(R.id.tvCourseFeesPrice);
            tvCourseFeesValidity = itemView.findViewById(R.id.tvCourseFeesValidity);
            btnEnroll = itemView.findViewById(R.id.btnEnroll);


        }
    }
}
