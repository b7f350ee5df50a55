package com.calretor.allways.slns.dealer.model;

/**
 * 筛选搜索数据的Dto
 */

public class SearchResultBean extends Dto {
}
