/*
 * Thrown by uploaders when a response lacks a usable body.
 */
package com.lanvavio.car8891.optimization.upload;

public class UploadFailException extends Exception {
}
