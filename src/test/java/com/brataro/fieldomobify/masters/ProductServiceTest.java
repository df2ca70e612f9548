/*
 * Exercises ProductService for a random client, with codes suffixed by RUN. codes() strips that
 * suffix and sorts, so each list check ignores the order in which the service returns rows.
 * request() builds a session holding the client code, which the import and image calls read and
 * which the image test finds again in the folder path. The first test is one sequence: save, list,
 * search, code check, archive through changeStatus, then import, and each step's expected lists
 * depend on the state the step before left.
 */
package com.brataro.fieldomobify.masters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brataro.fieldomobify.ContextTestBase;
import com.brataro.fieldomobify.pojo.ProductDetails;
import com.brataro.fieldomobify.service.ProductService;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockMultipartFile;

/**
 * Job 11: the product catalogue of a client through ProductService: save, lists, search by
 * archive state, code check, status change, import (new, existing and incomplete rows) and
 * product images written under catalina.base.
 */
public class ProductServiceTest extends ContextTestBase {

	@Autowired
	ProductService productService;

	private final long clientId = 900000000L + new Random().nextInt(90000000);

	/**
	 * A null code stays null so the import meets a row without a code; any other code gets RUN
	 * appended so it cannot collide with rows from other runs.
	 */
	private ProductDetails product(String code, String name, boolean archived) {
		ProductDetails product = new ProductDetails();
		product.setCode(code == null ? null : code + RUN);
		product.setName(name);
		product.setClient_id(clientId);
		product.setIsarchived(archived);
		return product;
	}

	/**
	 * For example "B"+RUN and "A"+RUN come back as ["A", "B"], whatever order the service returned
	 * them in.
	 */
	private List<String> codes(List<ProductDetails> products) {
		List<String> codes = new ArrayList<String>();
		for (ProductDetails product : products) {
			codes.add(product.getCode().replace(RUN, ""));
		}
		Collections.sort(codes);
		return codes;
	}

	/**
	 * The session's "clientCode" is "C" followed by the client id, the same string the image test
	 * puts into its expected folder path.
	 */
	private MockHttpServletRequest request() {
		MockHttpServletRequest request = new MockHttpServletRequest("POST", "/fieldomobify/product/importProduct");
		request.getSession().setAttribute("clientCode", "C" + clientId);
		return request;
	}

	@Test
	public void productsOfAClient() {
		ProductDetails alpha = product("A", "Alpha", false);
		ProductDetails beta = product("B", "Beta", false);
		assertTrue(productService.saveProduct(alpha));
		assertTrue(productService.saveProduct(beta));
		// Z is saved archived: loadAllProducts lists it, but only searches with archived set to
		// true return it.
		assertTrue(productService.saveProduct(product("Z", "Zeta", true)));

		assertEquals(Arrays.asList("A", "B", "Z"), codes(productService.loadAllProducts(clientId)));
		assertEquals("Beta", productService.getProductById(beta.getId()).getName());
		// An unknown id gives null rather than an exception.
		assertNull(productService.getProductById(-1L));
		assertEquals(Arrays.asList("A", "B"), codes(productService.searchProduct(null, false, clientId)));
		// " alph " has spaces and a lower-case first letter, yet it matches "Alpha", so neither
		// the spaces nor the case stop a match on part of the name.
		assertEquals(Arrays.asList("A"), codes(productService.searchProduct(" alph ", false, clientId)));
		// An empty text, like null above, applies no name filter; only the archived flag picks the
		// rows.
		assertEquals(Arrays.asList("Z"), codes(productService.searchProduct("", true, clientId)));
		assertTrue(productService.searchProduct("no-such-product", false, clientId).isEmpty());

		// the code check answers true when the client already has the code
		assertTrue(productService.checkCodeAsUnique(alpha.getCode(), clientId));
		assertFalse(productService.checkCodeAsUnique(alpha.getCode(), clientId + 1));
		assertFalse(productService.checkCodeAsUnique("none" + RUN, clientId));

		// changeStatus stores the archive flag set on the object, so B joins Z in the archived
		// search.
		beta.setIsarchived(true);
		assertTrue(productService.changeStatus(beta));
		assertEquals(Arrays.asList("B", "Z"), codes(productService.searchProduct("", true, clientId)));

		// import: a new code is added, a known one updates its product (and un-archives it), a row
		// without code is handed back
		ProductDetails renamed = product("B", "Beta 2", false);
		renamed.setMrp(12.5);
		ProductDetails incomplete = product(null, "No code", false);
		// Only rows that could not be saved come back, and the service sets a message on each of
		// them.
		List<ProductDetails> failed = productService.importProduct(
				Arrays.asList(product("C", "Gamma", false), renamed, incomplete), request());
		assertEquals(Arrays.asList(incomplete), failed);
		assertEquals("Either of Name,Code,MRP Not Present", incomplete.getMessage());
		assertEquals(Arrays.asList("A", "B", "C", "Z"), codes(productService.loadAllProducts(clientId)));
		// The imported "B" row matched beta by code for this client, so beta's id now holds the
		// new name, an MRP of 12.5 and archived false, and the archived search is back to Z alone.
		ProductDetails updated = productService.getProductById(beta.getId());
		assertEquals("Beta 2", updated.getName());
		assertEquals(Double.valueOf(12.5), updated.getMrp());
		assertFalse(updated.getIsarchived());
		assertEquals(Arrays.asList("Z"), codes(productService.searchProduct("", true, clientId)));
	}

	@Test
	public void productImageIsWrittenUnderCatalinaBase() throws Exception {
		ProductDetails product = product("IMG", "Image", false);
		// The first bytes are the PNG signature; the byte comparison below checks that the file
		// holds exactly what was uploaded.
		byte[] png = { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 };
		String name = productService.saveProductImageToFolder(new MockMultipartFile("file", "a.png", "image/png", png),
				product, request());
		// The name is the product code, a dash, then more text ending in the upload's extension;
		// the name is the assertion message, so a failure shows it.
		assertTrue(name, name.startsWith(product.getCode() + "-") && name.endsWith(".png"));
		File file = new File(System.getProperty("catalina.base") + "/webapps/fieldomobifyImages/C" + clientId + "/product/" + name);
		assertArrayEquals(png, Files.readAllBytes(file.toPath()));

		// an empty upload writes nothing
		assertNull(productService.saveProductImageToFolder(new MockMultipartFile("file", new byte[0]), product, request()));
	}
}
