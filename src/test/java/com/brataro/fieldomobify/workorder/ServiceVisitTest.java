package com.brataro.fieldomobify.workorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Service visits (job 33): the visit lists and their search, comments, attachments and images,
 * material consumption, feedback visits, canned responses, and the materials and services added
 * to a work order with their tax. Attachments and consumption come from the fixed records in
 * data.sql (detail 934001, consumption 934003), which no service writes.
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
		workOrderService.addWorkOrderDetails(wo.getId(), detail);
		List<WorkOrderDetail> lines = workOrderService.loadWorkOrderById(wo.getId()).getWorkOrderDetailArray();
		Long id = lines.get(lines.size() - 1).getId();
		workOrderService.assignStaffToService(clientId, TZ, wo.getId(), id, Arrays.asList(staff.getId()), status,
				Timestamp.valueOf("2025-01-" + day + " 10:00:00"), Timestamp.valueOf("2025-01-" + day + " 12:00:00"), null);
		return id;
	}

	private CannedResponses canned(String name) {
		CannedResponses response = new CannedResponses();
		response.setName(name + " " + RUN);
		response.setClient_id(clientId);
		response.setIsActive(true);
		cannedResponseService.saveCannedResponseDetails(response);
		return response;
	}

	@Test
	public void serviceVisits() {
		newClient();
		PartyContact ann = staff("Ann");
		PartyContact ben = staff("Ben");
		Service spray = service("Spray", 100);
		WorkOrder wo = workOrder("V" + RUN);
		Long d1 = visit(wo, spray, ann, "Open", "15");
		Long d2 = visit(wo, spray, ben, "Resolved", "16");
		assertEquals(2, workOrderService.loadAllServiceByClientId(clientId, "active", null).size());
		assertEquals(Long.valueOf(2), workOrderService.loadAllServiceByClientIdCount(clientId, null, null));
		assertEquals(1, workOrderService.loadAllServiceByClientIdServices(clientId, "active", null, 1).size());
		assertEquals(d1, workOrderService.loadAllServiceByClientIdAndKeyWordsAndSearchDate(clientId, "01/15/2025 - 01/15/2025", "", TZ, "all", 0L, "active").get(0).getId());
		assertEquals(d2, workOrderService.loadAllServiceByClientIdAndKeyWordsAndSearchDate(clientId, "", "Ben", TZ, "all", 0L, "active").get(0).getId());
		assertEquals(1, workOrderService.loadAllServiceByClientIdAndKeyWordsAndSearchDate(clientId, "", "", TZ, "Resolved", 0L, "active").size());

		// a new comment is trimmed and kept as a remark; an edit keeps the row and the text as given
		workOrderService.saveComment(d1, "  Looks fine ", null, "Ann");
		List<Comments> comments = (List<Comments>) workOrderService.loadWorkorderDetails(d1, clientId, TZ).get("comments");
		assertEquals("Looks fine", comments.get(0).getDesciption());
		assertEquals(Integer.valueOf(2), comments.get(0).getType());
		workOrderService.saveComment(d1, "Edited ", comments.get(0).getId(), "x");
		assertEquals("Edited ", workOrderService.getCommentById(comments.get(0).getId()).getDesciption());
		assertEquals(1, workOrderService.loadWorkOrderDetailsById(workOrderService.loadWorkOrderById(wo.getId()), clientId)
				.getWorkOrderDetailArray().get(0).getComments().size());

		assertEquals("SIGNATURE", new String(workOrderService.getWorkorderDetailAttachment(934001)));
		List<Map<String, Object>> images = workOrderService.showServiceImages(934001L, ROOT);
		assertEquals(2, images.size());
		assertEquals("U0lHTkFUVVJF", images.get(0).get("imageService"));
		assertEquals(7.5, workOrderService.saveMaterialConsumption(934003L, 7.5).getQuantity(), 0);
		assertEquals(7.5, ((List<WodServiceMaterialConsumption>) workOrderService.loadWorkorderDetails(934003L, null, TZ)
				.get("mconsumption")).get(0).getQuantity(), 0);

		// feedback: the visit is flagged and a new feedback visit for Ann is added to the order
		workOrderService.updateFeedbackService(wo.getId(), clientId, d2, "Open", null, Timestamp.valueOf("2025-01-20 10:00:00"),
				Timestamp.valueOf("2025-01-20 11:00:00"), Arrays.asList(ann.getId()), "Customer unhappy", spray.getId(), TZ);
		List<WorkOrderDetail> feedback = workOrderService.loadAllFeedbackServiceByClientId(clientId, "active", null);
		assertEquals(1, feedback.size());
		assertEquals(ann.getId(), feedback.get(0).getStaffSchedule().get(0).getStaff().getId());
		assertEquals(1, workOrderService.loadAllServiceByClientIdAndKeyWordsAndSearchDateFeedback(clientId, "01/20/2025 - 01/20/2025", "", TZ, "all", 0L, "active").size());
		List<WorkOrderDetail> lines = workOrderService.loadWorkOrderById(wo.getId()).getWorkOrderDetailArray();
		assertEquals(3, lines.size());
		assertTrue(lines.get(1).isFeedback_flag());
		assertEquals("Customer unhappy", lines.get(2).getShortDesc());

		// canned responses: the same one is added once, another is appended, then one removed
		CannedResponses first = canned("Thanks");
		workOrderService.saveWorkOrderCannedResponse(wo.getId(), first.getId());
		workOrderService.saveWorkOrderCannedResponse(wo.getId(), first.getId());
		workOrderService.saveCannedResponse(wo.getId(), canned("Warranty"), clientId);
		assertEquals(2, workOrderService.loadWorkOrderById(wo.getId()).getCannedResponsesArray().size());
		workOrderService.removeCannedResponce(wo.getId(), first.getId());
		assertEquals(1, workOrderService.loadWorkOrderById(wo.getId()).getCannedResponsesArray().size());

		Material gel = material("Gel", 20, 5);
		assertEquals(1, workOrderService.loadSevicesBySearch(clientId, "Spray").size());
		assertEquals(1, workOrderService.loadMaterialBySearch(clientId, "Gel").size());
		assertEquals(1, workOrderService.getMaterialList(clientId).size());
		assertEquals(spray.getName(), workOrderService.loadServiceById(spray).getName());
		assertEquals(spray.getName(), workOrderService.listRole(spray.getId()).getName());
		assertEquals(gel.getName(), workOrderService.loadMaterialBySearch(clientId, "gel").get(0).getName());
	}

	/**
	 * A line is priced at the billing rate times the quantity, and a taxable item adds its tax rate
	 * on the amount: 3 x 20 = 60 with 10% tax = 6; 2 x 100 = 200 with 10% = 20; untaxed 0.
	 */
	@Test
	public void linesArePricedAndTaxed() {
		newClient();
		Tax tax = new Tax();
		tax.setName("VAT " + RUN);
		tax.setTaxRate(10d);
		tax.setClient_id(clientId);
		tax.setIsActive(true);
		masterSettingService.saveOrUpdateTax(tax);
		WorkOrder wo = workOrder("P" + RUN);
		Material gel = new Material();
		gel.setName("Gel " + RUN);
		gel.setBillingRate(20d);
		gel.setClient_id(clientId);
		workOrderService.saveMaterial(gel, "taxYes", tax.getId(), wo.getId(), 3d);
		Service taxed = new Service();
		taxed.setName("Spray " + RUN);
		taxed.setBillingRate(100d);
		taxed.setClient_id(clientId);
		workOrderService.saveService(taxed, "taxYes", tax.getId(), wo.getId(), 2d);
		Service free = new Service();
		free.setName("Check " + RUN);
		free.setBillingRate(100d);
		free.setClient_id(clientId);
		workOrderService.saveService(free, "taxNo", tax.getId(), wo.getId(), 2d);
		List<WorkOrderDetail> lines = workOrderService.loadWorkOrderById(wo.getId()).getWorkOrderDetailArray();
		double[][] expected = { { 20, 60, 6 }, { 100, 200, 20 }, { 100, 200, 0 } };
		for (int i = 0; i < 3; i++) {
			assertEquals(expected[i][0], lines.get(i).getPrice(), 0);
			assertEquals(expected[i][1], lines.get(i).getAmount(), 0);
			assertEquals(expected[i][2], lines.get(i).getTax(), 0);
		}
		assertTrue(workOrderService.loadServiceById(taxed).getTaxable());
	}
}
