/*
 * Declares the product catalogue contract for listing, saving, status changes, lookup, image
 * storage, code uniqueness checks, search and bulk import of ProductDetails.
 */
package com.brataro.fieldomobify.service;

import com.brataro.fieldomobify.pojo.ProductDetails;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.multipart.MultipartFile;

public interface ProductService {
	List<ProductDetails> loadAllProducts(Long party);

	boolean saveProduct(ProductDetails product);

	boolean changeStatus(ProductDetails product);

	ProductDetails getProductById(Long productId);

	/**
	 * Takes the request together with the file, and returns a String for the stored image.
	 */
	String saveProductImageToFolder(MultipartFile file, ProductDetails product, HttpServletRequest request);

	boolean checkCodeAsUnique(String code, Long clientId);

	List<ProductDetails> searchProduct(String key, Boolean active_status, Long clientId);

	/**
	 * Takes and returns a list of ProductDetails, so the caller receives a list back after the
	 * import.
	 */
	List<ProductDetails> importProduct(List<ProductDetails> products, HttpServletRequest request);

}
