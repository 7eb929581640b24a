/*
 * Holds one fixed app store listing address as a compile-time constant.
 */
package com.renmevia.contactlogger

class Constants {
    companion object{
        const val GOOGLE_PLAY_APPLICATION_URL = "https://play.google.com/store/apps/details?id=com.renmevia.contactlogger"
    }
}
