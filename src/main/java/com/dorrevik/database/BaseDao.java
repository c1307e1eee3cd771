/*
 * Generic ORMLite helper that gets the DAO for an entity class from the shared DatabaseHelper and
 * runs create, update, delete by id and query all on it. SQL errors are printed and turned into
 * return values instead of being thrown.
 */
package com.dorrevik.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.dorrevik.MyApplication;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 封装了DAO类的共有操作
 */
public class BaseDao<T> {

    private Context context;

    private DatabaseHelper dbHelper;

    /**
     * 构造方法，初始化上下文对象和获取数据库连接对象
     */
    public BaseDao() {
        context = MyApplication.getInstance().getApplicationContext();
        dbHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * 添加
     *
     * @param t
     * @return
     */
    public int insert(T t) {
        try {
            // The DAO is looked up by the object's runtime class, so a subclass instance gets the
            // DAO for that subclass.
            Dao<T, Integer> dao = dbHelper.getDao(t.getClass());
            return dao.create(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // -1 signals a SQLException; callers must tell it apart from 0 rows changed.
        return -1;
    }

    public int update2(T t) {
        try {
            Dao<T, Integer> dao = dbHelper.getDao(t.getClass());
            return dao.update(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * t only picks the DAO class; the row removed is the one whose primary key equals id.
     */
    public int deleteById(T t, int id) {
        try {
            Dao<T, Integer> dao = dbHelper.getDao(t.getClass());
            return dao.deleteById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 查询所有
     *
     * @return
     */
    public List<T> queryAll(Class<T> clazz) {
        try {
            Dao<T, Integer> dao = dbHelper.getDao(clazz);
            return dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // On failure an empty list is returned, so callers cannot tell an error from an empty
        // table.
        return new ArrayList<>();
    }
}
