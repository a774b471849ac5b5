/*
 * Plain serializable holder for a company's trial details: its short and full name, industry and
 * size, and its administrator's name, position, phone and email. Every field is a String with a
 * matching getter and setter, and nothing is checked or required.
 */
package com.cynotor.app.enterprisetrial.model;

import java.io.Serializable;

public class EnterpriseTrialBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps Java serialization stable. Changing it makes instances
	 * serialized under the old value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -3309343902916184581L;

	/**
	 * Unlike the other fields, this one keeps its underscore in its getter and setter names.
	 * Anything that addresses this property by name must use company_abbreviation.
	 */
	private String company_abbreviation;//公司简称

	private String firmName;//公司名称

	private String industry;//所属行业

	private String scale;//规模

	private String administratorName;//管理员

	private String position;//职位

	private String administratorPhone;//联系方式

	private String email;//邮箱

	public String getCompany_abbreviation() {
		return company_abbreviation;
	}

	public void setCompany_abbreviation(String company_abbreviation) {
		this.company_abbreviation = company_abbreviation;
	}

	public String getFirmName() {
		return firmName;
	}

	public void setFirmName(String firmName) {
		this.firmName = firmName;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getScale() {
		return scale;
	}

	public void setScale(String scale) {
		this.scale = scale;
	}

	public String getAdministratorName() {
		return administratorName;
	}

	public void setAdministratorName(String administratorName) {
		this.administratorName = administratorName;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getAdministratorPhone() {
		return administratorPhone;
	}

	public void setAdministratorPhone(String administratorPhone) {
		this.administratorPhone = administratorPhone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

}
