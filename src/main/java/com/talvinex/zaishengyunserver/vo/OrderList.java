/*
 * Serializable type that declares no fields or methods.
 */
package com.talvinex.zaishengyunserver.vo;

import java.io.Serializable;

public class OrderList implements Serializable {
}
