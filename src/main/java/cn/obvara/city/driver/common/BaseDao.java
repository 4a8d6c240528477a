/*
 * Generic SQLite-style data access for one entity type: subclasses supply the table name, columns,
 * key where-clause and the mapping between an entity and a row, and this class builds insert,
 * update, delete and query calls from them on mDb. Key-based methods (save, remove, find) all
 * reuse getKeyWhereClause, so its placeholders must match getKeyWhereArgs and the keyValue
 * arguments in count and order. Query helpers turn flat key/value pairs into an AND-joined
 * where-clause and pagination into a limit string, then either return the raw cursor or read every
 * row through getEntity and close the cursor.
 */
package cn.obvara.city.driver.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作
 *
 * @param <T>
 */
public abstract class BaseDao<T> {

    /**
     * Must be assigned before any method is called; every operation goes through it and would
     * throw NullPointerException while it is null.
     */
    public BaseDbHelper mDb;

    protected abstract String getTableName();

    protected abstract String[] getColumns();

    /**
     * Shared by save, remove and find, so it should contain one ? per value that getKeyWhereArgs
     * returns or callers pass as keyValue.
     */
    protected abstract String getKeyWhereClause();

    protected abstract T getEntity(Cursor c);

    protected abstract ContentValues getEntityContentValues(T entity);

    protected abstract String[] getKeyWhereArgs(T entity);

    /**
     * 添加数据
     *
     * @param entity
     * @return
     */
    public final long add(T entity) {
        return mDb.insert(getTableName(), null, getEntityContentValues(entity));
    }

    /**
     * 更新数据
     *
     * @param entity
     * @return
     */
    public final int save(T entity) {
        // Writes every column from getEntityContentValues into the rows matched by the entity's
        // own key values; the returned count is 0 when no row has that key.
        return mDb.update(getTableName(), getEntityContentValues(entity), getKeyWhereClause(), getKeyWhereArgs(entity));
    }

    /**
     * 以主键条删除
     *
     * @param keyValue
     * @return
     */
    public long remove(String... keyValue) {
        // keyValue fills the ? placeholders of the key clause in order, e.g. a clause with two
        // placeholders needs two values.
        return mDb.delete(getTableName(), getKeyWhereClause(), keyValue);
    }

    /**
     * 以主键条查询
     *
     * @param keyValue
     * @return
     */
    public T find(String... keyValue) {
        T obj = null;
        // Only the first row is turned into an entity; further matches are ignored and null is
        // returned when nothing matches.
        Cursor c = mDb.query(getTableName(), getColumns(), getKeyWhereClause(), keyValue, null, null, null);
        if (c != null) {
            if (c.getCount() > 0) {
                if (c.moveToNext()) {
                    obj = getEntity(c);
                }
            }
            if (c != null)
                c.close();
        }
        return obj;
    }

    /**
     * 查询数据
     *
     * @param conds 条件，key,value键值对<br/>
     *            key不包含=?
     * @return
     */
    public Cursor findAllCursor(String... conds) {
        // pageSize 0 makes getLimit return null, so every matching row is returned, unsorted.
        return findAllCursor(0, 1, null, conds);
    }

    /**
     * 查询数据
     *
     * @param rows 前几条
     * @param orderBy 排序的字段
     * @param conds 条件，key,value键值对，key不包含=?
     * @return
     */
    public Cursor findAllCursor(int rows, String[] orderBy, String... conds) {
        return findAllCursor(rows, 1, orderBy, conds);
    }

    /**
     * 查询数据
     *
     * @param pageSize 页数据条数
     * @param pageNo 页数
     * @param conds 条件，key,value键值对<br/>
     *            key不包含=?
     * @param orderByColumns 排序的字段
     * @return
     */
    public Cursor findAllCursor(int pageSize, int pageNo, String[] orderByColumns, String... conds) {
        // conds must hold an even number of strings; an odd count makes conds[i + 1] run past the
        // end and throw ArrayIndexOutOfBoundsException.
        String[] paths = new String[conds.length / 2];
        String[] args = new String[conds.length / 2];
        // For ("status", "1", "type", "2") this builds paths ["status=?", "type=?"] and args ["1",
        // "2"], so the where-clause becomes "status=? and type=?".
        for (int len = conds.length, i = 0; i < len; i += 2) {
            paths[i / 2] = conds[i] + "=?";
            args[i / 2] = conds[i + 1];
        }

        String where = TextUtils.join(" and ", paths);

        // The returned cursor is left open; callers of findAllCursor must close it themselves.
        Cursor c = mDb.query(getTableName(), getColumns(), where, args, null, null, getOrderBy(orderByColumns), getLimit(pageSize, pageNo));
        return c;
    }

    /**
     * 查询数据
     *
     * @param conds 条件，key,value键值对<br/>
     *            key不包含=?
     * @return
     */
    public List<T> findAll(String... conds) {
        return findAll(0, 1, null, conds);
    }

    /**
     * 查询数据
     *
     * @param rows 前几条
     * @param orderBy 排序的字段
     * @param conds 条件，key,value键值对，key不包含=?
     * @return
     */
    public List<T> findAll(int rows, String[] orderBy, String... conds) {
        return findAll(rows, 1, orderBy, conds);
    }

    /**
     * 查询数据
     *
     * @param pageSize 页数据条数
     * @param pageNo 页数
     * @param conds 条件，key,value键值对<br/>
     *            key不包含=?
     * @param orderByColumns 排序的字段
     * @return
     */
    public List<T> findAll(int pageSize, int pageNo, String[] orderByColumns, String... conds) {
        Cursor c = findAllCursor(pageSize, pageNo, orderByColumns, conds);
        // Callers get null both here and when the query matches no rows, never an empty list, so
        // they must null-check the result.
        if (c == null)
            return null;
        List<T> list = null;
        if (c.getCount() > 0) {
            list = new ArrayList<>();
            while (c.moveToNext()) {
                list.add(getEntity(c));
            }
        }
        if (c != null)
            c.close();
        return list;
    }

    /**
     * 执行sql
     *
     * @param sql
     * @param args
     */
    public void sqlExecute(String sql, String... args) {
        mDb.execSQL(sql, args);
    }

    /**
     * sql查询
     *
     * @param sql
     * @param args
     * @return
     */
    public Cursor sqlFindCursor(String sql, String... args) {
        return mDb.rawQuery(sql, args);
    }

    /**
     * sql查询
     *
     * @param sql
     * @param args
     * @return
     */
    public T sqlFindOne(String sql, String... args) {
        Cursor c = sqlFindCursor(sql, args);
        T obj = null;
        if (c == null)
            return obj;
        if (c.getCount() > 0) {
            if (c.moveToNext()) {
                obj = getEntity(c);
            }
        }
        if (c != null)
            c.close();
        return obj;
    }

    /**
     * sql查询
     *
     * @param sql
     * @param args
     * @return
     */
    public List<T> sqlFindAll(String sql, String... args) {
        Cursor c = sqlFindCursor(sql, args);
        if (c == null)
            return null;
        List<T> list = null;
        if (c.getCount() > 0) {
            list = new ArrayList<>();
            while (c.moveToNext()) {
                list.add(getEntity(c));
            }
        }
        if (c != null)
            c.close();
        return list;
    }

    /**
     * Builds an "offset,count" limit: pageSize 10 with pageNo 3 gives "20,10" (skip 20, take 10),
     * and pageNo 1 or less gives just "10". A pageSize of 0 or below means no limit.
     */
    protected String getLimit(int pageSize, int pageNo) {
        if (pageSize <= 0) {
            return null;
        }
        if (pageNo <= 1) {
            return String.valueOf(pageSize);
        } else {
            return ((pageNo - 1) * pageSize) + "," + pageSize;
        }
    }

    protected String getOrderBy(String[] orderByColumns) {
        // Column strings are joined with commas as given, so each may carry its own direction,
        // e.g. {"time desc", "id"} gives "time desc,id".
        if (orderByColumns == null || orderByColumns.length == 0)
            return null;
        return TextUtils.join(",", orderByColumns);
    }
}
