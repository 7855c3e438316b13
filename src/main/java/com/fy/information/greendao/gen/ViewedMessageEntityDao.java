/*
 * Maps ViewedMessageEntity objects to a two-column SQLite table through greenDAO's AbstractDao.
 * Column 0 holds the Long key in the SQL column "_id", and column 1 holds the entity's _id string
 * in ITEM_ID. createTable and dropTable manage the schema. bindValues writes an entity into a
 * prepared insert or update statement, and readKey and readEntity read it back from a cursor.
 * updateKeyAfterInsert copies the new row id into the entity so later updates and deletes find the
 * row.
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

import com.fy.information.bean.ViewedMessageEntity;

/** 
 * DAO for table "VIEWED_MESSAGE_ENTITY": Items the user has opened.
 * Written in the form greenDAO 3.2.2 generates (plain Android SQLite).
*/
public class ViewedMessageEntityDao extends AbstractDao<ViewedMessageEntity, Long> {

    public static final String TABLENAME = "VIEWED_MESSAGE_ENTITY";

    /**
     * Properties of entity ViewedMessageEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property 0 is the primary key and sits in the SQL column "_id". Do not confuse it with
         * the entity property of the same name below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The entity's _id property is stored in column ITEM_ID, not in the "_id" column, which
         * holds Id.
         */
        public final static Property _id = new Property(1, String.class, "_id", false, "ITEM_ID");
    }

    public ViewedMessageEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ViewedMessageEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIEWED_MESSAGE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ITEM_ID\" TEXT);"); // 1: _id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIEWED_MESSAGE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ViewedMessageEntity entity) {
        // The statement is reused between entities, so bindings are cleared first. A null field
        // then stays unbound and is written as SQL NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound so that AUTOINCREMENT assigns the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(2, _id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ViewedMessageEntity entity) {
        // Wraps the raw SQLiteStatement so that both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column. For example, with offset 3 the
        // key comes from column 3 and ITEM_ID from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ViewedMessageEntity readEntity(Cursor cursor, int offset) {
        ViewedMessageEntity entity = new ViewedMessageEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // _id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ViewedMessageEntity entity, int offset) {
        // Refills an existing entity in place instead of building a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.set_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ViewedMessageEntity entity, long rowId) {
        // The row id SQLite returned becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ViewedMessageEntity entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ViewedMessageEntity entity) {
        // Expects a non-null entity, because getId is called directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this table.
        return true;
    }
    
}
