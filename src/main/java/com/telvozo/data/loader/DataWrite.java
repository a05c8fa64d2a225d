package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

/**
 * The parameters of a statement, set by index counted from 1.
 */
public interface DataWrite {

    void setString(int paramIndex, String value) throws BasicException;

    void setInt(int paramIndex, Integer value) throws BasicException;

    void setDouble(int paramIndex, Double value) throws BasicException;

    void setBytes(int paramIndex, byte[] value) throws BasicException;
}
