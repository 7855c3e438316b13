/*
 * Maps CompanyBean records to the COMPANY_BEAN table for greenDAO: a Long key plus four TEXT
 * columns for cid, keyName, code and area. Each text field is bound only when it is non-null and
 * comes back as null when the cursor holds NULL, so an empty string and a missing value stay
 * distinct. The Properties ordinals, the CREATE TABLE order, the one-based bind indexes and the
 * cursor offsets follow one sequence, so adding or moving a field means changing createTable, both
 * bindValues paths and both readEntity methods together.
 */
package com.fy.information.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

import com.fy.information.bean.CompanyBean;

/** 
 * DAO for table "COMPANY_BEAN": Search history of companies, grouped by area.
 * Written in the form greenDAO 3.2.2 generates (plain Android SQLite).
*/
public class CompanyBeanDao extends AbstractDao<CompanyBean, Long> {

    public static final String TABLENAME = "COMPANY_BEAN";

    /**
     * Properties of entity CompanyBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; queries on it use the column name "_id".
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Cid = new Property(1, String.class, "cid", false, "CID");
        public final static Property KeyName = new Property(2, String.class, "keyName", false, "KEY_NAME");
        public final static Property Code = new Property(3, String.class, "code", false, "CODE");
        public final static Property Area = new Property(4, String.class, "area", false, "AREA");
    }

    public CompanyBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CompanyBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true yields CREATE TABLE IF NOT EXISTS, which is harmless on a database that
        // already has the table; false fails if it exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMPANY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"CID\" TEXT ," + // 1: cid
                "\"KEY_NAME\" TEXT ," + // 2: keyName
                "\"CODE\" TEXT ," + // 3: code
                "\"AREA\" TEXT);"); // 4: area
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMPANY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CompanyBean entity) {
        // Clearing matters because a null field is skipped rather than bound, so without this a
        // reused statement would carry the previous entity's value into that parameter.
        stmt.clearBindings();

        Long _id = entity.get_id();
        // A null key is left unbound, so SQLite assigns the next AUTOINCREMENT id.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(2, cid);
        }

        String keyName = entity.getKeyName();
        if (keyName != null) {
            stmt.bindString(3, keyName);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(4, code);
        }

        String area = entity.getArea();
        if (area != null) {
            // area is the last column: ordinal 4, bind index 5, cursor offset + 4.
            stmt.bindString(5, area);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CompanyBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at the start of this entity's slice of the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CompanyBean readEntity(Cursor cursor, int offset) {
        // Builds the entity through its all-fields constructor, whose argument order must match
        // the columns; a NULL column becomes a null String.
        CompanyBean entity = new CompanyBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // keyName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // code
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // area
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CompanyBean entity, int offset) {
        // Refills an existing object rather than creating a new one, using the same offsets as the
        // constructor call above.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKeyName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setArea(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CompanyBean entity, long rowId) {
        // Copies the row id of the new row into the entity so it can be updated or deleted later.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CompanyBean entity) {
        // A null entity gives null here instead of throwing, unlike hasKey below.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CompanyBean entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO update existing COMPANY_BEAN rows.
        return true;
    }
    
}
