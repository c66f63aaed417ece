/*
 * Open helper with a fixed file name and version from DatabaseConfig that hands table creation and
 * upgrades to each registered migration, in list order.
 */
package hello.hongbaoqiangguang.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;

public abstract class DatabaseHelper extends SQLiteOpenHelper {

    private final List<DatabaseMigration> migrations;

    public DatabaseHelper(Context context) {
        super(context, DatabaseConfig.DB_NAME, null, DatabaseConfig.DB_VERSION);

        // Runs during the subclass's super call, before that subclass's own constructor body, so
        // the list must come from static state set beforehand.
        this.migrations = getMigrations();
    }


    public abstract List<DatabaseMigration> getMigrations();

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (DatabaseMigration migration : migrations) {
            migration.create(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (DatabaseMigration migration : migrations) {
            migration.upgrade(db, oldVersion, newVersion);
        }
    }

}
