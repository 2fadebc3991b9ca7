package com.talvinex.zaishengyunserver.entity

/**
 * 评价选项
 */
class EvluationLabelBean(
    var label: String, var selected: Boolean
)
