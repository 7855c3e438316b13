/*
 * Maps StockItem objects to the FREE_STOCK table, sixteen columns in all: the Long key id, eleven
 * TEXT fields, and four NOT NULL INTEGER fields (unread, suspension, isStick, riskNum). bindValues
 * writes an entity into an insert or update statement, the two readEntity methods build or refill
 * one from a cursor row, and updateKeyAfterInsert copies the new row id back into the entity. All
 * of them keep one column order, where Properties ordinal n is bind index n + 1 and cursor offset
 * + n; a new field must be added at the same position in createTable, both bindValues paths and
 * both readers.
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

import com.fy.information.bean.StockItem;

/** 
 * DAO for table "FREE_STOCK": The user's self-selected stocks (watch list), kept in list order.
 * Written in the form greenDAO 3.2.2 generates (plain Android SQLite).
*/
public class FreeStockDao extends AbstractDao<StockItem, Long> {

    public static final String TABLENAME = "FREE_STOCK";

    /**
     * Properties of entity StockItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property id maps to the column "_id", while the entity's own String field named
         * _id maps to ITEM_ID at ordinal 9; the two are separate values, so queries on the row key
         * use Id and queries on the item's own id use _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        /**
         * An int property, so its column is NOT NULL and the value is always bound and read
         * without a null check.
         */
        public final static Property Unread = new Property(2, int.class, "unread", false, "UNREAD");
        /**
         * The price-like fields are kept as TEXT exactly as given, so ordering by them in SQL
         * compares text: "9.5" sorts after "10.2" because '9' is greater than '1'.
         */
        public final static Property High = new Property(3, String.class, "high", false, "HIGH");
        public final static Property Amplitude = new Property(4, String.class, "amplitude", false, "AMPLITUDE");
        public final static Property YestodayClosingPrice = new Property(5, String.class, "yestodayClosingPrice", false, "YESTODAY_CLOSING_PRICE");
        public final static Property Regulation = new Property(6, String.class, "regulation", false, "REGULATION");
        public final static Property Low = new Property(7, String.class, "low", false, "LOW");
        public final static Property Now = new Property(8, String.class, "now", false, "NOW");
        /**
         * Ordinal 9 keeps the property name "_id" but the column name ITEM_ID, avoiding a clash
         * with the key column "_id".
         */
        public final static Property _id = new Property(9, String.class, "_id", false, "ITEM_ID");
        public final static Property ShortName = new Property(10, String.class, "shortName", false, "SHORT_NAME");
        /**
         * Booleans are stored in INTEGER NOT NULL columns as 1 or 0.
         */
        public final static Property Suspension = new Property(11, boolean.class, "suspension", false, "SUSPENSION");
        public final static Property IsStick = new Property(12, boolean.class, "isStick", false, "IS_STICK");
        public final static Property Cid = new Property(13, String.class, "cid", false, "CID");
        public final static Property Status = new Property(14, String.class, "status", false, "STATUS");
        public final static Property RiskNum = new Property(15, int.class, "riskNum", false, "RISK_NUM");
    }

    public FreeStockDao(DaoConfig config) {
        super(config);
    }
    
    public FreeStockDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the table is created only when missing; with false an existing
        // FREE_STOCK table makes the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FREE_STOCK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CODE\" TEXT ," + // 1: code
                "\"UNREAD\" INTEGER NOT NULL ," + // 2: unread
                "\"HIGH\" TEXT ," + // 3: high
                "\"AMPLITUDE\" TEXT ," + // 4: amplitude
                "\"YESTODAY_CLOSING_PRICE\" TEXT ," + // 5: yestodayClosingPrice
                "\"REGULATION\" TEXT ," + // 6: regulation
                "\"LOW\" TEXT ," + // 7: low
                "\"NOW\" TEXT ," + // 8: now
                "\"ITEM_ID\" TEXT ," + // 9: _id
                "\"SHORT_NAME\" TEXT ," + // 10: shortName
                "\"SUSPENSION\" INTEGER NOT NULL ," + // 11: suspension
                "\"IS_STICK\" INTEGER NOT NULL ," + // 12: isStick
                "\"CID\" TEXT ," + // 13: cid
                "\"STATUS\" TEXT ," + // 14: status
                "\"RISK_NUM\" INTEGER NOT NULL);"); // 15: riskNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FREE_STOCK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StockItem entity) {
        // The statement is reused, and null fields below are skipped rather than bound, so
        // clearing first turns them into NULL instead of the previous entity's values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves the key NULL, so SQLite's AUTOINCREMENT assigns one on insert; a
            // set id makes the insert or update target that row.
            stmt.bindLong(1, id);
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
        // unread is bound every time, since its column rejects NULL.
        stmt.bindLong(3, entity.getUnread());

        String high = entity.getHigh();
        if (high != null) {
            stmt.bindString(4, high);
        }

        String amplitude = entity.getAmplitude();
        if (amplitude != null) {
            stmt.bindString(5, amplitude);
        }

        String yestodayClosingPrice = entity.getYestodayClosingPrice();
        if (yestodayClosingPrice != null) {
            stmt.bindString(6, yestodayClosingPrice);
        }

        String regulation = entity.getRegulation();
        if (regulation != null) {
            stmt.bindString(7, regulation);
        }

        String low = entity.getLow();
        if (low != null) {
            stmt.bindString(8, low);
        }

        String now = entity.getNow();
        if (now != null) {
            stmt.bindString(9, now);
        }

        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(10, _id);
        }

        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(11, shortName);
        }
        // true becomes 1 and false 0; both flags are always bound because their columns are NOT
        // NULL.
        stmt.bindLong(12, entity.getSuspension() ? 1L: 0L);
        stmt.bindLong(13, entity.getIsStick() ? 1L: 0L);

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(14, cid);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(15, status);
        }
        // riskNum is the last column: ordinal 15, bind index 16, cursor offset + 15.
        stmt.bindLong(16, entity.getRiskNum());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StockItem entity) {
        // The raw Android statement is wrapped so both overloads share the single binding path
        // above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public StockItem readEntity(Cursor cursor, int offset) {
        // The four NOT NULL columns are read without an isNull check; each flag is true for any
        // nonzero value, so a stored 1 reads as true and 0 as false.
        StockItem entity = new StockItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.getInt(offset + 2), // unread
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // high
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // amplitude
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // yestodayClosingPrice
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // regulation
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // low
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // now
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // _id
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // shortName
            cursor.getShort(offset + 11) != 0, // suspension
            cursor.getShort(offset + 12) != 0, // isStick
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // cid
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // status
            cursor.getInt(offset + 15) // riskNum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StockItem entity, int offset) {
        // Refills an existing StockItem in place, reading the same offsets as the constructor call
        // above; a NULL text column sets the field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUnread(cursor.getInt(offset + 2));
        entity.setHigh(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAmplitude(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setYestodayClosingPrice(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRegulation(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLow(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNow(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.set_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setShortName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSuspension(cursor.getShort(offset + 11) != 0);
        entity.setIsStick(cursor.getShort(offset + 12) != 0);
        entity.setCid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStatus(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRiskNum(cursor.getInt(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(StockItem entity, long rowId) {
        // The entity takes the row id SQLite assigned, so it can be updated or deleted later by
        // key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(StockItem entity) {
        if(entity != null) {
            // A null entity gives null here, whereas hasKey below dereferences its argument.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StockItem entity) {
        // An entity with a null id counts as not yet stored in FREE_STOCK.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO update existing watch-list rows in place.
        return true;
    }
    
}
