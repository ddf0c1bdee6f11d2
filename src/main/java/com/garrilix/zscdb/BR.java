/*
 * Integer ids for bindable variables: setVariable implementations compare against them, and
 * onFieldChange treats _all (0) as a change to every property.
 */
package com.garrilix.zscdb;

/** Binding variable ids, shared by every module's bindings. */
public class BR {
    public static final int _all = 0;
    public static final int click = 1;
    public static final int clickHandler = 2;
    public static final int clickProxy = 3;
    public static final int result = 4;
    public static final int retryListener = 5;
    public static final int type = 6;
    public static final int viewModel = 7;
    public static final int vm = 8;
}
