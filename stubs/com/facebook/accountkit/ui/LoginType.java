/** Stand-in for the AccountKit login type. */
package com.facebook.accountkit.ui;

/**
 * Only PHONE here, while AccountKit also has EMAIL.
 */
public enum LoginType {
    PHONE
}
