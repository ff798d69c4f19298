/*
 * Table and column names for a SQLite table of pushed topics, plus the statement that creates it;
 * implementing BaseColumns supplies the _ID name used as the primary key.
 */
package com.lanvavio.car8891.membercenter.topic.list.model;

import android.provider.BaseColumns;

/**
 * 专题
 */
public class TopicEntry implements BaseColumns{
    public static final String TABLE_NAME = "pushTopic";

    public static final String COLUMN_NAME_ENTRY_ID = "entryid";
    public static final String COLUMN_NAME_READED = "readed";
    public static final String COLUMN_NAME_TIME = "time";
    public static final String COLUMN_NAME_TYPE = "type";
    public static final String COLUMN_NAME_TITLE = "title";
    public static final String COLUMN_NAME_SUMMARY = "summary";
    public static final String COLUMN_NAME_COVER = "cover";
    public static final String COLUMN_NAME_DETAIL_LINK = "detaillink";

    /**
     * "if not exists" lets this run on a database that already has the table without an error;
     * entry id is the only NOT NULL column, and an INTEGER PRIMARY KEY _ID becomes the row id.
     */
    public static final String CREATE_TABLE = "create table if not exists "+TABLE_NAME+"("
            +_ID+" INTEGER PRIMARY KEY,"
            +COLUMN_NAME_ENTRY_ID+" TEXT NOT NULL,"
            +COLUMN_NAME_READED+" INTEGER,"
            +COLUMN_NAME_TIME+" INTEGER,"
            +COLUMN_NAME_TYPE+" INTEGER,"
            +COLUMN_NAME_TITLE+" TEXT,"
            +COLUMN_NAME_SUMMARY+" TEXT,"
            +COLUMN_NAME_COVER+" TEXT,"
            +COLUMN_NAME_DETAIL_LINK+" TEXT)";
}
