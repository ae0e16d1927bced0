/*
 * Holds one live item as Gson reads it. It is passed whole between screens as a Serializable
 * extra, such as "img_urls" for VipChat_Photo.
 */
package com.eldero.android.product.components.independent.vipChart.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One live item (直播) as the server sends it (Gson reads the fields by name). imgurls holds its
 * pictures as [url, title, text]; infoType is its state: 0 not started, 1 live, else ended.
 */
public class VipInfoListEntity implements Serializable {
	/**
	 * A fixed version id, so serialized copies are checked against 1 rather than an id computed
	 * from the class's members.
	 */
	private static final long serialVersionUID = 1L;

	private String infoId;
	private String resourceId;
	private String infotitle;
	private String titleSubtext;
	private String imageurl;
	private String imageurlattr;
	private String videourl;
	/**
	 * Gson builds the object through the no-arg constructor, so a body without "imgurls" leaves
	 * this empty list rather than null.
	 */
	private List<String[]> imgurls = new ArrayList<>();
	private String infoType;
	private String number;
	private String time;

	public String getInfoId() {
		return infoId;
	}

	public String getResourceId() {
		return resourceId;
	}

	public String getInfotitle() {
		return infotitle;
	}

	public String getTitleSubtext() {
		return titleSubtext;
	}

	public String getImageurl() {
		return imageurl;
	}

	public String getImageurlattr() {
		return imageurlattr;
	}

	public String getVideourl() {
		return videourl;
	}

	public List<String[]> getImgurls() {
		return imgurls;
	}

	public String getInfoType() {
		return infoType;
	}

	public String getNumber() {
		return number;
	}

	public String getTime() {
		return time;
	}
}
