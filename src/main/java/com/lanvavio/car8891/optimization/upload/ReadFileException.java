/*
 * Reported to listeners when the request body fails to read the file.
 */
package com.lanvavio.car8891.optimization.upload;

public class ReadFileException extends Exception {
}
