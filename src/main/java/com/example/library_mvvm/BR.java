/*
 * Inherits every variable id of the parent BR class and declares none of its own.
 */
package com.example.library_mvvm;

public class BR extends com.garrilix.zscdb.BR {
}
