package c.b.b.a.a;

import android.content.Context;

/**
 * Stand-in for a full-screen interstitial ad (the real SDK is not served). Nothing is fetched:
 * a request loads at once, and showing marks the ad used and tells the listener it closed.
 */
public class h_2 {
    public final Loader a = new Loader();
    public final Context context;
    public String unitId;
    public b_2 listener;

    public h_2(Context context) {
        this.context = context;
    }

    public void a(String unitId) {
        this.unitId = unitId;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** Loads and shows the ad. */
    public class Loader {
        public boolean loaded;

        /** Loads at once for a request built at the given time. */
        public void a(long requestBuiltAt) {
            loaded = true;
        }

        public boolean b() {
            return loaded;
        }

        public void c() {
            loaded = false;
            if (listener != null) {
                listener.a();
            }
        }
    }
}
