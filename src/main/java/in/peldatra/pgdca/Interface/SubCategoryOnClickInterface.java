package in.peldatra.pgdca.Interface;

import android.view.View;

/**
 * Click callback for sub-category items that reports long clicks through a flag instead of a
 * second method.
 */
public interface SubCategoryOnClickInterface {
    /**
     * @param view     View of the Item, you clicked
     */
    void onClick(View view, boolean isLongClick);
}
