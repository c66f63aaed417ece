/*
 * Insert step run inside the DAO's transaction: it converts one bean into column values through
 * the DAO and returns the row id from SQLiteDatabase.insert, or -1 on error.
 */
package hello.hongbaoqiangguang.dao;

import android.content.ContentValues;

import hello.hongbaoqiangguang.vo.LeaderBoardBean;

class InsertAction implements LeaderBoardDaoImpl.Inserter {

    final LeaderBoardDaoImpl  dao;
    final LeaderBoardBean bean ;
    InsertAction(LeaderBoardDaoImpl dao, LeaderBoardBean bean) {
        this.dao = dao;
        this.bean = bean;
    }

    @Override
    public long execute() {
        ContentValues values = dao.toContentValues(bean);
        return this.dao.database.insert(dao.tableName, null, values);

    }


}
