package com.lanvavio.car8891.optimization.notification;

/**
 * Counter for notification ids. The first call returns 1, and the count starts over with each
 * process.
 */
public class IDGenerator {
    private static int id = 0;

    /**
     * generate increment ID
     *
     * @return ID
     */
    public static int generate() {
        return ++id;
    }
}
