// Working replacement for push SDK internals (not served): the debug log (no-op).
package cn.jpush.android.util;

public final class x {
    public static void c() { }
}
