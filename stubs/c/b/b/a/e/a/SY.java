package c.b.b.a.e.a;

import android.content.Context;

/**
 * Stand-in for the ad service's entry point (the real SDK is not served): one instance,
 * started with the app's id; it talks to no network.
 */
public class SY {
    private static final SY INSTANCE = new SY();

    public String appId;

    public static SY a() {
        return INSTANCE;
    }

    /** Starts the service for the app; the two trailing arguments are unused here. */
    public void a(Context context, String appId, Object settings, Object listener) {
        this.appId = appId;
    }
}
