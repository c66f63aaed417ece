/*
 * Database file name, schema version, and the table and column names shared by the DAO and the
 * helper.
 */
package hello.hongbaoqiangguang.database;

public interface DatabaseConfig {
    String DB_NAME="redmoney.db"; //数据库的名字
    /**
     * Raising this makes the open helper call onUpgrade, which drops and recreates the leaderboard
     * table.
     */
    int DB_VERSION=1;

    String TABLE_NAME="leaderboardTable";//表名


    String ID_COLUMN="leader_id";
    String NAME_COLUMN="leader_name";
    String NUMBER_COLUMN="leader_number";
    String MONEY_COLUMN="leader_money";
    String TIME_COLUMN="leader_time";
    String OTHER_COLUMN="leader_other";

}
