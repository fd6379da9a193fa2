// Stand-in for Account Kit (not served): error with its message.
package com.facebook.accountkit;

public class AccountKitError {
    String message;

    AccountKitError(String message) { this.message = message; }
    public Type getErrorType() { return () -> message; }

    public interface Type {
        String getMessage();
    }
}
