// Stand-in replacement for xUtils 2's DbUtils: stores entities in Android's SQLite, one table per
// class, one column per non-static, non-transient field; the key is the @Id field, else "id".
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Id;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DbUtils {
    /**
     * Fields of any other type are skipped entirely, whereas xUtils 2 also maps types such as Date
     * and byte[] through column converters.
     */
    private static final List<Class<?>> TYPES = Arrays.asList(String.class, int.class, Integer.class, long.class,
            Long.class, boolean.class, Boolean.class, float.class, Float.class, double.class, Double.class);
    private final SQLiteDatabase db;
    private boolean transaction;
    private boolean debug;

    private DbUtils(SQLiteDatabase db) {
        this.db = db;
    }

    public static DbUtils create(Context context) {
        // The file is dbutils.db, whereas xUtils 2 defaults to xUtils.db.
        return new DbUtils(context.openOrCreateDatabase("dbutils.db", Context.MODE_PRIVATE, null));
    }

    public void configAllowTransaction(boolean allow) {
        transaction = allow;
    }

    public void configDebug(boolean debug) {
        this.debug = debug;
    }

    public void createTableIfNotExist(Class<?> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(type)).append(" (");
        Field key = key(type);
        for (Field f : fields(type)) {
            Class<?> t = f.getType();
            sql.append(f.getName()).append(t == String.class ? " TEXT" : t == double.class || t == Double.class
                    || t == float.class || t == Float.class ? " REAL" : " INTEGER")
                    .append(f.equals(key) ? " PRIMARY KEY, " : ", ");
        }
        exec(sql.substring(0, sql.length() - 2) + ")");
    }

    public void dropTable(Class<?> type) {
        exec("DROP TABLE IF EXISTS " + table(type));
    }

    public void save(Object entity) {
        createTableIfNotExist(entity.getClass());
        List<Field> fs = fields(entity.getClass());
        StringBuilder cols = new StringBuilder(), marks = new StringBuilder();
        for (Field f : fs) {
            cols.append(cols.length() == 0 ? "" : ",").append(f.getName());
            marks.append(marks.length() == 0 ? "?" : ",?");
        }
        exec("INSERT INTO " + table(entity.getClass()) + " (" + cols + ") VALUES (" + marks + ")", values(entity, fs, null));
    }

    public void saveAll(List<?> entities) {
        inTransaction(() -> {
            for (Object e : entities) save(e);
        });
    }

    public void update(Object entity) {
        Class<?> type = entity.getClass();
        createTableIfNotExist(type);
        List<Field> fs = fields(type);
        Field key = key(type);
        fs.remove(key);
        StringBuilder set = new StringBuilder();
        for (Field f : fs) set.append(set.length() == 0 ? "" : ",").append(f.getName()).append("=?");
        exec("UPDATE " + table(type) + " SET " + set + " WHERE " + key.getName() + "=?", values(entity, fs, key));
    }

    public void deleteAll(List<?> entities) {
        inTransaction(() -> {
            for (Object e : entities) {
                Field key = key(e.getClass());
                exec("DELETE FROM " + table(e.getClass()) + " WHERE " + key.getName() + "=?", values(e, new ArrayList<>(), key));
            }
        });
    }

    public <T> List<T> findAll(Class<T> type) throws Exception {
        // A missing table is created and an empty list is returned, whereas xUtils 2 returns null
        // when the table does not exist.
        createTableIfNotExist(type);
        List<T> list = new ArrayList<>();
        Constructor<T> make = type.getDeclaredConstructor();
        make.setAccessible(true);
        try (Cursor c = db.rawQuery("SELECT * FROM " + table(type), null)) {
            while (c.moveToNext()) {
                T e = make.newInstance();
                for (Field f : fields(type)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) continue;
                    Class<?> t = f.getType();
                    Object v = t == String.class ? c.getString(i)
                            : t == int.class || t == Integer.class ? (Object) c.getInt(i)
                            : t == long.class || t == Long.class ? (Object) c.getLong(i)
                            : t == boolean.class || t == Boolean.class ? (Object) (c.getInt(i) != 0)
                            : t == float.class || t == Float.class ? (Object) c.getFloat(i) : (Object) c.getDouble(i);
                    f.set(e, v);
                }
                list.add(e);
            }
        }
        return list;
    }

    private void inTransaction(Runnable work) {
        if (!transaction) {
            work.run();
            return;
        }
        db.beginTransaction();
        try {
            work.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private void exec(String sql, Object... args) {
        if (debug) Log.d("DbUtils", sql);
        db.execSQL(sql, args);
    }

    private static String table(Class<?> type) {
        return type.getName().replace('.', '_');
    }

    /** The entity's mapped fields, superclasses' first. */
    private static List<Field> fields(Class<?> type) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            List<Field> own = new ArrayList<>();
            for (Field f : c.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0 || f.isSynthetic()
                        || !TYPES.contains(f.getType())) continue;
                f.setAccessible(true);
                own.add(f);
            }
            out.addAll(0, own);
        }
        return out;
    }

    private static Field key(Class<?> type) {
        Field byName = null;
        for (Field f : fields(type)) {
            if (f.isAnnotationPresent(Id.class)) return f;
            // Only a field named id serves as the fallback key, whereas xUtils 2 also accepts _id.
            if (f.getName().equals("id")) byName = f;
        }
        if (byName == null) throw new IllegalArgumentException(type.getName() + " has no @Id or id field");
        return byName;
    }

    /** The values of fields, then of key if given, ready to bind. */
    private static Object[] values(Object entity, List<Field> fields, Field key) {
        List<Field> fs = new ArrayList<>(fields);
        if (key != null) fs.add(key);
        Object[] args = new Object[fs.size()];
        try {
            for (int i = 0; i < args.length; i++) {
                Object v = fs.get(i).get(entity);
                args[i] = v instanceof Boolean ? ((Boolean) v ? 1 : 0) : v;
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return args;
    }
}
