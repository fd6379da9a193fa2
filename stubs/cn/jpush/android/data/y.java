// Working replacement for push SDK internals (not served): a file-download entity.
package cn.jpush.android.data;

public class y extends b {
    public String aa; // downloaded file path
}
