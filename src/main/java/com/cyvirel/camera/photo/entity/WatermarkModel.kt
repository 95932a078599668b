package com.cyvirel.camera.photo.entity

/**
 * One row of the watermark editor: what the row is and what the watermark shows for it.
 */
class WatermarkModel(val title: String, var des: String)
