/*
 * Handles product operations for the current client, mostly by passing calls straight to
 * ProductDao, and stores product images on disk under
 * catalina.base/webapps/fieldomobifyImages/<clientCode>/product/. The client code comes from the
 * HTTP session, so both image methods need a session that carries "clientCode". An upload is
 * copied there as a .png file. On import, each product whose image text contains "http" is
 * downloaded through openImageStream, written there as a .jpg file, and its image field is
 * rewritten to a URL under the request's base address. The import then goes to the DAO.
 */
package com.brataro.fieldomobify.serviceImpl;

import com.brataro.fieldomobify.dao.ProductDao;
import com.brataro.fieldomobify.pojo.ProductDetails;
import com.brataro.fieldomobify.service.ProductService;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.multipart.MultipartFile;

public class ProductServiceImpl implements ProductService
{

	/**
	 * Injected by Spring; the setter below lets the DAO also be wired by hand.
	 */
	@Autowired
	ProductDao productDao;

	public void setProductDao(ProductDao productDao)
	{
		this.productDao = productDao;
	}

	@Override
	public List<ProductDetails> loadAllProducts(Long clientId)
	{
		return productDao.loadAllProducts(clientId);
	}

	@Override
	public ProductDetails getProductById(Long id)
	{
		return productDao.getProductById(id);
	}

	@Override
	public boolean saveProduct(ProductDetails productDetails)
	{
		return productDao.saveProduct(productDetails);
	}

	/**
	 * Status changes have no DAO call of their own; the whole product is saved again through
	 * saveProduct.
	 */
	@Override
	public boolean changeStatus(ProductDetails productDetails)
	{
		return productDao.saveProduct(productDetails);
	}

	@Override
	public String saveProductImageToFolder(MultipartFile file,
			ProductDetails productDetails, HttpServletRequest request)
	{
		// A missing session attribute concatenates as the text "null" in the paths below.
		String clientCode = (String) request.getSession().getAttribute(
				"clientCode");
		String imageFileName = null;

		File fileobj = new File(System.getProperty("catalina.base")
				+ "/webapps/fieldomobifyImages/" + clientCode
				+ "/product/");
		if (!fileobj.exists())
		{
			if (fileobj.mkdirs())
			{
				System.out.print("dir created");
			}
		}

		// An empty upload returns null, though the directory above has already been created.
		if (!file.isEmpty())
		{
			InputStream inputStream = null;
			OutputStream outputStream = null;
			try
			{
				String catlinaHome = System.getProperty("catalina.base");
				inputStream = file.getInputStream();
				// Slashes and backslashes in the code become underscores, so code "A/B" saved at
				// 1700000000000 ms gives "A_B-1700000000000.png".
				imageFileName = productDetails.getCode().replaceAll("[/\\\\]", "_") + "-"
						+ (new Date()).getTime() + ".png";
				outputStream = new FileOutputStream(catlinaHome
						+ "/webapps/fieldomobifyImages/"
						+ clientCode + "/product/" + imageFileName);
				int read = 0;// for measuring no of bytes read
				// The buffer holds the whole declared upload size, and the loop writes each chunk
				// read until read returns -1.
				byte[] bytes = new byte[(int) file.getSize()];
				while ((read = inputStream.read(bytes, 0, (int) file.getSize())) != -1)
				{
					outputStream.write(bytes, 0, read);
				}
			} catch (Exception e)
			{
				// Any failure while copying returns null, so callers cannot tell it apart from an
				// empty upload.
				imageFileName = null;
				e.printStackTrace();
			} finally
			{
				try
				{
					if (outputStream != null)
						outputStream.close();
				} catch (Exception e)
				{
				}
				try
				{
					if (inputStream != null)
						inputStream.close();
				} catch (Exception e)
				{
				}
			}
		}

		return imageFileName;
	}

	@Override
	public boolean checkCodeAsUnique(String code, Long userId)
	{
		return productDao.checkCodeAsUnique(code, userId);
	}

	@Override
	public List<ProductDetails> searchProduct(String text, Boolean isActive,
			Long clientId)
	{
		return productDao.searchProduct(text, isActive, clientId);
	}

	@Override
	public List<ProductDetails> importProduct(List<ProductDetails> products,
			HttpServletRequest request)
	{
		String strReferer = request.getRequestURL().toString();
		strReferer = strReferer.split("/product/importProduct")[0];

		if (strReferer.contains("/fieldomobify"))
		{
			strReferer = strReferer.split("/fieldomobify")[0] + "/";
		}

		String clientCode = (String) request.getSession().getAttribute(
				"clientCode");

		for (ProductDetails product_details : products)
		{
			try
			{
				// Images whose text contains no "http" are left unchanged.
				if (product_details != null
						&& product_details.getImage() != null
						&& product_details.getImage().trim().contains("http"))
				{

					String fileName = saveProductImageToFolder(
							product_details.getImage(), product_details,
							request);
					// When the download fails, the product keeps its original remote image URL.
					if (fileName != null)
						product_details.setImage(strReferer
								+ "/fieldomobifyImages/" + clientCode
								+ "/product/" + fileName);
				}
			}
			catch (Exception e)
			{
				// A failure on one product is only logged, and the loop goes on to the next
				// product.
				e.printStackTrace();
			}
		}

		return productDao.importProduct(products);
	}

	/**
	 * Fetches the image at fileUrl and saves it as JPEG in the client's product folder. It returns
	 * the new file name, or null on any failure.
	 */
	public String saveProductImageToFolder(String fileUrl,
			ProductDetails productDetails, HttpServletRequest request)
	{
		BufferedImage image = null;
		String filename = null;

		try
		{
			URL url = new URL(fileUrl);

			String clientCode = (String) request.getSession().getAttribute(
					"clientCode");

			File fileobj = new File(System.getProperty("catalina.base")
					+ "/webapps/fieldomobifyImages/"
					+ clientCode + "/product/");

			if (!fileobj.exists())
			{
				if (fileobj.mkdirs())
				{
					System.out.print("dir created");
				}
			}

			File file = fileobj;
			if (!file.exists())
			{
				if (file.mkdirs())
				{
					System.out.print("dir created");
				}
			}

			// The stream is closed in the finally block, even when decoding throws.
			InputStream imageStream = openImageStream(url);
			try
			{
				image = ImageIO.read(imageStream);
			}
			finally
			{
				imageStream.close();
			}
			filename = productDetails.getCode().replaceAll("[/\\\\]", "_") + "-" + (new Date()).getTime()
					+ ".jpg";
			// ImageIO.write returns false when no JPEG writer fits the image. A null image from
			// ImageIO.read makes the call throw, and the catch block then turns that into null as
			// well.
			if (!ImageIO.write(image, "jpg", new File(System.getProperty("catalina.base")
					+ "/webapps/fieldomobifyImages/"
					+ clientCode + "/product/" + filename)))
			{
				filename = null;
			}
		}
		catch (Exception e)
		{
			filename = null;
			e.printStackTrace();
		}

		return filename;
	}

	/**
	 * Follows redirects by hand, up to 20 of them, and checks every URL it visits before
	 * connecting. A non-3xx response returns its body stream.
	 */
	private static InputStream openImageStream(URL url) throws IOException
	{
		for (int redirects = 0; redirects <= 20; redirects++)
		{
			if (!isPublicHttpUrl(url))
			{
				throw new IOException("Unsupported image location: " + url);
			}
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			// Automatic following is turned off so that each redirect target also passes
			// isPublicHttpUrl.
			connection.setInstanceFollowRedirects(false);
			int status = connection.getResponseCode();
			if (status >= 300 && status < 400)
			{
				String location = connection.getHeaderField("Location");
				connection.disconnect();
				if (location == null)
				{
					throw new IOException("Redirect without location: " + url);
				}
				// The Location value is resolved against the current URL, so relative redirects
				// such as "/img.png" work.
				url = new URL(url, location);
				continue;
			}
			return connection.getInputStream();
		}
		throw new IOException("Too many redirects: " + url);
	}

	/**
	 * Accepts only http or https URLs with a host. Every address that host resolves to must be
	 * other than wildcard, loopback, link-local, site-local or multicast.
	 */
	private static boolean isPublicHttpUrl(URL url) throws IOException
	{
		String protocol = url.getProtocol();
		if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol))
		{
			return false;
		}
		String host = url.getHost();
		if (host == null || host.isEmpty())
		{
			return false;
		}
		// A single rejected address rejects the whole host. If resolution fails, an
		// UnknownHostException goes up to the caller.
		for (InetAddress address : InetAddress.getAllByName(host))
		{
			if (address.isAnyLocalAddress() || address.isLoopbackAddress()
					|| address.isLinkLocalAddress() || address.isSiteLocalAddress()
					|| address.isMulticastAddress())
			{
				return false;
			}
		}
		return true;
	}
}
