/* Stand-in for Tencent X5 (TBS) TbsReaderView (com.tencent.smtt.sdk): the document reader needs the
 * X5 core, which is not rebuilt. A plain renderer: it takes the document types the X5 reader opens,
 * and openFile shows the opened file as one page naming the file and its size (no document drawing). */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class TbsReaderView extends FrameLayout {

    /** The reader's callback to its host. */
    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    /** The extensions the X5 document reader opens. */
    private static final List<String> TYPES =
            Arrays.asList("doc", "docx", "ppt", "pptx", "xls", "xlsx", "pdf", "txt", "epub");

    private final ReaderCallback callback;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        this.callback = callback;
    }

    public boolean preOpen(String extension, boolean download) {
        return TYPES.contains(extension);
    }

    /** Opens the file at the bundle's "filePath"; a missing file leaves the reader as it was. */
    public void openFile(Bundle bundle) {
        File file = new File(bundle.getString("filePath"));
        if (!file.isFile()) {
            return;
        }
        removeAllViews();
        TextView page = new TextView(getContext());
        page.setText(file.getName() + " (" + file.length() + " B)");
        addView(page);
    }

    public void onStop() {
        removeAllViews();
    }
}
