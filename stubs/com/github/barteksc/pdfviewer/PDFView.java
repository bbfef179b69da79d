// Stands in for the PDF viewer library's PDFView: the real library renders through Android-only
// native code (pdfium), which a JVM cannot load. This one reads the file, counts its page objects
// and draws a plain placeholder page; a file that is not a PDF shows nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int pageCount;
    private int currentPage;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageCount == 0) {
            return;
        }
        float m = 16 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRect(m, m, getWidth() - m, getHeight() - m, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(m, m, getWidth() - m, getHeight() - m, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(2 * m);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("Page " + (currentPage + 1) + " / " + pageCount, getWidth() / 2f, getHeight() / 2f, paint);
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener onPageChange;

        private Configurator(File file) {
            this.file = file;
        }

        /**
         * This option and the others here that only return this are ignored by this stub, whereas
         * the real viewer applies them, for example the swipe direction, double-tap zoom and a
         * password for an encrypted file.
         */
        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        public Configurator scrollHandle(Object scrollHandle) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChange = listener;
            return this;
        }

        /** Counts the page objects of the file and reports them on the main looper. */
        public void load() {
            new Handler(Looper.getMainLooper()).post(() -> {
                String pdf;
                try {
                    pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
                } catch (IOException e) {
                    return;
                }
                int count = 0;
                Matcher page = PAGE.matcher(pdf);
                while (pdf.startsWith("%PDF-") && page.find()) {
                    count++;
                }
                pageCount = count;
                currentPage = defaultPage;
                invalidate();
                if (count > 0) {
                    // Both listeners are called here without a null check, so both must be set
                    // before load; the real viewer skips a listener that was not given.
                    onLoad.loadComplete(count);
                    onPageChange.onPageChanged(currentPage, count);
                }
            });
        }
    }
}
