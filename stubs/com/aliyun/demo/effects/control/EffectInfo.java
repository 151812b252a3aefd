/** Stand-in for the Aliyun demo's EffectInfo: the effect picked in an effect list (its resource path). */
package com.aliyun.demo.effects.control;

public class EffectInfo {
    public String path;
}
