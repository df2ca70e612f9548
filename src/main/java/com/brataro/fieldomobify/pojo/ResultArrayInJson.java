/*
 * Carries a single string through getData and setData without changing it.
 */
package com.brataro.fieldomobify.pojo;

public class ResultArrayInJson {
	String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
