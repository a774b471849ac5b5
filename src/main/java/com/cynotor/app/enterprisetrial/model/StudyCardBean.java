/*
 * Response wrapper that adds a data payload of type StydyCardModel to what ResponseBean already
 * carries.
 */
package com.cynotor.app.enterprisetrial.model;

import com.cynotor.app.model.ResponseBean;

public class StudyCardBean extends ResponseBean {

	private StydyCardModel data;

	public StydyCardModel getData() {
		return data;
	}

	public void setData(StydyCardModel data) {
		this.data = data;
	}
}
