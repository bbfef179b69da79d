/*
 * Click callback passing the tapped view, its position and the Ver7Topic list behind it.
 */
package in.peldatra.pgdca.Interface;

import android.view.View;

import in.peldatra.pgdca.Model.Ver7Topic;

import java.util.ArrayList;

public interface OnClickInterface {
    public void onClickContent(View view, int position, ArrayList<Ver7Topic> topicsMaster);
}
