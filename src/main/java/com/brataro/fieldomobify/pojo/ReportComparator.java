/*
 * Sorts ServiceCountReportView entries by area id, highest first.
 */
package com.brataro.fieldomobify.pojo;

import com.brataro.fieldomobify.scheduler.view.ServiceCountReportView;

import java.util.Comparator;

public class ReportComparator implements Comparator<ServiceCountReportView> {

	@Override
	public int compare(ServiceCountReportView first, ServiceCountReportView second) {
		// With ids 7 and 3, first gets -1 and comes before second. A null area or null id throws a
		// NullPointerException.
		return first.getArea().getId() > second.getArea().getId() ? -1 : first.getArea()
				.getId().longValue() == second.getArea().getId().longValue() ? 0 : 1;
	}

}
