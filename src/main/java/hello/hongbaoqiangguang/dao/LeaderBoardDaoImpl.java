/*
 * Stores leaderboard entries in SQLite through one shared instance that holds the database opened
 * by AppDatabaseHelper. addRecord looks up a name and either raises its hit count and money in
 * place or builds a new bean and inserts it through runInTransaction and InsertAction, which calls
 * back into toContentValues. getTopLeaders reads the richest 30 rows, and cursorToList turns them
 * into beans, parsing the time text with the same pattern toContentValues writes. getTotalMoney
 * sums the money column.
 */
package hello.hongbaoqiangguang.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import hello.hongbaoqiangguang.database.AppDatabaseHelper;
import hello.hongbaoqiangguang.database.DatabaseConfig;
import hello.hongbaoqiangguang.database.LeaderBoardDao;
import hello.hongbaoqiangguang.util.UiUtil;
import hello.hongbaoqiangguang.vo.LeaderBoardBean;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class LeaderBoardDaoImpl  implements DatabaseConfig,LeaderBoardDao {

  /**
   * database and tableName are package-visible so that InsertAction can use them.
   */
  SQLiteDatabase  database = null;
    String tableName="leaderboardTable";
     private static LeaderBoardDaoImpl instance=null;
    private LeaderBoardDaoImpl(Context context) {
        database= AppDatabaseHelper.getInstance(context).getDatabase();

    }


/**
 * The first call builds the instance with that context; later calls return it and ignore their
 * argument.
 */
public static LeaderBoardDaoImpl getInstance(Context context){
    if (instance == null) {

        instance=new LeaderBoardDaoImpl(context);
    }
        return  instance;
}

    @Override
    public List<LeaderBoardBean> getTopLeaders() {
        List list= null;
        try {
            // "30" is the LIMIT argument. With no rows, or on any exception such as a time string
            // that fails to parse, the result is null rather than an empty list.
            list = cursorToList(database.query(tableName,null,null,null,null,null,LeaderBoardDaoImpl.MONEY_COLUMN+" desc","30"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public long addRecord(String leaderName, Float amount) {
        String sql="select * from "+tableName+ " where +"+NAME_COLUMN + "=?";
        // The cursor is only used for its row count; no columns are read from it.
        Cursor cursor=database.rawQuery(sql,new String[]{leaderName});
        // An existing name gets one more hit and its money increased by amount. A new name starts
        // with a count of 1 and money equal to amount.
        if (cursor.getCount() >0) {
            // The name is bound to the ? parameter, while the amount is written into the statement
            // as text, e.g. 2.5 gives leader_money=leader_money+2.5.
            sql = "update " + tableName + " set " + LeaderBoardDaoImpl.NUMBER_COLUMN + "=" + LeaderBoardDaoImpl.NUMBER_COLUMN + "+1" + " ," + MONEY_COLUMN + "=" + MONEY_COLUMN + "+" + amount + " where "+NAME_COLUMN+ "= ?";
            database.execSQL(sql, new Object[]{leaderName});
        }else{
            LeaderBoardBean leaderBoardBean=new LeaderBoardBean();
            leaderBoardBean.setLeaderName(leaderName);
            leaderBoardBean.setLeaderNumber(1);
            leaderBoardBean.setLeaderMoney(amount);

            insertBean(leaderBoardBean);
        }
        cursor.close();
        // Returns 0 on both branches, not a row id.
        return 0;
    }

    @Override
    public  float getTotalMoney() {
        String sql=" select sum("+MONEY_COLUMN+") from " + tableName ;
        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        // SUM over an empty table is SQL NULL, which reads back as a null string, so that case
        // returns 0.0f.
        String sum = cursor.getString(0);
        if(sum!=null) {
            UiUtil.printLog(cursor.getFloat(0) + "我要的");
            float total = cursor.getFloat(0);
            cursor.close();
            return total;
        } else {
            cursor.close();
            return 0.0f;
        }

    }


    public long insertBean(LeaderBoardBean bean) {
        // Returns the new row id, or -1 if the transaction failed.
        return runInTransaction(new InsertAction(this, bean));
    }

    public ContentValues toContentValues(Object object) {
        ContentValues values = new ContentValues();
        LeaderBoardBean leaderBoardBean=(LeaderBoardBean) object;
        values.put(NAME_COLUMN,leaderBoardBean.getLeaderName());
        values.put(NUMBER_COLUMN,leaderBoardBean.getLeaderNumber());
        values.put(MONEY_COLUMN,leaderBoardBean.getLeaderMoney());
         // The time column always gets the current time in this pattern rather than anything from
         // the bean; cursorToList parses exactly this pattern.
         SimpleDateFormat  sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          Date date=new Date(System.currentTimeMillis());

        values.put(TIME_COLUMN,sdf.format(date));
        values.put(OTHER_COLUMN,leaderBoardBean.getLeaderOther());

        return values;

    }
    public List cursorToList(Cursor cursor) throws ParseException {
        int count = cursor.getCount();
        // An empty result closes the cursor and returns null, not an empty list.
        if (count == 0 || !cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        List result = new ArrayList();
        for (int i = 0; i < count; ++i) {
            LeaderBoardBean leaderBoardBean=new LeaderBoardBean();
            leaderBoardBean.setLeaderId(cursor.getInt(cursor.getColumnIndex(ID_COLUMN)));
            leaderBoardBean.setLeaderName(cursor.getString(cursor.getColumnIndex(NAME_COLUMN)));
            leaderBoardBean.setLeaderNumber(cursor.getInt(cursor.getColumnIndex(NUMBER_COLUMN)));
            leaderBoardBean.setLeaderMoney(cursor.getFloat(cursor.getColumnIndex(MONEY_COLUMN)));
            SimpleDateFormat  sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");


            // Text that doesn't match the pattern throws ParseException, which propagates to the
            // caller.
            java.util.Date date=sdf.parse(cursor.getString(cursor.getColumnIndex(TIME_COLUMN)));

            leaderBoardBean.setLeaderDate(date);

            leaderBoardBean.setLeaderOther(cursor.getString(cursor.getColumnIndex(OTHER_COLUMN)));
            result.add(leaderBoardBean);

            cursor.moveToNext();
        }

        cursor.close();
        return result;
    }

    /**
     * One write action run by runInTransaction, returning a row id.
     */
    interface Inserter {
        long execute();
    }

    private long runInTransaction(Inserter inserter) {
        long result;
        try {
            // setTransactionSuccessful before endTransaction commits the insert; an exception from
            // any step gives -1 after printing the stack trace.
            database.beginTransaction();
            result = inserter.execute();
            database.setTransactionSuccessful();
            database.endTransaction();
        } catch (Exception e) {
            result = -1L;
            e.printStackTrace();
        }
        return result;
    }

    public String[] getSelectionArgs(int columnCount) {
        return new String[0];
    }
    private String idWhereClause(LeaderBoardBean bean) {
        return ID_COLUMN+"=" + bean.getLeaderId();
    }

}
