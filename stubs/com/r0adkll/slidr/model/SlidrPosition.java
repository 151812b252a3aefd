/** Stand-in for Slidr (r0adkll): the edge the swipe-back gesture starts from. */
package com.r0adkll.slidr.model;

public enum SlidrPosition {
    LEFT, RIGHT, TOP, BOTTOM, VERTICAL, HORIZONTAL
}
