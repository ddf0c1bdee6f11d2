/*
 * Lets a property hold a value without keeping it alive: the getter returns null once the value
 * has been collected.
 */
package com.garrilix.common.reference

import java.lang.ref.WeakReference
import kotlin.reflect.KProperty

/** A property delegate that holds its value weakly. */
class KWeakReference<T> {
    /**
     * Assigning null drops the reference itself.
     */
    private var ref: WeakReference<T>? = null
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T? = ref?.get()
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        ref = value?.let { WeakReference(it) }
    }
}
