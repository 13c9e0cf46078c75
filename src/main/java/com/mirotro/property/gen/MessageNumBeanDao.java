/*
 * Maps MessageNumBean objects to rows of an SQLite table that holds an autoincrement key, a
 * nullable user id and six integer counters. One column order runs through the Properties
 * ordinals, createTable, both bindValues overloads and both readEntity methods: the SQL parameter
 * index is the ordinal plus one, and the cursor column is offset plus the ordinal. On insert a
 * null id is left unbound so SQLite picks the key, and updateKeyAfterInsert then copies that row
 * id back into the entity. The overrides are called by the base AbstractDao class, and this class
 * supplies only the per-column mapping.
 */
package com.mirotro.property.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirotro.property.greendao.MessageNumBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "MessageNumBean".
*/
public class MessageNumBeanDao extends AbstractDao<MessageNumBean, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, because all three refer to
     * the same table.
     */
    public static final String TABLENAME = "MessageNumBean";

    /**
     * Properties of entity MessageNumBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. Its entity field is id, but its column is "_id". Each
         * ordinal is the cursor column relative to offset and one less than the bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "userId");
        /**
         * The int properties map to NOT NULL INTEGER columns, and userId is the only nullable data
         * column. Example: unreadChargeFee has ordinal 3, so it is bound at index 4 and read from
         * offset + 3.
         */
        public final static Property SumNum = new Property(2, int.class, "sumNum", false, "sumNum");
        public final static Property UnreadChargeFee = new Property(3, int.class, "unreadChargeFee", false, "unreadChargeFee");
        public final static Property UnreadHouse = new Property(4, int.class, "unreadHouse", false, "unreadHouse");
        public final static Property UnreadRepair = new Property(5, int.class, "unreadRepair", false, "unreadRepair");
        public final static Property UnreadComplaint = new Property(6, int.class, "unreadComplaint", false, "unreadComplaint");
        public final static Property UnreadOrder = new Property(7, int.class, "unreadOrder", false, "unreadOrder");
    }


    /**
     * Both constructors only pass their arguments to AbstractDao.
     */
    public MessageNumBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MessageNumBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing with an
        // SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. Inserting NULL into _id, an
        // INTEGER PRIMARY KEY, makes SQLite assign the next row id, and AUTOINCREMENT keeps ids of
        // deleted rows from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"MessageNumBean\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"userId\" TEXT," + // 1: userId
                "\"sumNum\" INTEGER NOT NULL ," + // 2: sumNum
                "\"unreadChargeFee\" INTEGER NOT NULL ," + // 3: unreadChargeFee
                "\"unreadHouse\" INTEGER NOT NULL ," + // 4: unreadHouse
                "\"unreadRepair\" INTEGER NOT NULL ," + // 5: unreadRepair
                "\"unreadComplaint\" INTEGER NOT NULL ," + // 6: unreadComplaint
                "\"unreadOrder\" INTEGER NOT NULL );"); // 7: unreadOrder
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MessageNumBean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageNumBean entity) {
        // Clearing first resets every parameter to NULL. A field skipped below because it is null
        // is then stored as NULL rather than as a value left over from an earlier binding of the
        // same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, which lets SQLite assign the key on insert.
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        // The six counters are Java ints, so they are never null and are always bound. bindLong
        // widens each one, and this matches their NOT NULL columns.
        stmt.bindLong(3, entity.getSumNum());
        stmt.bindLong(4, entity.getUnreadChargeFee());
        stmt.bindLong(5, entity.getUnreadHouse());
        stmt.bindLong(6, entity.getUnreadRepair());
        stmt.bindLong(7, entity.getUnreadComplaint());
        stmt.bindLong(8, entity.getUnreadOrder());
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but for Android's SQLiteStatement.
     * The two must change together, or what gets stored would depend on which statement type is
     * used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageNumBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getSumNum());
        stmt.bindLong(4, entity.getUnreadChargeFee());
        stmt.bindLong(5, entity.getUnreadHouse());
        stmt.bindLong(6, entity.getUnreadRepair());
        stmt.bindLong(7, entity.getUnreadComplaint());
        stmt.bindLong(8, entity.getUnreadOrder());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset and returns null when it is NULL, so a caller can
        // get the id without building the entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MessageNumBean readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's eight columns start anywhere in the cursor row, but they
        // must follow in Properties order. The int columns are read without a null check because
        // the schema forbids NULL there.
        MessageNumBean entity = new MessageNumBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getInt(offset + 2), // sumNum
            cursor.getInt(offset + 3), // unreadChargeFee
            cursor.getInt(offset + 4), // unreadHouse
            cursor.getInt(offset + 5), // unreadRepair
            cursor.getInt(offset + 6), // unreadComplaint
            cursor.getInt(offset + 7) // unreadOrder
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MessageNumBean entity, int offset) {
        // Fills an existing entity in place, using the same column mapping as the constructing
        // readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSumNum(cursor.getInt(offset + 2));
        entity.setUnreadChargeFee(cursor.getInt(offset + 3));
        entity.setUnreadHouse(cursor.getInt(offset + 4));
        entity.setUnreadRepair(cursor.getInt(offset + 5));
        entity.setUnreadComplaint(cursor.getInt(offset + 6));
        entity.setUnreadOrder(cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MessageNumBean entity, long rowId) {
        // Copies the row id SQLite assigned into the entity. After an insert, hasKey therefore
        // returns true, and later updates or deletes can address the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MessageNumBean entity) {
        // Returns null for a null entity. hasKey below has no such check and needs a non-null
        // entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MessageNumBean entity) {
        // A null id means the entity has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that entities of this type can be updated in place.
        return true;
    }
    
}
