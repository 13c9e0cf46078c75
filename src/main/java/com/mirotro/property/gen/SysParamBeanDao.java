package com.mirotro.property.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.mirotro.property.greendao.SysParamBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SysParamBean".
*/
public class SysParamBeanDao extends AbstractDao<SysParamBean, Long> {

    public static final String TABLENAME = "SysParamBean";

    /**
     * Properties of entity SysParamBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ParamCode = new Property(1, String.class, "paramCode", false, "paramCode");
        public final static Property ParamType = new Property(2, int.class, "paramType", false, "paramType");
        public final static Property ParamName = new Property(3, String.class, "paramName", false, "paramName");
        public final static Property ParamValue = new Property(4, String.class, "paramValue", false, "paramValue");
    }


    public SysParamBeanDao(DaoConfig config) {
        super(config);
    }
    
    public SysParamBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SysParamBean\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"paramCode\" TEXT," + // 1: paramCode
                "\"paramType\" INTEGER NOT NULL ," + // 2: paramType
                "\"paramName\" TEXT," + // 3: paramName
                "\"paramValue\" TEXT);"); // 4: paramValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SysParamBean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SysParamBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String paramCode = entity.getParamCode();
        if (paramCode != null) {
            stmt.bindString(2, paramCode);
        }
        stmt.bindLong(3, entity.getParamType());
 
        String paramName = entity.getParamName();
        if (paramName != null) {
            stmt.bindString(4, paramName);
        }
 
        String paramValue = entity.getParamValue();
        if (paramValue != null) {
            stmt.bindString(5, paramValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SysParamBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String paramCode = entity.getParamCode();
        if (paramCode != null) {
            stmt.bindString(2, paramCode);
        }
        stmt.bindLong(3, entity.getParamType());
 
        String paramName = entity.getParamName();
        if (paramName != null) {
            stmt.bindString(4, paramName);
        }
 
        String paramValue = entity.getParamValue();
        if (paramValue != null) {
            stmt.bindString(5, paramValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SysParamBean readEntity(Cursor cursor, int offset) {
        SysParamBean entity = new SysParamBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // paramCode
            cursor.getInt(offset + 2), // paramType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // paramName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // paramValue
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SysParamBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParamCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParamType(cursor.getInt(offset + 2));
        entity.setParamName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setParamValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SysParamBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SysParamBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SysParamBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
