/*
 * Each test builds its own branch, customer, location and site under a random client id, then
 * drives EstimateService. The first test follows one estimate through service and material lines,
 * totals with tax, a summary with canned responses, line edits and removals, renaming, status
 * changes, listing and search. The second checks estimate-number clashes, the refusal of a
 * duplicate job number and a service line that is not added. Money amounts are doubles, compared
 * within D.
 */
package com.brataro.fieldomobify.estimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.brataro.fieldomobify.ContextTestBase;
import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.pojo.CannedResponses;
import com.brataro.fieldomobify.pojo.Estimate;
import com.brataro.fieldomobify.pojo.EstimateDetail;
import com.brataro.fieldomobify.pojo.Location;
import com.brataro.fieldomobify.pojo.Material;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.Service;
import com.brataro.fieldomobify.pojo.Sku;
import com.brataro.fieldomobify.pojo.Tax;
import com.brataro.fieldomobify.service.BranchService;
import com.brataro.fieldomobify.service.CannedResponseService;
import com.brataro.fieldomobify.service.EstimateService;
import com.brataro.fieldomobify.service.MasterSettingService;
import com.brataro.fieldomobify.service.PartyService;

/**
 * Job 30: an estimate for a customer with a taxed service and a taxed material through
 * EstimateService: its lines, totals with tax, summary and canned responses, edits, status,
 * listing and search; and the estimate-number and job-number checks.
 */
public class EstimateServiceTest extends ContextTestBase {

	/**
	 * Tolerance for comparing double amounts such as 184.5.
	 */
	private static final double D = 1e-9;

	@Autowired
	EstimateService estimateService;
	@Autowired
	BranchService branchService;
	@Autowired
	PartyService partyService;
	@Autowired
	MasterSettingService masterSettingService;
	@Autowired
	CannedResponseService cannedResponseService;

	/**
	 * A client id from 900000000 to 989999999, fresh for each test instance, so counts and
	 * searches see only this test's rows on a shared database.
	 */
	private final long clientId = 900000000L + new Random().nextInt(90000000);
	private Party customer;
	private Sku site;
	private String branchIds;

	/** A branch, a customer with a location in it and a site, for this client. */
	private void customer() {
		Branch branch = new Branch();
		branch.setName("Est branch " + RUN);
		branch.setClient_id(clientId);
		branch.setIsActive(true);
		assertTrue(branchService.saveBranchDetails(branch));
		// The branch id is known only after the save; it is then passed as the branch filter to
		// loading, listing and search.
		branchIds = "" + branch.getId();
		Location location = new Location();
		location.setArea("Est area " + RUN);
		location.setBranch(branch);
		customer = new Party();
		customer.setPartyName("Est customer " + RUN);
		customer.setType("Customer");
		customer.setCode("EC" + RUN);
		// The location is attached before the customer is saved, and the same location then backs
		// the site made by saveSku.
		customer.getPartyLocationArray().add(location);
		assertTrue(partyService.saveCustomer(customer, clientId));
		site = partyService.saveSku("Est site " + RUN, "tester", clientId, customer, location);
	}

	private Tax tax(double rate) {
		Tax tax = new Tax();
		// A double prints with one decimal, so rate 10 gives "T10.0 " plus RUN.
		tax.setName("T" + rate + " " + RUN);
		tax.setTaxRate(rate);
		assertTrue(masterSettingService.saveOrUpdateTax(tax));
		return tax;
	}

	private Estimate newEstimate(String number) {
		Estimate estimate = new Estimate();
		// The job number joins the client id and the estimate number, so two estimates share a job
		// number exactly when they share an estimate number.
		estimate.setJobNumber("EJ" + clientId + number);
		estimate.setEstimateNumber(number);
		estimate.setJobName("Est job " + RUN);
		estimate.setLocation(site);
		return estimate;
	}

	private <T> T only(List<T> list) {
		assertEquals(1, list.size());
		return list.get(0);
	}

	private void assertTotals(Estimate estimate, double subTotal, double tax, double total) {
		assertEquals(subTotal, estimate.getSubTotal(), D);
		assertEquals(tax, estimate.getTaxAmount(), D);
		assertEquals(total, estimate.getTotal(), D);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void estimateWithServiceAndMaterialKeepsItsTotals() {
		customer();
		Tax tax10 = tax(10), tax5 = tax(5);
		HashMap<String, Object> add = estimateService.loadAddEstimate(clientId, "UTC", branchIds);
		assertEquals(1, ((List<?>) add.get("customersList")).size());
		// The generated job number is expected to be 16 characters long.
		assertEquals(16, ((String) add.get("generatedJobNumber")).length());

		Estimate estimate = newEstimate("E" + RUN);
		// Dates come as text, an issue date and a "MM/dd/yyyy - MM/dd/yyyy" range; the save sets
		// the estimate's id, which is read next.
		assertTrue(estimateService.saveEstimate(estimate, "03/01/2024", "03/01/2024 - 03/31/2024", clientId, "tester",
				customer.getId(), "UTC"));
		long id = estimate.getId();

		// service: 3 x 40 = 120, 10% tax 12; material: 4 x 12.5 = 50, 5% tax 2.5
		Service service = new Service();
		service.setName("Est service " + RUN);
		service.setBillingType("0");
		service.setBillingRate(40d);
		service.setClient_id(clientId);
		service.setIsActive(true);
		// "taxYes" with a tax id applies that tax, and 3 is the quantity.
		estimateService.saveService(service, "taxYes", tax10.getId(), id, 3d);
		Material material = new Material();
		material.setName("Est material " + RUN);
		material.setBillingRate(12.5);
		material.setClient_id(clientId);
		material.setIsActive(true);
		estimateService.saveMaterial(material, "taxYes", tax5.getId(), id, 4d);
		assertEquals("Est service " + RUN, estimateService.listRole(service.getId()).getName());

		HashMap<String, Object> model = estimateService.loadEstimateDetailById(clientId, "" + id);
		Estimate loaded = (Estimate) model.get("estimate");
		assertEquals("Draft", loaded.getJobStatus());
		// Subtotal 120 + 50 = 170, tax 12 + 2.5 = 14.5, total 184.5; recalculating the loaded
		// estimate must give the same figures.
		assertTotals(loaded, 170, 14.5, 184.5);
		EstimateDetail serviceLine = only((List<EstimateDetail>) model.get("serviceEstimateDetailList"));
		EstimateDetail materialLine = only((List<EstimateDetail>) model.get("materialEstimateDetailList"));
		// On a line, getTax is the amount (12) and getTaxPercentage the rate (5).
		assertEquals(12, serviceLine.getTax(), D);
		assertEquals(5, materialLine.getTaxPercentage(), D);
		assertTotals(estimateService.calculateEstimate(loaded, null), 170, 14.5, 184.5);

		// summary with a canned response, twice: it is attached once; then a new one; then one removed
		CannedResponses canned = new CannedResponses();
		canned.setName("Est canned " + RUN);
		canned.setClient_id(clientId);
		canned.setIsActive(true);
		assertTrue(cannedResponseService.saveCannedResponseDetails(canned));
		estimateService.saveEstimateSummary(id, "Short " + RUN, "Scope", canned.getId());
		Estimate summary = estimateService.saveEstimateSummary(id, "Short " + RUN, "Scope", canned.getId());
		assertEquals("Scope", summary.getScopeOfWork());
		assertEquals(1, summary.getCannedResponsesArray().size());
		// saveNewCannedResponse creates a response and attaches it, making two, and both are
		// listed for the client.
		assertEquals(2, estimateService.saveNewCannedResponse(id, "Est new " + RUN, "Text", clientId, null)
				.getCannedResponsesArray().size());
		assertEquals(2, estimateService.loadCannedResponseByClientId(clientId).size());
		estimateService.removeCannedResponce(id, canned.getId());
		// After the removal only the new response is still attached.
		assertEquals("Est new " + RUN, estimateService.getEstimateDetailbyClientId(clientId, id)
				.getCannedResponsesArray().get(0).getName());

		// the material line becomes 2 x 15 = 30, tax 1.5
		EstimateDetail stored = estimateService.loadEstimateDetailById(materialLine.getId());
		// Maps a detail line back to its estimate's id.
		assertEquals(id, estimateService.loadEstimateByDetails(stored));
		// The tax is recomputed at the line's 5%: 2 x 15 = 30, so 1.5.
		estimateService.updateEstimateDetail(stored, 2, 15, "Two at fifteen");
		stored = estimateService.loadEstimateDetailById(materialLine.getId());
		assertEquals(2, stored.getQty(), D);
		assertEquals(15, stored.getPrice(), D);
		assertEquals(1.5, stored.getTax(), D);
		// Subtotal 120 + 30 = 150, tax 12 + 1.5 = 13.5; dropping the service line then leaves 30,
		// 1.5 and 31.5.
		assertTotals(estimateService.getEstimateDetailbyClientId(clientId, id), 150, 13.5, 163.5);
		estimateService.removeEstimateDetails(id, serviceLine.getId());
		assertTotals(estimateService.getEstimateDetailbyClientId(clientId, id), 30, 1.5, 31.5);

		// Renames the job and moves its dates; the search below finds it by part of the new name.
		estimateService.saveJobDetails("" + id, "Est renamed " + RUN, "04/01/2024", "04/02/2024 - 04/30/2024", "UTC");
		estimateService.changeStatus(id, "Approved");
		List<Estimate> found = estimateService.searchEstimate(clientId, "Approved", "renamed " + RUN, true, branchIds);
		assertEquals("Est renamed " + RUN, only(found).getJobName());
		// The listing counts the approved estimate; once archived it drops out of that count.
		assertEquals(1, estimateService.viewEstimate(clientId, true, branchIds).get("totalEstimateCount"));
		estimateService.changeStatus(id, "Archived");
		assertEquals(0, estimateService.viewEstimate(clientId, true, branchIds).get("totalEstimateCount"));
		// Even after archiving, the search called with false and empty text still returns it for
		// "Approved".
		assertEquals(1, estimateService.searchEstimate(clientId, "Approved", "", false, branchIds).size());
		// The same estimate id under another client gives null.
		assertNull(estimateService.getEstimateDetailbyClientId(clientId + 1, id));
	}

	@Test
	public void duplicateNumbersAndRefusedLinesAreCaught() {
		customer();
		Estimate first = newEstimate("D" + RUN);
		// False means the number is free: nothing is saved yet.
		assertFalse(estimateService.checkEstimateNumberByClient(first, clientId));
		assertTrue(estimateService.saveEstimate(first, "03/01/2024", "03/01/2024 - 03/31/2024", clientId, "tester",
				customer.getId(), "UTC"));
		// the same number: taken for this client, not for another one, and not against itself
		Estimate second = newEstimate(" D" + RUN + " ");
		// Found despite the surrounding spaces, so the number is compared without them.
		assertTrue(estimateService.checkEstimateNumberByClient(second, clientId));
		assertFalse(estimateService.checkEstimateNumberByClient(second, clientId + 1));
		// The saved estimate is not counted as clashing with its own number.
		assertFalse(estimateService.checkEstimateNumberByClient(first, clientId));
		// the same job number is refused by the table
		Estimate copy = newEstimate("D" + RUN);
		// The duplicate is reported by a false return, not an exception.
		assertFalse(estimateService.saveEstimate(copy, "03/01/2024", "03/01/2024 - 03/31/2024", clientId, "tester",
				customer.getId(), "UTC"));

		// an hourly-rate service without a role is not added
		Service hourly = new Service();
		hourly.setName("Est hourly " + RUN);
		hourly.setBillingType("1");
		hourly.setClient_id(clientId);
		// No billing rate is set either; with "taxNo" and a null tax id the call adds no line, so
		// the lists stay empty and all totals stay zero.
		estimateService.saveService(hourly, "taxNo", null, first.getId(), 2d);
		Map<String, Object> model = estimateService.loadEstimateDetailById(clientId, "" + first.getId());
		assertTrue(((List<?>) model.get("serviceEstimateDetailList")).isEmpty());
		assertTotals((Estimate) model.get("estimate"), 0, 0, 0);
	}
}
