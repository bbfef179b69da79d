/*
 * Shows quiz results as rows with an opponent name, a score line, a date and a coloured verdict
 * for each AllQuizPerformances item. The verdict depends on getOpponentStatus and on whether the
 * signed-in Firebase user's uid equals the record's userId. The same record is read from either
 * player's side, and for the other player the score order and the winner flip. Row clicks pass the
 * position and the whole list to OnQuizPerformanceClick, and getDate formats the test id as a
 * timestamp.
 */
package in.peldatra.pgdca.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import in.peldatra.pgdca.Interface.OnQuizPerformanceClick;
import in.peldatra.pgdca.Model.AllQuizPerformances;
import in.peldatra.pgdca.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ShowAllQuizPerformancesAdapter extends RecyclerView.Adapter<ShowAllQuizPerformancesAdapter.ContentViewHolder> {
    private Context context;
    private ArrayList<AllQuizPerformances> quizPerformanceList;
    private OnQuizPerformanceClick onQuizPerformanceClick;

    public ShowAllQuizPerformancesAdapter(Context context, ArrayList<AllQuizPerformances> quizPerformanceList, OnQuizPerformanceClick onQuizPerformanceClick){
        this.context=context;
        this.quizPerformanceList=quizPerformanceList;
        this.onQuizPerformanceClick=onQuizPerformanceClick;
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_quiz_performance,parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        holder.tvScore.setText("Score : "+quizPerformanceList.get(position).getScore());
        // This sets a default name; the status blocks below may overwrite it. For "Waiting", for
        // example, the record's user sees the opponent's name instead of "Self".
        if(FirebaseAuth.getInstance().getCurrentUser().getUid().equals(quizPerformanceList.get(position).getUserId()))
            holder.tvOpponentName.setText("Self");
        else
            holder.tvOpponentName.setText(""+quizPerformanceList.get(position).getOpponentName());
        // The test id is parsed as epoch milliseconds, so it must be a numeric string. The hh
        // pattern is a 12-hour clock with no AM/PM marker, so 14:30 shows as 02:30.
        holder.tvQuizDate.setText(""+getDate(Long.parseLong(quizPerformanceList.get(position).getTestId()), "dd/MM/yyyy hh:mm"));
        holder.tvQuizname.setText(""+quizPerformanceList.get(position).getQuizName());
        // With status "NIL", scores "1" or "2" give Good, "3" or "4" give Very Good and "5" gives
        // Excellent. Any other score, such as "0", sets no verdict text or colour here.
        if(quizPerformanceList.get(position).getOpponentStatus().equals("NIL")) {
            if (quizPerformanceList.get(position).getScore().equals("1")){
                holder.tvQuizResult.setText("Good");
                holder.tvQuizResult.setBackgroundResource(R.color.ColorDanger);
            }
            else if(quizPerformanceList.get(position).getScore().equals("2")){
                holder.tvQuizResult.setText("Good");
                holder.tvQuizResult.setBackgroundResource(R.color.ColorDanger);
            }
            else if(quizPerformanceList.get(position).getScore().equals("3")){
                holder.tvQuizResult.setText("Very Good");
                holder.tvQuizResult.setBackgroundResource(R.color.ColorWarning);
            }
            else if(quizPerformanceList.get(position).getScore().equals("4")){
                holder.tvQuizResult.setText("Very Good");
                holder.tvQuizResult.setBackgroundResource(R.color.ColorWarning);
            }
            else if(quizPerformanceList.get(position).getScore().equals("5")){
                holder.tvQuizResult.setText("Excellent");
                holder.tvQuizResult.setBackgroundResource(R.color.ColorSuccess);
            }
        }

        // The status checks are separate ifs, but they compare against different strings, so at
        // most one of them applies. For "Waiting", the record's user sees "0 : score" and the
        // other player sees "score : 0".
        if(quizPerformanceList.get(position).getOpponentStatus().equals("Waiting")) {
            holder.tvQuizResult.setText("Waiting!");
            holder.tvQuizResult.setBackgroundResource(R.color.ColorWarning);
            if(FirebaseAuth.getInstance().getCurrentUser().getUid().equals(quizPerformanceList.get(position).getUserId())) {
                holder.tvOpponentName.setText(""+quizPerformanceList.get(position).getOpponentName());
                holder.tvScore.setText("Score : 0 : " + quizPerformanceList.get(position).getScore());
            }
            else {
                holder.tvOpponentName.setText(""+quizPerformanceList.get(position).getUserName());
                holder.tvScore.setText("Score : " + quizPerformanceList.get(position).getScore() + " : 0");
            }
        }

        // A rejected record is shown the same way to both players, with no check of the signed-in
        // uid.
        if(quizPerformanceList.get(position).getOpponentStatus().equals("Rejected")) {
            holder.tvQuizResult.setText("Rejected!");
            holder.tvQuizResult.setBackgroundResource(R.color.ColorDanger);
            holder.tvOpponentName.setText(quizPerformanceList.get(position).getOpponentName());
            holder.tvScore.setText("Score : 0 : "+quizPerformanceList.get(position).getScore());
        }

        if(quizPerformanceList.get(position).getOpponentStatus().equals("Accepted")){
            if(FirebaseAuth.getInstance().getCurrentUser().getUid().equals(quizPerformanceList.get(position).getUserId())){
                // Both scores are parsed as integers, so they must be numeric. For the record's
                // user, a score of 4 against an opponentScore of 3 gives "You Win", and the other
                // player sees the same record as "You Loose".
                if(Integer.parseInt(quizPerformanceList.get(position).getScore())> Integer.parseInt(quizPerformanceList.get(position).getOpponentScore())) {
                    holder.tvQuizResult.setText("You Win");
                    holder.tvQuizResult.setBackgroundResource(R.color.ColorSuccess);
                }
                else if(Integer.parseInt(quizPerformanceList.get(position).getScore())<Integer.parseInt(quizPerformanceList.get(position).getOpponentScore())){
                    holder.tvQuizResult.setText("You Loose");
                    holder.tvQuizResult.setBackgroundResource(R.color.ColorDanger);
                }else {
                    holder.tvQuizResult.setText("Draw");
                    holder.tvQuizResult.setBackgroundResource(R.color.ColorWarning);
                }
                holder.tvOpponentName.setText(quizPerformanceList.get(position).getOpponentName());
                // Each player sees the other player's score first and their own second; here, for
                // example, "Score : 3 : 4".
                holder.tvScore.setText("Score : " + quizPerformanceList.get(position).getOpponentScore() + " : " + quizPerformanceList.get(position).getScore());
            }
            else{
                // For the other player the comparison is reversed: a higher score in the record
                // means that the viewer lost.
                if(Integer.parseInt(quizPerformanceList.get(position).getScore())>Integer.parseInt(quizPerformanceList.get(position).getOpponentScore())){
                    holder.tvQuizResult.setText("You Loose");
                    holder.tvQuizResult.setBackgroundResource(R.color.ColorDanger);
                }
                else if(Integer.parseInt(quizPerformanceList.get(position).getScore())<Integer.parseInt(quizPerformanceList.get(position).getOpponentScore())) {
                    holder.tvQuizResult.setText("You Win");
                    holder.tvQuizResult.setBackgroundResource(R.color.ColorSuccess);
                }
                else {
                    holder.tvQuizResult.setText("Draw");
                    holder.tvQuizResult.setBackgroundResource(R.color.ColorWarning);
                }
                holder.tvOpponentName.setText(quizPerformanceList.get(position).getUserName());
                // The opponent sees the same record as "Score : 4 : 3", again with the other
                // player's score first.
                holder.tvScore.setText("Score : " + quizPerformanceList.get(position).getScore() + " : " + quizPerformanceList.get(position).getOpponentScore());
            }
        }
    }

    @Override
    public int getItemCount() {
        return quizPerformanceList.size();
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView tvOpponentName,tvQuizDate,tvQuizname,tvScore,tvQuizResult;
        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            tvScore = itemView.findViewById(R.id.tvScore);
            tvOpponentName = itemView.findViewById(R.id.tvOponentName);
            tvQuizDate = itemView.findViewById(R.id.tvQuizDate);
            tvQuizname = itemView.findViewById(R.id.tvQuizName);
            tvQuizResult = itemView.findViewById(R.id.tvQuizResult);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is RecyclerView.NO_POSITION (-1) when the row has no current adapter
            // position, and it is passed on unchanged.
            onQuizPerformanceClick.onClickContent(v,getAdapterPosition(),quizPerformanceList);
        }
    }

    /**
     * Formats epoch milliseconds with the given pattern in the device's default time zone. The US
     * locale keeps digits and text from following the device language.
     */
    public static String getDate(long milliSeconds, String dateFormat)
    {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat,Locale.US);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }
}
