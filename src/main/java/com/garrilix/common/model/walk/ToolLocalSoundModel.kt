/*
 * An immutable pair of a path and a name, both non-null.
 */
package com.garrilix.common.model.walk

data class ToolLocalSoundModel(val path: String = "", val name: String = "")
