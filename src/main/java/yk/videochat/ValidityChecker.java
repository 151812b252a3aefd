/*
 * Declares one isValid check that each implementing class answers with true or false.
 */
package yk.videochat;

public interface ValidityChecker {
    boolean isValid();
}
