/*
 * Prepares a service call report for storage and hands it to ServiceCallReportDAO; the other two
 * methods are plain lookups by client and by id. Saving rebuilds the report's parameter list. A
 * fixed "reading" parameter goes first, followed by every submitted parameter. Each submitted
 * parameter gets child value objects built from its description and is linked back to its report,
 * so both sides of each relation point at each other before the DAO call.
 */
package com.brataro.fieldomobify.serviceImpl;

import com.brataro.fieldomobify.dao.ServiceCallReportDAO;
import com.brataro.fieldomobify.pojo.ServiceCallReport;
import com.brataro.fieldomobify.pojo.ServiceCallReportParameters;
import com.brataro.fieldomobify.pojo.ServiceCallReportParamterValues;
import com.brataro.fieldomobify.service.ServiceCallReportService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class ServiceCallReportServiceImpl implements ServiceCallReportService{
	@Autowired
	ServiceCallReportDAO serviceCallReportDAO;
	 public void setServiceCallReportDAO(ServiceCallReportDAO serviceCallReportDAO) {
			this.serviceCallReportDAO = serviceCallReportDAO;
		}
	@Override
	public boolean saveServiceCallReport(ServiceCallReport serviceCallReport,
			Long clientId) {
		List<ServiceCallReportParameters> reportParameters=serviceCallReport.getServiceCallReportParameters();
		List<ServiceCallReportParameters> reportCompleteParameters=new ArrayList<>();
		// Added before the loop so the reading field is always the first entry of the saved list,
		// whatever the caller submitted.
		ServiceCallReportParameters reportParameter=new ServiceCallReportParameters();
		reportParameter.setLabel("reading");
		reportParameter.setType("text");
		reportParameter.setIs_reading(true);
		reportParameter.setServiceCallReport(serviceCallReport);
		reportCompleteParameters.add(reportParameter);
		// Each parameter needs a non-null type and description here, because both are dereferenced
		// directly.
		for(ServiceCallReportParameters serviceCallParameter:reportParameters){
			// The match is case-sensitive, so only the exact type "Select" is treated as a list of
			// options. For example, a description "Good,Fair,Poor" yields three values.
			// String.split drops trailing empty pieces, so "Good,Fair," yields two.
			if(serviceCallParameter.getType().equals("Select")){
				String str=serviceCallParameter.getDescription();
				String []strings=str.split(",");
				List<ServiceCallReportParamterValues> values=new ArrayList<>();
				for(int i=0;i<strings.length;i++){
					ServiceCallReportParamterValues reportParamterValues=new ServiceCallReportParamterValues();
					reportParamterValues.setParameterValue(strings[i]);
					reportParamterValues.setServiceCallReportParameters(serviceCallParameter);
					values.add(reportParamterValues);
				}
				serviceCallParameter.setCallReportParamterValues(values);
			}else{
				List<ServiceCallReportParamterValues> values=new ArrayList<>();
				ServiceCallReportParamterValues reportParamterValues=new ServiceCallReportParamterValues();
				reportParamterValues.setParameterValue(serviceCallParameter.getDescription());
				reportParamterValues.setServiceCallReportParameters(serviceCallParameter);
				values.add(reportParamterValues);
				serviceCallParameter.setCallReportParamterValues(values);
			}
			serviceCallParameter.setServiceCallReport(serviceCallReport);
			reportCompleteParameters.add(serviceCallParameter);
		}
		// Replaces the caller's list, so the saved report holds the reading parameter followed by
		// the originals in submitted order.
		serviceCallReport.setServiceCallReportParameters(reportCompleteParameters);
		serviceCallReport.setClient_id(clientId);
		return serviceCallReportDAO.saveOrUpdateServiceCallReport(serviceCallReport);
	}
	@Override
	public List<ServiceCallReport> loadAllServiceCallReportByClientId(
			Long clientId) {
		
		return serviceCallReportDAO.loadAllServiceCallReportByClientId(clientId);
	}
	@Override
	public ServiceCallReport getServiceCallReportById(long serviceCallReportId) {
		
		return serviceCallReportDAO.getServiceCallReportById(serviceCallReportId);
	}
	

}
