/*
 * Declares saving, per-client listing and lookup by primitive id for service call reports; a save
 * reports success as a boolean.
 */
package com.brataro.fieldomobify.service;

import com.brataro.fieldomobify.pojo.ServiceCallReport;

import java.util.List;

public interface ServiceCallReportService {

	boolean saveServiceCallReport(ServiceCallReport serviceCallReport, Long clientId);

	List<ServiceCallReport> loadAllServiceCallReportByClientId(Long id);

	ServiceCallReport getServiceCallReportById(long serviceCallReportId);
}
