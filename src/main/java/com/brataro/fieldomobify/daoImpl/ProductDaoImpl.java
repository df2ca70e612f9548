/*
 * Hibernate access for a client's ProductDetails: listing, search, single lookup, save, a code
 * check, and a bulk import that merges incoming rows onto stored ones with the same code. Each
 * method opens its own session and closes it through destroySession. None of them begins a
 * transaction, so their writes reach the database at the flush in destroySession. On failure, the
 * list and single lookups return null, search returns an empty list, and import reports each
 * failed row in its result.
 */
package com.brataro.fieldomobify.daoImpl;

import com.brataro.fieldomobify.commons.DateConversions;
import com.brataro.fieldomobify.dao.ProductDao;
import com.brataro.fieldomobify.pojo.ProductDetails;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ProductDaoImpl implements ProductDao {

	@Autowired
	SessionFactory sessionFactory;

	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	private Session initiateSession() {

		return sessionFactory.openSession();
	}

	private void destroySession(Session session) {
		if (session != null) {
			try {
				session.flush();
			} finally {
				session.close();
			}
		}
	}

	@Override
	public List<ProductDetails> loadAllProducts(Long clientId) {
		List<ProductDetails> productDetails = null;
		System.out.print("loadAllProducts");
		Session session = initiateSession();

		try {

			productDetails = session.createQuery("from ProductDetails where client_id="+clientId+" ").list();

			return productDetails;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		return productDetails;
	}

	@Override
	public ProductDetails getProductById(Long id) {
		ProductDetails product = null;
		System.out.print("getProductById\n");
		Session session = initiateSession();
		try {
			product = (ProductDetails) session.createQuery("from ProductDetails where id=" + id + "").setMaxResults(1).uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return product;
	}

	@Override
	public boolean saveProduct(ProductDetails productDetails) {
		boolean saved = false;
		Session session = initiateSession();
		try {
			productDetails.setDateModified(new Date());
			session.saveOrUpdate(productDetails);
			saved = true;
		} catch (Exception e) {
			saved = false;
		} finally {
			destroySession(session);
		}

		return saved;
	}

	@Override
	public boolean checkCodeAsUnique(String code, Long clientId) {
		ProductDetails products = null;
		Session session = initiateSession();
		try {
			products = (ProductDetails) session.createQuery("from ProductDetails where  client_id="+clientId+" and code=:code")
					.setString("code", code).setMaxResults(1)
					.uniqueResult();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		if (products != null) {
			return true;
		}
		return false;
	}


	@Override
	public List<ProductDetails> searchProduct(String searchString, Boolean archivedProduct, Long clientId) {
		List<ProductDetails> productDetails = new ArrayList<ProductDetails>();
		Session session = initiateSession();
		// A null search text becomes "", which gives the pattern "%%" and so matches every code
		// and name.
		if (searchString == null)
			searchString = "";
		try {
			// The archived flag becomes the literal '1' or '0', and the search text is trimmed and
			// wrapped, so " abc " becomes "%abc%". A null archivedProduct throws while unboxing
			// inside the try, and the empty list is returned.
			productDetails = session.createQuery("from ProductDetails where client_id="+clientId+" and  (code like :searchString"
					+ " or name like :searchString) and isarchived='"
					+ (archivedProduct ? 1 : 0) + "'")
					.setString("searchString", "%" + searchString.trim() + "%")
					.list();


		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		return productDetails;
	}

	@Override
	public List<ProductDetails> importProduct(List<ProductDetails> productDetails) {
		System.out.print("loadAllProducts");
		Session session = initiateSession();
		ProductDetails productDetails2;
		// collects the entries that could not be imported
		List<ProductDetails> notSuccess = new ArrayList<>();
		int i = 0;
		try {

			for (ProductDetails productDetails3 : productDetails) {
				try {
					
					// A null or blank code or name rejects the row before any query runs.
					if(productDetails3.getCode()==null ||  productDetails3.getCode().trim().equalsIgnoreCase("") || productDetails3.getName()==null || productDetails3.getName().trim().equalsIgnoreCase("") )
					{
						productDetails3.setMessage("Either of Name,Code,MRP Not Present");
						notSuccess.add(productDetails3);
						continue;
					}
					
					// When this client already has a product with the same code, the incoming
					// fields are copied onto that stored instance. save on that already persistent
					// instance then leaves it to the flush to update it, while new rows are
					// inserted.
					productDetails2 = (ProductDetails) session.createQuery("from ProductDetails where  client_id="+productDetails3.getClient_id()+" and code=:code")
							.setString("code", productDetails3.getCode()).setMaxResults(1)
							.uniqueResult();
					if (productDetails2 != null) {
						productDetails3 = copy(productDetails2, productDetails3);
					}
					// Only new products, or stored ones whose MRP is still null, reach this point
					// with a null MRP, because copy keeps a stored MRP when the incoming one is
					// null.
					if (productDetails3.getMrp() == null) {
						productDetails3.setMrp(0.0);
					}
					productDetails3.setDateModified(DateConversions.convertTimeZone(new Date()));
					session.save(productDetails3);
					i++;
				} catch (Exception e) {
					if (productDetails3 != null) {
						productDetails3.setMessage("Not Inserted");
					}
					notSuccess.add(productDetails3);
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		return notSuccess;
	}

	/**
	 * Overwrites the descriptive fields of the stored product with the incoming ones, leaving code
	 * and client id as stored. The image is taken only when it is non-blank and contains "http:",
	 * so "img.png" keeps the old image. The MRP is taken only when it is present. Archived and
	 * new-launch are always reset to false.
	 */
	private ProductDetails copy(ProductDetails productDetails2, ProductDetails productDetails4) {

		productDetails2.setActiveIngredient(productDetails4.getActiveIngredient());
		productDetails2.setBrand(productDetails4.getBrand());
		productDetails2.setComposition(productDetails4.getComposition());
		productDetails2.setCustome1(productDetails4.getCustome1());
		productDetails2.setCustome2(productDetails4.getCustome2());
		productDetails2.setCustome3(productDetails4.getCustome3());
		productDetails2.setDateModified(DateConversions.convertTimeZone(new Date()));
		productDetails2.setFormulation(productDetails4.getFormulation());

		if (productDetails4.getImage() != null && !productDetails4.getImage().trim().equalsIgnoreCase("") && productDetails4.getImage().contains("http:"))
			productDetails2.setImage(productDetails4.getImage());
		productDetails2.setIsarchived(false);

		if (productDetails4.getMrp() != null)
			productDetails2.setMrp(productDetails4.getMrp());

		productDetails2.setName(productDetails4.getName());
		productDetails2.setNewLaunch(false);
		productDetails2.setPack(productDetails4.getPack());
		productDetails2.setPresentation(productDetails4.getPresentation());
		productDetails2.setSubTherapeuticSegment(productDetails4.getSubTherapeuticSegment());
		productDetails2.setTherapeuticSegment(productDetails4.getTherapeuticSegment());
		return productDetails2;
	}

}
