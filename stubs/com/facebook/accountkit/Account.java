// Stand-in for Account Kit (not served): account of the last confirmed phone.
package com.facebook.accountkit;

public class Account {
    String phone;

    Account(String phone) { this.phone = phone; }
    public PhoneNumber getPhoneNumber() { return () -> phone; }

    public interface PhoneNumber {
        String getPhoneNumber();
    }
}
