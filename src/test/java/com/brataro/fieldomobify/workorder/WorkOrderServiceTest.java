package com.brataro.fieldomobify.workorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brataro.fieldomobify.pojo.AssetContract;
import com.brataro.fieldomobify.pojo.Estimate;
import com.brataro.fieldomobify.pojo.EstimateDetail;
import com.brataro.fieldomobify.pojo.Material;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.PaymentTerms;
import com.brataro.fieldomobify.pojo.Service;
import com.brataro.fieldomobify.pojo.WorkOrder;
import com.brataro.fieldomobify.pojo.WorkOrderDetail;
import com.brataro.fieldomobify.pojo.WorkOrderDetailSchedule;
import com.brataro.fieldomobify.service.AssetService;
import com.brataro.fieldomobify.service.EstimateService;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Work orders (job 31) and the scheduling of staff on them (job 32): creating, pricing, editing,
 * listing and searching work orders, converting an approved estimate, the duplicate-number check,
 * assigning and moving staff, repeated services, recurring work orders and the status a work
 * order takes from its visits.
 */
public class WorkOrderServiceTest extends WorkOrderTestBase {

	@Autowired
	private EstimateService estimateService;
	@Autowired
	private AssetService assetService;

	private static Timestamp at(String dateTime) {
		return Timestamp.valueOf("2025-" + dateTime + ":00");
	}

	private WorkOrderDetail line(WorkOrder workOrder, Service service, Material material, double qty) {
		WorkOrderDetail detail = new WorkOrderDetail();
		detail.setService(service);
		detail.setMaterial(material);
		detail.setQty(qty);
		workOrderService.addWorkOrderDetails(workOrder.getId(), detail);
		List<WorkOrderDetail> lines = workOrderService.loadWorkOrderById(workOrder.getId()).getWorkOrderDetailArray();
		return lines.get(lines.size() - 1);
	}

	private List<WorkOrderDetailSchedule> schedules(Long detailId) {
		return workOrderService.getWorkOrderDetailById(detailId).getStaffSchedule();
	}

	@Test
	public void workOrders() {
		newClient();
		Service spray = service("Spray", 100);
		Material gel = material("Gel", 20, 5);
		WorkOrder wo = workOrder("A" + RUN);
		assertEquals("Open", wo.getJobStatus());
		WorkOrderDetail svc = line(wo, spray, null, 2);
		WorkOrderDetail mat = line(wo, null, gel, 3);
		assertEquals(200d, svc.getAmount(), 0);
		assertEquals(60d, mat.getAmount(), 0);
		HashMap<String, Object> byId = workOrderService.loadWorkOrderDetailById(clientId, "" + wo.getId());
		assertEquals(1, ((List<?>) byId.get("serviceWorkOrderDetailList")).size());
		assertEquals(1, ((List<?>) byId.get("materialWorkOrderDetailList")).size());

		assertEquals(spray.getId(), ((WorkOrderDetail) workOrderService.editServiceWorkOrderById(svc.getId(), clientId, TZ, null)
				.get("workOrderDetail")).getService().getId());
		workOrderService.saveEditedService(wo.getId(), svc, 50d, 3d, null, null);
		assertEquals(gel.getId(), ((Material) workOrderService.editMaterialWorkOrderById(mat.getId(), clientId).get("materialDetail")).getId());
		workOrderService.saveEditedMaterial(clientId, mat, 12d, 4d);
		workOrderService.saveWorkOrderSummary(wo.getId(), "Short", "Scope", 0L, "Detail");
		WorkOrder loaded = workOrderService.loadWorkOrderById(wo.getId());
		assertEquals("Scope", loaded.getScopeOfWork());
		assertEquals(150d, loaded.getWorkOrderDetailArray().get(0).getAmount(), 0);
		assertEquals(48d, loaded.getWorkOrderDetailArray().get(1).getAmount(), 0);

		String br = "" + branch.getId();
		assertEquals(1, workOrderService.listAllWorkOrder(clientId, true, br, 1, true).size());
		assertEquals(1, workOrderService.listAllWorkOrder(clientId, true, br).size());
		assertEquals(1, workOrderService.listAllWorkOrderData(clientId, true, br, 0).size());
		assertEquals(1L, workOrderService.listAllCountOfWorkOrder(clientId, true, br, 1, true));
		assertEquals(Long.valueOf(1), workOrderService.listAllWorkOrderCount(clientId, true, br));
		assertEquals(1, workOrderService.searchWorkOrder(clientId, "Open", "a" + RUN, true, "01/01/2025 - 01/31/2025", TZ, br, 1, true).size());
		assertEquals(0L, workOrderService.searchWorkOrderTotal(clientId, "Open", "a" + RUN, true, "02/01/2025 - 02/28/2025", TZ, br, 1, true));

		assertTrue(workOrderService.loadAddWorkOrder(clientId).containsKey("servicesList"));
		HashMap<String, Object> add = workOrderService.loadAddEstimate(clientId, TZ, br);
		assertEquals("0002", ((WorkOrder) add.get("workorder")).getWorkOrderNumber());
		assertEquals(16, ((String) add.get("generatedJobNumber")).length());

		workOrderService.removeWorkOrderDetails(wo.getId(), mat.getId());
		assertEquals(1, workOrderService.loadWorkOrderById(wo.getId()).getWorkOrderDetailArray().size());
		workOrderService.changeStatus(wo.getId(), "Archived");
		assertEquals(0, workOrderService.listAllWorkOrder(clientId, true, br).size());
		assertEquals(1, workOrderService.listAllWorkOrder(clientId, false, br).size());
	}

	/** An approved estimate is offered once, and its lines and totals become the work order's. */
	@Test
	public void estimateBecomesWorkOrder() {
		newClient();
		Estimate estimate = new Estimate();
		estimate.setJobNumber("EJ" + RUN);
		estimate.setEstimateNumber("E" + RUN);
		estimate.setJobName("From estimate");
		estimate.setLocation(site);
		estimateService.saveEstimate(estimate, "01/05/2025", "01/10/2025 - 01/20/2025", clientId, "tester", customer.getId(), TZ);
		EstimateDetail line = new EstimateDetail();
		line.setService(service("Spray", 100));
		line.setQty(2d);
		estimateService.addEstimateDetails(estimate.getId(), line);
		line = new EstimateDetail();
		line.setMaterial(material("Gel", 20, 5));
		line.setQty(3d);
		estimateService.addEstimateDetails(estimate.getId(), line);
		String br = "" + branch.getId();
		assertEquals(0, workOrderService.loadEstimateNumberAndName(clientId, br).size());
		estimateService.changeStatus(estimate.getId(), "Approved");
		assertEquals(1, workOrderService.loadEstimateNumberAndName(clientId, br).size());

		WorkOrder wo = workOrderService.loadEstimate(estimate.getId(), clientId);
		WorkOrder loaded = workOrderService.loadWorkOrderById(wo.getId());
		assertEquals("E" + RUN, loaded.getWorkOrderNumber());
		assertEquals("Open", loaded.getJobStatus());
		assertEquals(2, loaded.getWorkOrderDetailArray().size());
		assertEquals(260d, loaded.getSubTotal(), 0);
		assertEquals(260d, loaded.getTotal(), 0);
		assertEquals(0, workOrderService.loadEstimateNumberAndName(clientId, br).size());
	}

	/** A second work order with a number the client already uses is caught; the order itself is not. */
	@Test
	public void duplicateWorkOrderNumberIsFound() {
		newClient();
		WorkOrder wo = workOrder("D" + RUN);
		WorkOrder again = new WorkOrder();
		again.setWorkOrderNumber(" D" + RUN + " ");
		assertTrue(workOrderService.checkduplicateWorkOrderNumber(again, clientId));
		assertFalse(workOrderService.checkduplicateWorkOrderNumber(wo, clientId));
		again.setWorkOrderNumber("E" + RUN);
		assertFalse(workOrderService.checkduplicateWorkOrderNumber(again, clientId));
	}

	@Test
	public void scheduling() {
		newClient();
		PartyContact ann = staff("Ann");
		PartyContact ben = staff("Ben");
		Service spray = service("Spray", 100);
		WorkOrder wo = workOrder("S" + RUN);
		Long d1 = line(wo, spray, null, 1).getId();
		workOrderService.assignStaffToService(clientId, TZ, wo.getId(), d1, Arrays.asList(ann.getId(), ben.getId()), "Open",
				at("01-15 10:00"), at("01-15 12:00"), null);
		assertEquals("Scheduled", workOrderService.loadWorkOrderById(wo.getId()).getJobStatus());
		assertEquals(2, schedules(d1).size());

		// an unscheduled task (U) dropped on Ann, then the scheduled one (S) moved to Ben a day later
		WorkOrder other = workOrder("T" + RUN);
		Long d2 = line(other, spray, null, 1).getId();
		workOrderService.changeTaskSchedule("" + ann.getId(), "Wed Jan 15 2025 10:00:00 GMT+0000", "Wed Jan 15 2025 11:30:00 GMT+0000",
				"<input type='hidden' value='U" + d2 + "-x'>", 1L, TZ);
		WorkOrderDetailSchedule task = schedules(d2).get(0);
		assertEquals(ann.getId(), task.getStaff().getId());
		assertEquals(at("01-15 11:30").getTime(), task.getEndDate().getTime());
		workOrderService.changeTaskSchedule("" + ben.getId(), "Thu Jan 16 2025 09:00:00 GMT+0000", "Thu Jan 16 2025 10:00:00 GMT+0000",
				"<input type='hidden' value='S" + task.getId() + "-x'>", 1L, TZ);
		task = schedules(d2).get(0);
		assertEquals(ben.getId(), task.getStaff().getId());
		assertEquals(at("01-16 09:00").getTime(), task.getStartDate().getTime());

		// repeated weekly three times: the line is replaced by three visits a week apart
		workOrderService.createAndAssignStaffToRepeatedService(null, TZ, other.getId(), d2, Arrays.asList(ann.getId()), "Open",
				at("01-15 10:00"), at("01-15 12:00"), "Weekly", 1, 3);
		List<WorkOrderDetail> visits = workOrderService.loadWorkOrderById(other.getId()).getWorkOrderDetailArray();
		assertEquals(3, visits.size());
		for (int i = 0; i < 3; i++) {
			assertTrue(visits.get(i).getIsRecurring());
			assertEquals(at("01-" + (15 + 7 * i) + " 10:00").getTime(), visits.get(i).getStaffSchedule().get(0).getStartDate().getTime());
		}

		// recurring every two weeks, two copies: -0001 is the original, copies start 14 and 28 days later
		workOrderService.recurringWorkOrder(wo.getId(), "Weekly", "2", 2L, TZ);
		List<?> series = workOrderService.searchWorkOrder(clientId, "", "s" + RUN + "-", true, "", TZ, "" + branch.getId(), 1, true);
		assertEquals(3, series.size());
		String[] starts = { "01-10", "01-24", "02-07" };
		for (Object o : series) {
			WorkOrder w = (WorkOrder) o;
			int seq = w.getSequenceNumber();
			assertEquals("S" + RUN + "-000" + seq, w.getWorkOrderNumber());
			assertEquals(at(starts[seq - 1] + " 00:00").getTime(), w.getStartDate().getTime());
			assertEquals(seq == 1 ? null : wo.getId(), w.getParentWorkOrder() == null ? null : w.getParentWorkOrder().getId());
		}

		workOrderService.updateWorkOrderDates(TZ, other.getId(), "Renamed", "02/01/2025", "02/03/2025 - 02/05/2025");
		WorkOrder moved = workOrderService.loadWorkOrderById(other.getId());
		assertEquals("Renamed", moved.getJobName());
		assertEquals(at("02-05 00:00").getTime(), moved.getEndDate().getTime());
	}

	/**
	 * The order's status follows the first schedule of each line: Scheduled while a line is open,
	 * Open again when nothing is open but a line is unscheduled, Complete when all are resolved.
	 * Completing a contract's order counts once, and the next open order is the lowest number.
	 */
	@Test
	public void statusFollowsVisits() {
		newClient();
		PartyContact ann = staff("Ann");
		Service spray = service("Spray", 100);
		PaymentTerms terms = new PaymentTerms();
		terms.setClient_id(clientId);
		assetService.addPaymentFrequency(terms);
		AssetContract contract = new AssetContract();
		contract.setContractId("C" + RUN);
		contract.setClient_id(clientId);
		contract.setPaymentTerms(terms);
		contract.setStart_end_date("01/01/2025 - 12/31/2025");
		assetService.addContract(contract, customer.getId(), null, clientId, null);
		WorkOrder wo = workOrder("B" + RUN);
		WorkOrder next = workOrder("C" + RUN);
		workOrderService.saveWorkOrderSummary(wo.getId(), "s", "s", contract.getId(), "d");
		workOrderService.saveWorkOrderSummary(next.getId(), "s", "s", contract.getId(), "d");
		assertEquals(wo.getId(), workOrderService.loadNextOpenWorkOrderByContract(contract).getId());

		Long d1 = line(wo, spray, null, 1).getId();
		Long d2 = line(wo, spray, null, 1).getId();
		List<Long> staff = Arrays.asList(ann.getId());
		workOrderService.assignStaffToService(clientId, TZ, wo.getId(), d1, staff, "Open", at("01-15 10:00"), at("01-15 12:00"), null);
		assertEquals("Scheduled", workOrderService.loadWorkOrderById(wo.getId()).getJobStatus());
		workOrderService.assignStaffToService(clientId, TZ, wo.getId(), d1, staff, "Resolved", at("01-15 10:00"), at("01-15 12:00"), null);
		assertEquals("Open", workOrderService.loadWorkOrderById(wo.getId()).getJobStatus());
		assertEquals("Web", schedules(d1).get(0).getResolveStatus());
		workOrderService.assignStaffToService(clientId, TZ, wo.getId(), d2, staff, "Resolved", at("01-15 10:00"), at("01-15 12:00"),
				at("01-15 12:30"));
		assertEquals("Complete", workOrderService.loadWorkOrderById(wo.getId()).getJobStatus());
		assertEquals(at("01-15 12:30").getTime(), schedules(d2).get(0).getServiceResolveDate().getTime());
		assertNull(schedules(d2).get(0).getResolveStatus());
		workOrderService.changeStatus(wo.getId(), "Complete");
		assertEquals(Integer.valueOf(1), assetService.getAssetContractByContractId(contract.getId(), clientId).getCompleteWOCount());
		assertEquals(next.getId(), workOrderService.loadNextOpenWorkOrderByContract(contract).getId());
	}
}
