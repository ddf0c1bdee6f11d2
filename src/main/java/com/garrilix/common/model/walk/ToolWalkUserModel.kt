/*
 * A nested holder whose About carries a nullable text and image value.
 */
package com.garrilix.common.model.walk

class ToolWalkUserModel {
    class Result {
        data class About(var text: String? = null, var img: String? = null)
    }
}
