/*
 * Holds the single text value returned by the card check, with no parsing.
 */
package com.cynotor.app.enterprisetrial.model;

/**
 * 学习卡校验（/api/v1/study-card-check）返回的 data：content 为学习卡的说明，确认后提交注册
 */
public class StydyCardModel {

	private String content;//学习卡说明

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
