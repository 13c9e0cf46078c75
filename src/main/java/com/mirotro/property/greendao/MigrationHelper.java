/*
 * Rebuilds tables during a database upgrade while keeping rows. For each DAO class, it renames the
 * existing table to a temporary name, creates the new table through the DAO's static createTable,
 * and copies the columns shared by the old and new layouts. It then drops the temporary table. Old
 * columns are read before the rename, and the new table's layout is read after createTable, so the
 * order of those steps is fixed.
 */
package com.mirotro.property.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <pre>
 * 数据库升级时保留数据：每张表先改名为临时表，按新结构重建，
 * 再把新旧结构都有的列的数据拷回，最后删除临时表。
 * 新增的 NOT NULL 列填 0（INTEGER）或 ""（TEXT）。
 * </pre>
 */
public class MigrationHelper {

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig daoConfig = new DaoConfig(db, daoClass);
            String table = daoConfig.tablename;
            // A leftover NAME_TEMP from an earlier interrupted run is dropped first. Without that,
            // the RENAME would fail because the target name is taken.
            String tempTable = table + "_TEMP";
            boolean exists = tableExists(db, table);
            // Old column names must be captured now. After the rename, the table name refers to
            // the newly created table.
            List<String> oldColumns = exists ? getColumns(db, table) : new ArrayList<String>();
            if (exists) {
                db.execSQL("DROP TABLE IF EXISTS \"" + tempTable + "\"");
                db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + tempTable + "\"");
            }
            // This passes ifNotExists = false. The old table has already been renamed away, so a
            // clash means something else holds the name.
            createTable(db, daoClass);
            if (!exists) {
                // A table that did not exist before has no data to carry over, so it is only
                // created.
                continue;
            }

            StringBuilder columns = new StringBuilder();
            StringBuilder values = new StringBuilder();
            List<Object> args = new ArrayList<>();
            List<String> newColumns = Arrays.asList(daoConfig.allColumns);
            // Walks the new table's layout. A column also found in the old table is copied by
            // name. A new NOT NULL column is filled with a bound default, "" for type TEXT and 0
            // for anything else. A new nullable column is left out, so SQLite uses its default.
            // Example: old columns _id and userId, new column flag INTEGER NOT NULL gives INSERT
            // INTO T ("_id","userId","flag") SELECT "_id","userId",? FROM T_TEMP with args [0].
            Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
            try {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    if (!newColumns.contains(name)) {
                        continue;
                    }
                    boolean notNull = cursor.getInt(cursor.getColumnIndex("notnull")) != 0;
                    if (oldColumns.contains(name)) {
                        append(columns, values, name, "\"" + name + "\"");
                    } else if (notNull) {
                        append(columns, values, name, "?");
                        String type = cursor.getString(cursor.getColumnIndex("type"));
                        args.add("TEXT".equalsIgnoreCase(type) ? "" : 0L);
                    }
                }
            } finally {
                cursor.close();
            }
            // When no column qualifies, no INSERT runs, and the temporary table is still dropped
            // below. The old rows are then gone.
            if (columns.length() > 0) {
                db.execSQL("INSERT INTO \"" + table + "\" (" + columns + ") SELECT " + values
                        + " FROM \"" + tempTable + "\"", args.toArray());
            }
            db.execSQL("DROP TABLE \"" + tempTable + "\"");
        }
    }

    private static void append(StringBuilder columns, StringBuilder values, String column, String value) {
        // Adds a comma before every entry except the first, keeping the column list and the value
        // list the same length.
        if (columns.length() > 0) {
            columns.append(',');
            values.append(',');
        }
        columns.append('"').append(column).append('"');
        values.append(value);
    }

    private static boolean tableExists(Database db, String table) {
        // Looks up sqlite_master for a table of that exact name. A missing row gives a count of 0.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> getColumns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    /** Calls the generated static createTable(Database, boolean) of the DAO class. */
    private static void createTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            // The DAO class must declare a public static createTable(Database, boolean).
            // Reflection failures, and exceptions thrown inside it, are rethrown as
            // RuntimeException naming the class.
            daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, false);
        } catch (Exception e) {
            throw new RuntimeException("createTable failed for " + daoClass.getName(), e);
        }
    }
}
