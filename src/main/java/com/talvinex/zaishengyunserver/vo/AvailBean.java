package com.talvinex.zaishengyunserver.vo;

/**
 * Value class with no fields or methods; it carries nothing.
 */
public class AvailBean {
}
