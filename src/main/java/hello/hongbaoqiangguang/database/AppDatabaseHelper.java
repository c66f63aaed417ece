/*
 * Single open helper for the app's database. getInstance registers the leaderboard table migration
 * and then builds the helper, whose constructor opens the database at once: writable if possible,
 * otherwise readable. The database is kept in a static field that getDatabase returns and close()
 * releases and clears; if both opens fail it stays null.
 */
package hello.hongbaoqiangguang.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class AppDatabaseHelper extends DatabaseHelper {



    private static List<DatabaseMigration> migrations = null;

    private static AppDatabaseHelper instance = null;

    private AppDatabaseHelper(Context context) {
        super(context);
        try {
            // Opening here runs onCreate the first time, which creates the table.
            database = getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                database = getReadableDatabase();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    private static SQLiteDatabase  database = null;

    public static AppDatabaseHelper getInstance(Context context) {

        if (instance == null) {
            // Filled before the constructor runs, because DatabaseHelper's constructor calls
            // getMigrations(); reversing the order would hand it null.
            migrations = new ArrayList<>();
            migrations.add(new LeaderBoardTableMigration());
            instance = new AppDatabaseHelper(context);
        }

        return instance;
    }

    @Override
    public List<DatabaseMigration> getMigrations() {
        return migrations;
    }

    @Override
    public void close() {
        if (database != null) {
            database.close();
            database = null;
        }

    }

    public SQLiteDatabase getDatabase() {
        return database;
    }
}
