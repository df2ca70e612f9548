/*
 * Hibernate access for Material records and one Service lookup, each filtered by client id. Every
 * method opens its own session, and destroySession flushes and then closes it. Closing sits in a
 * finally block, so it runs even when the flush throws. Lookups return null on failure, and the
 * save reports its outcome as a boolean.
 */
package com.brataro.fieldomobify.daoImpl;

import com.brataro.fieldomobify.dao.MaterialDAO;
import com.brataro.fieldomobify.pojo.Material;
import com.brataro.fieldomobify.pojo.Service;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.springframework.beans.factory.annotation.Autowired;

public class MaterialDAOImpl implements MaterialDAO {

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
	public boolean saveOrUpdateMaterial(Material material) {
		Session session = initiateSession();
		Transaction transaction = session.beginTransaction();

		try {
			session.saveOrUpdate(material);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			destroySession(session);
		}

		return true;
	}

	@Override
	public List<Material> loadAllMaterialsByClientId(Long clientId)
	{
		List<Material> materialList = null;
		Session session = initiateSession();

		try {
			materialList = session.createQuery("from Material where client_id="+clientId+" and isActive=1").list();

			return materialList;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return null;
	}

	@Override
	public List<Material> loadAllArchiveMaterialsByClientId(Long clientId) {
		List<Material> productDetails = null;
		Session session = initiateSession();

		try {
			productDetails = session.createQuery("from Material where client_id="+clientId+"and isActive=0").list();

			return productDetails;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return null;
	}

	@Override
	public Material getMaterialByCodeAndClientId(String code, Long clientId) {

		Session session = initiateSession();
		Material material = null;

		try {
			material = (Material) session.createQuery("from Material where client_id=" + clientId + " and code=:code")
					.setString("code", code).setMaxResults(1)
					.uniqueResult();

			return material;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		return null;
	}

	@Override
	public Material loadByMaterialId(Material material) {
		Session session = initiateSession();
		Material product = null;
		try {
			product = (Material) session.createQuery("from Material where id='"+material.getId()+"'").setMaxResults(1).uniqueResult();
			return product;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return null;
	}

	@Override
	public Service getServiceByCodeAndClientId(String code, Long clientId) {

		Session session = initiateSession();
		Service service = null;

		try {
			service = (Service) session.createQuery("from Service where client_id="+clientId+" and code=:code").setString("code", code).setMaxResults(1).uniqueResult();

			return service;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}

		return null;
	}
}
