package com.telvozo.data.loader;

/**
 * An object identified by a key.
 */
public interface IKeyed {

    Object getKey();
}
