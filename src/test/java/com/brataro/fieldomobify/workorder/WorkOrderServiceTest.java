/*
 * Each test first calls newClient so that clientId, branch, customer and site are set, then drives
 * WorkOrderService and checks results by reloading orders, lines and schedules rather than
 * trusting the objects passed in. The helpers build on one another: line adds a detail and reads
 * back its id, schedule and assign work on that id, and status reloads the order to read the
 * status its visits have produced. Times come from at, so expected and actual instants are built
 * the same way.
 */
package com.brataro.fieldomobify.workorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brataro.fieldomobify.pojo.AssetContract;
import com.brataro.fieldomobify.pojo.Estimate;
import com.brataro.fieldomobify.pojo.EstimateDetail;
import com.brataro.fieldomobify.pojo.Material;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.Service;
import com.brataro.fieldomobify.pojo.WorkOrder;
import com.brataro.fieldomobify.pojo.WorkOrderDetail;
import com.brataro.fieldomobify.pojo.WorkOrderDetailSchedule;
import com.brataro.fieldomobify.service.BillingService;
import com.brataro.fieldomobify.service.EstimateService;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Work orders (job 31) and scheduling staff on them (job 32): lines, edits, lists, searches, the
 * duplicate-number check, an approved estimate made a work order, staff assigned and moved,
 * repeated services, recurring orders and the status an order takes from its visits.
 */
public class WorkOrderServiceTest extends WorkOrderTestBase {

	@Autowired
	private EstimateService estimateService;
	@Autowired
	private BillingService billingService;

	/**
	 * Takes "MM-dd HH:mm" in 2025 and returns epoch milliseconds, so "01-15 10:00" becomes
	 * "2025-01-15 10:00:00". Timestamp.valueOf reads that in the JVM's default time zone.
	 */
	private static long at(String dateTime) {
		return Timestamp.valueOf("2025-" + dateTime + ":00").getTime();
	}

	/**
	 * Adds one line with either a service or a material and returns the id it was stored under.
	 */
	private Long line(WorkOrder workOrder, Service service, Material material, double qty) {
		WorkOrderDetail detail = new WorkOrderDetail();
		detail.setService(service);
		detail.setMaterial(material);
		detail.setQty(qty);
		workOrderService.addWorkOrderDetails(workOrder.getId(), detail);
		// The new line is taken to be the last one in the reloaded array; if the load ordered
		// lines differently, the returned id would belong to another line.
		List<WorkOrderDetail> lines = workOrderService.loadWorkOrderById(workOrder.getId()).getWorkOrderDetailArray();
		return lines.get(lines.size() - 1).getId();
	}

	/**
	 * Only the first staff schedule of the line is read; a line with no schedule makes get(0)
	 * throw.
	 */
	private WorkOrderDetailSchedule schedule(Long detailId) {
		return workOrderService.getWorkOrderDetailById(detailId).getStaffSchedule().get(0);
	}

	/**
	 * Schedules one staff member from 15 Jan 10:00 to 12:00; a null resolvedAt passes no resolve
	 * date.
	 */
	private void assign(WorkOrder wo, Long detailId, PartyContact staff, String status, Long resolvedAt) {
		workOrderService.assignStaffToService(clientId, TZ, wo.getId(), detailId, Arrays.asList(staff.getId()), status,
				new Timestamp(at("01-15 10:00")), new Timestamp(at("01-15 12:00")), resolvedAt == null ? null : new Timestamp(resolvedAt));
	}

	private String status(WorkOrder wo) {
		return workOrderService.loadWorkOrderById(wo.getId()).getJobStatus();
	}

	@Test
	public void workOrders() {
		newClient();
		WorkOrder wo = workOrder("A" + RUN);
		assertEquals("Open", wo.getJobStatus());
		Long svc = line(wo, service("Spray", 100), null, 2);
		Long mat = line(wo, null, material("Gel", 20, 5), 3);
		HashMap<String, Object> byId = workOrderService.loadWorkOrderDetailById(clientId, "" + wo.getId());
		// Amounts use the billing rate: service 2 x 100 = 200, material 3 x 20 = 60, not the cost
		// of 5.
		assertEquals(200d, ((List<WorkOrderDetail>) byId.get("serviceWorkOrderDetailList")).get(0).getAmount(), 0);
		assertEquals(60d, ((List<WorkOrderDetail>) byId.get("materialWorkOrderDetailList")).get(0).getAmount(), 0);
		assertEquals(wo.getId(), ((WorkOrder) workOrderService.editWorkOrderById(wo.getId(), clientId).get("workorder")).getId());
		// Another client id gets an empty map, so an order is not loaded across clients.
		assertTrue(workOrderService.editWorkOrderById(wo.getId(), clientId + 1).isEmpty());

		WorkOrderDetail edited = (WorkOrderDetail) workOrderService.editServiceWorkOrderById(svc, clientId, TZ, null).get("workOrderDetail");
		workOrderService.saveEditedService(wo.getId(), edited, 50d, 3d, null, null);
		edited = (WorkOrderDetail) workOrderService.editMaterialWorkOrderById(mat, clientId).get("workOrderDetail");
		workOrderService.saveEditedMaterial(clientId, edited, 12d, 4d);
		workOrderService.saveWorkOrderSummary(wo.getId(), "Short", "Scope", 0L, "Detail");
		WorkOrder loaded = workOrderService.loadWorkOrderById(wo.getId());
		assertEquals("Scope", loaded.getScopeOfWork());
		assertEquals(150d, loaded.getWorkOrderDetailArray().get(0).getAmount(), 0);
		assertEquals(48d, loaded.getWorkOrderDetailArray().get(1).getAmount(), 0);

		String br = "" + branch.getId();
		// Each listing and count for the fresh client sees exactly its one order.
		assertEquals(Arrays.asList(1, 1, 1, 1L, 1L), Arrays.asList(workOrderService.listAllWorkOrder(clientId, true, br, 1, true).size(),
				workOrderService.listAllWorkOrder(clientId, true, br).size(), workOrderService.listAllWorkOrderData(clientId, true, br, 0).size(),
				workOrderService.listAllCountOfWorkOrder(clientId, true, br, 1, true), workOrderService.listAllWorkOrderCount(clientId, true, br)));
		// The query is lower case against an upper-case number; the sum over the January search
		// and the February total must come to one.
		assertEquals(1, workOrderService.searchWorkOrder(clientId, "Open", "a" + RUN, true, "01/01/2025 - 01/31/2025", TZ, br, 1, true).size()
				+ workOrderService.searchWorkOrderTotal(clientId, "Open", "a" + RUN, true, "02/01/2025 - 02/28/2025", TZ, br, 1, true));
		assertTrue(workOrderService.loadAddWorkOrder(clientId).containsKey("servicesList"));
		HashMap<String, Object> add = workOrderService.loadAddEstimate(clientId, TZ, br);
		// With one order on the client the next suggested number is "0002", and the generated job
		// number has 16 characters.
		assertEquals("0002 16", ((WorkOrder) add.get("workorder")).getWorkOrderNumber() + " " + ((String) add.get("generatedJobNumber")).length());

		// a second order with a number the client already uses is caught; the order itself is not
		WorkOrder again = new WorkOrder();
		// The number is padded with spaces yet still counts as a duplicate of the saved one.
		again.setWorkOrderNumber(" A" + RUN + " ");
		assertTrue(workOrderService.checkduplicateWorkOrderNumber(again, clientId));
		// The saved order checked against itself is not a duplicate.
		assertFalse(workOrderService.checkduplicateWorkOrderNumber(wo, clientId));
		again.setWorkOrderNumber("B" + RUN);
		assertFalse(workOrderService.checkduplicateWorkOrderNumber(again, clientId));

		workOrderService.removeWorkOrderDetails(wo.getId(), mat);
		assertEquals(1, workOrderService.loadWorkOrderById(wo.getId()).getWorkOrderDetailArray().size());
		// Listing with false also includes the archived order, listing with true leaves it out, so
		// they differ by one.
		workOrderService.changeStatus(wo.getId(), "Archived");
		assertEquals(1, workOrderService.listAllWorkOrder(clientId, false, br).size() - workOrderService.listAllWorkOrder(clientId, true, br).size());
	}

	/** An approved estimate is offered once, and its lines and totals become the work order's. */
	@Test
	public void estimateBecomesWorkOrder() {
		newClient();
		Estimate estimate = new Estimate();
		estimate.setJobNumber("EJ" + RUN);
		estimate.setEstimateNumber("E" + RUN);
		estimate.setLocation(site);
		estimateService.saveEstimate(estimate, "01/05/2025", "01/10/2025 - 01/20/2025", clientId, "tester", customer.getId(), TZ);
		EstimateDetail line = new EstimateDetail();
		line.setMaterial(material("Gel", 20, 5));
		line.setQty(3d);
		estimateService.addEstimateDetails(estimate.getId(), line);
		String br = "" + branch.getId();
		// An estimate not yet approved is not offered for conversion.
		assertEquals(0, workOrderService.loadEstimateNumberAndName(clientId, br).size());
		estimateService.changeStatus(estimate.getId(), "Approved");
		assertEquals(1, workOrderService.loadEstimateNumberAndName(clientId, br).size());
		assertEquals("E" + RUN, billingService.loadEstimateNumberAndName(clientId).get(0).getEstimateNumber());

		// loadEstimate turns the approved estimate into a work order; its number is the estimate's
		// and its totals come from the one line, 3 x 20 = 60.
		WorkOrder wo = workOrderService.loadWorkOrderById(workOrderService.loadEstimate(estimate.getId(), clientId).getId());
		assertEquals("E" + RUN + " Open 1 60.0 60.0", wo.getWorkOrderNumber() + " " + wo.getJobStatus() + " "
				+ wo.getWorkOrderDetailArray().size() + " " + wo.getSubTotal() + " " + wo.getTotal());
		// Once converted, the estimate is offered by neither the work-order nor the billing
		// service.
		assertEquals(0, workOrderService.loadEstimateNumberAndName(clientId, br).size());
		assertEquals(0, billingService.loadEstimateNumberAndName(clientId).size());
	}

	@Test
	public void scheduling() {
		newClient();
		PartyContact ann = staff("Ann");
		PartyContact ben = staff("Ben");
		Service spray = service("Spray", 100);
		WorkOrder wo = workOrder("S" + RUN);
		Long d1 = line(wo, spray, null, 1);
		// Two staff on one line give two schedules and move the order to Scheduled.
		workOrderService.assignStaffToService(clientId, TZ, wo.getId(), d1, Arrays.asList(ann.getId(), ben.getId()), "Open",
				new Timestamp(at("01-15 10:00")), new Timestamp(at("01-15 12:00")), null);
		assertEquals("Scheduled 2", status(wo) + " " + workOrderService.getWorkOrderDetailById(d1).getStaffSchedule().size());
		// without the work order's id, the order is found through its line
		WorkOrder third = workOrder("U" + RUN);
		// A null work order id still works because the order is found from the line id.
		workOrderService.assignStaffToService(clientId, TZ, null, line(third, spray, null, 1), Arrays.asList(ann.getId()), "Open",
				new Timestamp(at("01-17 10:00")), new Timestamp(at("01-17 12:00")), null);
		assertEquals("Scheduled", status(third));

		// an unscheduled task (U) dropped on Ann, then the scheduled one (S) moved to Ben a day later
		WorkOrder other = workOrder("T" + RUN);
		Long d2 = line(other, spray, null, 1);
		// The hidden input's value names the item: "U" plus a line id for an unscheduled task, "S"
		// plus a schedule id for a scheduled one. Dates use the browser Date string form.
		workOrderService.changeTaskSchedule("" + ann.getId(), "Wed Jan 15 2025 10:00:00 GMT+0000", "Wed Jan 15 2025 11:30:00 GMT+0000",
				"<input type='hidden' value='U" + d2 + "-x'>", 1L, TZ);
		WorkOrderDetailSchedule task = schedule(d2);
		assertEquals(ann.getId() + " " + at("01-15 11:30"), task.getStaff().getId() + " " + task.getEndDate().getTime());
		// Moving schedule task.getId() to Ben changes staff and start time on the same line d2.
		workOrderService.changeTaskSchedule("" + ben.getId(), "Thu Jan 16 2025 09:00:00 GMT+0000", "Thu Jan 16 2025 10:00:00 GMT+0000",
				"<input type='hidden' value='S" + task.getId() + "-x'>", 1L, TZ);
		task = schedule(d2);
		assertEquals(ben.getId() + " " + at("01-16 09:00"), task.getStaff().getId() + " " + task.getStartDate().getTime());

		// repeated weekly three times: the line becomes three visits a week apart
		workOrderService.createAndAssignStaffToRepeatedService(null, TZ, other.getId(), d2, Arrays.asList(ann.getId()), "Open",
				new Timestamp(at("01-15 10:00")), new Timestamp(at("01-15 12:00")), "Weekly", 1, 3);
		List<WorkOrderDetail> visits = workOrderService.loadWorkOrderById(other.getId()).getWorkOrderDetailArray();
		assertEquals(3, visits.size());
		assertEquals(at("01-29 10:00"), visits.get(2).getStaffSchedule().get(0).getStartDate().getTime());

		// recurring every two weeks, two copies: -0001 is the original, the copies start 14 and 28 days later
		workOrderService.recurringWorkOrder(wo.getId(), "Weekly", "2", 2L, TZ);
		// The search text ends in "-", which all three numbers of the series share.
		List<?> series = workOrderService.searchWorkOrder(clientId, "", "s" + RUN + "-", true, "", TZ, "" + branch.getId(), 1, true);
		assertEquals(3, series.size());
		WorkOrder last = null;
		// Keeps the member with sequence number 3; the others leave last unchanged.
		for (Object o : series)
			last = ((WorkOrder) o).getSequenceNumber() == 3 ? (WorkOrder) o : last;
		assertEquals("S" + RUN + "-0003 " + at("02-07 00:00") + " " + wo.getId(), last.getWorkOrderNumber() + " " + last.getStartDate().getTime()
				+ " " + last.getParentWorkOrder().getId());
		assertEquals("S" + RUN + "-0001", workOrderService.loadWorkOrderById(wo.getId()).getWorkOrderNumber());

		// Sets the job name and the start-end range; the end date is stored as midnight of 05 Feb.
		workOrderService.updateWorkOrderDates(TZ, other.getId(), "Renamed", "02/01/2025", "02/03/2025 - 02/05/2025");
		WorkOrder moved = workOrderService.loadWorkOrderById(other.getId());
		assertEquals("Renamed " + at("02-05 00:00"), moved.getJobName() + " " + moved.getEndDate().getTime());
	}

	/**
	 * The order's status follows the first schedule of each line: Scheduled while one is open, Open
	 * when none is open but a line is unscheduled, Complete when all are resolved. A contract counts
	 * the completed order once; its next open order is then the following number.
	 */
	@Test
	public void statusFollowsVisits() {
		newClient();
		PartyContact ann = staff("Ann");
		Service spray = service("Spray", 100);
		AssetContract contract = contract("K" + RUN, "01/01/2025 - 12/31/2025", null, null);
		WorkOrder wo = workOrder("B" + RUN);
		WorkOrder next = workOrder("C" + RUN);
		workOrderService.saveWorkOrderSummary(wo.getId(), "s", "s", contract.getId(), "d");
		workOrderService.saveWorkOrderSummary(next.getId(), "s", "s", contract.getId(), "d");
		// Both orders are linked to the contract through their summary; the earlier one is
		// returned while both are open.
		assertEquals(wo.getId(), workOrderService.loadNextOpenWorkOrderByContract(contract).getId());

		Long d1 = line(wo, spray, null, 1);
		Long d2 = line(wo, spray, null, 1);
		assign(wo, d1, ann, "Open", null);
		assertEquals("Scheduled", status(wo));
		// Resolving d1 while d2 has no schedule leaves the order Open, and a resolve made here is
		// marked "Web".
		assign(wo, d1, ann, "Resolved", null);
		assertEquals("Open Web", status(wo) + " " + schedule(d1).getResolveStatus());
		// With d2 resolved too, every line's first schedule is resolved, so the order is Complete
		// and keeps the given resolve date.
		assign(wo, d2, ann, "Resolved", at("01-15 12:30"));
		assertEquals("Complete " + at("01-15 12:30"), status(wo) + " " + schedule(d2).getServiceResolveDate().getTime());
		// Completing the order counts it once on the contract, so the next open order is the
		// second one.
		workOrderService.changeStatus(wo.getId(), "Complete");
		assertEquals(Integer.valueOf(1), assetService.getAssetContractByContractId(contract.getId(), clientId).getCompleteWOCount());
		assertEquals(next.getId(), workOrderService.loadNextOpenWorkOrderByContract(contract).getId());
	}
}
