package com.mirotro.property.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.mirotro.property.gen.DaoMaster;
import com.mirotro.property.gen.MessageNumBeanDao;
import com.mirotro.property.utils.LogUtil;

import org.greenrobot.greendao.database.Database;

/**
 * <pre>
 * 用于重写onUpgrade()方法，实现lite数据库升级功能
 * 其中oldVersion = 1的并没有写
 * </pre>
 */
public class MyDevOpenHelper extends  DaoMaster.DevOpenHelper {
    private String TAG = "MyDevOpenHelper";

    public MyDevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        LogUtil.e(TAG,"oldVersion: " + oldVersion + ",newVersion: " + newVersion);

        for (int i = oldVersion; i < newVersion; i++){
            if (i == 2){
                LogUtil.e(TAG,"i == 2");
                DaoMaster.createAllTables(db ,true);
                // 通过MigrationHelper的migrate方法，实现数据的保存
                MigrationHelper.migrate(db, MessageNumBeanDao.class);
            }

            if (i == 3) {
                LogUtil.e(TAG,"i == 3");
            }
        }
    }
}
