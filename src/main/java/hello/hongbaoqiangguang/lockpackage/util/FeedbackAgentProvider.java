/*
 * Lazily creates one FeedbackAgent on the application context; synchronized so that concurrent
 * first calls share it.
 */
package hello.hongbaoqiangguang.lockpackage.util;

import android.content.Context;

import com.umeng.fb.FeedbackAgent;

public class FeedbackAgentProvider {
	private static FeedbackAgent agent;

	public static synchronized FeedbackAgent getFeedbackAgent(Context context) {
		if (agent == null) {
			agent = new FeedbackAgent(context.getApplicationContext());
		}
		return agent;
	}
}
