/*
 * Per-table schema step that DatabaseHelper calls on creation or version upgrade.
 */
package hello.hongbaoqiangguang.database;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseMigration {
	void create(SQLiteDatabase db);
	void upgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
