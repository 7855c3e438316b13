/*
 * Adapter that shows each feedback type string as the text of a button-like view. It uses its own
 * holder class, which carries a checked flag. Subclasses can change holder creation through
 * createHolder and the binding through convertType.
 */
package com.fy.information.mvp.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fy.information.R;

import java.util.List;

public class MineFeedbackTypeAdapter extends BaseQuickAdapter<String,MineFeedbackTypeAdapter.MineFeedbackHolder> {

    public MineFeedbackTypeAdapter(List<String> data) {
        super(R.layout.rv_item_feedback_type, data);
    }

    @Override
    protected MineFeedbackHolder createBaseViewHolder(View view) {
        return createHolder(view);
    }

    /**
     * Hook for subclasses that need a different holder; the default returns a plain
     * MineFeedbackHolder.
     */
    protected MineFeedbackHolder createHolder(View view){
        return new MineFeedbackHolder(view);
    }

    @Override
    protected void convert(MineFeedbackHolder holder, String item) {
        convertType(holder,item);
    }

    /**
     * Binding only sets the text; subclasses override this to add more, such as styling based on
     * checked.
     */
    protected void convertType(MineFeedbackHolder holder, String type){
        TextView btType = holder.getView(R.id.bt_type);
        btType.setText(type);
    }

    public static class MineFeedbackHolder extends BaseViewHolder{

        /**
         * Stored on the holder, which is recycled, so the flag belongs to the view slot and not to
         * a particular type string.
         */
        private boolean checked;

        public boolean isChecked(){
            return checked;
        }

        public void setChecked(boolean checked){
            this.checked=checked;
        }

        public MineFeedbackHolder(View view){
            super(view);
        }
    }

}
