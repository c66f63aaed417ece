package hello.hongbaoqiangguang.vo;

import java.util.Date;

/**
 * One row of the leader board: a red-packet sender, how many packets of theirs were grabbed and
 * the money they came to.
 */
public class LeaderBoardBean {

    private int leaderId;
    private String leaderName;
    private int leaderNumber;
    private float leaderMoney;
    private Date leaderDate;
    private String leaderOther;

    public int getLeaderId() {
        return leaderId;
    }

    public void setLeaderId(int leaderId) {
        this.leaderId = leaderId;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public int getLeaderNumber() {
        return leaderNumber;
    }

    public void setLeaderNumber(int leaderNumber) {
        this.leaderNumber = leaderNumber;
    }

    public float getLeaderMoney() {
        return leaderMoney;
    }

    public void setLeaderMoney(float leaderMoney) {
        this.leaderMoney = leaderMoney;
    }

    public Date getLeaderDate() {
        return leaderDate;
    }

    public void setLeaderDate(Date leaderDate) {
        this.leaderDate = leaderDate;
    }

    public String getLeaderOther() {
        return leaderOther;
    }

    public void setLeaderOther(String leaderOther) {
        this.leaderOther = leaderOther;
    }
}
