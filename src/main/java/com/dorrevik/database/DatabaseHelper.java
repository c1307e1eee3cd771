/*
 * Singleton ORMLite open helper for the medbox.db database with one table for LocalLoginUserBean.
 * getInstance creates it once under double-checked locking, and getDao caches DAOs by class simple
 * name so repeated lookups reuse the same object. On any version change the table is dropped and
 * rebuilt, discarding stored rows.
 */
package com.dorrevik.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import com.dorrevik.bean.LocalLoginUserBean;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DB_NAME = "medbox.db";
    private static final int DB_VERSION = 1;
    /**
     * volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile DatabaseHelper instance;

    //存储已经初始化过的表的DAO
    private Map<String, Dao> daoMap = new HashMap<>();

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * 获取单例
     * @param context
     */
    public static DatabaseHelper getInstance(Context context) {
        // The context from the first call is the one kept; later calls ignore theirs.
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null) {
                    instance = new DatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 创建表
     * @param database
     * @param connectionSource
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, LocalLoginUserBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新表
     * @param database
     * @param connectionSource
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource,
                          int oldVersion, int newVersion) {
        try {
            // The true flag makes the drop ignore errors, then onCreate rebuilds the table.
            TableUtils.dropTable(connectionSource, LocalLoginUserBean.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据类的字节码获取相应的Dao
     */
    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        // The method is synchronized because daoMap is a plain HashMap shared by all callers.
        Dao dao = null;
        // Keys are simple names, so the cache assumes each entity class has a distinct simple
        // name.
        String className = clazz.getSimpleName();

        if (daoMap.containsKey(className)) {
            dao = daoMap.get(className);
        }
        // Also covers a key mapped to null: the DAO is then fetched from ORMLite and stored.
        if (dao == null) {
            dao = super.getDao(clazz);
            daoMap.put(className, dao);
        }
        return dao;
    }
}
