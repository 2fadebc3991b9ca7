package com.talvinex.zaishengyunserver.vo;

/**
 * An expert as expertDetail sends it: name, company, major, title and head image, the fields
 * of ExpertDatabaseVO.
 */
public class ExpertDetailsVO extends ExpertDatabaseVO {
}
