/*
 * Turns a list of Tag objects into JSON text for one column and back again, using the shared
 * GsonHelper in both directions.
 */
package com.fy.information.greendao;

import com.fy.information.bean.Tag;
import com.fy.information.utils.GsonHelper;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * Stores Information's tag list in one TEXT column as a JSON array.
 */
public class TagListConverter implements PropertyConverter<List<Tag>, String> {

    @Override
    public List<Tag> convertToEntityProperty(String databaseValue) {
        // A NULL column and an empty string both read back as null, not as an empty list, so
        // readers of the tag list must handle null.
        if (databaseValue == null || databaseValue.length() == 0) {
            return null;
        }
        return GsonHelper.getInstance().fromJsonToList(databaseValue, Tag.class);
    }

    @Override
    public String convertToDatabaseValue(List<Tag> entityProperty) {
        return entityProperty == null ? null : GsonHelper.getInstance().toJson(entityProperty);
    }
}
