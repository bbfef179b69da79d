/*
 * Click callback passing the tapped view, its position and the retriveFromFirebaseDatabase list
 * that the position indexes.
 */
package in.peldatra.pgdca.Interface;

import android.view.View;

import in.peldatra.pgdca.retriveFromFirebaseDatabase;

import java.util.ArrayList;

public interface OnUserClickInterface {
    public void onClickContent(View view, int position, ArrayList<retriveFromFirebaseDatabase> topicsMaster);
}
