/** Stand-in for Slidr (r0adkll): handle returned by Slidr.attach to lock or unlock the swipe. */
package com.r0adkll.slidr.model;

public interface SlidrInterface {
    void lock();

    void unlock();
}
