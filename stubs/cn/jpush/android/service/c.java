// Working replacement for push SDK internals (not served): the download callback interface.
package cn.jpush.android.service;

interface c {
    void a(long downloaded, long total);

    void a(int status);

    void a(String path, boolean alreadyDone);
}
