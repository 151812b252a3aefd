/** Stand-in for the Aliyun demo's effect-list click listener. */
package com.aliyun.demo.effects.control;

public interface OnItemClickListener {
    boolean onItemClick(EffectInfo effectInfo, int index);
}
