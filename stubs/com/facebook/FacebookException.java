/** Stand-in for the Facebook SDK's error type, handed to FacebookCallback.onError. */
package com.facebook;

/**
 * This stub has only the no-argument constructor; the SDK's class also takes a message or a cause.
 */
public class FacebookException extends RuntimeException {
}
