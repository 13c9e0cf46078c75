/*
 * Maps NotifyHouseAuditBean objects to rows of an SQLite table with an autoincrement key, nine
 * nullable text columns and three primitive columns: an int scenario, a long notifyTime and an
 * isRead flag stored as an integer. One column order runs through the Properties ordinals,
 * createTable, both bindValues overloads and both readEntity methods: the parameter index is the
 * ordinal plus one, and the cursor column is offset plus the ordinal. Null strings stay unbound
 * and are stored as NULL, while the primitives are always bound. After an insert,
 * updateKeyAfterInsert writes the assigned row id back into the entity.
 */
package com.mirotro.property.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirotro.property.greendao.NotifyHouseAuditBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "NotifyHouseAuditBean".
*/
public class NotifyHouseAuditBeanDao extends AbstractDao<NotifyHouseAuditBean, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, because all three refer to
     * the same table.
     */
    public static final String TABLENAME = "NotifyHouseAuditBean";

    /**
     * Properties of entity NotifyHouseAuditBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key. Its entity field is id, but its column is "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "userId");
        public final static Property CommName = new Property(2, String.class, "commName", false, "commName");
        public final static Property UnitName = new Property(3, String.class, "unitName", false, "unitName");
        public final static Property HouseId = new Property(4, String.class, "houseId", false, "houseId");
        public final static Property HouseName = new Property(5, String.class, "houseName", false, "houseName");
        public final static Property HouseUserId = new Property(6, String.class, "houseUserId", false, "houseUserId");
        public final static Property UserName = new Property(7, String.class, "userName", false, "userName");
        public final static Property MobileNo = new Property(8, String.class, "mobileNo", false, "mobileNo");
        /**
         * scenario is a primitive int placed between mobileNo and message. With ordinal 9 it is
         * bound at index 10 and read from offset + 9.
         */
        public final static Property Scenario = new Property(9, int.class, "scenario", false, "scenario");
        public final static Property Message = new Property(10, String.class, "message", false, "message");
        public final static Property NotifyTime = new Property(11, long.class, "notifyTime", false, "notifyTime");
        /**
         * SQLite has no boolean type, so isRead is kept as 1 or 0 in an INTEGER column.
         */
        public final static Property IsRead = new Property(12, boolean.class, "isRead", false, "isRead");
    }


    /**
     * Both constructors only pass their arguments to AbstractDao.
     */
    public NotifyHouseAuditBeanDao(DaoConfig config) {
        super(config);
    }
    
    public NotifyHouseAuditBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it does
        // nothing on a database that already has the table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // scenario, notifyTime and isRead are the only NOT NULL columns, matching the three
        // primitive fields. Inserting NULL into _id lets SQLite assign the row id.
        db.execSQL("CREATE TABLE " + constraint + "\"NotifyHouseAuditBean\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"userId\" TEXT," + // 1: userId
                "\"commName\" TEXT," + // 2: commName
                "\"unitName\" TEXT," + // 3: unitName
                "\"houseId\" TEXT," + // 4: houseId
                "\"houseName\" TEXT," + // 5: houseName
                "\"houseUserId\" TEXT," + // 6: houseUserId
                "\"userName\" TEXT," + // 7: userName
                "\"mobileNo\" TEXT," + // 8: mobileNo
                "\"scenario\" INTEGER NOT NULL ," + // 9: scenario
                "\"message\" TEXT," + // 10: message
                "\"notifyTime\" INTEGER NOT NULL ," + // 11: notifyTime
                "\"isRead\" INTEGER NOT NULL );"); // 12: isRead
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NotifyHouseAuditBean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotifyHouseAuditBean entity) {
        // Resets every parameter to NULL first, so each string skipped below for being null is
        // stored as NULL and not as an earlier value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite assigns the key on insert.
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            // The strings for ordinals 1 to 8 follow with the same null check, at indexes 2 to 9.
            // For example, houseUserId has ordinal 6 and is bound at index 7.
            stmt.bindString(2, userId);
        }
 
        String commName = entity.getCommName();
        if (commName != null) {
            stmt.bindString(3, commName);
        }
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(4, unitName);
        }
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(5, houseId);
        }
 
        String houseName = entity.getHouseName();
        if (houseName != null) {
            stmt.bindString(6, houseName);
        }
 
        String houseUserId = entity.getHouseUserId();
        if (houseUserId != null) {
            stmt.bindString(7, houseUserId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(8, userName);
        }
 
        String mobileNo = entity.getMobileNo();
        if (mobileNo != null) {
            stmt.bindString(9, mobileNo);
        }
        // scenario is an int, so it is always bound, widened to long.
        stmt.bindLong(10, entity.getScenario());
 
        String message = entity.getMessage();
        if (message != null) {
            // message has ordinal 10, so it sits after scenario and is bound at index 11.
            stmt.bindString(11, message);
        }
        // notifyTime is always bound, matching its NOT NULL column.
        stmt.bindLong(12, entity.getNotifyTime());
        // Stores true as 1 and false as 0.
        stmt.bindLong(13, entity.getIsRead() ? 1L: 0L);
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but for Android's SQLiteStatement.
     * Any change to one must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NotifyHouseAuditBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String commName = entity.getCommName();
        if (commName != null) {
            stmt.bindString(3, commName);
        }
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(4, unitName);
        }
 
        String houseId = entity.getHouseId();
        if (houseId != null) {
            stmt.bindString(5, houseId);
        }
 
        String houseName = entity.getHouseName();
        if (houseName != null) {
            stmt.bindString(6, houseName);
        }
 
        String houseUserId = entity.getHouseUserId();
        if (houseUserId != null) {
            stmt.bindString(7, houseUserId);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(8, userName);
        }
 
        String mobileNo = entity.getMobileNo();
        if (mobileNo != null) {
            stmt.bindString(9, mobileNo);
        }
        stmt.bindLong(10, entity.getScenario());
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(11, message);
        }
        stmt.bindLong(12, entity.getNotifyTime());
        stmt.bindLong(13, entity.getIsRead() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset and returns null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NotifyHouseAuditBean readEntity(Cursor cursor, int offset) {
        // Reads thirteen columns starting at offset in Properties order. Text columns are
        // null-checked, while scenario, notifyTime and isRead are read directly since the schema
        // forbids NULL there. isRead is true for any nonzero value.
        NotifyHouseAuditBean entity = new NotifyHouseAuditBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // commName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // unitName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // houseId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // houseName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // houseUserId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mobileNo
            cursor.getInt(offset + 9), // scenario
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // message
            cursor.getLong(offset + 11), // notifyTime
            cursor.getShort(offset + 12) != 0 // isRead
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NotifyHouseAuditBean entity, int offset) {
        // Fills an existing entity in place, using the same column mapping as the constructing
        // readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCommName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUnitName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHouseId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHouseName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHouseUserId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMobileNo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // scenario is read without a null check because its column is NOT NULL.
        entity.setScenario(cursor.getInt(offset + 9));
        entity.setMessage(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNotifyTime(cursor.getLong(offset + 11));
        // Turns the stored integer back into a boolean, where any nonzero value counts as read.
        entity.setIsRead(cursor.getShort(offset + 12) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NotifyHouseAuditBean entity, long rowId) {
        // Writes the row id SQLite assigned into the entity, so hasKey is true afterwards and
        // later updates or deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NotifyHouseAuditBean entity) {
        // Returns null for a null entity. hasKey below has no such check.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotifyHouseAuditBean entity) {
        // A null id means the entity has no row yet. The entity itself must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that entities of this type can be updated in place.
        return true;
    }
    
}
