package hello.hongbaoqiangguang;

/**
 * Compile-time constants: callers inline these values, so a change needs every user rebuilt.
 */
public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "hello.hongbaoqiangguang";
    public static final String BUILD_TYPE = "release";
    public static final String CHANNEL_CODE = "H1001";
    public static final int VERSION_CODE = 27;
    public static final String VERSION_NAME = "2.3";
}
