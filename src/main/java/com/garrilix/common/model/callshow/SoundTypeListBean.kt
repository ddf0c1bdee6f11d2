package com.garrilix.common.model.callshow

class SoundTypeListBean {
    class Result {
        class Data {
            /** One sound of a category; the online list reads isPlay, the local list writes play: one field. */
            data class Data_2(var audiourl: String = "", var title: String = "", var isPlay: Boolean = false, var isSelect: Boolean = false) {
                var play: Boolean
                    get() = isPlay
                    @JvmName("setPlayFlag") set(value) {
                        isPlay = value
                    }
            }
        }
    }
}
