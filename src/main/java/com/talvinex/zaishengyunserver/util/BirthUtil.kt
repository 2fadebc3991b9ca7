package com.talvinex.zaishengyunserver.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

object BirthUtil {

    /**
     * 根据身份证号获取年龄
     */
    fun getAge(cardNo: String): Int {
        // Characters 6 to 13 of an 18-digit card hold the birth date as yyyyMMdd, for example
        // "19900515".
        // A 15-digit card holds it at characters 6 to 11 as yyMMdd, with the century 19 implied.
        val birth = if (cardNo.length == 15) "19" + cardNo.substring(6, 12) else cardNo.substring(6, 14)
        var date: Date? = null
        try {
            date = SimpleDateFormat("yyyyMMdd").parse(birth)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        val birthCalendar = GregorianCalendar()
        birthCalendar.time = date
        val birthYear = birthCalendar.get(Calendar.YEAR)
        val currentYear = SimpleDateFormat("yyyy").format(Date())
        // Only calendar years are subtracted, so a birthday still to come this year is already
        // counted.
        return Integer.parseInt(currentYear) - birthYear
    }

    /**
     * 根据身份证号获取性别
     * @return 性别 (男、女、未知)
     */
    fun getGender(cardNo: String) : String{
        // 所截取第17位，奇数为男，偶数为女
        val genderDigit = if(cardNo.length==15){
            // The 15-digit form keeps the gender digit last.
            cardNo.substring(14,15)
        } else if (cardNo.length==18){
            // The 18-digit form keeps it at position 17, just before the check character.
            cardNo.substring(16,17)
        } else{
            return "未知"
        }
        return when(Integer.parseInt(genderDigit)%2) {
            0 -> "女"
            1 -> "男"
            else -> "未知"
        }
    }


    /**
     * 验证身份证号是否合法
     * @return boolean  true 合法 false 不合法
     */
         fun isIDCard(idCard: String?): Boolean {
           // TODO(校验身份证号码)  ( 2 位省份编码，2 位地级市编码，2 位县级市编码，2 位顺序编码和 1 位校验码。 )
              val regex =
                 "(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x|Y|y)$)"
             // Null input gives false; the last of 18 characters may also be X or Y in either
             // case.
             return idCard?.matches(regex.toRegex()) ?: false
            }

}
