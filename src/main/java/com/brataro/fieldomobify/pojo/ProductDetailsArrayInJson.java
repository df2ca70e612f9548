/*
 * Holds one string under the name productDetailsJson. Nothing here parses or checks its contents.
 */
package com.brataro.fieldomobify.pojo;

public class ProductDetailsArrayInJson {
	String productDetailsJson;

	public String getProductDetailsJson() {
		return productDetailsJson;
	}

	public void setProductDetailsJson(String productDetailsJson) {
		this.productDetailsJson = productDetailsJson;
	}
}
