package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

/**
 * An object that fills itself from a row.
 */
public interface SerializableRead {

    void readValues(DataRead dr) throws BasicException;
}
