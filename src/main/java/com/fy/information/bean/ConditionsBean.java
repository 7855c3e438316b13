/*
 * Wraps a list of ConditionItem entries, which stays null until setConditions is called.
 */
package com.fy.information.bean;

import java.util.List;

public class ConditionsBean {
    private List<ConditionItem> conditions;

    public List<ConditionItem> getConditions() {
        return conditions;
    }

    public void setConditions(List<ConditionItem> conditions) {
        this.conditions = conditions;
    }
}
