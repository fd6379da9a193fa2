// Working replacement for push SDK internals (not served): an app-download entity.
package cn.jpush.android.data;

public class l extends b {
    public String ac; // download url (failure detail)
    public String ah; // downloaded apk path
    public boolean ai_2; // app already installed
    public String Y, Z; // package name, version name
}
