/*
 * Integration tests of work-order service visits, built on WorkOrderTestBase, which supplies
 * newClient, staff, service, material, workOrder, customer, clientId, TZ and ROOT. visit() adds a
 * one-unit service line and assigns one staff member to it with a status for a given day; search()
 * picks either the feedback search or the plain keyword and date search. Each test makes a new
 * client first, then checks counts and searches, comments, the fixed attachment rows, feedback
 * visits, canned responses, and line pricing with tax.
 */
package com.brataro.fieldomobify.workorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brataro.fieldomobify.pojo.Attachment;
import com.brataro.fieldomobify.pojo.CannedResponses;
import com.brataro.fieldomobify.pojo.Comments;
import com.brataro.fieldomobify.pojo.Material;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.Service;
import com.brataro.fieldomobify.pojo.Tax;
import com.brataro.fieldomobify.pojo.WodServiceMaterialConsumption;
import com.brataro.fieldomobify.pojo.WorkOrder;
import com.brataro.fieldomobify.pojo.WorkOrderDetail;
import com.brataro.fieldomobify.service.CannedResponseService;
import com.brataro.fieldomobify.service.MasterSettingService;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Service visits (job 33): visit lists and search, comments, attachments, material consumption,
 * feedback visits, canned responses, and materials and services with their tax. Attachments and
 * consumption are the fixed rows of workorder-visits.sql (detail 934001, consumption 934003).
 */
public class ServiceVisitTest extends WorkOrderTestBase {

	@Autowired
	private CannedResponseService cannedResponseService;
	@Autowired
	private MasterSettingService masterSettingService;

	private Long visit(WorkOrder wo, Service service, PartyContact staff, String status, String day) {
		WorkOrderDetail detail = new WorkOrderDetail();
		detail.setService(service);
		detail.setQty(1d);
		// The new line's id is read back as the last line of the reloaded work order, so the test
		// relies on a new line coming last.
		workOrderService.addWorkOrderDetails(wo.getId(), detail);
		List<WorkOrderDetail> lines = workOrderService.loadWorkOrderById(wo.getId()).getWorkOrderDetailArray();
		Long id = lines.get(lines.size() - 1).getId();
		// Two-hour slot, 10:00 to 12:00, on the given day of the fixed month, passed with zone TZ.
		workOrderService.assignStaffToService(clientId, TZ, wo.getId(), id, Arrays.asList(staff.getId()), status,
				Timestamp.valueOf("2025-01-" + day + " 10:00:00"), Timestamp.valueOf("2025-01-" + day + " 12:00:00"), null);
		return id;
	}

	private CannedResponses canned(String name) {
		CannedResponses response = new CannedResponses();
		// RUN in the name keeps the response apart from other runs.
		response.setName(name + " " + RUN);
		response.setClient_id(clientId);
		response.setIsActive(true);
		cannedResponseService.saveCannedResponseDetails(response);
		return response;
	}

	private List<Object> search(String range, String keyword, String status, boolean feedback) {
		// The short form passes 0L as the party id.
		return search(range, keyword, status, feedback, 0L);
	}

	private List<Object> search(String range, String keyword, String status, boolean feedback, Long partyId) {
		// Both searches ask for "active" rows; the raw cast lets either result list be used as
		// List<Object>.
		return (List) (feedback ? workOrderService.loadAllServiceByClientIdAndKeyWordsAndSearchDateFeedback(clientId, range, keyword, TZ, status, partyId, "active")
				: workOrderService.loadAllServiceByClientIdAndKeyWordsAndSearchDate(clientId, range, keyword, TZ, status, partyId, "active"));
	}

	@Test
	public void serviceVisits() {
		newClient();
		PartyContact ann = staff("Ann");
		Service spray = service("Spray", 100);
		WorkOrder wo = workOrder("V" + RUN);
		Long d1 = visit(wo, spray, ann, "Open", "15");
		Long d2 = visit(wo, spray, staff("Ben"), "Resolved", "16");
		// Both lines are active and counted.
		assertEquals(2, workOrderService.loadAllServiceByClientId(clientId, "active", null).size());
		assertEquals(Long.valueOf(2), workOrderService.loadAllServiceByClientIdCount(clientId, null, null));
		assertEquals(1, workOrderService.loadAllServiceByClientIdServices(clientId, "active", null, 1).size());
		// A one-day "from - to" range finds d1 only.
		assertEquals(d1, ((WorkOrderDetail) search("01/15/2025 - 01/15/2025", "", "all", false).get(0)).getId());
		// The keyword matches the staff name Ben, giving d2.
		assertEquals(d2, ((WorkOrderDetail) search("", "Ben", "all", false).get(0)).getId());
		// The status filter "Resolved" keeps d2 only.
		assertEquals(1, search("", "", "Resolved", false).size());

		// a new comment is trimmed and kept as a remark (type 2); an edit keeps the row and the text as given
		workOrderService.saveComment(d1, "  Looks fine ", null, "Ann");
		// The detail map holds its comments under "comments".
		Comments comment = ((List<Comments>) workOrderService.loadWorkorderDetails(d1, clientId, TZ).get("comments")).get(0);
		assertEquals("Looks fine 2", comment.getDesciption() + " " + comment.getType());
		workOrderService.saveComment(d1, "Edited ", comment.getId(), "x");
		// The edit keeps the trailing space, unlike a new comment.
		assertEquals("Edited ", workOrderService.getCommentById(comment.getId()).getDesciption());

		assertEquals("SIGNATURE", new String(workOrderService.getWorkorderDetailAttachment(934001)));
		List<Map<String, Object>> images = workOrderService.showServiceImages(934001L, ROOT);
		assertEquals("2 U0lHTkFUVVJF", images.size() + " " + images.get(0).get("imageService"));
		// The map key "mconsumption" holds the consumption rows; a delta of 0 asks for exactly
		// 7.5.
		workOrderService.saveMaterialConsumption(934003L, 7.5);
		assertEquals(7.5, ((List<WodServiceMaterialConsumption>) workOrderService.loadWorkorderDetails(934003L, null, TZ)
				.get("mconsumption")).get(0).getQuantity(), 0);

		// feedback flags the visit and adds a new feedback visit with Ann
		workOrderService.updateFeedbackService(wo.getId(), clientId, d2, "Open", null, Timestamp.valueOf("2025-01-20 10:00:00"),
				Timestamp.valueOf("2025-01-20 11:00:00"), Arrays.asList(ann.getId()), "Unhappy", spray.getId(), TZ);
		List<WorkOrderDetail> feedback = workOrderService.loadAllFeedbackServiceByClientId(clientId, "active", null);
		// Only the new visit is listed as feedback, and it is staffed by Ann.
		assertEquals(1, feedback.size());
		assertEquals(ann.getId(), feedback.get(0).getStaffSchedule().get(0).getStaff().getId());
		assertEquals(1, search("01/20/2025 - 01/20/2025", "", "all", true).size());
		List<WorkOrderDetail> lines = workOrderService.loadWorkOrderById(wo.getId()).getWorkOrderDetailArray();
		// Index 1 is d2, now flagged.
		assertTrue(lines.get(1).isFeedback_flag());
		// The new third line carries the feedback text as its short description.
		assertEquals("3 Unhappy", lines.size() + " " + lines.get(2).getShortDesc());

		// the same canned response is added once, another is appended, then the first removed
		CannedResponses first = canned("Thanks");
		workOrderService.saveWorkOrderCannedResponse(wo.getId(), first.getId());
		// The second save of the same response adds nothing, so Warranty makes two.
		workOrderService.saveWorkOrderCannedResponse(wo.getId(), first.getId());
		workOrderService.saveCannedResponse(wo.getId(), canned("Warranty"), clientId);
		assertEquals(2, workOrderService.loadWorkOrderById(wo.getId()).getCannedResponsesArray().size());
		workOrderService.removeCannedResponce(wo.getId(), first.getId());
		assertEquals(1, workOrderService.loadWorkOrderById(wo.getId()).getCannedResponsesArray().size());

		Material gel = material("Gel", 20, 5);
		assertEquals(gel.getName(), workOrderService.loadMaterialBySearch(clientId, "gel").get(0).getName());
		// The product is 1 only when both lists hold exactly one item.
		assertEquals(1, workOrderService.loadSevicesBySearch(clientId, "Spray").size() * workOrderService.getMaterialList(clientId).size());
		// Joining the two names checks that both lookups return the same service.
		assertEquals(spray.getName() + spray.getName(), workOrderService.loadServiceById(spray).getName() + workOrderService.listRole(spray.getId()).getName());
	}

	/**
	 * A visit with two staff is one line of the count; a date search keeps the status asked for; feedback on a
	 * visit with two attachments makes the feedback visit.
	 */
	@Test
	public void visitWithTwoStaffAndTwoAttachments() {
		newClient();
		PartyContact ann = staff("Ann");
		Service spray = service("Spray", 100);
		WorkOrder wo = workOrder("T" + RUN);
		visit(wo, spray, ann, "Open", "15");
		WorkOrderDetail detail = new WorkOrderDetail();
		detail.setService(spray);
		detail.setQty(1d);
		detail.getAttachmentList().addAll(Arrays.asList(new Attachment(), new Attachment()));
		workOrderService.addWorkOrderDetails(wo.getId(), detail);
		workOrderService.assignStaffToService(clientId, TZ, wo.getId(), detail.getId(), Arrays.asList(ann.getId(), staff("Ben").getId()),
				"Resolved", Timestamp.valueOf("2025-01-16 10:00:00"), Timestamp.valueOf("2025-01-16 12:00:00"), null);
		// Two staff on one line still count as one line: 2 = the first visit plus this line.
		assertEquals(Long.valueOf(2), workOrderService.loadAllServiceByClientIdCount(clientId, null, null));
		assertEquals(1, search("01/15/2025 - 01/16/2025", "", "Resolved", false).size());

		workOrderService.updateFeedbackService(wo.getId(), clientId, detail.getId(), "Open", null, Timestamp.valueOf("2025-01-20 10:00:00"),
				Timestamp.valueOf("2025-01-20 11:00:00"), Arrays.asList(ann.getId()), "Again", spray.getId(), TZ);
		assertEquals(1, search("01/20/2025 - 01/20/2025", "", "all", true).size());
		// The feedback visit is "Open", so the "Resolved" filter finds nothing.
		assertEquals(0, search("01/20/2025 - 01/20/2025", "", "Resolved", true).size());
		// a keyword search for one customer keeps to that customer's visits
		assertEquals(0, search("", "Spray", "all", false, clientId).size());
		// The filter keeps the feedback visit of the base class's customer.
		assertEquals(1, search("01/20/2025 - 01/20/2025", "Spray", "all", true, customer.getId()).size());
	}

	/** Price x quantity, plus the tax rate on it when taxed: 3 x 20 = 60 + 6; 2 x 100 = 200 + 20, untaxed + 0. */
	@Test
	public void linesArePricedAndTaxed() {
		newClient();
		Tax tax = new Tax();
		tax.setTaxRate(10d);
		masterSettingService.saveOrUpdateTax(tax);
		WorkOrder wo = workOrder("P" + RUN);
		Material gel = new Material();
		gel.setBillingRate(20d);
		// 3 x 20 = 60, and a 10 percent rate on 60 gives 6.
		workOrderService.saveMaterial(gel, "taxYes", tax.getId(), wo.getId(), 3d);
		for (String option : new String[] { "taxYes", "taxNo" }) {
			Service service = new Service();
			service.setBillingRate(100d);
			workOrderService.saveService(service, option, tax.getId(), wo.getId(), 2d);
		}
		List<WorkOrderDetail> lines = workOrderService.loadWorkOrderById(wo.getId()).getWorkOrderDetailArray();
		String[] expected = { "20.0 60.0 6.0", "100.0 200.0 20.0", "100.0 200.0 0.0" };
		// Lines are read in the order saved: the material, then the taxed and untaxed services.
		for (int i = 0; i < 3; i++)
			assertEquals(expected[i], lines.get(i).getPrice() + " " + lines.get(i).getAmount() + " " + lines.get(i).getTax());
	}
}
