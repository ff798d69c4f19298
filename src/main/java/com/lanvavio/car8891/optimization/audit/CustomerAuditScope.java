package com.lanvavio.car8891.optimization.audit;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/** One instance per customer-audit component. */
@Scope
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface CustomerAuditScope {
}
