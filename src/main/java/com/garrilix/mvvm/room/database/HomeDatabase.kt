/*
 * Room database with one HomeEntity table; the dao property resolves homeDao() on first read and
 * returns that same instance on later reads.
 */
package com.garrilix.mvvm.room.database

import androidx.room.Database
import androidx.room.RoomDatabase
import unnamed.HomeDao
import unnamed.HomeEntity

@Database(entities = [HomeEntity::class], exportSchema = false, version = 1)
abstract class HomeDatabase : RoomDatabase() {

    abstract fun homeDao(): HomeDao

    private val homeDaoLazy = lazy { homeDao() }

    val dao: HomeDao get() = homeDaoLazy.value
}
