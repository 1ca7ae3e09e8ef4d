package c.b.b.a.a;

/**
 * Stand-in for the ad listener base (the real SDK is not served): every callback is empty.
 * {@code a()} is told when an ad closes, {@code a(int)} when a load fails.
 */
public abstract class b_2 {
    public void onAdClicked() {
    }

    public void a() {
    }

    public void a(int errorCode) {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
