/*
 * Maps Information objects to and from a 35-column SQLite table through greenDAO's AbstractDao,
 * which calls these overrides when it inserts, loads and refreshes rows. createTable and dropTable
 * manage the schema. bindValues writes each field into a prepared statement by 1-based parameter
 * index, and the two readEntity methods read the same fields back by 0-based cursor offset. The
 * column order in createTable, the Properties ordinals, the bind indexes and the cursor offsets
 * must therefore stay aligned, and a change to one needs the same change in all four. The tag list
 * is stored as text through one TagListConverter instance that the write and read paths share.
 * After an insert, the base class calls updateKeyAfterInsert to copy the new row id into pid, and
 * getKey and hasKey then report that value.
 */
package com.fy.information.greendao.gen;

import java.util.List;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

import com.fy.information.bean.Tag;
import com.fy.information.greendao.TagListConverter;
import com.fy.information.bean.Information;

/** 
 * DAO for table "INFORMATION": Recently viewed information items of the search screens, by informationType.
 * Written in the form greenDAO 3.2.2 generates (plain Android SQLite).
*/
public class InformationDao extends AbstractDao<Information, Long> {

    /**
     * Must match the quoted table name used in the CREATE and DROP statements below, because those
     * build their SQL from literals rather than from this constant.
     */
    public static final String TABLENAME = "INFORMATION";

    /**
     * Properties of entity Information.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal N here corresponds to cursor offset N and bind index N + 1, so Pid is read at
         * offset 0 and bound at index 1. Pid is the only property flagged as the primary key,
         * which is what readKey, getKey and updateKeyAfterInsert work with.
         */
        public final static Property Pid = new Property(0, Long.class, "pid", true, "PID");
        public final static Property _id = new Property(1, String.class, "_id", false, "_ID");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property Sort = new Property(3, long.class, "sort", false, "SORT");
        public final static Property ThumbsUp = new Property(4, boolean.class, "thumbsUp", false, "THUMBS_UP");
        public final static Property Collect = new Property(5, boolean.class, "collect", false, "COLLECT");
        public final static Property ThumbsUpCnt = new Property(6, int.class, "thumbsUpCnt", false, "THUMBS_UP_CNT");
        public final static Property DataType = new Property(7, int.class, "dataType", false, "DATA_TYPE");
        public final static Property Type = new Property(8, String.class, "type", false, "TYPE");
        public final static Property Url = new Property(9, String.class, "url", false, "URL");
        public final static Property Title = new Property(10, String.class, "title", false, "TITLE");
        public final static Property MessageType = new Property(11, String.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property Summary = new Property(12, String.class, "summary", false, "SUMMARY");
        public final static Property Image = new Property(13, String.class, "image", false, "IMAGE");
        public final static Property Prohibited = new Property(14, boolean.class, "prohibited", false, "PROHIBITED");
        public final static Property CompanyListJson = new Property(15, String.class, "companyListJson", false, "COMPANY_LIST_JSON");
        /**
         * Typed as String because the column holds the converter's text form, while the entity
         * itself holds a List<Tag>. Query conditions on this property therefore compare against
         * stored text, not against Tag objects.
         */
        public final static Property TagList = new Property(16, String.class, "tagList", false, "TAG_LIST");
        public final static Property Code = new Property(17, String.class, "code", false, "CODE");
        public final static Property Question = new Property(18, String.class, "question", false, "QUESTION");
        public final static Property Answer = new Property(19, String.class, "answer", false, "ANSWER");
        public final static Property ShortName = new Property(20, String.class, "shortName", false, "SHORT_NAME");
        public final static Property CompaniesJson = new Property(21, String.class, "companiesJson", false, "COMPANIES_JSON");
        public final static Property Rid = new Property(22, String.class, "rid", false, "RID");
        public final static Property Refer = new Property(23, String.class, "refer", false, "REFER");
        public final static Property RiskType = new Property(24, String.class, "riskType", false, "RISK_TYPE");
        public final static Property Punish = new Property(25, String.class, "punish", false, "PUNISH");
        public final static Property Cid = new Property(26, String.class, "cid", false, "CID");
        public final static Property InformationType = new Property(27, int.class, "informationType", false, "INFORMATION_TYPE");
        public final static Property DynamicinformationType = new Property(28, int.class, "dynamicinformationType", false, "DYNAMICINFORMATION_TYPE");
        public final static Property DynamicinformationTitle = new Property(29, String.class, "dynamicinformationTitle", false, "DYNAMICINFORMATION_TITLE");
        public final static Property DayFlag = new Property(30, boolean.class, "dayFlag", false, "DAY_FLAG");
        public final static Property Logo = new Property(31, String.class, "logo", false, "LOGO");
        public final static Property Status = new Property(32, String.class, "status", false, "STATUS");
        public final static Property Name = new Property(33, String.class, "name", false, "NAME");
        public final static Property TopicName = new Property(34, String.class, "topicName", false, "TOPIC_NAME");
    }

    /**
     * One converter per DAO instance, used in both directions: bindValues turns the list into
     * column text, and both readEntity methods turn that text back into a list.
     */
    private final TagListConverter tagListConverter = new TagListConverter();

    public InformationDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This variant also hands the DaoSession to the base class, and other DAOs created for the
     * same session are registered with it.
     */
    public InformationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // throwing an SQL error, so the call can be repeated at every database open.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Fields backed by Java primitives (long, int, boolean) get NOT NULL because bindValues
        // always binds them. Reference-typed fields may be NULL. PID as INTEGER PRIMARY KEY
        // AUTOINCREMENT makes it the row id, so SQLite assigns it whenever an insert leaves it
        // unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"INFORMATION\" (" + //
                "\"PID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pid
                "\"_ID\" TEXT ," + // 1: _id
                "\"DATE\" TEXT ," + // 2: date
                "\"SORT\" INTEGER NOT NULL ," + // 3: sort
                "\"THUMBS_UP\" INTEGER NOT NULL ," + // 4: thumbsUp
                "\"COLLECT\" INTEGER NOT NULL ," + // 5: collect
                "\"THUMBS_UP_CNT\" INTEGER NOT NULL ," + // 6: thumbsUpCnt
                "\"DATA_TYPE\" INTEGER NOT NULL ," + // 7: dataType
                "\"TYPE\" TEXT ," + // 8: type
                "\"URL\" TEXT ," + // 9: url
                "\"TITLE\" TEXT ," + // 10: title
                "\"MESSAGE_TYPE\" TEXT ," + // 11: messageType
                "\"SUMMARY\" TEXT ," + // 12: summary
                "\"IMAGE\" TEXT ," + // 13: image
                "\"PROHIBITED\" INTEGER NOT NULL ," + // 14: prohibited
                "\"COMPANY_LIST_JSON\" TEXT ," + // 15: companyListJson
                "\"TAG_LIST\" TEXT ," + // 16: tagList
                "\"CODE\" TEXT ," + // 17: code
                "\"QUESTION\" TEXT ," + // 18: question
                "\"ANSWER\" TEXT ," + // 19: answer
                "\"SHORT_NAME\" TEXT ," + // 20: shortName
                "\"COMPANIES_JSON\" TEXT ," + // 21: companiesJson
                "\"RID\" TEXT ," + // 22: rid
                "\"REFER\" TEXT ," + // 23: refer
                "\"RISK_TYPE\" TEXT ," + // 24: riskType
                "\"PUNISH\" TEXT ," + // 25: punish
                "\"CID\" TEXT ," + // 26: cid
                "\"INFORMATION_TYPE\" INTEGER NOT NULL ," + // 27: informationType
                "\"DYNAMICINFORMATION_TYPE\" INTEGER NOT NULL ," + // 28: dynamicinformationType
                "\"DYNAMICINFORMATION_TITLE\" TEXT ," + // 29: dynamicinformationTitle
                "\"DAY_FLAG\" INTEGER NOT NULL ," + // 30: dayFlag
                "\"LOGO\" TEXT ," + // 31: logo
                "\"STATUS\" TEXT ," + // 32: status
                "\"NAME\" TEXT ," + // 33: name
                "\"TOPIC_NAME\" TEXT);"); // 34: topicName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS makes dropping a missing table a no-op rather than an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INFORMATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Information entity) {
        // Clearing is required because null fields below are skipped rather than bound. Without
        // it, a reused statement would keep the previous entity's value in that slot instead of
        // writing NULL.
        stmt.clearBindings();

        // A null pid is left unbound, so on insert the column receives NULL and SQLite assigns the
        // next row id. updateKeyAfterInsert later stores that id back into the entity.
        Long pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(1, pid);
        }

        String _id = entity.get_id();
        if (_id != null) {
            stmt.bindString(2, _id);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
        // Primitive fields are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(4, entity.getSort());
        // Booleans are stored as 1 or 0. readEntity turns them back with getShort(...) != 0, so
        // any nonzero stored value reads as true.
        stmt.bindLong(5, entity.getThumbsUp() ? 1L: 0L);
        stmt.bindLong(6, entity.getCollect() ? 1L: 0L);
        stmt.bindLong(7, entity.getThumbsUpCnt());
        stmt.bindLong(8, entity.getDataType());

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(9, type);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(10, url);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(11, title);
        }

        String messageType = entity.getMessageType();
        if (messageType != null) {
            stmt.bindString(12, messageType);
        }

        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(13, summary);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(14, image);
        }
        stmt.bindLong(15, entity.getProhibited() ? 1L: 0L);

        String companyListJson = entity.getCompanyListJson();
        if (companyListJson != null) {
            stmt.bindString(16, companyListJson);
        }

        // A null list leaves the column NULL, and readEntity then restores null without calling
        // the converter. A non-null list, including an empty one, is stored as whatever text the
        // converter produces.
        List<Tag> tagList = entity.getTagList();
        if (tagList != null) {
            stmt.bindString(17, tagListConverter.convertToDatabaseValue(tagList));
        }

        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(18, code);
        }

        String question = entity.getQuestion();
        if (question != null) {
            stmt.bindString(19, question);
        }

        String answer = entity.getAnswer();
        if (answer != null) {
            stmt.bindString(20, answer);
        }

        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(21, shortName);
        }

        String companiesJson = entity.getCompaniesJson();
        if (companiesJson != null) {
            stmt.bindString(22, companiesJson);
        }

        String rid = entity.getRid();
        if (rid != null) {
            stmt.bindString(23, rid);
        }

        String refer = entity.getRefer();
        if (refer != null) {
            stmt.bindString(24, refer);
        }

        String riskType = entity.getRiskType();
        if (riskType != null) {
            stmt.bindString(25, riskType);
        }

        String punish = entity.getPunish();
        if (punish != null) {
            stmt.bindString(26, punish);
        }

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(27, cid);
        }
        // Both type codes are ints widened to long for binding. They are read back with getInt at
        // offsets 27 and 28.
        stmt.bindLong(28, entity.getInformationType());
        stmt.bindLong(29, entity.getDynamicinformationType());

        String dynamicinformationTitle = entity.getDynamicinformationTitle();
        if (dynamicinformationTitle != null) {
            stmt.bindString(30, dynamicinformationTitle);
        }
        stmt.bindLong(31, entity.getDayFlag() ? 1L: 0L);

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(32, logo);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(33, status);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(34, name);
        }

        String topicName = entity.getTopicName();
        if (topicName != null) {
            stmt.bindString(35, topicName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Information entity) {
        // Wraps the raw Android statement so both overloads share the single binding sequence
        // above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the PID column at the cursor's start offset. A NULL there yields a null key
        // rather than 0, which getLong would otherwise return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Information readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its all-fields constructor, so the argument order must match
        // that constructor's parameter order as well as the column order. Each index is shifted by
        // offset; for example, with offset 0 topicName is read from column 34. The
        // primitive-backed columns are read without a null check because they are NOT NULL.
        Information entity = new Information( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // _id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.getLong(offset + 3), // sort
            cursor.getShort(offset + 4) != 0, // thumbsUp
            cursor.getShort(offset + 5) != 0, // collect
            cursor.getInt(offset + 6), // thumbsUpCnt
            cursor.getInt(offset + 7), // dataType
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // url
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // title
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // messageType
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // summary
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // image
            cursor.getShort(offset + 14) != 0, // prohibited
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // companyListJson
            cursor.isNull(offset + 16) ? null : tagListConverter.convertToEntityProperty(cursor.getString(offset + 16)), // tagList
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // code
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // question
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // answer
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // shortName
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // companiesJson
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // rid
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // refer
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // riskType
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // punish
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // cid
            cursor.getInt(offset + 27), // informationType
            cursor.getInt(offset + 28), // dynamicinformationType
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // dynamicinformationTitle
            cursor.getShort(offset + 30) != 0, // dayFlag
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // logo
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // status
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // name
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34) // topicName
        );
        // The caller receives a fresh object. The in-place overload below is the variant that
        // reuses an existing one.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Information entity, int offset) {
        // Fills an existing instance instead of allocating one. Every field, including pid, is
        // overwritten from the cursor, so no value from the object's earlier state survives.
        entity.setPid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.set_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSort(cursor.getLong(offset + 3));
        entity.setThumbsUp(cursor.getShort(offset + 4) != 0);
        entity.setCollect(cursor.getShort(offset + 5) != 0);
        entity.setThumbsUpCnt(cursor.getInt(offset + 6));
        entity.setDataType(cursor.getInt(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTitle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMessageType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSummary(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setImage(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setProhibited(cursor.getShort(offset + 14) != 0);
        entity.setCompanyListJson(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // As in the constructor path, a NULL column gives a null list, and the converter only ever
        // sees non-null text.
        entity.setTagList(cursor.isNull(offset + 16) ? null : tagListConverter.convertToEntityProperty(cursor.getString(offset + 16)));
        entity.setCode(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setQuestion(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setAnswer(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setShortName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCompaniesJson(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setRid(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setRefer(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setRiskType(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setPunish(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setCid(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setInformationType(cursor.getInt(offset + 27));
        entity.setDynamicinformationType(cursor.getInt(offset + 28));
        entity.setDynamicinformationTitle(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setDayFlag(cursor.getShort(offset + 30) != 0);
        entity.setLogo(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setStatus(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setName(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setTopicName(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Information entity, long rowId) {
        // Because PID is the row id, the rowId returned by the insert equals the new pid. Storing
        // it makes the in-memory entity match its row, so later updates and deletes by key reach
        // that row.
        entity.setPid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Information entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getPid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Information entity) {
        // True once pid is set, either by updateKeyAfterInsert or by reading the entity from the
        // table. An unsaved entity with a null pid reports false.
        return entity.getPid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write changes to already stored entities back to
        // their rows by key.
        return true;
    }
    
}
