package com.talvinex.zaishengyunserver.entity;

/**
 * Description：Model 层 基类接口
 */
public interface IModel {

}
