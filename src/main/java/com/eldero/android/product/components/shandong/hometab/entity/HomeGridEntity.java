package com.eldero.android.product.components.shandong.hometab.entity;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 首页轮播图和服务栏目 (servicetype "0" and "3"... banners, "1" and "2" the two grids): the same
 * columns as the more-services rows, in a table of its own.
 */
@Table(name = "homegrid")
public class HomeGridEntity extends MoreServiceZTEntity {
}
