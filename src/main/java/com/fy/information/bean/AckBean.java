package com.fy.information.bean;

/**
 * Acknowledgement of a write (collect, thumbs-up, stick, index setting). The points floating
 * window (bonus/floating_window) comes in the same shape, with its window in data.
 */
public class AckBean extends BaseInstanceBean<AckBean.AckData> {

    public static class AckData {
        private long createTime;
        private long endTime;
        private String integralruleId;

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public String getIntegralruleId() {
            return integralruleId;
        }

        public void setIntegralruleId(String integralruleId) {
            this.integralruleId = integralruleId;
        }
    }
}
