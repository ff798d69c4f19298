/*
 * Callback through which a list row hands its item up for contacting.
 */
package com.lanvavio.car8891.optimization.report;

import com.lanvavio.car8891.optimization.data.entity.ReportItemEntity;

public interface IContactOperation {
    void contact(ReportItemEntity in);
}
