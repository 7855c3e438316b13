/*
 * Deep-copies StockItem data the same way StockItemArrayBean does, except that null elements are
 * dropped from the copied list.
 */
package com.fy.information.bean;

import java.util.ArrayList;
import java.util.List;

public class StockItemListBean extends BaseResult<StockItem> implements Cloneable{

    @Override
    public BaseResult clone() {
        BaseResult t = null;
        try {
            t = (StockItemListBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        List<StockItem> newList = null;
        if (getData()!=null){
            newList = new ArrayList<>();
            for(int i=0;i<getData().size();i++){
                // Because nulls are skipped, a list of 3 with one null gives a copy of size 2, and
                // the later entries move to lower indices.
                if(getData().get(i)!=null){
                    newList.add(getData().get(i).clone());
                }
            }
            t.setData(newList);
        }
        return t;
    }
}
