/*
 * Keeps one Object array that serves both as a result row for readers and as a parameter list for
 * writers. This lets a test write a line's values and read them back. Index n maps to slot n-1. A
 * getter casts whatever the slot holds, so a wrong type throws ClassCastException and an index
 * past the array throws ArrayIndexOutOfBoundsException.
 */
package com.telvozo.pos.ticket;

import com.telvozo.data.loader.DataRead;
import com.telvozo.data.loader.DataWrite;

import java.util.Date;

/**
 * In-memory row standing for the caller's data layer: values by index counted from 1.
 */
class Row implements DataRead, DataWrite {

    /**
     * Left package-visible so that tests can read written parameters directly.
     */
    final Object[] values;

    /**
     * The array handed in is kept as it is. new Row(new Object[6]) therefore gives six empty
     * slots, and a null entry reads as null, like a NULL column.
     */
    Row(Object... values) {
        this.values = values;
    }

    @Override
    public Integer getInt(int columnIndex) {
        // Casting a null slot gives null, so an unset column never fails here.
        return (Integer) values[columnIndex - 1];
    }

    @Override
    public String getString(int columnIndex) {
        return (String) values[columnIndex - 1];
    }

    @Override
    public Double getDouble(int columnIndex) {
        return (Double) values[columnIndex - 1];
    }

    @Override
    public Boolean getBoolean(int columnIndex) {
        return (Boolean) values[columnIndex - 1];
    }

    @Override
    public Date getTimestamp(int columnIndex) {
        return (Date) values[columnIndex - 1];
    }

    @Override
    public byte[] getBytes(int columnIndex) {
        return (byte[]) values[columnIndex - 1];
    }

    @Override
    public void setString(int paramIndex, String value) {
        values[paramIndex - 1] = value;
    }

    @Override
    public void setInt(int paramIndex, Integer value) {
        values[paramIndex - 1] = value;
    }

    @Override
    public void setDouble(int paramIndex, Double value) {
        values[paramIndex - 1] = value;
    }

    @Override
    public void setBytes(int paramIndex, byte[] value) {
        values[paramIndex - 1] = value;
    }
}
