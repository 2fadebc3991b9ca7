package com.talvinex.zaishengyunserver.entity;

/**
 * Paging request of the consult lists (experts, lectures, projects); the fields are those of GoodsPageDto.
 */
public class InformationDTO extends GoodsPageDto {
}
