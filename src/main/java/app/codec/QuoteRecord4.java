/*
 * A plain data holder with no methods: every slot is a public long that starts at zero, except t
 * and u, which are ints.
 */
package app.codec;

/**
 * The account summary record of QuoteLoadTask's first reply (stream-order slots a..L); the summary page shows them.
 */
public final class QuoteRecord4 {
    public long A;
    public long B;
    public long C;
    public long D;
    public long E;
    public long F;
    public long G;
    public long H;
    public long I;
    public long J;
    public long K;
    public long L;
    public long a;
    public long b;
    public long c;
    public long d;
    public long e;
    public long f;
    public long g;
    public long h;
    public long i;
    public long j;
    public long k;
    public long l;
    public long m;
    public long n;
    public long o;
    public long p;
    public long q;
    public long r;
    public long s;
    /**
     * t and u are the only int slots here, so they cannot hold values beyond the int range that
     * the long slots around them accept.
     */
    public int t;
    public int u;
    public long v;
    public long w;
    public long x;
    public long y;
    public long z;
}
