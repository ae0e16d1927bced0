/*
 * Stand-in for lidroid xUtils 2 (com.lidroid.xutils), which is not served: DbUtils, a small
 * object store over Android's SQLite. A table per entity class (@Table name, else the class name
 * with '_' for '.'), a column per String, number or boolean field (@Column/@Id column, else the
 * field name), the key
 * from @Id or a field named "id"/"_id" (int/long keys count up by themselves). Tables are made on
 * the first write; reading a table that was never written gives null, as in xUtils 2.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();
    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();

    private final SQLiteDatabase database;
    private boolean allowTransaction;
    private boolean debug;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /** One instance per database file. The schema comes from the entity classes, so the version is only recorded. */
    public static synchronized DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String path = app.getDatabasePath(dbName).getAbsolutePath();
        DbUtils db = INSTANCES.get(path);
        if (db == null || !db.database.isOpen()) {
            db = new DbUtils(app.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
            INSTANCES.put(path, db);
        }
        // The listener is never called and no table is dropped when the version changes, unlike
        // xUtils 2, which calls onUpgrade or drops the database.
        db.database.setVersion(dbVersion);
        return db;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public DbUtils configDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public synchronized void save(Object entity) throws DbException {
        try {
            insert(entity, false);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void saveAll(List<?> entities) throws DbException {
        writeAll(entities, false);
    }

    /** Inserts a new entity, or replaces the row with the same key. */
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        try {
            insert(entity, true);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public synchronized void saveOrUpdateAll(List<?> entities) throws DbException {
        writeAll(entities, true);
    }

    /** Sets every column but the key of the rows that match. */
    public synchronized void update(Object entity, WhereBuilder where) throws DbException {
        TableInfo table = table(entity.getClass());
        if (!exists(table)) {
            return;
        }
        try {
            ContentValues values = table.values(entity, false);
            log("UPDATE " + table.name + " WHERE " + where.clause());
            database.update(quote(table.name), values, where.clause(), where.args());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /** Deletes the row with this entity's key. */
    public synchronized void delete(Object entity) throws DbException {
        TableInfo table = table(entity.getClass());
        if (table.id == null || !exists(table)) {
            return;
        }
        deleteById(entity.getClass(), table.get(table.id, entity));
    }

    public synchronized void deleteById(Class<?> entityType, Object idValue) throws DbException {
        TableInfo table = table(entityType);
        if (table.id == null || !exists(table)) {
            return;
        }
        delete(table, WhereBuilder.b(table.idColumn, "=", idValue));
    }

    public synchronized void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        TableInfo table = table(entityType);
        if (exists(table)) {
            delete(table, where);
        }
    }

    public synchronized void deleteAll(Class<?> entityType) throws DbException {
        TableInfo table = table(entityType);
        if (exists(table)) {
            delete(table, null);
        }
    }

    public synchronized <T> T findFirst(Selector selector) throws DbException {
        List<T> list = query(selector, "1");
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T findFirst(Class<T> entityType) throws DbException {
        return (T) findFirst(Selector.from(entityType));
    }

    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        return query(selector, null);
    }

    public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
        return query(Selector.from(entityType), null);
    }

    private void writeAll(List<?> entities, boolean replace) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        if (allowTransaction) {
            database.beginTransaction();
        }
        try {
            for (Object entity : entities) {
                insert(entity, replace);
            }
            if (allowTransaction) {
                database.setTransactionSuccessful();
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (allowTransaction) {
                database.endTransaction();
            }
        }
    }

    private void insert(Object entity, boolean replace) {
        TableInfo table = table(entity.getClass());
        createTable(table);
        boolean newAutoKey = table.autoId && ((Number) table.get(table.id, entity)).longValue() == 0;
        ContentValues values = table.values(entity, !table.autoId || (replace && !newAutoKey));
        log((replace ? "REPLACE INTO " : "INSERT INTO ") + table.name + " " + values);
        long rowId = replace
                ? database.insertWithOnConflict(quote(table.name), null, values, SQLiteDatabase.CONFLICT_REPLACE)
                : database.insertOrThrow(quote(table.name), null, values);
        if (newAutoKey && rowId != -1) {
            table.set(table.id, entity, rowId);
        }
    }

    private void delete(TableInfo table, WhereBuilder where) throws DbException {
        try {
            log("DELETE FROM " + table.name + (where == null ? "" : " WHERE " + where.clause()));
            database.delete(quote(table.name), where == null ? null : where.clause(), where == null ? null : where.args());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Selector selector, String limit) throws DbException {
        TableInfo table = table(selector.getEntityType());
        if (!exists(table)) {
            return null;
        }
        String sql = "SELECT * FROM " + quote(table.name) + selector.tail(limit);
        log(sql);
        ArrayList<T> result = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, selector.args());
            while (cursor.moveToNext()) {
                result.add((T) table.read(cursor));
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private boolean exists(TableInfo table) {
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table.name});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private void createTable(TableInfo table) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
        boolean first = true;
        if (table.id != null) {
            sql.append(quote(table.idColumn)).append(' ').append(sqlType(table.id.getType()))
                    .append(table.autoId ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            first = false;
        }
        for (Map.Entry<String, Field> column : table.columns.entrySet()) {
            sql.append(first ? "" : ", ").append(quote(column.getKey())).append(' ').append(sqlType(column.getValue().getType()));
            first = false;
        }
        database.execSQL(sql.append(')').toString());
    }

    private void log(String sql) {
        if (debug) {
            Log.d("DbUtils", sql);
        }
    }

    private static String quote(String name) {
        return '"' + name + '"';
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }

    private static boolean isStorable(Class<?> type) {
        return type == String.class || !"TEXT".equals(sqlType(type));
    }

    private static synchronized TableInfo table(Class<?> type) {
        TableInfo table = TABLES.get(type);
        if (table == null) {
            table = new TableInfo(type);
            TABLES.put(type, table);
        }
        return table;
    }

    /** How one entity class maps to its table. */
    private static final class TableInfo {
        final Class<?> type;
        final String name;
        Field id;
        String idColumn;
        boolean autoId;
        final LinkedHashMap<String, Field> columns = new LinkedHashMap<String, Field>();

        TableInfo(Class<?> type) {
            this.type = type;
            Table table = type.getAnnotation(Table.class);
            name = table != null && table.name().length() > 0 ? table.name() : type.getName().replace('.', '_');
            Field named = null;
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || !isStorable(field.getType())) {
                        continue;
                    }
                    try {
                        field.setAccessible(true);
                    } catch (RuntimeException e) {
                        continue; // a field of a platform class that cannot be opened
                    }
                    Id idMark = field.getAnnotation(Id.class);
                    if (idMark != null && id == null) {
                        id = field;
                        idColumn = idMark.column().length() > 0 ? idMark.column() : field.getName();
                        continue;
                    }
                    if (named == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                        named = field;
                    }
                    Column column = field.getAnnotation(Column.class);
                    String columnName = column != null && column.column().length() > 0 ? column.column() : field.getName();
                    if (!columns.containsKey(columnName)) {
                        columns.put(columnName, field);
                    }
                }
            }
            if (id == null && named != null) {
                id = named;
                idColumn = named.getName();
                columns.remove(idColumn);
            }
            if (id != null) {
                Class<?> t = id.getType();
                autoId = t == int.class || t == Integer.class || t == long.class || t == Long.class;
            }
        }

        Object get(Field field, Object entity) {
            try {
                Object value = field.get(entity);
                return value == null && autoId && field == id ? 0 : value;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        void set(Field field, Object entity, long rowId) {
            try {
                Class<?> t = field.getType();
                field.set(entity, t == int.class || t == Integer.class ? (Object) (int) rowId : (Object) rowId);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        ContentValues values(Object entity, boolean withId) {
            ContentValues values = new ContentValues();
            if (withId && id != null) {
                put(values, idColumn, get(id, entity));
            }
            for (Map.Entry<String, Field> column : columns.entrySet()) {
                put(values, column.getKey(), get(column.getValue(), entity));
            }
            return values;
        }

        private static void put(ContentValues values, String key, Object value) {
            if (value == null) {
                values.putNull(key);
            } else if (value instanceof Boolean) {
                values.put(key, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Double || value instanceof Float) {
                values.put(key, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(key, ((Number) value).longValue());
            } else {
                values.put(key, String.valueOf(value));
            }
        }

        Object read(Cursor cursor) {
            try {
                java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                Object entity = constructor.newInstance();
                if (id != null) {
                    readField(cursor, idColumn, id, entity);
                }
                for (Map.Entry<String, Field> column : columns.entrySet()) {
                    readField(cursor, column.getKey(), column.getValue(), entity);
                }
                return entity;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void readField(Cursor cursor, String column, Field field, Object entity) throws IllegalAccessException {
            int index = cursor.getColumnIndex(column);
            if (index < 0 || cursor.isNull(index)) {
                return;
            }
            Class<?> t = field.getType();
            Object value;
            if (t == String.class) {
                value = cursor.getString(index);
            } else if (t == int.class || t == Integer.class) {
                value = cursor.getInt(index);
            } else if (t == long.class || t == Long.class) {
                value = cursor.getLong(index);
            } else if (t == boolean.class || t == Boolean.class) {
                value = cursor.getInt(index) == 1;
            } else if (t == float.class || t == Float.class) {
                value = cursor.getFloat(index);
            } else if (t == double.class || t == Double.class) {
                value = cursor.getDouble(index);
            } else {
                return;
            }
            field.set(entity, value);
        }
    }
}
