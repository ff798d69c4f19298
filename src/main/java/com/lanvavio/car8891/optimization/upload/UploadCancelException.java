/*
 * Thrown inside UploadTask when the worker thread has been interrupted.
 */
package com.lanvavio.car8891.optimization.upload;

public class UploadCancelException extends Exception {
}
