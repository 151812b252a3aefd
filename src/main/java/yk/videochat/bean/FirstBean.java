/*
 * Empty type that GirlData uses as its list element type.
 */
package yk.videochat.bean;

public class FirstBean {
}
