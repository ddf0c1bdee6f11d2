/*
 * Room database, version 1, with schema export off and a single DiyVideoEntity table; dao resolves
 * diyVideoDao() lazily, once, and hands back that cached instance.
 */
package com.garrilix.mvvm.room.database

import androidx.room.Database
import androidx.room.RoomDatabase
import unnamed.DiyVideoDao
import unnamed.DiyVideoEntity

@Database(entities = [DiyVideoEntity::class], exportSchema = false, version = 1)
abstract class DiyVideoDatabase : RoomDatabase() {
    abstract fun diyVideoDao(): DiyVideoDao

    private val diyVideoDaoLazy = lazy { diyVideoDao() }

    val dao: DiyVideoDao get() = diyVideoDaoLazy.value
}
