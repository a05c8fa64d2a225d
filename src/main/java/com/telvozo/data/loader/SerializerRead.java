package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

/**
 * Builds an object from a row.
 */
public interface SerializerRead {

    Object readValues(DataRead dr) throws BasicException;
}
