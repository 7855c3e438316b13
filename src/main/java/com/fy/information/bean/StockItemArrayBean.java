/*
 * Result of StockItem entries whose clone also copies the data list element by element, so edits
 * to the copy's items do not reach the original.
 */
package com.fy.information.bean;

import java.util.ArrayList;
import java.util.List;

public class StockItemArrayBean extends BaseResult<StockItem> implements Cloneable{

    @Override
    public BaseResult clone() {
        BaseResult t = null;
        try {
            t = (StockItemArrayBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        List<StockItem> newList = null;
        // A null list stays null in the copy, as super.clone left it. Elements are cloned
        // directly, so each one must be non-null.
        if (getData()!=null){
            newList = new ArrayList<>();
            for(int i=0;i<getData().size();i++){
                newList.add(getData().get(i).clone());
            }
            t.setData(newList);
        }
        return t;
    }
}
