package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

import java.util.Date;

/**
 * One row of a query result, read by column index counted from 1. A NULL column reads as null.
 */
public interface DataRead {

    Integer getInt(int columnIndex) throws BasicException;

    String getString(int columnIndex) throws BasicException;

    Double getDouble(int columnIndex) throws BasicException;

    Boolean getBoolean(int columnIndex) throws BasicException;

    Date getTimestamp(int columnIndex) throws BasicException;

    byte[] getBytes(int columnIndex) throws BasicException;
}
