/*
 * Result callback for a report submission: success, or failure with a message.
 */
package com.lanvavio.car8891.optimization.report;

public interface IReportConfirmed {
    void confirmed();

    void unConfirmed(String message);
}
