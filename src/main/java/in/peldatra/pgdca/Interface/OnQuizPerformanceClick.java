/*
 * Click callback passing the tapped view, its position and the AllQuizPerformances list that the
 * position indexes into.
 */
package in.peldatra.pgdca.Interface;

import android.view.View;

import in.peldatra.pgdca.Model.AllQuizPerformances;

import java.util.ArrayList;

public interface OnQuizPerformanceClick {
    public void onClickContent(View view, int position, ArrayList<AllQuizPerformances> allQuizPerformanceMaster);

}
