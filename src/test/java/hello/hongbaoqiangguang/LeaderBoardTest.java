package hello.hongbaoqiangguang;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import hello.hongbaoqiangguang.database.LeaderBoardDao;
import hello.hongbaoqiangguang.provider.DaoProvider;
import hello.hongbaoqiangguang.vo.LeaderBoardBean;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeaderBoardTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void recordsAddUpPerSenderInMoneyOrder() {
        LeaderBoardDao dao = DaoProvider.getDao(RuntimeEnvironment.getApplication());
        assertEquals(0f, dao.getTotalMoney(), 0.001f);

        dao.addRecord("Alice", 1.5f);
        dao.addRecord("Bob", 3f);
        dao.addRecord("Alice", 2.25f);

        List<LeaderBoardBean> leaders = dao.getTopLeaders();
        assertEquals(2, leaders.size());
        assertEquals("Alice", leaders.get(0).getLeaderName());
        assertEquals(2, leaders.get(0).getLeaderNumber());
        assertEquals(3.75f, leaders.get(0).getLeaderMoney(), 0.001f);
        assertEquals("Bob", leaders.get(1).getLeaderName());
        assertEquals(1, leaders.get(1).getLeaderNumber());
        assertEquals(6.75f, dao.getTotalMoney(), 0.001f);
    }
}
