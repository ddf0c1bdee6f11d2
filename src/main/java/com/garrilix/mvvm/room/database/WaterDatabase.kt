/*
 * Room database, version 1, schema export off, whose sole table stores WaterEntity rows reached
 * through waterDao().
 */
package com.garrilix.mvvm.room.database

import androidx.room.Database
import androidx.room.RoomDatabase
import unnamed.WaterDao
import unnamed.WaterEntity

@Database(entities = [WaterEntity::class], exportSchema = false, version = 1)
abstract class WaterDatabase : RoomDatabase() {

    abstract fun waterDao(): WaterDao

    private val waterDaoLazy = lazy { waterDao() }

}
