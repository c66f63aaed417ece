/*
 * Leaderboard operations: top entries, recording an amount under a name, and the total of all
 * money.
 */
package hello.hongbaoqiangguang.database;

import hello.hongbaoqiangguang.vo.LeaderBoardBean;

import java.util.List;

public interface LeaderBoardDao {

    public List<LeaderBoardBean> getTopLeaders();
    public  long addRecord(String leaderName,Float amount);
    public  float getTotalMoney();
}
