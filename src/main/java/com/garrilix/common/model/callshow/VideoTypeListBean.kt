package com.garrilix.common.model.callshow

class VideoTypeListBean {
    class Result {
        /** One list of videos of a type: a page of it, or the home's hot/new row. */
        class Data(var type: String? = null, var list: List<Data_2>? = null) {
            data class Data_2(var label: String? = null, var videoPath: String? = null, var title: String? = null) : java.io.Serializable
        }
    }
}
