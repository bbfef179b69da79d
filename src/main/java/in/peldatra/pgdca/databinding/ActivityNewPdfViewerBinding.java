/*
 * Binds the activity_new_pdf_viewer layout by wrapping a root view and looking up its PDF view
 * child once, when bind builds the binding.
 */
package in.peldatra.pgdca.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.github.barteksc.pdfviewer.PDFView;

import in.peldatra.pgdca.R;

// What the binding compiler would generate for layout activity_new_pdf_viewer.
public class ActivityNewPdfViewerBinding extends ViewDataBinding {
    public final PDFView pdfView;

    private ActivityNewPdfViewerBinding(View root) {
        // findViewById returns null when the root has no view with this id, so pdfView is null
        // then rather than the lookup failing.
        pdfView = root.findViewById(R.id.pdfView);
    }

    public static ActivityNewPdfViewerBinding bind(View view) {
        return new ActivityNewPdfViewerBinding(view);
    }
}
