/* Stand-in for Tencent X5 (TBS) TbsReaderView (com.tencent.smtt.sdk): the document reader needs the
 * X5 core, which is not rebuilt. It is an empty view that supports no file type, so callers fall back
 * to other readers. */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class TbsReaderView extends FrameLayout {

    /** The reader's callback to its host. */
    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    private final ReaderCallback callback;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        this.callback = callback;
    }

    /** No X5 core: no extension can be opened. */
    public boolean preOpen(String extension, boolean download) {
        return false;
    }

    public void openFile(Bundle bundle) {
    }

    public void onStop() {
    }
}
