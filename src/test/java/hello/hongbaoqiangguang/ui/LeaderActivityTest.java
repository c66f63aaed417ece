/*
 * Robolectric tests of the leader board screen. Each test seeds the record store through
 * DaoProvider, builds LeaderActivity, and then reads the total label, the list adapter and its row
 * views, and the share button. TestSupport.reset runs before every test, so records never carry
 * over from one test to another.
 */
package hello.hongbaoqiangguang.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import hello.hongbaoqiangguang.R;
import hello.hongbaoqiangguang.TestSupport;
import hello.hongbaoqiangguang.provider.DaoProvider;
import hello.hongbaoqiangguang.vo.LeaderBoardBean;

@RunWith(RobolectricTestRunner.class)
public class LeaderActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void showsTopThirtyByMoneyWithMedalsAndTotalAndSharesIt() {
        // Amounts 1 to 32 add up to 32·33/2 = 528, which the ￥528.0 check depends on. Thirty-two
        // records are two more than the thirty rows the list keeps, so the cut-off is tested.
        for (int i = 1; i <= 32; i++) {
            DaoProvider.getDao(RuntimeEnvironment.getApplication()).addRecord("sender" + i, (float) i);
        }
        LeaderActivity activity = Robolectric.setupActivity(LeaderActivity.class);

        assertEquals("￥528.0", ((TextView) activity.findViewById(R.id.tv_sum_money)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.lv_leader_list);
        assertEquals(30, list.getAdapter().getCount());
        // Rows are sorted by amount with the highest first, so row 0 is sender32 with 32.
        assertEquals("sender32", ((LeaderBoardBean) list.getAdapter().getItem(0)).getLeaderName());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_leader_item_madel).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.tv_leader_item_rank).getVisibility());
        // Row 0's view is passed as convertView, so a recycled medal row must switch its medal and
        // rank views back. Index 3 is rank 4 and holds 32 − 3 = 29.
        View fourth = list.getAdapter().getView(3, first, list);
        assertEquals(View.INVISIBLE, fourth.findViewById(R.id.iv_leader_item_madel).getVisibility());
        assertEquals("4", ((TextView) fourth.findViewById(R.id.tv_leader_item_rank)).getText().toString());
        assertEquals("￥29.0", ((TextView) fourth.findViewById(R.id.tv_leader_item_money)).getText().toString());

        activity.findViewById(R.id.iv_title_share).performClick();
        assertEquals(ShareActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyBoardShowsItsEmptyView() {
        // There are no records, so the total is zero and the list gives way to center_view.
        LeaderActivity activity = Robolectric.setupActivity(LeaderActivity.class);

        assertEquals("￥0.0", ((TextView) activity.findViewById(R.id.tv_sum_money)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.lv_leader_list).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.center_view).getVisibility());
    }
}
