/*
 * Creates the leaderboard table with an autoincrement id, name, hit count, money, time and
 * optional other text, and recreates it on any upgrade.
 */
package hello.hongbaoqiangguang.database;

import android.database.sqlite.SQLiteDatabase;

public class LeaderBoardTableMigration implements DatabaseMigration {

    @Override
    public void create(SQLiteDatabase db) {
      // These column names are written out literally and must stay equal to the DatabaseConfig
      // constants the DAO reads.
      String createSql="create table "  +"leaderboardTable" + " ("+
               "leader_id"+" integer primary key autoincrement, "+"leader_name"+" text not null, "
               +"leader_number"
               +" integer not null,"+"leader_money"+" float not null,"+"leader_time"+" DataTime not null,"+"leader_other"+" text  null"+" );";
       db.execSQL(createSql);
    }

    @Override
    public void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Dropping the table first means an upgrade loses all existing rows.
        db.execSQL("DROP TABLE IF EXISTS leaderboardTable");
        create(db);
    }

}
