package hello.hongbaoqiangguang.dao;

import android.content.ContentValues;

import hello.hongbaoqiangguang.vo.LeaderBoardBean;

/**
 * Reads LeaderBoardDaoImpl's package-private database and tableName fields, so it must stay in the
 * same package.
 */
class InsertAction implements LeaderBoardDaoImpl.Inserter {

    final LeaderBoardDaoImpl  outer;
    final LeaderBoardBean bean ;
    InsertAction(LeaderBoardDaoImpl outer, LeaderBoardBean bean) {
        this.outer = outer;
        this.bean = bean;
    }

    @Override
    public long execute() {
        ContentValues values = outer.toContentValues(bean);
        return this.outer.database.insert(outer.tableName, null, values);

    }


}
