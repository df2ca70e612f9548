package com.brataro.fieldomobify.workorder;

import com.brataro.fieldomobify.pojo.*;
import com.brataro.fieldomobify.dao.DailyReportRow;
import com.brataro.fieldomobify.scheduler.view.*;
import com.brataro.fieldomobify.service.*;
import java.util.*;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class ScratchTe extends WorkOrderTestBase {
	@Autowired AssetService assetService;
	static final long C = 934001L;
	@Test
	public void explore() {
		for (long wo : new long[]{934001L, 934002L}) {
			List<CostingReportRow> rows = workOrderService.loadCostingData(wo, "UTC", "h", "b");
			CostingReportCommonDetails c = rows.get(0).getCommonDetails();
			System.out.println("XX costing " + wo + " rows " + rows.size() + " mat " + c.getTotalMaterialCost() + " man " + c.getTotalManHoursCost() + " trav " + c.getTotalTeavelHoursCost() + " " + c.getTotalManHours() + " " + c.getTotalTravelHours());
			for (CostingReportRow r : rows) System.out.println("XX   " + r.getColumn1() + "|" + r.getColumn2() + "|" + r.getColumn3() + "|" + r.getColumn4() + "|" + r.getColumn5() + "|" + r.getRowcost());
		}
		List<CostingReportRow> cr = assetService.loadContractCostingData(C, "UTC", null, null);
		for (CostingReportRow r : cr) System.out.println("XX contract " + r.getColumn1() + "|" + r.getColumn2() + "|" + r.getColumn3() + "|" + r.getColumn4() + "|" + r.getColumn5());
		System.out.println("XX contractTot " + cr.get(0).getCommonDetails().getTotalContractManHoursCost() + " " + cr.get(0).getCommonDetails().getWonumberList() + cr.get(0).getCommonDetails().getWoValueList());
		List<ServiceCountReportView> sc = workOrderService.serviceCountCostingReport(C, 0L, "01/14/2025 - 01/17/2025", "UTC", 0L, 0L, false, 0L);
		for (ServiceCountReportView v : sc) System.out.println("XX count " + v.getKey() + " mat " + v.getMaterialCost() + " svc " + v.getServiceCost() + " trav " + v.getTravelCost() + " sales " + v.getSalesValue() + " profit " + v.getProfitValue() + " c " + v.getContrcatCount() + " d " + v.getDirectWOCount() + " f " + v.getfSalesValue() + " " + v.getfProfit() + " " + v.getfDirectCost() + " hrs " + v.getfTotalServiceHrs() + " " + v.getfTotalTravelHrs());
		List<TimeSheet> ts = workOrderService.timeSheetReport(C, 0L, "01/14/2025 - 01/17/2025", "UTC", 0L, 0L, "hdr", 0L);
		for (TimeSheet t : ts) System.out.println("XX ts " + t.getUser() + " " + t.getServiceDateString() + " " + t.getService() + " / " + t.getTravling() + " all " + t.getAllTimeString() + " ot " + t.getOtTimeString() + " tot " + t.getTotalService() + " " + t.getTotalTravling() + " " + t.getAllTotalTimeString() + " " + t.getCount());
		List<CustomerHistory> ch = workOrderService.customerHistoryData(C, 0L, "01/14/2025 - 01/17/2025", "UTC", 0L, 0L, "f");
		for (CustomerHistory h : ch) System.out.println("XX hist " + h.getCustomerName() + " " + h.getServiceStringTime() + " " + h.getTravlStringTime() + " " + h.getUsedMaterial() + " " + h.getChemicalCost() + " " + h.getContractValue());
		List<ChemicalConsumption> cc = workOrderService.getChemicalConsumption(C, 0L, 0L, 0L, 0L, 0L, 0L, "01/14/2025 - 01/17/2025", "hdr", null);
		for (ChemicalConsumption h : cc) System.out.println("XX chem " + h.getUsername() + " " + h.getPartyName() + " " + h.getName() + " " + h.getUsed_material() + " " + h.getPrice() + " " + h.getUnit_material_cost() + " " + h.getGrandTotalUnitColumnString() + " " + h.getTotalMaterialCost());
		List<DailyReportRow> dr = workOrderService.dailyReportData(C, "", "hdr", "UTC", 7L, new Date(125, 0, 15, 10, 0));
		for (DailyReportRow d : dr) System.out.println("XX daily " + d.getName() + " " + d.getCustomerName() + " " + d.getServiceName() + " " + d.getSite() + " " + d.getReportDate() + " " + d.getReportTime() + " " + d.getEndTime() + " " + d.getDesignation() + " " + d.isFlag());
		List<PaymentData> pd = workOrderService.paymentReportData(C, "", "UTC", "url", "TE-C1", "-1", "-1");
		for (PaymentData d : pd) System.out.println("XX pay " + d.getContractNo() + " " + d.getContractName() + " " + d.getPaymentValue() + " " + d.getPaymentFrequency() + " " + d.getTreatmentNumber() + " " + d.getContractDate() + " " + d.getSalesRep());
		List<AreaWiseCosting> aw = workOrderService.areaWiseData(C, "x", "UTC", 934001L, "09/01/2025 - 11/01/2025", "hdr");
		for (AreaWiseCosting a : aw) System.out.println("XX area " + a.getArea() + " " + a.getCrewLeader() + " " + a.getService() + " " + a.getSalesData() + " " + a.getCostingData() + " " + a.getManHourCost());
		List<CustomerReportRating> rr = workOrderService.customerReportData(C, "", 0L, 0L, "UTC", "14/01/2025 - 17/01/2025", "hdr", 0L);
		for (CustomerReportRating a : rr) System.out.println("XX rating " + a.getCrewLeaderName() + " " + a.getCustomerName() + " " + a.getArea() + " " + a.getRating() + " " + a.getAverage() + " " + a.isFlag() + " " + a.getStartDate());
		List<ServiceReportRow> sr = workOrderService.loadServiceReport(934001L, "UTC", "http://x/fieldomobifyImages/a.png", "bg", "http://b/");
		for (ServiceReportRow a : sr) System.out.println("XX srep " + (a.getComment() == null ? null : a.getComment().getDesciption()) + " fb " + (a.getFeedback() == null ? null : a.getFeedback().getDesciption()) + " " + a.getCustomername() + " " + a.getCustomersignatureurl() + " " + a.getStaffname() + " " + a.getStaffsignatureurl() + " " + a.getStartDate() + " " + a.getWorkOrderDate());
		System.out.println("XX att " + new String(workOrderService.getWorkorderDetailAttachment(934001)) + " imgs " + workOrderService.showServiceImages(934001L, ROOT));
		System.out.println("XX mats " + workOrderService.getMaterialList(C).size());
		HashMap<String, Object> uw = workOrderService.getUserwiseList(C, 0L, 0L, "0", "01/14/2025 - 01/17/2025", "all", "UTC", 1, 1);
		System.out.println("XX userwise " + uw.get("totalUserCount") + " " + ((List<UserReport>) uw.get("userwiseList")).size());
		for (UserReport u : (List<UserReport>) uw.get("userwiseList")) System.out.println("XX   uw " + u.getWorkOrderNumber() + " " + u.getUserFirstName() + " " + u.getStatus() + " " + u.getVisitedDate());
		HashMap<String, Object> nc = workOrderService.getUserNightCheckList(C, 0L, 0L, 0L, "01/14/2025 - 01/17/2025", 1, 1);
		System.out.println("XX night " + nc);
		List<UnitwiseReport> um = workOrderService.loadAllUnitManagementReport(C, 0L, 0L, 0L, "01/14/2025 - 01/17/2025");
		for (UnitwiseReport u : um) System.out.println("XX unit " + u.getWorkOrderNumber() + " " + u.getUnitName() + " night " + u.getnNightCheck() + " FO " + u.getnFOVisit() + " BM " + u.getnBMVisit());
		List<UserReport> rs = workOrderService.loadDailyServiceResolveReport(C, 0L, 0L, "0", "01/15/2025", "UTC");
		for (UserReport u : rs) System.out.println("XX resolve " + u.getWorkOrderNumber() + " " + u.getUserFirstName() + " " + u.getVisitedDate());
		System.out.println("XX mc " + workOrderService.saveMaterialConsumption(934003L, 7.5).getQuantity());
	}
}
