/**
 * The "more effects" screen: only the type EffectManagerAdapter casts its context to; nothing in
 * the app starts it.
 */
package com.aliyun.demo.effectmanager;

import android.support.v4.app.FragmentActivity;

/**
 * Declares no members, so it behaves exactly as a plain FragmentActivity.
 */
public class MorePasterActivity extends FragmentActivity {
}
