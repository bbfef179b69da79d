/*
 * Flattens what is visible on screen into strings, so tests can compare rows by their text.
 */
package in.peldatra.pgdca;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The visible texts on screen: of a view, of each row of a list, or the page a MathView was given. */
final class Rows {
    static List<String> of(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Only children currently laid out are read, not every adapter item, and each row's
        // trailing space is trimmed.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)).trim());
        return rows;
    }

    static String texts(View view) {
        // A hidden view gives "", a TextView gives its text plus a space, and a group joins its
        // children depth first. For example, visible "Intro" and "10 min" beside a gone third view
        // give "Intro 10 min ".
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + " ";
        String all = "";
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all += texts(((ViewGroup) view).getChildAt(i));
        }
        return all;
    }

    static String page(View mathView) {
        // Reads the data last passed to loadDataWithBaseURL on the WebView.
        return shadowOf((WebView) mathView).getLastLoadDataWithBaseURL().data;
    }
}
