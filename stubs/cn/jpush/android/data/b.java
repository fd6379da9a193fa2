// Working replacement for push SDK internals (not served): a pushed message entity with its download state.
package cn.jpush.android.data;

public class b {
    public String c; // message id
    public boolean L, M, N; // download failed, download ended, download done
    public String U; // downloaded file path (kind f)

    public boolean a() { return this instanceof l; }

    public boolean b() { return this instanceof y; }

    // the other kind: a plain message whose downloaded resource goes to U
    public boolean f() { return !a() && !b(); }
}
