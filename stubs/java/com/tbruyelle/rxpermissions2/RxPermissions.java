/*
 * Stand-in for RxPermissions 2 (not served by the registry): only the members this app calls.
 * The app only declares a field of this type (AccountInfoActivity) and calls nothing on it.
 */
package com.tbruyelle.rxpermissions2;

public class RxPermissions {
}
