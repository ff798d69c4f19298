/*
 * Integer result codes for an operation: 3 means success, 4 error.
 */
package com.lanvavio.car8891.model.service;

public interface ResultCode {

    /** 操作成功。*/
    int OK = 3;
    /** 操作错误。*/
    int ORROR = 4;
}
