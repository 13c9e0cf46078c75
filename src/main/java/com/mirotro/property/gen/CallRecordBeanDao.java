/*
 * Maps CallRecordBean entities to the CallRecordBean SQLite table for greenDAO. The Properties
 * indices, the CREATE TABLE columns, the bindValues positions and the readEntity cursor offsets
 * all follow one column order: id, userId, title, time, talkTime, answer, open. Changing one of
 * them means changing all the others. A null id is left unbound so SQLite assigns the
 * autoincrement key, and updateKeyAfterInsert copies that row id back into the entity. Booleans
 * are stored as the integers 1 and 0 and read back as a nonzero test.
 */
package com.mirotro.property.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirotro.property.greendao.CallRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CallRecordBean".
*/
public class CallRecordBeanDao extends AbstractDao<CallRecordBean, Long> {

    /**
     * Table name used in the create and drop SQL.
     */
    public static final String TABLENAME = "CallRecordBean";

    /**
     * Properties of entity CallRecordBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's index, matching the readEntity offset and one less
         * than the bind position. The true flag marks "_id" as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "userId");
        public final static Property Title = new Property(2, String.class, "title", false, "title");
        /**
         * time and talkTime are primitive longs, which matches their NOT NULL columns.
         */
        public final static Property Time = new Property(3, long.class, "time", false, "time");
        public final static Property TalkTime = new Property(4, long.class, "talkTime", false, "talkTime");
        public final static Property Answer = new Property(5, boolean.class, "answer", false, "answer");
        public final static Property Open = new Property(6, boolean.class, "open", false, "open");
    }


    public CallRecordBeanDao(DaoConfig config) {
        super(config);
    }
    
    public CallRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a second call
        // on an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CallRecordBean\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"userId\" TEXT," + // 1: userId
                "\"title\" TEXT," + // 2: title
                "\"time\" INTEGER NOT NULL ," + // 3: time
                "\"talkTime\" INTEGER NOT NULL ," + // 4: talkTime
                "\"answer\" INTEGER NOT NULL ," + // 5: answer
                "\"open\" INTEGER NOT NULL );"); // 6: open
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CallRecordBean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CallRecordBean entity) {
        // Bind positions are 1-based, so column index i binds at i + 1. clearBindings turns every
        // skipped nullable value into NULL instead of reusing the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getTalkTime());
        stmt.bindLong(6, entity.getAnswer() ? 1L: 0L);
        stmt.bindLong(7, entity.getOpen() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CallRecordBean entity) {
        // Same binding as the DatabaseStatement overload, for the raw Android statement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getTalkTime());
        stmt.bindLong(6, entity.getAnswer() ? 1L: 0L);
        stmt.bindLong(7, entity.getOpen() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start; the key is its first
        // column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CallRecordBean readEntity(Cursor cursor, int offset) {
        // A NULL id, userId or title becomes a Java null; the NOT NULL columns are read directly.
        CallRecordBean entity = new CallRecordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getLong(offset + 3), // time
            cursor.getLong(offset + 4), // talkTime
            cursor.getShort(offset + 5) != 0, // answer
            cursor.getShort(offset + 6) != 0 // open
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CallRecordBean entity, int offset) {
        // Fills an existing entity instead of creating one, using the same offsets as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.getLong(offset + 3));
        entity.setTalkTime(cursor.getLong(offset + 4));
        entity.setAnswer(cursor.getShort(offset + 5) != 0);
        entity.setOpen(cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CallRecordBean entity, long rowId) {
        // rowId is the id SQLite assigned on insert, which becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CallRecordBean entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CallRecordBean entity) {
        // A null id means the entity has no key yet, for example before its first insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows of this table may be updated as well as inserted and deleted.
        return true;
    }
    
}
