/*
 * Builds each Room database class at most once per application context and returns the cached
 * instance afterwards, in a database file named after the class's simple name.
 */
package com.garrilix.mvvm.room.manager

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.garrilix.mvvm.room.database.DiyVideoDatabase
import me.hgj.jetpackmvvm.base.appContext

/** Opens each Room database once per application, in a file named after its class. */
object DatabaseManager {
    private val databases = HashMap<Class<*>, RoomDatabase>()
    private var app: Context? = null

    @Synchronized
    @Suppress("UNCHECKED_CAST")
    fun <T : RoomDatabase> get(type: Class<T>): T {
        // A different appContext object empties the cache, so later calls build fresh databases
        // against the new context.
        if (app !== appContext) databases.clear().also { app = appContext }
        // For DiyVideoDatabase the file is DiyVideoDatabase.db; the cast holds because each entry
        // is stored under the class it was built from.
        return databases.getOrPut(type) { Room.databaseBuilder(appContext, type, type.simpleName + ".db").build() } as T
    }

    fun getDatabase() = get(DiyVideoDatabase::class.java)
}
