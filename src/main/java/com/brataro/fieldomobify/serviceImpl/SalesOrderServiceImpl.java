/*
 * Implements the sales-order service mostly by passing queries and saves straight to the injected
 * SalesOrderDAO, with PartyDAO and BranchDao supplying customers, staff locations, branches and
 * contacts. Beyond that it sums line values onto a loaded order, Base64-encodes attachment bytes
 * for display, numbers and saves web orders, and builds a weekly count string. loadDashboardData
 * is the main pipeline: it resolves the branch, loads customers, staff locations and orders,
 * groups the orders by party, and turns each customer and location into a MapView marker whose
 * label, icon and HTML popup depend on order status. The DAOs must be injected or set through the
 * setters before any method is called.
 */
package com.brataro.fieldomobify.serviceImpl;

import com.brataro.fieldomobify.commons.Commons;
import com.brataro.fieldomobify.commons.DateConversions;
import com.brataro.fieldomobify.dao.BranchDao;
import com.brataro.fieldomobify.dao.PartyDAO;
import com.brataro.fieldomobify.dao.SalesOrderDAO;
import com.brataro.fieldomobify.pojo.Attachment;
import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.pojo.SalesOrder;
import com.brataro.fieldomobify.pojo.SalesOrderDetails;
import com.brataro.fieldomobify.pojo.SalesOrderReport;
import com.brataro.fieldomobify.pojo.StaffLeave;
import com.brataro.fieldomobify.pojo.StateWiseReport;
import com.brataro.fieldomobify.pojo.SystemLocation_latlon;
import com.brataro.fieldomobify.scheduler.view.MapView;
import com.brataro.fieldomobify.service.SalesOrderService;
import com.sun.org.apache.xerces.internal.impl.dv.util.Base64;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class SalesOrderServiceImpl implements SalesOrderService
{

	@Autowired
	SalesOrderDAO salesOrderDAO;

	@Autowired
	PartyDAO partyDAO;

	public void setPartyDAO(PartyDAO partyDAO)
	{
		this.partyDAO = partyDAO;
	}

	public void setSalesOrderDAO(SalesOrderDAO salesOrderDAO)
	{
		this.salesOrderDAO = salesOrderDAO;
	}

	@Override
	public List<SalesOrder> loadAllSalesOrder()
	{
		return salesOrderDAO.loadAllSalesOrder();
	}

	@Override
	public List<SalesOrder> searchSalesOrder(String presetear,
			Integer maxResult, boolean IsActive, Long total,
			String searchText, Long partyId,String status, Long clientId,String fromDate)
	{
		return salesOrderDAO.searchSalesOrder(presetear, maxResult, IsActive,
				total, searchText, partyId, status,clientId,fromDate);
	}

	/**
	 * Loads the order and writes three sums over its detail lines onto it: quantities into
	 * totalQty, line totals into amount, and unit rates into totalRate. For example, lines (2 at
	 * 10 = 20) and (3 at 5 = 15) give totalQty 5, amount 35 and totalRate 15. Any exception, such
	 * as the NullPointerException from a null order, is only printed, so the totals stay unset and
	 * the order is still returned, possibly as null.
	 */
	@Override
	public SalesOrder getSalesOrderById(Long id)
	{
		SalesOrder so = salesOrderDAO.getSalesOrderById(id);
		try
		{
		Double totalQty = 0.0;
		Double totalRate = 0.0;
		Double totalAmount = 0.0;
		for (SalesOrderDetails salesOrderDetails : so.getSalesOrderDetails())
		{
			totalQty = totalQty + salesOrderDetails.getQuantity();
			totalRate = totalRate + salesOrderDetails.getRate();
			totalAmount = totalAmount + salesOrderDetails.getTotal();
		}
		so.setTotalQty(totalQty);
		so.setAmount(totalAmount);
		so.setTotalRate(totalRate);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return so;
	}

	@Override
	public void saveSalesOrder(SalesOrder order)
	{
		salesOrderDAO.saveSalesOrder(order);
	}

	/**
	 * Looks up the order by id, fetches attachments with that order's own salesOrderId, and
	 * returns one map per attachment holding the Base64 text of its bytes under "imageService" and
	 * its creation date under "date". A missing order throws from order.getSalesOrderId(), because
	 * nothing here catches it.
	 */
	@Override
	public List showServiceImages(long orderId, String orderNo)
	{
		SalesOrder order = salesOrderDAO.getSalesOrderById(orderId);

		List<Attachment> sendData = new ArrayList<Attachment>();
		sendData = salesOrderDAO.getAttachment(order.getSalesOrderId());
		List dataList = new ArrayList();
		String encodeImage = null;
		for (Attachment attachment : sendData)
		{
			HashMap resultmap = new HashMap();
			byte[] encodeBase64 = attachment.getContent();
			encodeImage = Base64.encode(encodeBase64);
			resultmap.put("imageService", encodeImage);
			resultmap.put("date", attachment.getCreateDate());
			dataList.add(resultmap);

		}
		return dataList;
	}
	/**
	 * Works the same way as showServiceImages and produces the same map keys, but reads the
	 * attachments through getAttachmentSignature.
	 */
	@Override
	public List showcustomerSignatureImages(long orderId, String orderNo)
	{
		SalesOrder order = salesOrderDAO.getSalesOrderById(orderId);
		List<Attachment> sendData = new ArrayList<Attachment>();
		sendData = salesOrderDAO.getAttachmentSignature(order.getSalesOrderId());
		List dataList = new ArrayList();
		String encodeImage = null;
		for (Attachment attachment : sendData)
		{
			HashMap resultmap = new HashMap();
			byte[] encodeBase64 = attachment.getContent();
			encodeImage = Base64.encode(encodeBase64);
			resultmap.put("imageService", encodeImage);
			resultmap.put("date", attachment.getCreateDate());
			dataList.add(resultmap);

		}
		return dataList;
	}




	@Override
	public HashMap<String, Object> loadDashboardData(Long clientId, String date, Long branchId,String status,String imageUrl,String domain_Folder)
	{
		
		// A branch id of -1 is swapped for the client's main branch, but only when one is found
		// with a positive id. Otherwise -1 is passed on to the DAO queries unchanged.
		if(branchId!=null && branchId == -1)
		{
			Branch branch = branchDao.loadMainBranches(clientId, domain_Folder);
			if(branch!=null && branch.getId() !=null && branch.getId() >0)
			{
				branchId = branch.getId();
			}
		}
		
		
		List<HashMap<String, Object>> custList = partyDAO
				.loadAllCustomersByBranch(branchId, clientId,domain_Folder);
		
		// user locationlist

		List<SystemLocation_latlon> userlocationList = partyDAO
				.getUserLocationlistForDashBoard(clientId, "all",domain_Folder,branchId);
		
		HashMap<String, Object> mapdataList = new HashMap<String, Object>();
		List<SalesOrder> soList = salesOrderDAO.loadTodayAllSalesOrder(clientId,
				date, branchId,status);
		
		
		//branch list
		
		List<Branch> branchList = partyDAO
				.loadBranchesListByID(clientId,domain_Folder);
		
		// The result map holds three keys, "branchlist", "branchID" and "mapviewlist". branchID
		// holds the id after any substitution above.
		mapdataList.put("branchlist", branchList);
		mapdataList.put("branchID", branchId);

		List<MapView> mapviewlist = new ArrayList<MapView>();

		// Orders are grouped only when there are customers to mark. Each customer marker then
		// receives its own orders from soMap.
		if (custList != null && custList.size() > 0)
		{
			HashMap<Long, List<SalesOrder>> soMap = new HashMap<Long, List<SalesOrder>>();
			
			soMap = processSalesOrder(soList);
			
			for (HashMap<String, Object> party : custList)
			{
				MapView mapmarker = createMapView(party, imageUrl,soMap, date);
				if (mapmarker != null)
				{
					mapviewlist.add(mapmarker);
				}

			}
		}
		
		 // Staff-location markers are appended after all customer markers, so customers always
		 // come first in the list. The arguments go in by position into the list overload's
		 // imageUrl, isuser and domain_folder parameters.
		 mapviewlist.addAll(createMapView(userlocationList, date, true,imageUrl));
		
		mapdataList.put("mapviewlist", mapviewlist);

		return mapdataList;
	}

	/**
	 * Groups orders by party id, keeping list order within each party. For example, orders A(party
	 * 7), B(party 9) and C(party 7) give {7=[A, C], 9=[B]}. Null orders, orders with no party and
	 * party ids of 0 or below are skipped. An exception is printed and the map built so far is
	 * returned, and a null input gives an empty map.
	 */
	private HashMap<Long, List<SalesOrder>> processSalesOrder(List<SalesOrder> soList)
	{
		
		 HashMap<Long, List<SalesOrder>> soMap = new HashMap<Long, List<SalesOrder>>();
		try
		{
			if(soList !=null)
			{
				for(SalesOrder order : soList)
				{
					if(order !=null && order.getParty()!=null && order.getParty().getId()>0)
					{
						if(soMap.get(order.getParty().getId()) == null)
						{
							List<SalesOrder>orderList = new ArrayList<SalesOrder>();
							orderList.add(order);
							soMap.put(order.getParty().getId(), orderList);
						}
						else
						{
							List<SalesOrder>orderList = soMap.get(order.getParty().getId());
							orderList.add(order);
						}
					}
				}
			}
			
			System.out.println("SOMAP ++\n"+soMap);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return soMap;
	}

	/**
	 * Builds one staff marker per location, with customermarker false. When isuser is set, the
	 * icon comes from the location's image, or else is the red "S" pin. A non-null order status
	 * then overrides the icon either way: "created" gives the green "O" pin and any other status
	 * gives the blue "V" pin. Only markers whose isvalid() result is non-null are kept.
	 */
	private List<MapView> createMapView(
			List<SystemLocation_latlon> userlocationList,String imageUrl, boolean isuser,String domain_folder)
	{
		List<MapView> mapviewlist = new ArrayList<MapView>();
		if (userlocationList != null && userlocationList.size() > 0)
		{
			for (SystemLocation_latlon location : userlocationList)
			{
				MapView mapview = new MapView();
				mapview.setTitle(location.getFirstName());
				mapview.setLat(Double.toString(location.getLat()));
				mapview.setLon(Double.toString(location.getLon()));
				mapview.setDescription(generateHTML(location,imageUrl));
				mapview.setCustomermarker(false);
				if(isuser)
				{
				if(location.getUserImage()!=null)
				{
					// Keeps the part of domain_folder before "/fieldomobifyImages" as the URL
					// prefix for the user image. Splitting again on later rounds of the loop gives
					// the same prefix, because the marker text is no longer present.
					domain_folder = domain_folder.split("/fieldomobifyImages")[0];
					mapview.setMapmarkerurl(domain_folder+location.getUserImage());
					mapview.setMarkerlabel("");
				}
				else
				{
				mapview.setMapmarkerurl("http://maps.google.com/mapfiles/ms/icons/red.png");
				mapview.setMarkercolor("red");
				mapview.setMarkerlabel("S");
				}
				}
				
				if(location.getOrderStatus()!=null)
				{
					if(location.getOrderStatus().equalsIgnoreCase("created"))
					{
						mapview.setMarkercolor("green");
						mapview.setMapmarkerurl("http://maps.google.com/mapfiles/ms/icons/green.png");
						mapview.setMarkerlabel("O");
					}
					else
					{
						mapview.setMapmarkerurl("http://maps.google.com/mapfiles/ms/icons/blue.png");
						mapview.setMarkercolor("blue");
						mapview.setMarkerlabel("V");
					}
				}
				if (mapview != null && mapview.isvalid() != null)
				{
					mapviewlist.add(mapview);
				}
			}
		}

		return mapviewlist;
	}

	/**
	 * Builds the popup HTML for a staff location. Only the first name is escaped, while status,
	 * order number and amount are appended as they are. The time is converted from "UTC" with the
	 * second argument and then formatted for the map. Order number and amount are shown only for
	 * the "created" status, matched in any letter case.
	 */
	private String generateHTML(SystemLocation_latlon location, String domain_Folder)
	{
		StringBuilder html = new StringBuilder("");
		html.append("<p>");
		html.append(escapeHtml(location.getFirstName()));
		DecimalFormat numberformat = new DecimalFormat("#0.00");
		
		html.append("<br>" +"Time "+ Commons.parseStringDateTimeforMAP(DateConversions.convertTimeZone(location.getDatetime(),"UTC", domain_Folder)));
		
		if(location.getOrderStatus()!=null)
		{
			html.append("<br>Status :"+location.getOrderStatus());
			
			
			if(location.getOrderStatus().equalsIgnoreCase("created"))
			{
				html.append("<br>Order No. :"+location.getOrderNumber());
				html.append("<br>Amount :"+location.getAmount());
			}
		}
		html.append("</p>");
		
		return html.toString();
	}

	/**
	 * Replaces & before the other characters so that the entities it inserts are not escaped a
	 * second time. For example, "a<b" becomes "a&lt;b" and not "a&amp;lt;b". A null input returns
	 * null.
	 */
	private static String escapeHtml(String s)
	{
		if (s == null)
		{
			return null;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

	/**
	 * Builds a customer marker from a row map that must hold "code", "latitudeInput" and
	 * "longitudeInput" as Strings and "party_id" as a BigInteger. Any other type makes the casts
	 * throw. The marker starts as the orange "C" pin with name and code as its description. When
	 * the party has orders, generateHTMLO replaces the description and may change the label and
	 * icon. The caller keeps the result only if isvalid() returns non-null.
	 */
	private MapView createMapView(HashMap<String, Object> party, String imageUrl, HashMap<Long, List<SalesOrder>> soMap, String domain_folder)
	{
		MapView mapview = new MapView();
		mapview.setTitle((String) party.get("code"));
		mapview.setLat((String) party.get("latitudeInput"));
		mapview.setLon((String) party.get("longitudeInput"));
		mapview.setDescription(escapeHtml((String) party.get("party_name")) + "<br>"
				+ escapeHtml((String) party.get("code"))+"");
		mapview.setCustomermarker(true);
		mapview.setMapmarkerurl("http://maps.google.com/mapfiles/ms/icons/orange.png");
		mapview.setMarkercolor("orange");
		Long partyId = ((BigInteger) party.get("party_id")).longValue();
		mapview.setMarkerlabel("C");
		 if(soMap.get(partyId) !=null) 
		 { 
			 mapview = generateHTMLO(mapview, soMap.get(partyId),(String) party.get("party_name"),(String)party.get("code"),domain_folder); 
			
		}

		return mapview.isvalid();
	}

	/**
	 * Writes one time and status block per order, in list order, and sets the marker from the
	 * statuses. An "ordered" status sets label "O" and the green icon and also adds the reference
	 * number and total. "visited" sets "V" and the blue icon only while the label is not yet "O",
	 * so "O" wins whatever the order of the list. For example, [visited, ordered] ends as O, and
	 * so does [ordered, visited].
	 */
	private MapView generateHTMLO(MapView mapview, List<SalesOrder> soList, String customerName,String customerCode,String domain_Folder)
	{
		StringBuilder html = new StringBuilder("");
		html.append("<p>");
		html.append("Customer :"+escapeHtml(customerName));
		html.append("<br>Code :"+escapeHtml(customerCode));
		
		DecimalFormat numberformat = new DecimalFormat("#0.00");
		
		for(SalesOrder location:soList)
		{
			html.append("<br>" +"Time "+ Commons.parseStringDateTimeforMAP(DateConversions.convertTimeZone(location.getCreateDate(),"UTC", domain_Folder)));
		
		
		if(location.getOrderStatus()!=null)
		{
			html.append("<br>Status :"+location.getOrderStatus());
			
			if(location.getOrderStatus().equalsIgnoreCase("ordered"))
			{
				mapview.setMarkerlabel("O");
				html.append("<br>Ref No. :"+location.getOrderNumber());
				html.append("<br>Amount :"+location.getTotal());
				
				mapview.setMapmarkerurl("http://maps.google.com/mapfiles/ms/icons/green.png");
			}
		 
			// getMarkerlabel() is never null here, because the caller set it to "C" before this
			// method runs.
			if(!mapview.getMarkerlabel().equalsIgnoreCase("O"))
			{
				if(location.getOrderStatus().equalsIgnoreCase("visited"))
				{
					mapview.setMarkerlabel("V");
					mapview.setMapmarkerurl("http://maps.google.com/mapfiles/ms/icons/blue.png");
				}
			}
		}
		
		}
		html.append("</p>");
		
		mapview.setDescription(html.toString());
		return mapview;
	}

	@Override
	public List<SalesOrder> searchSalesOrderReport(List<Long> branchesIds,
			Long userId, Long partyId,Long status, String fromDate, String ToDate,List<String> marker_column,Long productId,Long categoryId,String sortBy,Long clientId)
	{
		return salesOrderDAO.searchSalesOrderReport(branchesIds,userId, partyId, status, fromDate, ToDate,marker_column, productId, categoryId, sortBy, clientId);
	}

	@Autowired
	BranchDao branchDao;
	
	public void setBranchDao(BranchDao branchDao) {
		this.branchDao = branchDao;
	}

	@Override
	public List<SalesOrder> salesOrderListDashboard(Long clientId,String searchText) 
	{
		return salesOrderDAO.salesOrderListDashboard(clientId, searchText);
	}

	/**
	 * Joins the weekly counts, which must be Integer values, into one comma-separated string. A
	 * comma follows each of the first six entries only, so seven counts 3,0,5,1,2,4,6 give
	 * "3,0,5,1,2,4,6". An empty list gives "".
	 */
	@Override
	public HashMap<String, Object> loadDashBoardReport(long clientId,String createFrom,String searchText) {
		
		HashMap<String, Object> mapdataList = new HashMap<String, Object>();		
		
		List weeklySalesOrderCount = salesOrderDAO.lastWeakSalesOrderCount(clientId, createFrom, searchText);
		
		String salesOrderCSV =""; 
		
		for (int i = 0; i < weeklySalesOrderCount.size(); i++) {
			
			salesOrderCSV = salesOrderCSV+(Integer) weeklySalesOrderCount.get(i);
			
			if(i<6)
			{
				salesOrderCSV = salesOrderCSV+",";
			}
		}
		System.out.println("CSV format ="+salesOrderCSV);
		mapdataList.put("weeklySalesOrderReport", salesOrderCSV);
		
		return mapdataList;
	}

	@Override
	public List<SalesOrder> searchSalesOrderByProductReport(Long clientId,
			String searchText, Long userId, String filterstring, String markers,
			Long productId, Long productBrandMasterId, Long categoryId, Long status) {
		
		return salesOrderDAO.searchSalesOrderByProductReport(clientId, searchText, userId, filterstring, markers,
				productId,  productBrandMasterId, categoryId, status);
	}
	
	@Override
	public List<SalesOrderReport> searchOrderSummaryReport(
			Long clientId, Long departmentId, Long userId, Long partyId, String fromDate, String toDate,Long productId, Long categoryId, String domain_Folder,Long status) 
	{
		return salesOrderDAO.searchOrderSummaryReport(
				clientId, departmentId, userId, partyId, fromDate, toDate,productId, categoryId, domain_Folder,status);
		
	}

	@Override
	public List<SalesOrder> searchTargetReport(Long staffId,
			Long clientId, long countryId, String dateRange, String timeZone,
			Long stateId, Long cityId) {
		return salesOrderDAO.searchTargetReport(
				staffId, clientId, countryId, dateRange, timeZone, stateId, cityId);
	}
	
	@Override
	public List<StateWiseReport> stateWiseReportSearch(Long clientId, String fromDate,
			String toDate, Long status, String domain_Folder) {
		return salesOrderDAO.stateWiseReportSearch(clientId, fromDate, toDate, status, domain_Folder);
	}

	@Override
	public List<StateWiseReport> cityWiseReportSearch(Long clientId, String fromDate, String toDate, Long status, String domain_Folder) {
		return salesOrderDAO.cityWiseReportSearch(clientId, fromDate, toDate, status, domain_Folder);
	}

	@Override
	public List<StaffLeave> loadAllUserLeaveDetails(Long clientId,Long status, String otherId, Long userId, String domain_Folder,Long leaveType) {
		return salesOrderDAO.loadAllUserLeaveDetails(clientId, status, otherId, userId, domain_Folder,leaveType);
	}

	@Override
	public List<SalesOrder> searchSalesOrderTotal(String presetear,
			Integer maxResult, boolean IsActive, Long total,
			String searchText, Long partyId,String status, Long clientId) {
		
		return salesOrderDAO.searchSalesOrderTotal(presetear, maxResult, IsActive,
				total, searchText, partyId, status,clientId);
	}

	/**
	 * Returns the raw signature bytes of the order's signature attachment, or null when the DAO
	 * finds none.
	 */
	@Override
	public byte[] getCustomerSignatureImage(long orderId)
	{
		Attachment attachment = salesOrderDAO.showcustomerSignatureImage(orderId);
		if(attachment !=null)
		{
			return attachment.getContent();
		}
		else
		{
			return null;
		}
	}

	/**
	 * Synchronized so that reading the highest stored order number, incrementing it and saving the
	 * new order happen one call at a time on this service instance. Without this, two concurrent
	 * calls here could read the same number and produce the same order number.
	 */
	@Override
	public synchronized void saveSalesOrderWeb(SalesOrder order,Long partyId,Long clientId)
	{
		order.setOrderStatus("Created");
		order.setCreateDate(new Date());
		order.setIsActive(true);
		order.setOrderTitle("Web App Order");
		Integer maxOrderNo = 0;
		Integer latestOrderNo = 0;
		
		// Assumes the stored order number is a plain decimal string. Anything else makes parseInt
		// throw before anything is saved.
		Integer saleOrderNo = Integer.parseInt(salesOrderDAO.loadOrderNo().getOrderNumber());	
		
		saleOrderNo++;
		
		String code = null;

		String str = Integer.toString(saleOrderNo);
		System.out.println("sales order no from DB"+str.length());

		// Left-pads the new number with zeros to five digits: stored "00041" gives 42, which
		// becomes "00042", while 100000 has six digits and is kept as it is.
		if (str.length() > 4)
		{
			code = str;
		} else if (str.length() > 3) {
			code = "0" + str;
		} else if (str.length() > 2) {
			code = "00" + str;
		} else if (str.length() > 1) {
			code = "000" + str;
		} else if (str.length() > 0) {
			code = "0000" + str;
		}
		order.setOrderNumber(code);
		order.setClient_id(clientId);		
		// Attaches the contact loaded by the party id, passed as text, before the save.
		order.setPartyContact(partyDAO.loadPartyContactById(String.valueOf(partyId)));
		salesOrderDAO.saveSalesOrder(order);
	}

	@Override
	public void saveSalesOrderDetails(SalesOrderDetails details)
	{		
		salesOrderDAO.saveSalesOrderDetails(details);
	}
	

	
}
