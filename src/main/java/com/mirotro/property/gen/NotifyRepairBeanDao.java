/*
 * Maps NotifyRepairBean entities to the SQLite table NotifyRepairBean for greenDAO, with an
 * auto-increment _id plus nullable userId and repairId text columns. AbstractDao calls the
 * bindValues pair to fill insert or update statements and the readEntity pair to turn cursor rows
 * into beans. After an insert, it calls updateKeyAfterInsert so the bean learns its new id. The
 * column order is repeated in Properties, the CREATE statement, the bind slots and the cursor
 * offsets, and any change has to be made in all of them.
 */
package com.mirotro.property.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirotro.property.greendao.NotifyRepairBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "NotifyRepairBean".
*/
public class NotifyRepairBeanDao extends AbstractDao<NotifyRepairBean, Long> {

    public static final String TABLENAME = "NotifyRepairBean";

    /**
     * Properties of entity NotifyRepairBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property is named id in Java but lives in the column "_id". It is flagged as
         * primary key by the fourth argument.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "userId");
        public final static Property RepairId = new Property(2, String.class, "repairId", false, "repairId");
    }


    public NotifyRepairBeanDao(DaoConfig config) {
        super(config);
    }
    
    public NotifyRepairBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is NOT NULL, so any of userId and repairId may be stored as NULL. When _id is
        // left unbound on insert, AUTOINCREMENT supplies it.
        db.execSQL("CREATE TABLE " + constraint + "\"NotifyRepairBean\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"userId\" TEXT," + // 1: userId
                "\"repairId\" TEXT);"); // 2: repairId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NotifyRepairBean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotifyRepairBean entity) {
        // Clearing first matters because a field that is null is not bound at all. A reused
        // statement would otherwise still carry the previous bean's value in that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Slots start at 1: id is slot 1, userId slot 2 and repairId slot 3, one more than
            // each Properties ordinal.
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String repairId = entity.getRepairId();
        if (repairId != null) {
            stmt.bindString(3, repairId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotifyRepairBean entity) {
        // This mirrors the DatabaseStatement overload for the Android SQLiteStatement type, and
        // the slot numbering must match it exactly.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String repairId = entity.getRepairId();
        if (repairId != null) {
            stmt.bindString(3, repairId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first of this entity's cursor columns, at offset. A NULL there
        // yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NotifyRepairBean readEntity(Cursor cursor, int offset) {
        // Builds a new bean from three consecutive cursor columns starting at offset. NULL columns
        // stay null in the bean.
        NotifyRepairBean entity = new NotifyRepairBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // repairId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NotifyRepairBean entity, int offset) {
        // Refills a bean that already exists, replacing the id, userId and repairId all at once.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRepairId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NotifyRepairBean entity, long rowId) {
        // rowId is the id SQLite gave the new row. Writing it back means a second save of the same
        // bean updates that row instead of inserting a duplicate.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NotifyRepairBean entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotifyRepairBean entity) {
        // This is false for a bean that has not yet been inserted, since its id is still null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows of this table can be updated in place.
        return true;
    }
    
}
