/*
 * Backs the estimate screens: it fills the model maps the views read, stores new estimates and
 * their line items, and recomputes estimate totals. The DAO fields are filled by Spring through
 * `@Autowired` or the setters. A line item flows from saveMaterial or saveService, or straight
 * from a caller, into addEstimateDetails. That method prices it from the stored material, service
 * or service detail, works out amount and tax, and hands it to `estimateDAO.saveEstimateDetails`.
 * calculateEstimate later rebuilds subtotal, tax and total from the estimate's detail list. Most
 * other methods forward their arguments unchanged to one DAO call.
 */
package com.brataro.fieldomobify.serviceImpl;

import com.brataro.fieldomobify.commons.DateConversions;
import com.brataro.fieldomobify.dao.CannedResponseDAO;
import com.brataro.fieldomobify.dao.EstimateDAO;
import com.brataro.fieldomobify.dao.MasterSettingDAO;
import com.brataro.fieldomobify.dao.MaterialDAO;
import com.brataro.fieldomobify.dao.PartyDAO;
import com.brataro.fieldomobify.dao.ServiceDAO;
import com.brataro.fieldomobify.pojo.CannedResponses;
import com.brataro.fieldomobify.pojo.Estimate;
import com.brataro.fieldomobify.pojo.EstimateDetail;
import com.brataro.fieldomobify.pojo.Material;
import com.brataro.fieldomobify.pojo.Role;
import com.brataro.fieldomobify.pojo.Service;
import com.brataro.fieldomobify.pojo.ServiceDetail;
import com.brataro.fieldomobify.pojo.Tax;
import com.brataro.fieldomobify.service.EstimateService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.springframework.beans.factory.annotation.Autowired;

public class EstimateServiceImpl implements EstimateService{
	
	@Autowired
	EstimateDAO estimateDAO;
	
	@Autowired
	PartyDAO partyDAO;
	
	@Autowired
	MaterialDAO materialDAO;
	
	@Autowired
	ServiceDAO serviceDAO;
	
	@Autowired
	CannedResponseDAO cannedResponseDAO;
	
	@Autowired
	MasterSettingDAO masterSettingDAO;

	public void setMasterSettingDAO(MasterSettingDAO masterSettingDAO) {
		this.masterSettingDAO = masterSettingDAO;
	}

	public void setServiceDAO(ServiceDAO serviceDAO) {
		this.serviceDAO = serviceDAO;
	}

	public void setMaterialDAO(MaterialDAO materialDAO) {
		this.materialDAO = materialDAO;
	}

	public void setPartyDAO(PartyDAO partyDAO) {
		this.partyDAO = partyDAO;
	}

	public void setEstimateDAO(EstimateDAO estimateDAO) {
		this.estimateDAO = estimateDAO;
	}

	@Override
	public HashMap<String, Object> loadAddEstimate(Long clientId, String timeZone, String searchKey) {
		// Each key is a name the add-estimate view looks up; customers and prospects are the same
		// party lookup with a different type string, both narrowed by searchKey.
		HashMap<String, Object> model=new HashMap<String, Object>();
		model.put("customersList", partyDAO.loadAllByType(clientId,"Customer",searchKey));
		model.put("estimate", new Estimate());
		model.put("prospectsList", partyDAO.loadAllByType(clientId,"Prospect",searchKey));
		model.put("materialsList", materialDAO.loadAllMaterialsByClientId(clientId));
		model.put("servicesList", serviceDAO.loadAllActiveServiceByClientId(clientId));
		// Empty lists under the same keys that loadEstimateDetailById fills, so the form sees the
		// same model shape whether adding or editing.
		model.put("materialEstimateDetailList", new ArrayList<Estimate>());
		model.put("serviceEstimateDetailList", new ArrayList<Estimate>());
		model.put("cannedResponseList", cannedResponseDAO.listActiveCannedResponse(clientId));
		
		/**
		 * Generate job number
		 */
		model.put("generatedJobNumber", generateEstimateNumber(timeZone));
		
		
		return model;
	}
	
	/**
     * 
     * @param timeZone
     * @return String
     * @description Generate Estimate number
     */
    private String  generateEstimateNumber(String timeZone) {
    	// Builds a 16-digit number: yyyyMMddHHmmss from the clock, then two random digits.
    	Calendar calendar =Calendar.getInstance();
    	// The current instant is moved from UTC into the caller's time zone, so the digits follow
    	// the client's local clock rather than the server's.
    	calendar.setTime(DateConversions.convertTimeZone(DateConversions.convertTimeZone(new Date()),"UTC", timeZone));
    	String estimatNo=""+calendar.get(Calendar.YEAR);
    	// `Calendar.MONTH` counts from 0, hence the +1; each part under 10 gets a leading "0" so
    	// every field has two digits (month index 2 gives "03").
    	estimatNo=estimatNo+( (calendar.get(Calendar.MONTH)+1)<10 ? "0"+(calendar.get(Calendar.MONTH)+1) : (calendar.get(Calendar.MONTH)+1));
    	estimatNo=estimatNo+( (calendar.get(Calendar.DAY_OF_MONTH))<10 ? "0"+(calendar.get(Calendar.DAY_OF_MONTH)) : (calendar.get(Calendar.DAY_OF_MONTH)));
    	estimatNo=estimatNo+( (calendar.get(Calendar.HOUR_OF_DAY))<10 ? "0"+(calendar.get(Calendar.HOUR_OF_DAY)) : (calendar.get(Calendar.HOUR_OF_DAY)));
    	estimatNo=estimatNo+( (calendar.get(Calendar.MINUTE))<10 ? "0"+(calendar.get(Calendar.MINUTE)) : (calendar.get(Calendar.MINUTE)));
    	estimatNo=estimatNo+( (calendar.get(Calendar.SECOND))<10 ? "0"+(calendar.get(Calendar.SECOND)) : (calendar.get(Calendar.SECOND)));
    	// Two random digits 00–99 end the number, so two estimates made in the same second usually
    	// get different numbers; 7 is padded to "07".
    	int n = randInt(0, 99);
    	estimatNo=estimatNo+( n<10 ? "0"+n : n);
		return estimatNo;
    }
    
    /**
     * 
     * @param min
     * @param max
     * @return
     * @description random number generator.
     */
    public static int randInt(int min, int max) 
    {
        // Usually this should be a field rather than created
        // every time it is called.
        Random rand;
    	// A fresh Random is built on each call; with min 0 and max 99 the bound passed to nextInt
    	// is 100, giving 0 through 99 inclusive.
    	rand = new Random();

    	// nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }

	@SuppressWarnings("unchecked")
	@Override
	public HashMap<String, Object> loadEstimateDetailById(Long clientId, String estimateId) {
		// The id arrives as text and is parsed with `Long.parseLong`, so a non-numeric id throws
		// before any lookup.
		HashMap<String, Object> model=new HashMap<String, Object>();
		model.put("estimateId", estimateId);
		Estimate estimate=estimateDAO.loadEstimateById(Long.parseLong(estimateId),clientId);
		// When no estimate matches the id and client, the model holds only "estimateId" and no
		// detail lists.
		if(estimate!=null)
		{
			model.put("estimate", estimate);
			List<EstimateDetail> materialEstimateDetailList=new ArrayList<EstimateDetail>();
			List<EstimateDetail> serviceEstimateDetailList=new ArrayList<EstimateDetail>();
			if(estimate.getEstimateDetailArray()!=null && estimate.getEstimateDetailArray().size()>0)
			{
				// Splits the lines by what they reference; the two checks are independent, so a
				// detail with both a service and a material of positive id lands in both lists.
				for(EstimateDetail estimateDetail:estimate.getEstimateDetailArray())
				{
					if(estimateDetail.getService()!=null && estimateDetail.getService().getId()>0)
					{
						serviceEstimateDetailList.add(estimateDetail);
					}
					if(estimateDetail.getMaterial()!=null && estimateDetail.getMaterial().getId()>0)
					{
						materialEstimateDetailList.add(estimateDetail);
					}
				}
			}
			model.put("materialEstimateDetailList",materialEstimateDetailList);
			model.put("serviceEstimateDetailList",serviceEstimateDetailList);
		}
		return model;
	}
	
	@Override
	public boolean saveEstimate(Estimate estimate, String estimateDate, String estimatePeriod,Long clientId,String userName,Long customerId,String timeZone ) {
		// The period is split on "-", so it must look like "MM/dd/yyyy - MM/dd/yyyy" with
		// slash-separated dates; with no dash the end date is an empty string.
		String startDate=estimatePeriod.split("-")[0].trim();
		String endDate=estimatePeriod.split("-").length>1?estimatePeriod.split("-")[1].trim():"" ;
		Date estDate=null;
		Date stDate=null;
		Date edDate=null;
		DateFormat df=new SimpleDateFormat("MM/dd/yyyy");
		// The three dates are parsed in order, so one failed parse leaves it and every later date
		// null; the error is only printed and the save still goes ahead.
		try 
        {
			estDate= df.parse(estimateDate);
			stDate= df.parse(startDate);
			edDate= df.parse(endDate);
        }
        catch ( Exception ex )
        {
        	ex.printStackTrace();
        }
		// The customer id is resolved to a full party record; the estimate always starts as an
		// active "Draft" with zero tax, subtotal and total, which calculateEstimate fills in
		// later.
		estimate.setParty(partyDAO.loadPartyById(customerId));
		estimate.setJobStatus("Draft");
		estimate.setCreateDate(DateConversions.convertTimeZone(estDate, timeZone));
		System.err.println();
		estimate.setStartDate(DateConversions.convertTimeZone(stDate, timeZone));
		estimate.setEndDate(DateConversions.convertTimeZone(edDate, timeZone));
		estimate.setClient_id(clientId);
		estimate.setCreatedBy(userName);
		estimate.setIsActive(true);
		estimate.setTaxAmount(0.0);
		estimate.setSubTotal(0.0);
		estimate.setTotal(0.0);
		return estimateDAO.saveEstimate(estimate);
	}

	@Override
	public void addEstimateDetails(long estimateId, EstimateDetail estimateDetail) {
		// Nothing happens for a non-positive estimate id or a null detail; a detail is handled as
		// a material only when its material has a positive id, otherwise as a service.
		if(estimateId>0 && estimateDetail!=null)
		{
			// Check if added details is material
			if(estimateDetail.getMaterial()==null || estimateDetail.getMaterial().getId()==null || estimateDetail.getMaterial().getId()<=0 )
			{
				// A service line also needs a quantity; if the stored service can't be found,
				// nothing is saved.
				if(estimateDetail.getService()!=null && estimateDetail.getService().getId()!=null && estimateDetail.getService().getId()>0 && estimateDetail.getQty()!=null)
				{
					Service service=serviceDAO.loadByServiceId(estimateDetail.getService());
					if(service!=null)
					{
						estimateDetail.setService(service);
						
						// Check if service is one having hourly rate or flat rate
						if(service.getBillingType()!=null && service.getBillingType().equals("1") && estimateDetail.getRole()==null )
						{
							// Billing type "1" marks an hourly service, which is priced per role;
							// this return must come before the next check, which dereferences the
							// role.
							return; // If hourly rate service doesn't have role don't allow to add the record
						}
						
						if(service.getBillingType()!=null && service.getBillingType().equals("1") && (estimateDetail.getRole().getId()==null||(estimateDetail.getRole().getId()!=null && estimateDetail.getRole().getId()<=0)) )
						{
							return; // If hourly rate service doesn't have role don't allow to add the record
						}
						
						// For a non-hourly service a role with id 0 or less (saveService sends -1)
						// is dropped, so the flat-rate branch below handles it.
						if(estimateDetail.getRole()!=null && estimateDetail.getRole().getId()!=null && estimateDetail.getRole().getId()<=0)
						{
							estimateDetail.setRole(null);
						}
						
						//Hourly Rate
						if( service.getBillingType()!=null && service.getBillingType().equals("1") && estimateDetail.getRole()!=null && estimateDetail.getRole().getId()!=null && estimateDetail.getRole().getId()>0)
						{
							// The role id is used as a service detail id; that detail supplies the
							// real role and the hourly billing rate.
							ServiceDetail serviceDetail=serviceDAO.loadServiceDetailById(estimateDetail.getRole().getId());
							if(serviceDetail.getRole()!=null)
							{
								estimateDetail.setRole(serviceDetail.getRole());
							}
							
							if(serviceDetail.getBillingRate()!=null)
							{
								estimateDetail.setPrice(serviceDetail.getBillingRate());
							}
							else
							{
								estimateDetail.setPrice(0.0);
							}
							
							if(estimateDetail.getQty()>0)
							{
								// Amount is price × quantity, and zero when quantity is 0 or less:
								// a rate of 50 with qty 3 gives 150.
								estimateDetail.setAmount(estimateDetail.getPrice()*estimateDetail.getQty());
							}
							else
							{
								estimateDetail.setAmount(0.0);
							}
							
							// Tax applies only when the service is flagged taxable and has a tax
							// with positive id and positive rate: 150 at a rate of 8 gives 150 × 8
							// / 100 = 12.
							if(estimateDetail.getService().getTaxable()!=null && estimateDetail.getService().getTaxable() && estimateDetail.getService().getTax()!=null && estimateDetail.getService().getTax().getId()!=null && estimateDetail.getService().getTax().getId()>0 && estimateDetail.getService().getTax().getTaxRate()!=null && estimateDetail.getService().getTax().getTaxRate()>0)
							{
								estimateDetail.setTax(estimateDetail.getAmount()*estimateDetail.getService().getTax().getTaxRate()/100);
							}
							else
							{
								estimateDetail.setTax(0.0);
							}
						}
						//Flat Rate
						else
						{
							// Flat-rate services carry no role; price comes from the service's own
							// billing rate.
							estimateDetail.setRole(null);
							if(service.getBillingRate()!=null)
							{
								estimateDetail.setPrice(service.getBillingRate());
							}
							else
							{
								estimateDetail.setPrice(0.0);
							}
							if(estimateDetail.getQty()>0)
							{
								estimateDetail.setAmount(estimateDetail.getPrice()*estimateDetail.getQty());
							}
							else
							{
								estimateDetail.setAmount(0.0);
							}
							if(estimateDetail.getService().getTaxable()!=null && estimateDetail.getService().getTaxable() && estimateDetail.getService().getTax()!=null && estimateDetail.getService().getTax().getId()!=null && estimateDetail.getService().getTax().getId()>0 && estimateDetail.getService().getTax().getTaxRate()!=null && estimateDetail.getService().getTax().getTaxRate()>0)
							{
								estimateDetail.setTax(estimateDetail.getAmount()*estimateDetail.getService().getTax().getTaxRate()/100);
							}
							else
							{
								estimateDetail.setTax(0.0);
							}
						}
						// The estimate is loaded with a null client id, since only the estimate id
						// is known here, and then becomes the parent of the saved detail.
						Estimate estimate=estimateDAO.loadEstimateById(estimateId,null);
						estimateDAO.saveEstimateDetails(estimateDetail,estimate);
					}
				}
			}
			// Added detail is material
			else
			{
				// The material is reloaded from storage so price and tax come from the stored
				// record, not from what the caller sent.
				Material material=materialDAO.loadByMaterialId(estimateDetail.getMaterial());
				if(material!=null)
				{
					estimateDetail.setMaterial(material);
					if(material.getBillingRate()!=null)
					{
						estimateDetail.setPrice(material.getBillingRate());
					}
					else
					{
						estimateDetail.setPrice(0.0d);
					}
					if(estimateDetail.getQty()>0)
					{
						estimateDetail.setAmount(estimateDetail.getPrice()*estimateDetail.getQty());
					}
					else
					{
						estimateDetail.setAmount(0.0d);
					}
					
					// Material tax depends only on a tax with positive id and positive rate; the
					// material's taxable flag is not consulted here.
					if(estimateDetail.getMaterial().getTax()!=null && estimateDetail.getMaterial().getTax().getId()!=null && estimateDetail.getMaterial().getTax().getId()>0 && estimateDetail.getMaterial().getTax().getTaxRate()!=null && estimateDetail.getMaterial().getTax().getTaxRate()>0)
					{
						estimateDetail.setTax(estimateDetail.getAmount()*estimateDetail.getMaterial().getTax().getTaxRate()/100);
					}
					else
					{
						estimateDetail.setTax(0.0);
					}
					Estimate estimate=estimateDAO.loadEstimateById(estimateId,null);
					estimateDAO.saveEstimateDetails(estimateDetail,estimate);
				}
			}
		}
	}

	@Override
	public Estimate calculateEstimate(Estimate estimate, EstimateDetail estimateDetail) {
		try
		{
			// A null estimate or an empty detail list returns the estimate with its totals
			// untouched.
			if(estimate!=null && estimate.getEstimateDetailArray()!=null && estimate.getEstimateDetailArray().size()>0)
			{
				// Totals restart at zero and are summed again from every detail, so repeated calls
				// don't double-count.
				estimate.setTotal(0.0);
				estimate.setSubTotal(0.0);
				estimate.setTaxAmount(0.0);
				for(EstimateDetail estimateDetailObject:estimate.getEstimateDetailArray())
				{
					if(estimateDetailObject!=null)
					{
						// The subtotal adds each stored amount, but tax is recomputed from the
						// current service or material rate rather than read from the detail's tax
						// field.
						estimate.setSubTotal(estimate.getSubTotal()+estimateDetailObject.getAmount());
						if(estimateDetailObject!=null && estimateDetailObject.getService()!=null && estimateDetailObject.getService().getTaxable()!=null && estimateDetailObject.getService().getTaxable())
						{	
							System.out.println("estimateDetail!=null && estimateDetail.getService()!=null :"+estimateDetailObject);
							if(estimateDetailObject.getService().getTax()!=null && estimateDetailObject.getService().getTax().getId()!=null && estimateDetailObject.getService().getTax().getId()>0 && estimateDetailObject.getService().getTax().getTaxRate()!=null && estimateDetailObject.getService().getTax().getTaxRate()>0)
							{
								System.out.println("In estimateDetail.getService().getTax() :"+estimateDetailObject);
								System.out.println("estimate.getTaxAmount()"+estimate.getTaxAmount());
								System.out.println("estimate.getSubTotal()"+estimate.getSubTotal());
								System.out.println("estimateDetail.getService().getTax().getTaxRate()"+estimateDetailObject.getService().getTax().getTaxRate());
								estimate.setTaxAmount(estimate.getTaxAmount()+((estimateDetailObject.getAmount()*estimateDetailObject.getService().getTax().getTaxRate())/100));
								System.out.println("After estimate.getSubTotal()"+estimate.getSubTotal());
								
							}
						}
						// A material line counts toward tax only when it is flagged taxable and
						// has a tax with positive id and positive rate.
						if(estimateDetailObject.getMaterial()!=null && estimateDetailObject.getMaterial().getTax()!=null && estimateDetailObject.getMaterial().getTax().getId()!=null && estimateDetailObject.getMaterial().getTaxable()!=null && estimateDetailObject.getMaterial().getTaxable() && estimateDetailObject.getMaterial().getTax().getId()>0 && estimateDetailObject.getMaterial().getTax().getTaxRate()!=null && estimateDetailObject.getMaterial().getTax().getTaxRate()>0)
						{
							System.out.println("In estimateDetail.getMaterial().getTax() :"+estimateDetailObject);
							estimate.setTaxAmount(estimate.getTaxAmount()+((estimateDetailObject.getAmount()*estimateDetailObject.getMaterial().getTax().getTaxRate())/100));
						}
					}
				}
				System.out.println("estimate.setTotal(estimate.getSubTotal()+estimate.getTaxAmount())"+estimate.getSubTotal()+"1:2"+estimate.getTaxAmount()+"estimate+"+estimate.getTotal());
				// Example: a taxable service line of 100 at 10% plus a non-taxable material line
				// of 50 gives subtotal 150, tax 10, total 160.
				estimate.setTotal(estimate.getSubTotal()+estimate.getTaxAmount());
			}
		}
		catch(Exception e)
		{
			// Any exception is printed and the estimate is returned with whatever totals were set
			// before the failure.
			e.printStackTrace();
		}
		return estimate;
	}

	@SuppressWarnings("unchecked")
	@Override
	public HashMap<String, Object> viewEstimate(Long clientId, boolean isActive,String timeZone) {
		HashMap<String, Object> model=new HashMap<String, Object>();
		List<Estimate> estimatesList= estimateDAO.listAllEstimates(clientId,isActive,timeZone);
		// The count is the size of the same list, so the two model entries always agree.
		model.put("totalEstimateCount", estimatesList.size());
		model.put("estimatesList", estimatesList);
		return model;
	}

	@Override
	public Estimate saveEstimateSummary(long estimateId, String summary, String customerNotes,long clientId) {
		return estimateDAO.saveEstimateSummary(estimateId,summary,customerNotes,clientId);
	}

	@Override
	public Service listRole(long serviceId) {
		// A Service holding only the id is the lookup key the DAO takes.
		Service service=new Service();
		service.setId(serviceId);
		return serviceDAO.loadByServiceId(service);
	}

	@Override
	public void changeStatus(long estimateId, String status) {
		estimateDAO.changeStatus(estimateId,status);
	}

	@Override
	public void removeEstimateDetails(long estimateId, long estimateDetailId) {
		estimateDAO.removeEstimateDetails(estimateId,estimateDetailId);
	}

	@Override
	public List searchEstimate(Long clientId, String name, String description, boolean isActive, String timeZone) {
		return estimateDAO.searchEstimate(clientId,name,description,isActive,timeZone);
	}

	@Override
	public EstimateDetail loadEstimateDetailById(long childId) {
		return estimateDAO.loadEstimateDetailById(childId);
	}

	@Override
	public void updateEstimateDetail(EstimateDetail estimateDetail, double estQty, double estPrice, String estNotes) {
		 estimateDAO.updateEstimateDetail(estimateDetail,estQty,estPrice,estNotes);
		
	}

	@Override
	public long loadEstimateByDetails(EstimateDetail estimageDetailId) {
		// Returns only the id of the estimate that owns the given detail.
		return estimateDAO.loadEstimateByDetails(estimageDetailId).getId();
	}

	@Override
	public void removeCannedResponce(long estimateId, long cannedResponse) {
	    
		estimateDAO.removeCannedResponce(estimateId,cannedResponse);
	}

	@Override
    public Boolean checkEstimateNumberByClient(Estimate estimateNumber,Long client_id) {
	    return estimateDAO.checkEstimateNumberByClient(estimateNumber,client_id);
	}

	@Override
	public void saveJobDetails(String jobDetailId, String jobNotes, String estDate,String endDate,String estimateId) {
	    estimateDAO.saveJobDetails(jobDetailId,jobNotes,estDate,endDate,estimateId);
		
	}

	@Override
	public Estimate saveNewCannedResponse(Long estimateId, String to_cr_name, String estNotes, Long client_id, String name) {
		/**
		 * Code to save new canned response
		 */
		CannedResponses cannedResponses = new CannedResponses();
		// The new canned response is active, belongs to the given client and is saved first, so it
		// exists before the estimate refers to it.
		cannedResponses.setName(to_cr_name);
		cannedResponses.setDescription(estNotes);
		cannedResponses.setIsActive(true);
		cannedResponses.setCreateDate(DateConversions.convertTimeZone(new Date()));
		cannedResponses.setClient_id(client_id);
		cannedResponseDAO.saveCannedResponseDetails(cannedResponses);
		
		// The estimate is loaded for this client; the new response is appended to its existing
		// list and the whole estimate saved again.
		Estimate estimate1 = estimateDAO.loadEstimateById(estimateId, client_id);
		List<CannedResponses> list = new ArrayList<CannedResponses>();
		list = estimate1.getCannedResponsesArray();
		list.add(cannedResponses);
		estimate1.setCannedResponsesArray(list);
		estimateDAO.saveEstimate(estimate1);
		return estimate1;
	}

	@Override
	public List<CannedResponses> loadCannedResponseByClientId(Long client_id) {
		return cannedResponseDAO.listActiveCannedResponse(client_id);
	}

	@Override
	public Estimate saveMaterial(Material material, String taxable, Long taxId, Long estimateId, Double matQty) {
		// Any casing of "taxYes" attaches the chosen tax and marks the material taxable; any other
		// value clears the flag.
		if(taxable.equalsIgnoreCase("taxYes")){
			Tax tax=masterSettingDAO.getTaxById(taxId);
			material.setTaxable(true);
			material.setTax(tax);
		}else{
			material.setTaxable(false);
		}
		// The material is stored before the detail is built, because addEstimateDetails reloads it
		// by id to price the line.
		materialDAO.saveOrUpdateMaterial(material);
		
		EstimateDetail estimateDetail= new EstimateDetail();
		estimateDetail.setMaterial(material);
		estimateDetail.setQty(matQty);
		addEstimateDetails(estimateId, estimateDetail);
		// Always returns null; the line item is saved as a side effect of addEstimateDetails.
		return null;
	}

	@Override
	public Estimate saveService(Service service, String taxable, Long taxId, Long estimateId, Double servQty) {
		if(taxable.equalsIgnoreCase("taxYes")){
			Tax tax=masterSettingDAO.getTaxById(taxId);
			service.setTaxable(true);
			service.setTax(tax);
		}else{
			service.setTaxable(false);
		}
		// The service is stored first so that addEstimateDetails can reload it by id.
		serviceDAO.saveOrUpdateService(service);
		
		EstimateDetail estimateDetail= new EstimateDetail();
		estimateDetail.setService(service);
		estimateDetail.setQty(servQty);
		// The role is given id -1: for a flat-rate service addEstimateDetails clears it, while for
		// an hourly service (billing type "1") it makes the line be skipped.
		estimateDetail.setRole(new Role());
		estimateDetail.getRole().setId(-1L);
		addEstimateDetails(estimateId, estimateDetail);
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Estimate getEstimateDetailbyClientId(Long clientId, Long estimateId) {
		return estimateDAO.getEstimateDetailbyClientId(clientId, estimateId);
	}
	
	

}
