/*
 * Maps NotifyComplaintBean objects to a three-column SQLite table: an autoincrement key, a user id
 * and a complaint id, both nullable text. The parameter index is the Properties ordinal plus one,
 * and the cursor column is offset plus the ordinal. Every entity field is an object type, so each
 * value is null-checked when written and when read. A null id on insert lets SQLite assign the
 * key, which updateKeyAfterInsert copies back.
 */
package com.mirotro.property.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirotro.property.greendao.NotifyComplaintBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "NotifyComplaintBean".
*/
public class NotifyComplaintBeanDao extends AbstractDao<NotifyComplaintBean, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "NotifyComplaintBean";

    /**
     * Properties of entity NotifyComplaintBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key, stored in column "_id" while the entity field is id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "userId");
        /**
         * Ordinal 2 is bound at index 3 and read from offset + 2.
         */
        public final static Property ComplaintId = new Property(2, String.class, "complaintId", false, "complaintId");
    }


    /**
     * Both constructors only pass their arguments to AbstractDao.
     */
    public NotifyComplaintBeanDao(DaoConfig config) {
        super(config);
    }
    
    public NotifyComplaintBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns creating an existing table into a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Neither text column is NOT NULL, so either may be stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"NotifyComplaintBean\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"userId\" TEXT," + // 1: userId
                "\"complaintId\" TEXT);"); // 2: complaintId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists avoids an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NotifyComplaintBean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotifyComplaintBean entity) {
        // Resets all parameters to NULL, so any field skipped below is stored as NULL rather than
        // as an earlier value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite assigns the key on insert.
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String complaintId = entity.getComplaintId();
        if (complaintId != null) {
            stmt.bindString(3, complaintId);
        }
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but for Android's SQLiteStatement.
     * Both must be kept in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NotifyComplaintBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String complaintId = entity.getComplaintId();
        if (complaintId != null) {
            stmt.bindString(3, complaintId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset and returns null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NotifyComplaintBean readEntity(Cursor cursor, int offset) {
        // Reads three columns starting at offset and maps NULL in any of them to a null field.
        NotifyComplaintBean entity = new NotifyComplaintBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // complaintId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NotifyComplaintBean entity, int offset) {
        // Fills an existing entity in place with the same mapping.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setComplaintId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NotifyComplaintBean entity, long rowId) {
        // Stores the assigned row id in the entity so later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NotifyComplaintBean entity) {
        // Returns null for a null entity, unlike hasKey.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotifyComplaintBean entity) {
        // A null id means the entity has not been inserted. The entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that entities of this type can be updated in place.
        return true;
    }
    
}
