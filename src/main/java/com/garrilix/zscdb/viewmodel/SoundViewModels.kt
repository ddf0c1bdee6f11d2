/*
 * Supplies the sound lists: pages of online sounds from the backend, and the audio files on the
 * device. Each online response, success or not, is posted as one ListResult. The local list is
 * read once per loadSounds call and replaces the previous value.
 */
package com.garrilix.zscdb.viewmodel

import android.content.ContentUris
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrilix.common.model.callshow.SoundTypeListBean.Result.Data.Data_2
import com.garrilix.common.model.walk.ToolLocalSoundModel
import com.garrilix.common.network.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ListResult

class ToolOnlineSoundViewModel : ViewModel() {
    val soundListLiveData = MutableLiveData<ListResult<Data_2>>()
    /**
     * Last page loaded successfully, 0 before any. It moves only on success, so after page 2 a
     * failed load-more for page 3 asks for page 3 again the next time.
     */
    private var page = 0

    /** A refresh loads page 1, otherwise the page after the last one loaded. */
    fun loadSounds(refresh: Boolean, categoryId: String, pageSize: String) {
        val next = if (refresh) 1 else page + 1
        val params = mapOf("category_id" to categoryId, "page" to next, "page_size" to pageSize)
        ApiClient.enqueue<List<Data_2>>("/zscdb/sound/list", params) { list, error ->
            if (error == null) page = next
            // A failed response still posts, with an empty list and the page it asked for.
            soundListLiveData.value = ListResult(error == null, refresh, list.orEmpty(), next)
        }
    }
}

class ToolLocalSoundViewModel : ViewModel() {
    /** True while the page still offers to read the device's audio files. */
    val loading = MutableLiveData(true)
    val localSounds = MutableLiveData<List<ToolLocalSoundModel>?>()

    /** Reads the device's audio files from MediaStore; each path is the file's content URI. */
    fun loadSounds(activity: AppCompatActivity) {
        val resolver = activity.contentResolver
        viewModelScope.launch {
            localSounds.value = withContext(Dispatchers.IO) {
                val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                val projection = arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE)
                // Rows come sorted by title, use closes the cursor, and a null cursor gives an
                // empty list; the sequence ends when moveToNext returns false.
                resolver.query(uri, projection, null, null, MediaStore.Audio.Media.TITLE)?.use { c ->
                    generateSequence { if (c.moveToNext()) c else null }.map {
                        ToolLocalSoundModel(ContentUris.withAppendedId(uri, it.getLong(0)).toString(), it.getString(1) ?: "")
                    }.toList()
                }.orEmpty()
            }
        }
    }
}
