/*
 * Lists outgoing wallet transactions, one card per entry, showing the user, course, date, amount
 * and who assigned it. The adapter keeps the list it was given, and setData replaces that list's
 * contents in place.
 */
package in.peldatra.pgdca.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.peldatra.pgdca.Model.walletTranOutModel;
import in.peldatra.pgdca.R;

import java.util.ArrayList;

/*
this is list of outgoing wallet transactions
 */

public class WalletTranOutAdapter extends RecyclerView.Adapter<WalletTranOutAdapter.ContentViewHolder> {
    Context context;
    /**
     * The caller's own list, not a copy; setData changes it in place.
     */
    ArrayList<walletTranOutModel> transactions;


    public WalletTranOutAdapter(Context context, ArrayList<walletTranOutModel> transactions) {
        this.context = context;
        this.transactions = transactions;
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_subscription_transaction,parent,false);

        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WalletTranOutAdapter.ContentViewHolder holder, final int position) {

        // Labels are prefixed in code, so a null field shows as, for example, "Name : null".
        holder.tvUserName.setText("Name : "+transactions.get(position).getUserName());
        holder.tvCourseName.setText(transactions.get(position).getCourseName());
        holder.tvVcrDate.setText("Date : "+transactions.get(position).getVcrDate());
        holder.tvAmount.setText("Amount : "+transactions.get(position).getAmount());

        holder.tvAdmin.setText("Assigned By : "+transactions.get(position).getAdmin());

    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder{

        TextView tvUserName;
        TextView tvCourseName;
        TextView tvVcrDate;
        TextView tvAmount;
        TextView tvAdmin;

        public ContentViewHolder(View itemView) {
            super(itemView);
            tvUserName=itemView.findViewById(R.id.tvUserName);
            tvCourseName=itemView.findViewById(R.id.tvCourseName);
            tvVcrDate=itemView.findViewById(R.id.tvVcrDate);
            tvAmount=itemView.findViewById(R.id.tvAmount);
            tvAdmin=itemView.findViewById(R.id.tvAdmin);

        }
    }


    // Method to update the data of the wallet
    public void setData(ArrayList<walletTranOutModel> newData) {
        // Clear the existing data
        transactions.clear();

        // Add the new data to the dataset
        transactions.addAll(newData);


    }

}
