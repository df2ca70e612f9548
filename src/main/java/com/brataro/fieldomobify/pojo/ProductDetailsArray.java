/*
 * Holds an array of ProductDetails. The setter stores the reference it is given, and the getter
 * returns that same reference.
 */
package com.brataro.fieldomobify.pojo;

public class ProductDetailsArray {
	ProductDetails productDetailsarray[];

	public ProductDetails[] getProductDetailsarray() {
		return productDetailsarray;
	}

	public void setProductDetailsarray(ProductDetails[] productDetailsarray) {
		this.productDetailsarray = productDetailsarray;
	}

}
