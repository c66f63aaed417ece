/*
 * Hands out the leaderboard DAO behind its interface, backed by the shared LeaderBoardDaoImpl
 * instance.
 */
package hello.hongbaoqiangguang.provider;

import android.content.Context;

import hello.hongbaoqiangguang.dao.LeaderBoardDaoImpl;
import hello.hongbaoqiangguang.database.LeaderBoardDao;

public class DaoProvider {

     public static LeaderBoardDao getDao(Context context){
         return LeaderBoardDaoImpl.getInstance(context) ;
     }
}
