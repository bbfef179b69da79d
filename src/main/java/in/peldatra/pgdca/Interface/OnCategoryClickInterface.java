/*
 * Click callback passing the tapped view, its position and the whole ver7mainscreen list behind
 * it.
 */
package in.peldatra.pgdca.Interface;

import android.view.View;

import in.peldatra.pgdca.Model.ver7mainscreen;

import java.util.ArrayList;

public interface OnCategoryClickInterface {
    public void onClickContent(View view, int position, ArrayList<ver7mainscreen> topicsMaster);
}
