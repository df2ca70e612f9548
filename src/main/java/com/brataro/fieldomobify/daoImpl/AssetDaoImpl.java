/*
 * Reads and writes client-scoped assets, asset types, contracts, contract types, statuses, payment
 * terms, assignment history and contract services through Hibernate HQL. Each method that reaches
 * the database opens its own session with initiateSession and closes it with destroySession, so no
 * session or first-level cache carries over between calls. Writes run saveOrUpdate inside a
 * transaction and report success as a boolean. Failed reads print the exception and return an
 * empty list, a freshly built placeholder object or null, depending on the method. Contract
 * listing, searching and counting filter on branch ids parsed by toIdList. generateContractNumber
 * counts existing contracts, then probes loadContractbyNumber until it reaches a free number.
 */
package com.brataro.fieldomobify.daoImpl;

import com.brataro.fieldomobify.commons.Commons;
import com.brataro.fieldomobify.dao.AssetDao;
import com.brataro.fieldomobify.dao.PartyDAO;
import com.brataro.fieldomobify.dao.ServiceDAO;
import com.brataro.fieldomobify.pojo.Asset;
import com.brataro.fieldomobify.pojo.AssetAssignmentDetails;
import com.brataro.fieldomobify.pojo.AssetContract;
import com.brataro.fieldomobify.pojo.AssetParameters;
import com.brataro.fieldomobify.pojo.AssetStatus;
import com.brataro.fieldomobify.pojo.AssetType;
import com.brataro.fieldomobify.pojo.ContactStatus;
import com.brataro.fieldomobify.pojo.ContractService;
import com.brataro.fieldomobify.pojo.ContractType;
import com.brataro.fieldomobify.pojo.CustomerGroup;
import com.brataro.fieldomobify.pojo.Parameter;
import com.brataro.fieldomobify.pojo.ParameterValues;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PaymentTerms;
import com.brataro.fieldomobify.pojo.Service;
import com.brataro.fieldomobify.pojo.ServiceCallReport;
import com.brataro.fieldomobify.pojo.Sku;
import com.brataro.fieldomobify.pojo.UploadAssetFiles;
import com.brataro.fieldomobify.pojo.WorkOrder;
import com.brataro.fieldomobify.pojo.WorkOrderDetail;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * No session or entity is kept in a field; apart from the injected collaborators and the page
 * size, all state lives inside a single method call, and entities come back detached once their
 * session is closed.
 */
public class AssetDaoImpl implements AssetDao {
	/**
	 * Page size for getAllContract when filterType is true: page n starts at row (n - 1) * 15, so
	 * page 3 returns rows 30 to 44. The field is public, static and not final, so any code can
	 * change it for every instance at once.
	 */
	public static int PAGINATION_LIST_SIZE=15;
	/**
	 * Autowired, but it can also be set through setSessionFactory when the object is wired by
	 * hand.
	 */
	@Autowired
	SessionFactory sessionFactory;
	/**
	 * Used only by addContractService, to load the Service for a newly built contract service.
	 */
	@Autowired
	ServiceDAO serviceDAO;
	/**
	 * Supplies loadAllCustomerIds to contract listing and counting, and loadPartyById to the
	 * starting offset in generateContractNumber.
	 */
	@Autowired
	PartyDAO partyDAO;
	public void setSessionFactory(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}
	/* Method for initiating session */
	private Session initiateSession() {
		// openSession returns a new session each time rather than one bound to a current
		// transaction, so each caller gets its own session.
		return sessionFactory.openSession();
	}
	/* Method for destroying session */
	private void destroySession(Session session) {
		// A null session is ignored. Flushing first pushes any pending changes to the database,
		// and the finally makes close run even when flush throws.
		if (session != null) {
			try {
				session.flush();
			} finally {
				session.close();
			}
		}
	}
	/* Converts a comma separated list of ids into a list of numbers */
	private List<Long> toIdList(String ids) {
		// Splits on commas, trims each piece and skips blank pieces, so "3, 7,,12" gives [3, 7,
		// 12]. A piece that is not a whole number throws NumberFormatException, and a null
		// argument throws NullPointerException. Every caller invokes this inside its try block, so
		// its catch handles either case.
		List<Long> idList = new ArrayList<Long>();
		for (String id : ids.split(",")) {
			if (!id.trim().isEmpty())
				idList.add(Long.valueOf(id.trim()));
		}
		return idList;
	}
	/**
	 * Returns true only after commit succeeds; any exception is printed and reported as false.
	 * saveOrUpdate inserts or updates according to the entity's identifier state, and
	 * destroySession flushes and closes the session whichever way the method exits.
	 */
	@Override
	public boolean saveAssetType(AssetType assetType) {
		Session session = initiateSession();
		Transaction tx = session.beginTransaction();
		List assetTypelist=new ArrayList();
		{
			try {
				session.saveOrUpdate(assetType);
				tx.commit();
				System.out.println("DAO layer saved successfully======");

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				destroySession(session);
			}

		}
		return true;
	}
	/**
	 * Same save pattern as saveAssetType, applied to an Asset.
	 */
	@Override
	public boolean saveAsset(Asset asset) {
		Session session = initiateSession();
		Transaction tx = session.beginTransaction();
		try {
			session.saveOrUpdate(asset);
			tx.commit();
			System.out.println("DAO layer saved successfully======");

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			destroySession(session);
		}
		return true;
	}
	@Override
	public boolean saveContractType(ContractType contractType) {
		Session session = initiateSession();
		Transaction tx = session.beginTransaction();
		try {
			session.saveOrUpdate(contractType);
			tx.commit();
			System.out.println("DAO layer saved successfully======");

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			destroySession(session);
		}
		return true;
	}
	/**
	 * Loads every asset of the client in one query. On failure the exception is printed and the
	 * empty list created above is returned, so a failed read looks the same as a client with no
	 * assets.
	 */
	@Override
	public List getAllAsset(Long clientId,String pageNumber) {
		Session session = initiateSession();
		List assetlist = new ArrayList();
		try {

			assetlist = session
					.createQuery("From Asset where client_id =" + clientId)
			.list();
		} catch (Exception e) {
			System.out.println("exc==" + e);
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return assetlist;
	}
	@Override
	public List getAllAssettype(Long clientId) {
		Session session = initiateSession();
		List assettypelist = new ArrayList();
		try {

			assettypelist = session
					.createQuery("From AssetType where client_id =" + clientId)
					.list();
		} catch (Exception e) {
			System.out.println("exc==" + e);
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return assettypelist;
	}
	@Override
	public boolean saveContract(AssetContract contract) {
		Session session = initiateSession();
		Transaction tx = session.beginTransaction();
		PaymentTerms paymentTerms=new PaymentTerms();
		try {
			// The ContractType sent in is replaced by the managed one with the same id, but only
			// when an id above zero is given; otherwise the type is saved as it came.
			if(contract.getType()!=null && contract.getType().getId()>0)
				contract.setType((ContractType)session.createQuery("from ContractType where id="+contract.getType().getId()).uniqueResult());
			// Payment terms are re-read on every save. A null getPaymentTerms() throws, which the
			// catch turns into false. An id that matches no row leaves the contract with null
			// payment terms.
			contract.setPaymentTerms((PaymentTerms)session.createQuery("from PaymentTerms where id="+contract.getPaymentTerms().getId()).uniqueResult());
			// Saving after both lookups makes the contract reference rows loaded in this same
			// session instead of the objects built by the caller.
			session.saveOrUpdate(contract);
			tx.commit();
			System.out.println("DAO layer saved successfully======");

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			destroySession(session);
		}
		return true;
	}
	/**
	 * Returns all of the client's contracts as a single list.
	 */
	@Override
	public List<AssetContract> getAssetContractDetailByClientId(Long clientId, String pageNumber) {
		Session session = initiateSession();
		List contractList=new ArrayList();
		int offset=1;
		try{
			{
				contractList =session.createQuery("From AssetContract where client_id ="+clientId)
				.list();
			}
		}catch(Exception exception){
			System.out.println("exc=="+exception);
			exception.printStackTrace();
		}finally{
			this.destroySession(session);
		}
		return contractList;
	}
	@Override
	public List getAllContract(Long clientId, String branchIds, Integer pageNumber, boolean filterType) {
		Session session = initiateSession();
		List getAllContract = new ArrayList();
		List partyStatus=new ArrayList();
		partyStatus.add("Customer");
		partyStatus.add("Prospect");
		partyStatus.add("Archived");

		// This runs before the try block, so an exception from the party lookup reaches the caller
		// instead of becoming an empty list.
		List primartkeyIDList = partyDAO.loadAllCustomerIds(clientId, partyStatus ,branchIds);
		try {
			// With filterType true a single page comes back: pageNumber 2 skips 15 rows and takes
			// at most 15. A null pageNumber fails on unboxing, and the catch returns the empty
			// list. With filterType false every matching contract is returned.
			if(filterType)
			getAllContract = session
					.createQuery("Select distinct(ac) From AssetContract ac left join "
							+ "ac.contractSite s where ac.client_id ="+clientId+"    "
							+ "and s.location.branch.id in (:branchIds) "
							+ "order by ac.customer.partyName, ac.id desc")
							.setParameterList("branchIds", toIdList(branchIds))
							.setFirstResult((pageNumber-1)*PAGINATION_LIST_SIZE)
							.setMaxResults(PAGINATION_LIST_SIZE)
							.list();
			else
				getAllContract = session
						.createQuery("Select distinct(ac) From AssetContract ac left join "
								+ "ac.contractSite s where ac.client_id ="+clientId+"    "
								+ "and s.location.branch.id in (:branchIds) "
								+ "order by ac.customer.partyName, ac.id desc")
								.setParameterList("branchIds", toIdList(branchIds))
								.list();
		} catch (Exception e) {
			System.out.println("exc==" + e);
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return getAllContract;
	}
	@Override
	public List getAllContractType(Long clientId) {
		Session session = initiateSession();
		List contractype = new ArrayList();
		try {

			contractype = session
					.createQuery("From ContractType where client_id =" + clientId)
					.list();
		} catch (Exception e) {
			System.out.println("exc==" + e);
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return contractype;
	}
	/**
	 * Returns null when no asset matches the id within the client. When the query throws, for
	 * example because uniqueResult found more than one row, it returns the empty Asset built
	 * above, so callers can meet two different not-found shapes.
	 */
	@Override
	public Asset findAssetById(Long clientId, Long assetId) {
		Session session = initiateSession();
		Asset asset = new Asset();
		try {
			asset = (Asset) session
					.createQuery("From Asset where id = " + assetId + "and client_id =" + clientId)
					.uniqueResult();
		} catch (Exception e) {
			System.out.println("exc==" + e);
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return asset;
	}
	/**
	 * Same null-or-placeholder behaviour as findAssetById, for an AssetType.
	 */
	@Override
	public AssetType findAssetTypeById(Long clientId, Long assetTypeId) {
		Session session = initiateSession();
		AssetType assetType = new AssetType();
		try {
			assetType = (AssetType) session
					.createQuery("From AssetType where id = " + assetTypeId + "and client_id =" + clientId)
					.uniqueResult();
		} catch (Exception e) {
			System.out.println("exc==" + e);
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return assetType;
	}
	/**
	 * Same null-or-placeholder behaviour as findAssetById, for a ContractType.
	 */
	@Override
	public ContractType findContractTypeById(Long clientId, Long contractTypeId) {
		Session session = initiateSession();
		ContractType contractType = new ContractType();
		try {
			contractType = (ContractType) session
					.createQuery("From ContractType where id = " + contractTypeId + "and client_id =" + clientId)
					.uniqueResult();
		} catch (Exception e) {
			System.out.println("exc==" + e);
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return contractType;
	}
	@Override
	public AssetType saveAssetType(Long clientId) {
		return null;
	}
	/**
	 * setMaxResults(1) means uniqueResult never sees a second row, so duplicates do not raise and
	 * one of them is returned. Null comes back for no match or any exception. The finally still
	 * closes the session after the return inside try. addContractService calls this with its own
	 * session open.
	 */
	@Override
	public AssetContract getAssetContractByContractId(Long contractId, Long clientId){
		Session session=this.initiateSession();
		try{
			AssetContract ac=(AssetContract)session.createQuery("from AssetContract where id="+contractId+" and client_id="+clientId)
					.setMaxResults(1).uniqueResult();
			return ac;
		}catch(Exception exception){
			return null;
		}finally{
			this.destroySession(session);
		}
	}
	/**
	 * Reads contacts whose client_id and owning party id both equal clientId, that is, the
	 * contacts of the client's own party record.
	 */
	@Override
	public List getlistAllUsers(Long clientId) {
		Session session = initiateSession();
		List getlistAllUsers = new ArrayList();
		try {
			getlistAllUsers = session
					.createQuery("From PartyContact where client_id =" + clientId +" and party.id="+ clientId)
					.list();
		} catch (Exception e) {
			System.out.println("exc==" + e);
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return getlistAllUsers;
	}
	@Override
	public List getlistAllService(Long clientId) {
		Session session = initiateSession();
		List listAllService = new ArrayList();
		try {
			listAllService = session
					.createQuery("From Service where client_id =" + clientId)
					.list();
		} catch (Exception e) {
			System.out.println("exc==" + e);
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return listAllService;
	}
	/**
	 * Returns null both when no service matches and when the query throws, so the new Service
	 * built above is never what the caller receives.
	 */
	@Override
	public Service loadAllServicesesById(Long serviceId, Long clientId) {
		Session session = initiateSession();
		Service service = new Service();
		try {
			service = (Service) session
					.createQuery("from Service where id="+serviceId+" and client_id="+clientId).setMaxResults(1).uniqueResult();
		} catch (Exception e) {
			return (null);
		} finally {
			destroySession(session);
		}
		return service;
	}

	/**
	 * Same single-row lookup as loadAllServicesesById, for one Sku of the client.
	 */
	@Override
	public Sku loadallsitesbyId(Long skuId, Long clientId) {
		Session session = initiateSession();
		Sku sku = new Sku();
		try {
			sku = (Sku) session
					.createQuery("from Sku where id="+skuId+" and client_id="+clientId).setMaxResults(1).uniqueResult();
		} catch (Exception e) {
			return (null);
		} finally {
			destroySession(session);
		}
		return sku;
	}

	@Override
	public List<PaymentTerms> loadPaymentTerms(long clientId) {
		Session session = initiateSession();
		List<PaymentTerms> loadPaymentTerms = new ArrayList();
		try {
			loadPaymentTerms = session
					.createQuery("From PaymentTerms where client_id =" + clientId )
					.list();
		} catch (Exception e) {
			System.out.println("exc==" + e);
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return loadPaymentTerms;
	}

	/**
	 * Returns the parameters defined for one asset type, or the empty list if the query fails.
	 */
	@Override
	public List<Parameter> getFindparameterListForID(Long assetTypeId, Long clientId) {
		Session session = initiateSession();
		List <Parameter> getFindparameterListForID = new ArrayList();
		try {
			getFindparameterListForID = session
					.createQuery("From Parameter where assetType.id =" + assetTypeId )
					.list();
		} catch (Exception e) {
			System.out.println("exc==" + e);
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return getFindparameterListForID;
	}

	@Override
	public List<AssetContract> getAllassetbycontract(Long clientId, long customerId) {
		Session session = initiateSession();
		List<AssetContract> getAllassetbycontract = new ArrayList();
		try {
			getAllassetbycontract = session
					.createQuery("From AssetContract where client_id =" + clientId +" and customer.id="+ customerId)
					.list();
		} catch (Exception e) {
			System.out.println("exc==" + e);
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return getAllassetbycontract;
	}

	/**
	 * Contracts whose asset is the given one, limited to the client.
	 */
	@Override
	public List<AssetContract> listAllContractByAsset(Long clientId, Long assetId) {

		Session session = initiateSession();
		List<AssetContract> listAllContractByAsset = new ArrayList();
		try {
			listAllContractByAsset = session
					.createQuery("select ac From AssetContract ac where ac.client_id =" + clientId +" and ac.asset.id="+ assetId)
					.list();
		} catch (Exception e) {
			System.out.println("exc==" + e);
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return listAllContractByAsset;
	}
	@Override
	public List<ContactStatus> getAllStatus(Long clientId) {
		Session session = initiateSession();
		List<ContactStatus> getAllStatus = new ArrayList();
		try {

			getAllStatus = session
					.createQuery(" From ContactStatus c where c.client_id=" +clientId)
					.list();
		} catch (Exception e) {
			System.out.println("exc==" + e);
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return getAllStatus;
	}

	@Override
	public boolean addContractStatus(ContactStatus contactStatus) {
		Session session = initiateSession();
		Transaction tx = session.beginTransaction();
		try {
			session.saveOrUpdate(contactStatus);
			tx.commit();
			System.out.println("DAO layer saved successfully======new contract asset");

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			destroySession(session);
		}
		return true;
	}
	@Override
	public List<AssetStatus> listAllAssetStatus(Long clientId) {
		Session session = initiateSession();
		List<AssetStatus> listAllAssetStatus = new ArrayList();
		try {

			listAllAssetStatus = session
					.createQuery(" From AssetStatus c where c.client_id=" +clientId)
					.list();
		} catch (Exception e) {
			System.out.println("exc==" + e);
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return listAllAssetStatus;
	}

	@Override
	public boolean addAssetStatus(AssetStatus assetStatus) {
		Session session = initiateSession();
		Transaction tx = session.beginTransaction();
		try {
			session.saveOrUpdate(assetStatus);
			tx.commit();
			System.out.println("DAO layer saved successfully======new  asset status");

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			destroySession(session);
		}
		return true;
	}
	/**
	 * Single-row lookup capped by setMaxResults(1); null for no match or any error.
	 */
	@Override
	public ContactStatus getContactStatusId(Long clientId, Long statusId) {
		Session session = initiateSession();
		ContactStatus  contactStatuslist = new ContactStatus();
		try {
			contactStatuslist = (ContactStatus) session
					.createQuery("from ContactStatus where id="+statusId
							+" and client_id="+clientId).setMaxResults(1).uniqueResult();
		} catch (Exception e) {
			return (null);
		} finally {
			destroySession(session);
		}
		return contactStatuslist;
	}
	/**
	 * Same capped single-row lookup as getContactStatusId, for an AssetStatus.
	 */
	@Override
	public AssetStatus getAssetStatusId(Long clientId, Long statusId) {
		Session session = initiateSession();
		AssetStatus  assetstatuslist = new AssetStatus ();
		try {
			assetstatuslist = (AssetStatus) session
					.createQuery("from AssetStatus where id="+statusId
							+" and client_id="+clientId).setMaxResults(1).uniqueResult();
		} catch (Exception e) {
			return (null);
		} finally {
			destroySession(session);
		}
		return assetstatuslist;
	}
	/**
	 * Records an assignment and moves the asset to the assignment's status. The asset is loaded
	 * and both objects are saved in one session and one transaction, so the history row and the
	 * asset's current status are committed by the same commit.
	 */
	@Override
	public boolean saveAssetAssignmentDetails(AssetAssignmentDetails assetAssignmentDetails) {
		Session session = initiateSession();
		Transaction tx = session.beginTransaction();
		Asset asset=new Asset();
		// Both ids are read before the session work starts, so the details must carry an asset.
		long client_id=assetAssignmentDetails.getClient_id();
		long assetId=assetAssignmentDetails.getAsset().getId();
		Date date=new Date();
		DateFormat formatter = null;
		// Formatting today as MM/dd/yyyy and parsing it back drops the time of day, so createDate
		// holds midnight of the current day in the default time zone.
		formatter = new SimpleDateFormat("MM/dd/yyyy");
		String formmatedDate = formatter.format(date);
		try {
			assetAssignmentDetails.setCreateDate(formatter.parse(formmatedDate));
			// The asset is loaded in this session so its status change is tracked and saved with
			// the assignment. If no asset matches, uniqueResult gives null and setAssetStatus
			// throws a NullPointerException, which the ParseException catch does not handle, so it
			// propagates to the caller.
			asset= (Asset) session
					.createQuery("From Asset where id = " + assetId + "and client_id =" + client_id)
					.uniqueResult();
			asset.setAssetStatus(assetAssignmentDetails.getAssetStatus());
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		try {
			session.saveOrUpdate(assetAssignmentDetails);
			session.saveOrUpdate(asset);
			tx.commit();
			System.out.println("DAO layer saved successfully======");

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			destroySession(session);
		}
		return true;
	}
	/**
	 * Returns the asset's assignments newest first, by descending id.
	 */
	@Override
	public List<AssetAssignmentDetails> listAssetAssignmentDetailsByAsset(Long clientId, Long assetId) {
		Session session = initiateSession();
		List< AssetAssignmentDetails> listAssetAssignmentDetails = new ArrayList();
		try {
			listAssetAssignmentDetails = session
					.createQuery("select ac From AssetAssignmentDetails ac where ac.client_id =" + clientId +" and ac.asset.id="+ assetId+" order by ac.id desc" )
					.list();
		} catch (Exception e) {
			System.out.println("exc==" + e);
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return listAssetAssignmentDetails;
	}
	@Override
	public boolean addPaymentFrequency(PaymentTerms paymentTerms) {
		Session session = initiateSession();
		Transaction tx = session.beginTransaction();
		try {
			session.saveOrUpdate(paymentTerms);
			tx.commit();
			System.out.println("DAO layer saved successfully======new Payment Frequency");

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			destroySession(session);
		}
		return true;
	}
	/**
	 * The keyword is wrapped in % and bound as a parameter, so it matches anywhere in the name. A
	 * null keyword becomes the text "%null%" through string concatenation.
	 */
	@Override
	public List getAllAssettypeByKeyword(Long clientId, String keyword) {
		Session session = initiateSession();
		List assettypelist = new ArrayList();
		try {

			assettypelist = session
					.createQuery("From AssetType where client_id =" + clientId+" and name like :keyword")
					.setParameter("keyword", "%"+keyword+"%")
					.list();
		} catch (Exception e) {
			System.out.println("exc==" + e);
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return assettypelist;
	}
	/**
	 * The type and group filters are added only when their argument is non-blank and contains no
	 * "-1" anywhere, so "-1" means all. For example, typeIds "4,9" adds type.id in (4, 9), while
	 * "4,-1" adds no type filter. When the group filter applies, customerGroupId must be a single
	 * number. A null typeIds, customerGroupId or branchIds throws, and the catch returns the empty
	 * list.
	 */
	@Override
	public List getAllContractByKeyword(Long clientId, String keyword, String typeIds, String customerGroupId, String branchIds
			) {
		{
			Session session = initiateSession();
			List assettypelist = new ArrayList();
			try {
				String customerTypeQuery ="";
				String customerGroupQuery ="";
				if(!typeIds.contains("-1") && !typeIds.trim().equals("")){
					customerTypeQuery = " and ac.type.id in ( :typeIds )";
				}
				if(!customerGroupId.contains("-1") && !customerGroupId.trim().equals("")){
					customerGroupQuery = " and ac.customer.customerGroup.id =:customerGroupId";
				}
				// The branch filter and distinct work as in getAllContract. contractId is compared
				// with the keyword as given, while the customer name and code are lowercased
				// before comparison. Results come newest id first.
				Query query =session.createQuery("Select distinct(ac) From AssetContract ac left join "
						+ "ac.contractSite s where ac.client_id ="+clientId+"    "
						+ "and s.location.branch.id in (:branchIds) "
						+ " and (ac.contractId like :keyword"
						+" or lower(ac.customer.partyName) like :keyword"
						+" or lower(ac.customer.code) like :keyword) " +customerTypeQuery +customerGroupQuery+" order by ac.id desc");
				query.setParameterList("branchIds", toIdList(branchIds));
				query.setParameter("keyword", "%"+keyword+"%");
				// Each list is bound only when its clause was appended, because Hibernate rejects
				// a parameter name that the query does not contain.
				if(customerTypeQuery.length()>0)
					query.setParameterList("typeIds", toIdList(typeIds));
				if(customerGroupQuery.length()>0)
					query.setParameter("customerGroupId", Long.valueOf(customerGroupId.trim()));
				assettypelist =query.list();
			} catch (Exception e) {
				System.out.println("exc==" + e);
				e.printStackTrace();
			} finally {
				destroySession(session);
			}
			return assettypelist;
		}
	}
	/**
	 * Capped single-row lookup; null for no match or any error.
	 */
	@Override
	public PaymentTerms getPaymentTerms(Long clientId, Long id) {
		Session session = this.initiateSession();
		try{
			PaymentTerms aPaymentTerms =(PaymentTerms) session.createQuery("from PaymentTerms"
					+ " where id="+id+" and client_id="+clientId).setMaxResults(1).uniqueResult();
			return aPaymentTerms;
		}catch(Exception exception){
			return null;	
		}finally{
			this.destroySession(session);
		}
	}
	/**
	 * The select builds WorkOrderDetail objects through a constructor taking a detail and its work
	 * order. Only detail rows that have a service are kept, ordered by schedule start, newest
	 * first. On failure the method returns null rather than an empty list, because the variable
	 * starts as null.
	 */
	@Override
	public List<WorkOrderDetail> loadAllServiceOfAsset(Long assetID, Long clientId) {

		Session session = initiateSession();
		List<WorkOrderDetail> loadAllServiceOfAsset = null;
		try {
			loadAllServiceOfAsset = session
					.createQuery(" Select distinct new WorkOrderDetail(wd,w)"
							+ "from  WorkOrder w left join w.workOrderDetailArray wd left join wd.staffSchedule ssd where w.client_id="
							+ clientId + "and w.assetContract.asset.id="+assetID+" and wd is not null"
							+ " and wd.service is not null order by ssd.startDate desc")
							.list();
		} catch (Exception e) {
			System.out.println("exc==" + e);
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return loadAllServiceOfAsset;
	}
	/**
	 * Substring match on assetCode within the client, newest id first.
	 */
	@Override
	public List getAllAssetByKeyword(Long clientId, String keyword) {
		Session session = initiateSession();
		List assetlist = new ArrayList();
		try {
			assetlist = session
					.createQuery("From Asset where client_id =" + clientId+" and assetCode like :keyword order by id desc")
					.setParameter("keyword", "%"+keyword+"%")
					.list();
		} catch (Exception e) {
			System.out.println("exc==" + e);
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return assetlist;
	}

	@Override
	public List<PaymentTerms> listAllPaymentFrequency(Long clientId) {
		Session session = initiateSession();
		List<PaymentTerms> listAllPaymentFrequency = new ArrayList();
		try {
			listAllPaymentFrequency = session
					.createQuery(" From PaymentTerms where client_id =" +clientId+"")
					.list();
		} catch (Exception e) {
			System.out.println("exc==" + e);
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return listAllPaymentFrequency;
	}
	/**
	 * Returns the first matching report, or null when none matches or the query fails.
	 */
	@Override
	public ServiceCallReport getServiceCallReportByAssetIdAndServiceId(long assetId, long serviceId, Long clientId) {
		Session session=this.initiateSession();
		ServiceCallReport serviceCallReportNumber=null;
		try{
			serviceCallReportNumber =(ServiceCallReport)session.createQuery("from ServiceCallReport where assetType.id="+assetId+""
					+ " and client_id="+clientId+" and service.id="+serviceId+"").setMaxResults(1).uniqueResult();
			return serviceCallReportNumber;
		}catch(Exception exception){
			return null;
		}finally{
			this.destroySession(session);
		}
	}
	/**
	 * The value is bound as a parameter and the parameter id is concatenated into the query.
	 * Returns the first match, or null when none exists or the query fails.
	 */
	@Override
	public ParameterValues loadByParameterIdAndParameterValue(String getValue, Long id) {
		Session session=this.initiateSession();
		ParameterValues parameterValues=null;
		try{
			parameterValues =(ParameterValues)session.createQuery("from ParameterValues pv where pv.value=:value"
					+" and pv.parameter.id="+id+"").setParameter("value", getValue).setMaxResults(1).uniqueResult();
			return parameterValues;
		}catch(Exception exception){
			exception.printStackTrace();
			return null;
		}finally{
			this.destroySession(session);
		}
	}
	/**
	 * Exact match on contractId within the client; null when there is no match or on error.
	 */
	@Override
	public AssetContract getContractNumberByClientIdAndContractNumber(String contractNumber, Long client_id) {
		Session session=this.initiateSession();
		AssetContract assetContract=null;
		try{
			assetContract =(AssetContract)session.createQuery("from AssetContract ac where ac.client_id="+client_id+""
					+" and ac.contractId=:contractNumber").setParameter("contractNumber", contractNumber).setMaxResults(1).uniqueResult();
			return assetContract;
		}catch(Exception exception){
			exception.printStackTrace();
			return null;
		}finally{
			this.destroySession(session);
		}
	}
	/**
	 * Distinct work orders of one contract whose jobStatus equals the given string exactly.
	 */
	@Override
	public List<WorkOrder> loadWorkOrderListByContrcat(long id, String partyActiveStatus) {
		Session session = initiateSession();
		List<WorkOrder> workOrderlist = new ArrayList();
		try {
			workOrderlist = session
					.createQuery("Select distinct(w) From WorkOrder w where w.assetContract.id ="+id+" and w.jobStatus=:jobStatus")
					.setParameter("jobStatus", partyActiveStatus).list();
		} catch (Exception e) {
			System.out.println("exc==" + e);
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return workOrderlist;
	}
	/**
	 * Client scoping goes through the asset's client_id. On failure the still-empty list is
	 * returned.
	 */
	@Override
	public List<AssetParameters> getAssetParameters(Long assetId, Long clientId) {
		List<AssetParameters> list=new ArrayList<AssetParameters>();
		Session session=this.initiateSession();
		try{
			list =session.createQuery("from AssetParameters ap where ap.asset.id="+assetId+""
					+ " and ap.asset.client_id="+clientId+"").list();
			return list;
		}catch(Exception exception){
			exception.printStackTrace();
			return list;
		}finally{
			this.destroySession(session);
		}
	}
	/**
	 * The file is reached through AssetParameters, so only a file attached to one of this client's
	 * assets is returned. No match gives null, while an exception returns the empty placeholder
	 * built above.
	 */
	@Override
	public UploadAssetFiles getUploadedFileById(Long pdfId, Long clientId) {
		Session session = this.initiateSession();
		UploadAssetFiles pdf = new UploadAssetFiles();
		try {
			pdf = (UploadAssetFiles) session.createQuery("select ap.uploadAssetFiles from AssetParameters ap"
					+ " where ap.uploadAssetFiles.id=:id and ap.asset.client_id=:clientId").setParameter("id", pdfId)
					.setParameter("clientId", clientId).setMaxResults(1).uniqueResult();
			return pdf;
		} catch (Exception exception) {
			exception.printStackTrace();

			return pdf;
		} finally {
			this.destroySession(session);
		}
	}
	/**
	 * Groups the client's contracts by customer group id and customer id. Exceptions are printed
	 * and produce the empty list.
	 */
	@Override
	public List listAllContractGroupbyCustomer(Long clientId) {
		Session session = initiateSession();
		List listAllContract = new ArrayList();
		try {

			listAllContract = session
					.createQuery("from AssetContract where client_id="
							+ clientId+" group by customer.customerGroup.id,customer.id ")
					.list();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return listAllContract;
	}
	/**
	 * Applies the same "-1 means all" rule as getAllContractByKeyword to types and group, but has
	 * no branch filter and no distinct. contractId is compared with the keyword as given, and
	 * customField5 and customField3 are lowercased before comparison. Results are sorted by
	 * customer name, ascending.
	 */
	@Override
	public List getAllReportContractByKeyword(Long clientId, String keyword, String typeIds, String customerGroupId) {
		Session session = initiateSession();
		List getAllContract = new ArrayList();
		try {
			String customerTypeQuery ="";
			String customerGroupQuery ="";
			String customerGroupName ="";

			if(!typeIds.contains("-1") && !typeIds.trim().equals("")){
				customerTypeQuery = " and type.id in ( :typeIds )";
			}
			if(!customerGroupId.contains("-1") && !customerGroupId.trim().equals("")){
				customerGroupQuery = " and customer.customerGroup.id =:customerGroupId";
				// Loads the group with the same id. Its name, or "All" when no group matches, goes
				// into customerGroupName.
				CustomerGroup customerGroup = (CustomerGroup) session.createQuery("From CustomerGroup where id=:customerGroupId")
						.setParameter("customerGroupId", Long.valueOf(customerGroupId.trim())).uniqueResult();
				if (customerGroup != null)
					customerGroupName = customerGroup.getName();
				else
					customerGroupName = "All";
			}
			Query query = session
					.createQuery("From AssetContract where client_id ="+clientId+" "
							+ "and (contractId like :keyword or lower(customField5) like :keyword"
							+" or lower(customField3) like :keyword"
							+") " +customerTypeQuery +customerGroupQuery+" order by customer.partyName asc");
			query.setParameter("keyword", "%"+keyword+"%");
			if(customerTypeQuery.length()>0)
				query.setParameterList("typeIds", toIdList(typeIds));
			if(customerGroupQuery.length()>0)
				query.setParameter("customerGroupId", Long.valueOf(customerGroupId.trim()));
			getAllContract = query.list();
		} catch (Exception e) {
			System.out.println("exc==" + e);
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return getAllContract;
	}
	/**
	 * Sets the cost of one service on one contract. An existing row for that contract and service
	 * gets the new cost. Otherwise a new row is built with the contract from
	 * getAssetContractByContractId and the Service from serviceDAO; both are loaded outside this
	 * session. The object is returned even when saving fails, because the catch only prints the
	 * exception.
	 */
	@Override
	public ContractService addContractService(Long assetContractId, Long service, Double servicecost, String servicename, Long clientId) {
		Session session=this.initiateSession();
		@SuppressWarnings("unchecked")
		List<ContractService> existingContractService= (List<ContractService>) session.createQuery("from ContractService where assetContract.id="+assetContractId+" and service.id="+service).list();
		ContractService contractService=new ContractService();
		// When several rows match, only the first one gets the new cost.
		if(existingContractService!=null && existingContractService.size()>0){
			contractService=existingContractService.get(0);
			contractService.setServicecost(servicecost);
		}else{
			contractService.setAssetContract(getAssetContractByContractId(assetContractId, clientId));
			// A Service carrying only the id serves as the lookup key for loadByServiceId.
			Service s=new Service();
			s.setId(service);
			contractService.setServicecost(servicecost);
			contractService.setService(serviceDAO.loadByServiceId(s));
		}
		// The transaction begins only after the lookups, so they run outside it.
		Transaction tx=session.beginTransaction();
		try{
			session.saveOrUpdate(contractService);
			tx.commit();
		}catch(Exception exception){
			exception.printStackTrace();
		}finally{
			this.destroySession(session);
		}
		return contractService;
	}
	public void setServiceDAO(ServiceDAO serviceDAO){
		this.serviceDAO=serviceDAO;
	}
	/**
	 * Unlinks the contract service rather than deleting it: the row stays, with assetContract set
	 * to null. Returns the former contract id, or null when no row matches or reading the link
	 * fails.
	 */
	@Override
	public Long removeContractService(Long contractServiceId, String reason, Long clientId) {
		Long assetContractId=null;
		Session session=this.initiateSession();
		try{
			Transaction tx=session.beginTransaction();
			ContractService cService=(ContractService)session.createQuery("from ContractService where id="+contractServiceId).setMaxResults(1).uniqueResult();
			if(cService!=null){
				assetContractId=cService.getAssetContract().getId();
				cService.setAssetContract(null);
				session.update(cService);
				tx.commit();
			}
			return assetContractId;
		}catch(Exception exception){
			exception.printStackTrace();
			return assetContractId;
		}finally{
			this.destroySession(session);
		}
	}
	/**
	 * Builds the next contract number for a client by adding three values: the count of its
	 * contracts, the starting offset from the party's account details (used only when above zero),
	 * and one. The result is left-padded with zeros to four characters. With 7 contracts and no
	 * offset the result is "0008"; with 12 contracts and offset 1000 it is "1013".
	 */
	@Override
	public String generateContractNumber(Long clientId) {
		String contractNumber="";
		try{

			// This session is used only for the count; each probe through loadContractbyNumber
			// opens its own.
			Session session=this.initiateSession();
			Party aParty = partyDAO.loadPartyById(clientId);
			Long startNumberIndex=0L;
			if(aParty!=null && aParty.getAccountDetails()!=null && aParty.getAccountDetails().getGenerateContractNumberFrom()!=null && aParty.getAccountDetails().getGenerateContractNumberFrom()>0){
				startNumberIndex=aParty.getAccountDetails().getGenerateContractNumberFrom();
			}
			List<String> numbers=new ArrayList<String>();
			Long startNum=0L;
			try{
				@SuppressWarnings("unchecked")
				List<AssetContract> contractList1=session.createQuery("from AssetContract where client_id = '"+clientId+"'").list();
				if(contractList1!=null)
					startNum=Long.parseLong(Integer.toString(contractList1.size()));
				startNum=startNum+startNumberIndex;
				startNum=startNum+1l;
				contractNumber=startNum.toString();
				contractNumber=StringUtils.leftPad(contractNumber, 4, '0');
				boolean doesExistsContractNumber=false;
				int attemptNumber=0;
				String appendString="";
				AssetContract aContract=loadContractbyNumber(contractNumber,clientId);
				// Keep incrementing until an unused number is found; after repeated clashes a random or time suffix is appended
				while(!doesExistsContractNumber && aContract!=null){
					appendString="";
					// attemptNumber is raised only after the suffix is chosen. So the first six
					// follow-up candidates are plain numbers, the seventh to eleventh carry a
					// Commons.randInt(0, 1000) suffix, and from the twelfth on the current time in
					// milliseconds replaces that suffix.
					if(attemptNumber > 5){
						appendString=Integer.toString(Commons.randInt(0, 1000));
					}
					if(attemptNumber > 10)
						appendString=Long.toString(new Date().getTime());
					if(aContract==null)
						return contractNumber;
					startNum=startNum+1l;
					attemptNumber++;
					contractNumber=startNum.toString()+appendString;
					// leftPad only fills values shorter than four characters: "9" becomes "0009",
					// and longer values stay as they are.
					contractNumber=StringUtils.leftPad(contractNumber, 4, '0');
					aContract=loadContractbyNumber(contractNumber,clientId);
				}
			}catch(Exception exception){
				// A failure while counting or probing returns null. The inner finally closes the
				// session either way.
				exception.printStackTrace();
				return null;
			}finally{
				this.destroySession(session);
			}
			return contractNumber;
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return contractNumber;
	}
	/**
	 * Returns the first contract of the client whose contractId equals the given text, or null. It
	 * opens and closes its own session on each call, so each probe in generateContractNumber uses
	 * a separate session.
	 */
	private AssetContract loadContractbyNumber(String generateRandomNumber, Long clientId) {
		AssetContract aCont=null;
		Session session=this.initiateSession();
		try{
			List<String>  numbers=new ArrayList<String>();
			List<AssetContract> contractList2=session.createQuery("from AssetContract where client_id = '"+clientId+"' and contractId=:contractId")
					.setParameter("contractId", generateRandomNumber).list();
			if(contractList2!=null && contractList2.size()>0)
				aCont=contractList2.get(0);
		}catch(Exception exception){
			exception.printStackTrace();
		}finally{
			this.destroySession(session);
		}
		return aCont;
	}
	public void setPartyDAO(PartyDAO partyDAO) {
		this.partyDAO=partyDAO;
		
	}
	@Override
	public long getAllContractCount(Long clientId, String branchIds, Integer pageNumber, boolean paginated) {
		Session session = initiateSession();
		Long getAllContract = 0L;
		List partyStatus = new ArrayList();
		partyStatus.add("Customer");
		partyStatus.add("Prospect");
		partyStatus.add("Archived");

		// As in getAllContract, this runs outside the try block, so its exceptions reach the
		// caller.
		List primartkeyIDList = partyDAO.loadAllCustomerIds(clientId, partyStatus ,branchIds);
		try {
			getAllContract = (Long) session.createQuery("Select count(distinct ac.id) From AssetContract ac left join "
					+ "ac.contractSite s where ac.client_id ="+clientId+"    "
					+ "and s.location.branch.id in (:branchIds) "
					+ "order by ac.customer.partyName, ac.id desc")
					.setParameterList("branchIds", toIdList(branchIds)).uniqueResult();
		} catch (Exception e) {
			System.out.println("exc==" + e);
			e.printStackTrace();
		} finally {
			destroySession(session);
		}
		return getAllContract;
	}
}
