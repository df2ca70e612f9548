/*
 * Declares the product catalogue operations: list, fetch, save, a code-uniqueness check per
 * client, keyword search and bulk import that returns a product list.
 */
package com.brataro.fieldomobify.dao;

import com.brataro.fieldomobify.pojo.ProductDetails;

import java.util.List;

public interface ProductDao {
	List<ProductDetails> loadAllProducts(Long AdminClientId);

	ProductDetails getProductById(Long productId);

	boolean saveProduct(ProductDetails product);

	/**
	 * The boolean answer is scoped by clientId.
	 */
	boolean checkCodeAsUnique(String code, Long clientId);

	List<ProductDetails> searchProduct(String keyWord, Boolean active, Long AdminClientId);

	List<ProductDetails> importProduct(List<ProductDetails> productList);

}
