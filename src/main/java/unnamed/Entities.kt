/*
 * Declares six Room tables and a DAO for each, with the same two calls: insert, which returns the
 * new rowId, and queryAll. With autoGenerate, an id of 0 lets SQLite assign the next id, so the
 * id-ordered queries return rows in insertion order. The setting table is keyed by name and is
 * read in no set order.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.Query

@Entity(tableName = "diy_video")
data class DiyVideoEntity(@PrimaryKey(autoGenerate = true) var id: Long = 0, var coverPath: String? = null, var videoPath: String? = null)

/**
 * These calls are blocking, and Room rejects them on the main thread unless the database allows
 * main-thread queries.
 */
@Dao
interface DiyVideoDao {
    @Insert
    fun insert(entity: DiyVideoEntity): Long

    @Query("SELECT * FROM diy_video ORDER BY id")
    fun queryAll(): List<DiyVideoEntity>
}

@Entity(tableName = "battery")
data class BatteryEntity(@PrimaryKey(autoGenerate = true) var id: Long = 0, var level: Int = 0, var time: Long = 0)

@Dao
interface BatteryDao {
    @Insert
    fun insert(entity: BatteryEntity): Long

    @Query("SELECT * FROM battery ORDER BY id")
    fun queryAll(): List<BatteryEntity>
}

@Entity(tableName = "home")
data class HomeEntity(@PrimaryKey(autoGenerate = true) var id: Long = 0, var steps: Int = 0, var day: String? = null)

@Dao
interface HomeDao {
    @Insert
    fun insert(entity: HomeEntity): Long

    @Query("SELECT * FROM home ORDER BY id")
    fun queryAll(): List<HomeEntity>
}

@Entity(tableName = "music")
data class MusicEntity(@PrimaryKey(autoGenerate = true) var id: Long = 0, var title: String? = null, var path: String? = null)

@Dao
interface MusicDao {
    @Insert
    fun insert(entity: MusicEntity): Long

    @Query("SELECT * FROM music ORDER BY id")
    fun queryAll(): List<MusicEntity>
}

@Entity(tableName = "setting")
data class SettingEntity(@PrimaryKey var name: String = "", var value: String? = null)

@Dao
interface SettingDao {
    /**
     * The default conflict strategy is ABORT, so inserting a name that already exists throws
     * instead of replacing the value.
     */
    @Insert
    fun insert(entity: SettingEntity): Long

    @Query("SELECT * FROM setting")
    fun queryAll(): List<SettingEntity>
}

@Entity(tableName = "water")
data class WaterEntity(@PrimaryKey(autoGenerate = true) var id: Long = 0, var ml: Int = 0, var time: Long = 0)

@Dao
interface WaterDao {
    @Insert
    fun insert(entity: WaterEntity): Long

    @Query("SELECT * FROM water ORDER BY id")
    fun queryAll(): List<WaterEntity>
}
