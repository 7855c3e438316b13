package com.fy.information.bean;

import java.util.List;

/**
 * One group of the stock filter: its title and the options under it.
 */
public class ConditionItem {
    private String subject;
    private List<ConditionItem2> shifts;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public List<ConditionItem2> getShifts() {
        return shifts;
    }

    public void setShifts(List<ConditionItem2> shifts) {
        this.shifts = shifts;
    }
}
