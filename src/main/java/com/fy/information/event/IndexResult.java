/*
 * An event carrying only an index, stored in ResultBase's index field.
 */
package com.fy.information.event;

public class IndexResult extends ResultBase {
    public IndexResult(int index) {
        this.index = index;
    }
}
