/*
 * Room database, version 1, whose only table holds MusicEntity rows; musicDao() yields the data
 * access object for it.
 */
package com.garrilix.mvvm.room.database

import androidx.room.Database
import androidx.room.RoomDatabase
import unnamed.MusicDao
import unnamed.MusicEntity

@Database(entities = [MusicEntity::class], exportSchema = false, version = 1)
abstract class DownloadDatabase : RoomDatabase() {

    abstract fun musicDao(): MusicDao

    private val musicDaoLazy = lazy { musicDao() }

}
