package hello.hongbaoqiangguang;

/** Kept for Start.java until it calls TestSupport.start(), which now starts the server stand-in. */
public final class ServerStandIn {

    public static int start() throws java.io.IOException {
        return TestSupport.start();
    }
}
