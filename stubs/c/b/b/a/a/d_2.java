package c.b.b.a.a;

/**
 * Stand-in for an ad request (the real SDK is not served). Built by {@code new d_2.a_2().a()};
 * field {@code a} is what a loader takes: the time the request was built.
 */
public class d_2 {
    public final long a;

    private d_2(long builtAt) {
        this.a = builtAt;
    }

    /** Builder of a request. */
    public static class a_2 {
        public d_2 a() {
            return new d_2(System.currentTimeMillis());
        }
    }
}
