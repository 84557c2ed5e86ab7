/*
 * Wraps a list of StoryEntity values and has no other fields.
 */
package com.bramevik.module_tianxing_net_jxx.model

data class StoryCollectionEntity(val list: List<StoryEntity>)
