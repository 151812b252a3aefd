/*
 * Declares no fields or methods, so an instance carries no data.
 */
package yk.videochat.bean;

public class FileInfo {
}
