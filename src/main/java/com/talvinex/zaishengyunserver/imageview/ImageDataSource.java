/*
 * Lets an item supply a different object for image loaders to fetch.
 */
package com.talvinex.zaishengyunserver.imageview;

/**
 * Describe：若要自定义图片加载框架时，请实现这个接口提供相应数据
 */
public interface ImageDataSource {

    Object getDataSource();
}
