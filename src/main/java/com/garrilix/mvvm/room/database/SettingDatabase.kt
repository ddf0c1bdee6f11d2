/*
 * Room database, version 1, with a single SettingEntity table, reached through the abstract
 * settingDao() that Room implements.
 */
package com.garrilix.mvvm.room.database

import androidx.room.Database
import androidx.room.RoomDatabase
import unnamed.SettingDao
import unnamed.SettingEntity

@Database(entities = [SettingEntity::class], exportSchema = false, version = 1)
abstract class SettingDatabase : RoomDatabase() {

    abstract fun settingDao(): SettingDao

    private val settingDaoLazy = lazy { settingDao() }
}
