/*
 * Holds five int constants, 0 to 4; SOURCE retention drops the annotation after compilation.
 */
package com.talvinex.zaishengyunserver.view;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ImportType {
    int WECHAT = 0;
    int QQ = 1;
    int FILE = 2;
    int FACEBOOK = 3;
    int YOUTUBE = 4;
}
