/*
 * Accepts only an 11-digit number whose first digit is 1 and whose second digit is 3 to 9.
 */
package com.talvinex.zaishengyunserver.util

import android.text.TextUtils

object PhoneUtils {

    fun isMobileNO(mobiles: String): Boolean {
        val regex = "[1][3456789]\\d{9}"
        return when {
            TextUtils.isEmpty(mobiles) -> false

            else -> mobiles.matches(regex.toRegex())
        }
    }
}
