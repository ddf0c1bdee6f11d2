/*
 * Room database with one BatteryEntity table; dao calls batteryDao() once, on first read, and
 * returns that same instance afterwards.
 */
package com.garrilix.mvvm.room.database

import androidx.room.Database
import androidx.room.RoomDatabase
import unnamed.BatteryDao
import unnamed.BatteryEntity

@Database(entities = [BatteryEntity::class], exportSchema = false, version = 1)
abstract class BatteryDatabase : RoomDatabase() {

    abstract fun batteryDao(): BatteryDao

    private val batteryDaoLazy = lazy { batteryDao() }

    val dao: BatteryDao get() = batteryDaoLazy.value
}
