/*
 * Declares an empty package-private class with no members and no behavior.
 */
package hello.hongbaoqiangguang.ui.leaderboard;

class Placeholder {
}
