package com.fy.information.bean;

/**
 * The news types a dynamic feed can be filtered by (dynamic/types).
 */
public class ChannelResponse extends BaseResult<ChannelResponse.Attachment> {

    /**
     * One news type: id is sent in "types", note is its label. isSelect is the screen's own
     * selection state.
     */
    public static class Attachment {
        private String id;
        private String note;
        private boolean isSelect;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public boolean getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }
}
