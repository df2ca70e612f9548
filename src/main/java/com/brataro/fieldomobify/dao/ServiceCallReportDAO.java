/*
 * Declares save-or-update, per-client listing and fetch-by-id for service call reports.
 */
package com.brataro.fieldomobify.dao;

import com.brataro.fieldomobify.pojo.ServiceCallReport;

import java.util.List;

public interface ServiceCallReportDAO {

	boolean saveOrUpdateServiceCallReport(ServiceCallReport serviceCallReport);

	List<ServiceCallReport> loadAllServiceCallReportByClientId(Long clientId);

	ServiceCallReport getServiceCallReportById(long reportId);

}
