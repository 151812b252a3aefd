/** Stand-in for the AccountKit phone number of an account; its text is the number as the run gave it. */
package com.facebook.accountkit;

public final class PhoneNumber {
    private final String phoneNumber;

    public PhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        return phoneNumber;
    }
}
