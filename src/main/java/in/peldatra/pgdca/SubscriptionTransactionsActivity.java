/*
 * Reads every child of walletTranOut once and maps each one to a walletTranOutModel. When the read
 * returns it sets a new adapter holding the full list. Nothing is filtered or sorted here, and the
 * list does not follow later changes.
 */
package in.peldatra.pgdca;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.peldatra.pgdca.Adapter.WalletTranOutAdapter;
import in.peldatra.pgdca.Model.walletTranOutModel;

import java.util.ArrayList;

/**
 * Admin list of the courses assigned from the wallet (appdetails/walletTranOut).
 */
public class SubscriptionTransactionsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_transactions);

        RecyclerView rvTransactions = findViewById(R.id.rvTransactions);
        // No adapter is set until the data arrives, so the list starts empty.
        rvTransactions.setLayoutManager(new LinearLayoutManager(this));

        // The whole node is downloaded in one read, so its size sets how long the screen stays
        // empty.
        FirebaseDatabase.getInstance().getReference().child(getString(R.string.database_root))
                .child("appdetails").child("walletTranOut")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        ArrayList<walletTranOutModel> transactions = new ArrayList<>();
                        // Children come back in key order, and that is the order shown.
                        for (DataSnapshot transaction : snapshot.getChildren()) {
                            transactions.add(transaction.getValue(walletTranOutModel.class));
                        }
                        // The adapter is set once, after the loop, so the list appears complete;
                        // with no transactions it is set with an empty list.
                        rvTransactions.setAdapter(new WalletTranOutAdapter(SubscriptionTransactionsActivity.this, transactions));
                    }

                    // A refused or failed read leaves the list without an adapter and shows no
                    // message.
                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });
    }
}
