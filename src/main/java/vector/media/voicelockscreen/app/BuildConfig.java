package vector.media.voicelockscreen.app;

public final class BuildConfig {
    public static final String APPLICATION_ID = "vector.media.voicelockscreen.app";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "1.1";
    public static final int VERSION_CODE = 2;
}
