/*
 * Inherits every variable id of the parent BR class and declares none of its own.
 */
package com.garrilix.answer;

public class BR extends com.garrilix.zscdb.BR {
}
