package hello.hongbaoqiangguang.callback;

/**
 * The owner that a PrintCallback is made for and keeps; nothing else of it is used.
 */
class StatsClient {
}
