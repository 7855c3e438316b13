/*
 * Holds mutable player settings in a companion object, shared by all callers: an aspect-ratio mode
 * taking one of the SCREEN_TYPE values, plus hardware-decoding flags.
 */
package com.fy.fyplayer.support

class PlayerConstants {
    companion object {
        const val SCREEN_TYPE_DEFAULT = 0
        const val SCREEN_TYPE_16_9 = 1 // 16:9显示
        const val SCREEN_TYPE_4_3 = 2 // 4:3的比例显示模式

        // 画面比例模式，0=默认，1=16:9，2=4:3
        var screenType: Int = SCREEN_TYPE_DEFAULT

        //是否开启硬解
        var mediaHardDecode = false

        //是否使用纹理
        var mediaHardDecodeTexture = false
    }
}
