/** Stand-in for EasingInterpolator (com.daasuu, not on Maven Central; ShineButton needs it): the easing curves ShineButton uses. */
package com.daasuu.ei;

/**
 * Only QUART_OUT exists in this stub; the library's Ease lists many curves.
 */
public enum Ease {
    QUART_OUT
}
