package com.telvozo.data.loader;

import com.telvozo.basic.BasicException;

/**
 * An object that sets the parameters of a statement from its own values.
 */
public interface SerializableWrite {

    void writeValues(DataWrite dp) throws BasicException;
}
