package com.brataro.fieldomobify.workorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brataro.fieldomobify.dao.DailyReportRow;
import com.brataro.fieldomobify.dao.WorkOrderDAO;
import com.brataro.fieldomobify.pojo.AreaWiseCosting;
import com.brataro.fieldomobify.pojo.ChemicalConsumption;
import com.brataro.fieldomobify.pojo.CustomerHistory;
import com.brataro.fieldomobify.pojo.CustomerReportRating;
import com.brataro.fieldomobify.pojo.PaymentData;
import com.brataro.fieldomobify.pojo.TimeSheet;
import com.brataro.fieldomobify.pojo.UnitwiseReport;
import com.brataro.fieldomobify.pojo.UserReport;
import com.brataro.fieldomobify.scheduler.view.CostingReportCommonDetails;
import com.brataro.fieldomobify.scheduler.view.CostingReportRow;
import com.brataro.fieldomobify.scheduler.view.ServiceCountReportView;
import com.brataro.fieldomobify.scheduler.view.ServiceReportRow;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Work-order reports (job 34) over the fixed client 934001 of workorder-visits.sql: Ravi's visit on TE-WO1
 * (contract TE-C1, 2.5 h service at 100, 1 h travel at 40, 4 units of gel at 2.5) and Sita's on
 * TE-WO2 (direct, 1.5 h at 80, 0.5 h at 30, 2 units). The figures are worked out from those.
 */
public class WorkOrderReportTest extends WorkOrderTestBase {

	private static final Long C = 934001L;

	@Autowired
	WorkOrderDAO workOrderDAO;
	private static final String RANGE = "01/14/2025 - 01/17/2025";

	private CostingReportCommonDetails costing(long workOrderId) {
		return ((CostingReportRow) workOrderService.loadCostingData(workOrderId, TZ, "h", "f").get(0)).getCommonDetails();
	}

	/** The user-wise total counts all the range's visits, also on a page after the last one listed: 2. */
	@Test
	public void userwiseTotal() {
		assertEquals(2, workOrderService.getUserwiseList(C, 0L, 0L, "0", RANGE, "all", TZ, 2, 1).get("totalUserCount"));
	}

	@Test
	public void everyReport() {
		List<ServiceReportRow> service = workOrderService.loadServiceReport(934001L, TZ, "http://x/fieldomobifyImages/a.png", "bg", "http://b/");
		ServiceReportRow first = service.get(0);
		assertEquals("2 Treated all rooms Good job 15-01-25 04:30 AM", service.size() + " " + first.getComment().getDesciption() + " "
				+ first.getFeedback().getDesciption() + " " + first.getStartDate());
		assertEquals("http://b/getWorkorderDetailAttachment?id=934001 http://x/sign/ravi.png", first.getCustomersignatureurl() + " "
				+ first.getStaffsignatureurl());
		List<DailyReportRow> daily = workOrderService.dailyReportData(C, "", "hdr", TZ, 7L, Timestamp.valueOf("2025-01-15 10:00:00"));
		assertEquals("1 Ravi TE Customer TE Site 04:30 AM", daily.size() + " " + daily.get(0).getName() + " " + daily.get(0).getCustomerName()
				+ " " + daily.get(0).getSite() + " " + daily.get(0).getReportTime());
		PaymentData payment = (PaymentData) workOrderService.paymentReportData(C, "", TZ, "url", "TE-C1", "-1", "-1").get(0);
		assertEquals("1250 Quarterly 1 10-01-25", payment.getPaymentValue() + " " + payment.getPaymentFrequency() + " "
				+ payment.getTreatmentNumber() + " " + payment.getContractDate());
		AreaWiseCosting area = (AreaWiseCosting) workOrderService.areaWiseData(C, "", TZ, 934001L, "09/01/2025 - 11/01/2025", "h").get(0);
		assertEquals("TE Area Ravi TE Group", area.getArea() + " " + area.getCrewLeader() + " " + area.getService());
		assertEquals("250 10 40 5,000", area.getManHourCost() + " " + area.getMaterialCost() + " " + area.getTravellingCost() + " "
				+ area.getSalesData());
		area = (AreaWiseCosting) workOrderService.areaWiseData(936001L, "", TZ, 936001L, "09/01/2025 - 11/01/2025", "h").get(0);
		assertEquals("4.5 1.75", area.getServices() + " " + area.getTraval());
		List<CustomerReportRating> ratings = workOrderService.customerReportData(C, "", 0L, 0L, TZ, "14/01/2025 - 17/01/2025", "h", 0L);
		assertEquals("2 Ravi TE Area true 4.0", ratings.size() + " " + ratings.get(0).getCrewLeaderName() + " " + ratings.get(0).getArea()
				+ " " + ratings.get(0).isFlag() + " " + ratings.get(0).getAverage());
		assertEquals("true 5.0", ratings.get(1).isFlag() + " " + ratings.get(1).getAverage());
		List<ChemicalConsumption> chemicals = workOrderService.getChemicalConsumption(C, 0L, 0L, 0L, 0L, 0L, 0L, RANGE, "hdr", null);
		assertEquals("2 TE Customer -", chemicals.size() + " " + chemicals.get(0).getPartyName() + " " + chemicals.get(1).getPartyName());
		assertEquals(1, workOrderService.getMaterialList(C).size());

		List<UserReport> users = (List<UserReport>) workOrderService.getUserwiseList(C, 0L, 0L, "0", RANGE, "all", TZ, 1, 1).get("userwiseList");
		assertEquals("2 Visited", users.size() + " " + users.get(0).getStatus());
		assertEquals(0, workOrderService.loadAllUserServiceByClientIdAndSearchDate(C, 0L, 0L, "0", RANGE, "Open", TZ, 1, 0).size());
		assertEquals(2, workOrderService.getUserNightCheckList(C, 0L, 0L, 0L, RANGE, 1, 1).get("totalUserCount"));
		assertEquals(2, workOrderService.loadAllUserNightCheckService(C, 0L, 0L, 0L, RANGE, 1, 0).size());
		assertEquals("TE Customer", ((UnitwiseReport) workOrderService.loadAllUnitManagementReport(C, 0L, 0L, 0L, RANGE).get(0)).getUnitName());
		List<UserReport> resolved = workOrderService.loadDailyServiceResolveReport(C, 0L, 0L, "0", "01/15/2025", TZ);
		assertEquals("1 TE-WO1 Ravi", resolved.size() + " " + resolved.get(0).getWorkOrderNumber() + " " + resolved.get(0).getUserFirstName());
	}

	/**
	 * Costs are material (billing cost x quantity) plus hours x the staff's rate: TE-WO1 10 + 250
	 * + 40 = 300, TE-WO2 5 + 120 + 15 = 140. The contract's costing holds its completed TE-WO1
	 * only. The service-count report sells the contract visit at the contract's price for the
	 * service (1200) and the direct one at its line price (300).
	 */
	@Test
	public void costingFigures() {
		CostingReportCommonDetails wo1 = costing(934001L);
		assertEquals(Arrays.asList(10d, 250d, 40d, 2.5, 1d), Arrays.asList(wo1.getTotalMaterialCost(), wo1.getTotalManHoursCost(),
				wo1.getTotalTeavelHoursCost(), wo1.getTotalManHours(), wo1.getTotalTravelHours()));
		CostingReportCommonDetails wo2 = costing(934002L);
		assertEquals(Arrays.asList(5d, 120d, 15d), Arrays.asList(wo2.getTotalMaterialCost(), wo2.getTotalManHoursCost(), wo2.getTotalTeavelHoursCost()));

		List<CostingReportRow> contract = assetService.loadContractCostingData(C, TZ, null, null);
		CostingReportRow total = contract.get(contract.size() - 1);
		assertEquals("Total 10.00 250.00 40.00 300.00 [TE-WO1]", total.getColumn1() + " " + total.getColumn2() + " " + total.getColumn3()
				+ " " + total.getColumn4() + " " + total.getColumn5() + " " + total.getCommonDetails().getWonumberList());

		ServiceCountReportView view = (ServiceCountReportView) workOrderService.serviceCountCostingReport(C, 0L, RANGE, TZ, 0L, 0L, false, 0L).get(0);
		assertEquals("TE Group", view.getCustomerGroup().getName());
		assertEquals(Arrays.asList(15d, 370d, 55d, 1500d, 440d, 1060d), Arrays.asList(view.getMaterialCost(), view.getServiceCost(),
				view.getTravelCost(), view.getSalesValue(), view.getTotalDirectCost(), view.getProfitValue()));
		assertEquals(Arrays.asList(1L, 1L, 2L), Arrays.asList(view.getContrcatCount(), view.getDirectWOCount(), view.getTotalSummryCount()));
		assertEquals(2, view.getManCount());
		assertEquals("1,500 1,060 4", view.getfSalesValue() + " " + view.getfProfit() + " " + view.getfTotalServiceHrs());
	}

	/**
	 * Time is summed per staff member and day, as hours and minutes: Ravi 2.5 + 1 = 3 h 30 min,
	 * Sita 1.5 + 0.5 = 2 h; totals 4 h service, 1 h 30 min travel, no overtime (over 8 h). The
	 * customer history has one row per customer: 4 units x 2.5 = 10.
	 */
	@Test
	public void timeAndMaterialFigures() {
		List<TimeSheet> sheet = workOrderService.timeSheetReport(C, 0L, RANGE, TZ, 0L, 0L, "hdr", 0L);
		assertEquals("Ravi K 15-01-2025 3Hrs , 30 Min 60 Min -", sheet.get(0).getUser() + " " + sheet.get(0).getServiceDateString() + " "
				+ sheet.get(0).getAllTimeString() + " " + sheet.get(0).getTravling() + " " + sheet.get(0).getOtTimeString());
		TimeSheet last = sheet.get(1);
		assertEquals("Sita M 2Hrs , 0 Min|4Hrs , 0 Min|1Hrs , 30 Min|5Hrs , 30 Min|2", last.getUser() + " " + last.getAllTimeString() + "|"
				+ last.getTotalService() + "|" + last.getTotalTravling() + "|" + last.getAllTotalTimeString() + "|" + last.getCount());

		List<CustomerHistory> history = workOrderService.customerHistoryData(C, 0L, RANGE, TZ, 0L, 0L, "f");
		CustomerHistory row = history.get(0);
		assertEquals("1 TE Customer 2Hrs , 30 Min 60 Min", history.size() + " " + row.getCustomerName() + " " + row.getServiceStringTime()
				+ " " + row.getTravlStringTime());
		assertEquals(Arrays.asList(4d, 10d, 5000d), Arrays.asList(row.getUsedMaterial(), row.getChemicalCost(), row.getContractValue()));
		// the service details that Ravi is scheduled on, which customerHistoryData loads for each row
		assertTrue(workOrderDAO.loadAllServiceDetail(C, 934001L).stream().anyMatch(detail -> detail.getId() == 934001L));
	}

	/**
	 * Client 935201 of workorder-visits.sql: on 15-01 Nina (FO) visits TF-WO1, Omar (FO) TF-WO2 and
	 * Pia (BM) all three work orders, a night service. Omar's day (8.5 h) is his own, with 30 min
	 * overtime; the management report has one row per work order, each visit counted once.
	 */
	@Test
	public void staffOnOneDay() {
		TimeSheet omar = workOrderService.timeSheetReport(935201L, 0L, RANGE, TZ, 0L, 0L, "hdr", 0L).get(1);
		assertEquals("Omar S 8Hrs , 30 Min|30 Min|11Hrs , 0 Min", omar.getUser() + " " + omar.getAllTimeString() + "|" + omar.getOtTimeString()
				+ "|" + omar.getAllTotalTimeString());
		String units = "";
		for (UnitwiseReport unit : workOrderService.loadAllUnitManagementReport(935201L, 0L, 0L, 0L, RANGE)) {
			units += unit.getWorkOrderNumber() + " " + unit.getnFOVisit() + " " + unit.getnBMVisit() + " " + unit.getnNightCheck() + "|";
		}
		assertEquals("TF-WO1 1 1 2|TF-WO2 1 1 2|TF-WO3 null 1 1|", units);
	}
}
