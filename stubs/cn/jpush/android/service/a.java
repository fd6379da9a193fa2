// Working replacement for push SDK internals (not served): the download status check.
package cn.jpush.android.service;

final class a {
    // true for a download error (reported as 1011 + 1022); 0 = stopped on purpose, nothing to report
    static boolean a(int status) { return status != 0; }
}
