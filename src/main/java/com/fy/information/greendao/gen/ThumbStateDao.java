/*
 * Stores ThumbState records, each made of a row id, an item id, a sign string and two boolean
 * flags, in a five-column SQLite table through greenDAO's AbstractDao. bindValues writes them by
 * bind index 1 to 5, and the readEntity methods read them by cursor offset 0 to 4, so those
 * positions, the Properties ordinals and the column order in createTable must stay in step. After
 * an insert, updateKeyAfterInsert copies the new row id into id, which getKey and hasKey then
 * report.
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

import com.fy.information.bean.ThumbState;

/** 
 * DAO for table "THUMB_STATE": Local thumbs-up and collected flags per item and session sign.
 * Written in the form greenDAO 3.2.2 generates (plain Android SQLite).
*/
public class ThumbStateDao extends AbstractDao<ThumbState, Long> {

    public static final String TABLENAME = "THUMB_STATE";

    /**
     * Properties of entity ThumbState.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The entity field "id" maps to the column "_id", while the entity field "_id" maps to
         * ITEM_ID on the next line. In queries, Properties.Id targets the row key and
         * Properties._id targets the item id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property _id = new Property(1, String.class, "_id", false, "ITEM_ID");
        public final static Property Sign = new Property(2, String.class, "sign", false, "SIGN");
        public final static Property IsCollected = new Property(3, boolean.class, "isCollected", false, "IS_COLLECTED");
        public final static Property IsThumbsUp = new Property(4, boolean.class, "isThumbsUp", false, "IS_THUMBS_UP");
    }

    public ThumbStateDao(DaoConfig config) {
        super(config);
    }
    
    public ThumbStateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY AUTOINCREMENT and so is the row id, which SQLite assigns
        // when an insert leaves it unbound. The two flags are NOT NULL because they come from
        // primitive booleans that are always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"THUMB_STATE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ITEM_ID\" TEXT ," + // 1: _id
                "\"SIGN\" TEXT ," + // 2: sign
                "\"IS_COLLECTED\" INTEGER NOT NULL ," + // 3: isCollected
                "\"IS_THUMBS_UP\" INTEGER NOT NULL);"); // 4: isThumbsUp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THUMB_STATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ThumbState entity) {
        // Needed because null fields are skipped. Without clearing, a reused statement could carry
        // the previous entity's id, item id or sign into this row.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(2, _id);
        }

        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(3, sign);
        }
        // Flags are written as 1 or 0 and read back as getShort(...) != 0.
        stmt.bindLong(4, entity.getIsCollected() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsThumbsUp() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ThumbState entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ThumbState readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order, with offset added to each index. For example,
        // with offset 0 isThumbsUp is read from column 4.
        ThumbState entity = new ThumbState( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // _id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sign
            cursor.getShort(offset + 3) != 0, // isCollected
            cursor.getShort(offset + 4) != 0 // isThumbsUp
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ThumbState entity, int offset) {
        // Overwrites every field of the given object, including its id, from the current cursor
        // row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.set_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSign(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsCollected(cursor.getShort(offset + 3) != 0);
        entity.setIsThumbsUp(cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ThumbState entity, long rowId) {
        // rowId is the assigned "_id", so the entity and its row share the key for later updates
        // and deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ThumbState entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ThumbState entity) {
        // False for an object not yet inserted, whose id is still null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
