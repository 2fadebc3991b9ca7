/*
 * Checks two lookups that need no server: the label for an order status code, and the sex and age
 * read from 15- or 18-digit ID card numbers.
 */
package com.talvinex.zaishengyunserver;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.talvinex.zaishengyunserver.api.OrderStatusUtils;
import com.talvinex.zaishengyunserver.util.BirthUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The order list labels each order by its status code; the service forms read the sex and age off the ID card. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderStatusTest {

    @Test
    public void orderStatusLabelsComeFromTheStatusCode() {
        // Under the plain Application config the app's resources still load, as this string check
        // shows.
        assertEquals("再生云", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        assertEquals("待付款", OrderStatusUtils.getOrderStatus("0"));
        assertEquals("已取消", OrderStatusUtils.getOrderStatus("-1"));
        // An unmatched code such as "010" yields an empty label rather than an exception.
        assertEquals("", OrderStatusUtils.getOrderStatus("010"));
    }

    @Test
    public void genderDigitDependsOnTheCardLength() {
        // The 15-digit card ends in 1, which is odd and gives 男. In the 18-digit card the
        // seventeenth character is 2, which is even and gives 女. A length of 3 fits neither and
        // gives 未知.
        assertEquals("男", BirthUtil.INSTANCE.getGender("110105491231001"));
        assertEquals("女", BirthUtil.INSTANCE.getGender("11010519491231002X"));
        assertEquals("未知", BirthUtil.INSTANCE.getGender("123"));
    }

    @Test
    public void ageReadsTheBirthYearOfEitherCardLength() {
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        // The 15-digit card holds "49" in its seventh and eighth digits, read as 1949, and the
        // 18-digit card holds "1949" in its seventh to tenth. The expected age is the plain year
        // difference, with birth month and day not counted.
        assertEquals(year - 1949, BirthUtil.INSTANCE.getAge("110105491231001"));
        assertEquals(year - 1949, BirthUtil.INSTANCE.getAge("11010519491231002X"));
    }
}
