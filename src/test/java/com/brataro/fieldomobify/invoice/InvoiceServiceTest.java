/*
 * Drives the invoice services for one random client per test, and catalogue() must run first,
 * since it fills the shared fields (branch, customer, site, service, material) that the other
 * helpers read. completedWorkOrder and handInvoice build the two kinds of starting invoice, both
 * from lines made by line(). payment() builds the tenders that the tests pass to the payment
 * calls. Results are read back through load() and assertTotals(), so each expected figure is a sum
 * of line amounts and their taxes, traced in the comments below. week() builds the string that the
 * dashboard's weekly reports are compared with.
 */
package com.brataro.fieldomobify.invoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.brataro.fieldomobify.ContextTestBase;
import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.pojo.CannedResponses;
import com.brataro.fieldomobify.pojo.Invoice;
import com.brataro.fieldomobify.pojo.InvoiceDetail;
import com.brataro.fieldomobify.pojo.Location;
import com.brataro.fieldomobify.pojo.Material;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.Payment;
import com.brataro.fieldomobify.pojo.Service;
import com.brataro.fieldomobify.pojo.Sku;
import com.brataro.fieldomobify.pojo.Tax;
import com.brataro.fieldomobify.pojo.WorkOrder;
import com.brataro.fieldomobify.pojo.WorkOrderDetail;
import com.brataro.fieldomobify.service.BranchService;
import com.brataro.fieldomobify.service.CannedResponseService;
import com.brataro.fieldomobify.service.InvoiceReportService;
import com.brataro.fieldomobify.service.InvoiceService;
import com.brataro.fieldomobify.service.MasterSettingService;
import com.brataro.fieldomobify.service.MaterialService;
import com.brataro.fieldomobify.service.PartyService;
import com.brataro.fieldomobify.service.WorkOrderService;

/**
 * Jobs 35-37: an invoice made from a completed work order and one made by hand, through
 * InvoiceService: lines, edits, totals with tax, summary, status, listing, search and dashboard;
 * payments moving it from Unpaid to Paid; the InvoiceReportService reports and totals; and the
 * invoice-number checks.
 */
public class InvoiceServiceTest extends ContextTestBase {

	/**
	 * Tolerance for the double comparisons of amounts and quantities, small enough that only
	 * rounding noise passes.
	 */
	private static final double D = 1e-9;

	@Autowired
	InvoiceService invoiceService;
	@Autowired
	InvoiceReportService invoiceReportService;
	@Autowired
	WorkOrderService workOrderService;
	@Autowired
	BranchService branchService;
	@Autowired
	PartyService partyService;
	@Autowired
	MasterSettingService masterSettingService;
	@Autowired
	MaterialService materialService;
	@Autowired
	CannedResponseService cannedResponseService;

	/**
	 * A random id from 900000000 to 989999999; JUnit makes a new instance for each test, so each
	 * test saves and counts its rows under a client id of its own.
	 */
	private final long clientId = 900000000L + new Random().nextInt(90000000);
	/**
	 * These fields are set by catalogue() and read by the other helpers, so they stay null until
	 * it has run.
	 */
	private Party customer;
	private Sku site;
	/**
	 * The one branch id as a string, the form the listing, search and add-form calls take for
	 * their branch filter.
	 */
	private String branchIds;
	private Service service;
	private Material material;

	/**
	 * A branch, a customer with a location in it and a site; a service at 40 with 10% tax and a
	 * material at 12.5 with 5% tax.
	 */
	private void catalogue() {
		Branch branch = new Branch();
		branch.setName("Inv branch " + RUN);
		branch.setClient_id(clientId);
		branch.setIsActive(true);
		assertTrue(branchService.saveBranchDetails(branch));
		branchIds = "" + branch.getId();
		Location location = new Location();
		location.setArea("Inv area " + RUN);
		location.setBranch(branch);
		customer = new Party();
		customer.setPartyName("Inv customer " + RUN);
		customer.setType("Customer");
		customer.setCode("IC" + RUN);
		// The customer's only location lies in the new branch; the branch-filtered customer list
		// in the first test expects exactly this one customer.
		customer.getPartyLocationArray().add(location);
		assertTrue(partyService.saveCustomer(customer, clientId));
		site = partyService.saveSku("Inv site " + RUN, "tester", clientId, customer, location);
		service = new Service();
		service.setName("Inv service " + RUN);
		service.setBillingRate(40d);
		service.setTax(tax(10));
		service.setClient_id(clientId);
		service.setIsActive(true);
		assertTrue(materialService.saveOrUpdateService(service, "taxYes", "billRate", "USD"));
		material = new Material();
		material.setName("Inv material " + RUN);
		material.setBillingRate(12.5);
		material.setTax(tax(5));
		material.setClient_id(clientId);
		material.setIsActive(true);
		assertTrue(materialService.saveOrUpdateMaterial(material, "taxYes"));
	}

	private Tax tax(double rate) {
		Tax tax = new Tax();
		// The name carries the rate, such as T10.0 for 10, so the two taxes of one run get
		// different names.
		tax.setName("T" + rate + " " + RUN);
		tax.setTaxRate(rate);
		assertTrue(masterSettingService.saveOrUpdateTax(tax));
		return tax;
	}

	/** A detail line: the service or the material, with a quantity. */
	private InvoiceDetail line(boolean ofService, double qty) {
		InvoiceDetail detail = new InvoiceDetail();
		// Exactly one of service or material is set on the detail; the other is left unset.
		if (ofService) {
			detail.setService(service);
		} else {
			detail.setMaterial(material);
		}
		detail.setQty(qty);
		return detail;
	}

	/** A completed work order: service 3 x 40 (tax 12), material 4 x 12.5 (tax 2.5). */
	private WorkOrder completedWorkOrder(String number) {
		WorkOrder workOrder = new WorkOrder();
		workOrder.setJobNumber("WJ" + number);
		workOrder.setWorkOrderNumber(number);
		workOrder.setJobName("Inv job " + RUN);
		workOrder.setLocation(site);
		assertTrue(workOrderService.saveWorkOrder(workOrder, "03/01/2024", "03/01/2024 - 03/31/2024", clientId,
				"tester", customer.getId(), "UTC"));
		// Two detail lines: the first pass adds the service with quantity 3, the second the
		// material with 4, and the item not in use is set to null.
		for (boolean ofService : new boolean[] { true, false }) {
			WorkOrderDetail detail = new WorkOrderDetail();
			detail.setService(ofService ? service : null);
			detail.setMaterial(ofService ? null : material);
			detail.setQty(ofService ? 3d : 4d);
			workOrderService.addWorkOrderDetails(workOrder.getId(), detail);
		}
		// Marked Complete once its lines are in; the first test then expects it in the list of
		// work orders offered for invoicing.
		workOrderService.changeStatus(workOrder.getId(), "Complete");
		return workOrder;
	}

	/** An invoice made by hand with the service (3) and the material (4): 170 + 14.5 = 184.5. */
	private Invoice handInvoice(String number) {
		Invoice invoice = new Invoice();
		invoice.setJobNumber("IJ" + number);
		invoice.setInvoiceNumber(number);
		invoice.setJobName("Inv hand " + RUN);
		invoice.setLocation(site);
		// The invoice is saved before its lines are added, because addInvoiceDetails takes the id
		// that the save assigns.
		assertTrue(invoiceService.saveInvoice(invoice, "03/05/2024", "03/05/2024 - 03/20/2024", clientId, "tester",
				customer.getId(), "UTC"));
		invoiceService.addInvoiceDetails(invoice.getId(), line(true, 3));
		invoiceService.addInvoiceDetails(invoice.getId(), line(false, 4));
		return invoice;
	}

	private Payment payment(Invoice invoice, double amount, String tenderType) {
		Payment payment = new Payment();
		payment.setInvoice(invoice);
		payment.setParty(customer);
		payment.setAmountTendered(amount);
		payment.setTenderType(tenderType);
		payment.setClient_id(clientId);
		payment.setIsRefund(false);
		// Dated now, so the weekly dashboard counts the payment on today's weekday, as week()
		// expects.
		payment.setCreateDate(new Date());
		return payment;
	}

	private Invoice load(long invoiceId) {
		// loadInvoiceById gives a model map; the invoice sits under the key invoice, beside
		// amountDue, amountPaid and the detail lists that the tests read.
		return (Invoice) invoiceService.loadInvoiceById(invoiceId, clientId).get("invoice");
	}

	private void assertTotals(Invoice invoice, double subTotal, double tax, double total) {
		assertEquals(subTotal, invoice.getSubTotal(), D);
		assertEquals(tax, invoice.getTaxAmount(), D);
		assertEquals(total, invoice.getTotalAmount(), D);
	}

	/** The comma list the dashboard gives for this week, with the value on today's weekday. */
	private String week(int today) {
		String week = "";
		// Calendar numbers the days from SUNDAY (1) to SATURDAY (7), so the string always has
		// seven entries, each followed by a comma: on a Tuesday week(1) is 0,0,1,0,0,0,0, with the
		// trailing comma.
		for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
			week += (day == Calendar.getInstance().get(Calendar.DAY_OF_WEEK) ? today : 0) + ",";
		}
		return week;
	}

	@SuppressWarnings("unchecked")
	@Test
	public void invoiceFromWorkOrderKeepsItsTotals() {
		catalogue();
		// With one customer in the branch, the add form lists one customer and offers a generated
		// job number of 16 characters.
		HashMap<String, Object> add = invoiceService.loadAddInvoice(clientId, "UTC", branchIds);
		assertEquals(1, ((List<?>) add.get("customersList")).size());
		assertEquals(16, ((String) add.get("generatedJobNumber")).length());
		WorkOrder workOrder = completedWorkOrder("W" + RUN);
		// The completed work order is offered for invoicing until an invoice is made from it;
		// after the conversion below, the list is empty.
		assertEquals(1, invoiceService.loadWorkOrderNumberAndName(clientId, branchIds).size());

		Invoice invoice = invoiceService.loadSaveWorkOrder(workOrder.getId(), clientId, "UTC");
		long id = invoice.getId();
		assertEquals("W" + RUN, invoice.getInvoiceNumber());
		assertEquals("Unpaid", invoice.getJobStatus());
		// Service 3 x 40 = 120 with 12 tax, plus material 4 x 12.5 = 50 with 2.5 tax, gives 170,
		// 14.5 and 184.5.
		assertTotals(invoice, 170, 14.5, 184.5);
		assertEquals(0, invoiceService.loadWorkOrderNumberAndName(clientId, branchIds).size());
		Map<String, Object> model = invoiceService.loadInvoiceById(id, clientId);
		assertEquals(184.5, (Double) model.get("amountDue"), D);
		// Kept so the service line can be edited further down.
		InvoiceDetail serviceLine = ((List<InvoiceDetail>) model.get("serviceInvoiceDetailList")).get(0);

		// a second material line of 2 (25, tax 1.25), then edited to 4 at 10 (40, tax 2)
		invoiceService.addInvoiceDetails(id, line(false, 2));
		// 170 + 25 = 195 and 14.5 + 1.25 = 15.75, for a total of 210.75.
		assertTotals(load(id), 195, 15.75, 210.75);
		// Index 1 of the material list is expected to be the line just added, after the one
		// carried over from the work order.
		InvoiceDetail added = ((List<InvoiceDetail>) invoiceService.loadInvoiceById(id, clientId)
				.get("materialInvoiceDetailList")).get(1);
		added.setShortDesc("Four at ten");
		// The last two arguments are the new quantity and the new price.
		invoiceService.saveEditedMaterial(id, added, 4d, 10d);
		InvoiceDetail edited = (InvoiceDetail) invoiceService.loadMaterialInvoiceDetailById(added.getId(), clientId)
				.get("invoiceDetail");
		assertEquals(4, edited.getQty(), D);
		assertEquals(10, edited.getPrice(), D);
		// The edited line is 40 instead of 25 and its tax 2 instead of 1.25, giving 210, 16.5 and
		// 226.5.
		assertTotals(load(id), 210, 16.5, 226.5);
		// the service line becomes 2 at 45 (90, tax 9)
		invoiceService.saveEditedService(id, serviceLine, 2d, 45d, null);
		edited = (InvoiceDetail) invoiceService.loadServiceInvoiceDetailById(serviceLine.getId(), clientId, "UTC",
				branchIds).get("invoiceDetail");
		assertEquals(2, edited.getQty(), D);
		assertEquals(45, edited.getPrice(), D);
		// The 120 line and its 12 tax give way to 90 and 9: 210 - 120 + 90 = 180 and 16.5 - 12 + 9
		// = 13.5, for a total of 193.5.
		assertTotals(load(id), 180, 13.5, 193.5);
		invoiceService.removeInvoiceDetails(id, added.getId());
		// Removing the 40 line with its 2 tax leaves 140, 11.5 and 151.5.
		assertTotals(load(id), 140, 11.5, 151.5);

		CannedResponses canned = new CannedResponses();
		canned.setName("Inv canned " + RUN);
		canned.setClient_id(clientId);
		canned.setIsActive(true);
		assertTrue(cannedResponseService.saveCannedResponseDetails(canned));
		invoiceService.saveInvoiceSummary(id, "Short", "Scope", canned.getId());
		// Saving the same summary a second time still leaves a single canned response on the
		// invoice, so a repeat does not add it again.
		assertEquals(1, invoiceService.saveInvoiceSummary(id, "Short", "Scope", canned.getId())
				.getCannedResponsesArray().size());
		// listRole is called with the service id and gives back the saved service.
		assertEquals("Inv service " + RUN, invoiceService.listRole(service.getId()).getName());

		// One invoice made today shows as 1 on today's weekday and 0 on the other days.
		assertEquals(week(1), invoiceService.loadDashBoardReport(clientId, "UTC").get("weeklyInvoiceReport"));
		// nothing is logged for a new client (the recentactivitylog table it reads is not made by the program)
		assertTrue(invoiceService.loadRecentSummary(clientId).isEmpty());
		// The true flag asks for the active list; the one invoice has no payment yet.
		List<Invoice> listed = invoiceService.listAllInvoice(clientId, true, branchIds);
		assertEquals(1, listed.size());
		assertEquals(0, listed.get(0).getPaidAmount(), D);
		// The search text is in lower case yet finds the W-numbered invoice, and it does so only
		// under the Unpaid status.
		assertEquals(1, invoiceService.searchInvoice(clientId, "Unpaid", "w" + RUN, true, branchIds).size());
		assertEquals(0, invoiceService.searchInvoice(clientId, "Paid", "w" + RUN, true, branchIds).size());
		// Archiving takes the invoice off the active list (true) and puts it on the archived one
		// (false).
		invoiceService.changeStatus(id, "archive");
		assertEquals(0, invoiceService.listAllInvoice(clientId, true, branchIds).size());
		assertEquals(1, invoiceService.listAllInvoice(clientId, false, branchIds).size());
		assertNull(invoiceService.getInvoiceDetailsbyInvoiceId(id, clientId));
	}

	@Test
	public void paymentsTakeTheInvoiceFromUnpaidToPaid() {
		catalogue();
		Invoice invoice = handInvoice("H" + RUN);
		Invoice loaded = load(invoice.getId());
		assertEquals("Unpaid", loaded.getJobStatus());
		assertTotals(loaded, 170, 14.5, 184.5);
		// no branch list: the client's customers in every branch
		assertEquals(1, ((List<?>) invoiceService.loadAddQuickPayment(clientId).get("customersList")).size());

		Payment first = payment(invoice, 100, "Cash");
		assertNotNull(invoiceService.insertPayment(first, clientId));
		// insertPayment records the tender, and updateInvoiceStatus then moves the invoice on:
		// with 84.5 of 184.5 still owed, it becomes Partial Payment.
		assertTrue(invoiceService.updateInvoiceStatus(first, "no"));
		assertEquals("Partial Payment", load(invoice.getId()).getJobStatus());
		// a partial payment of the 84.5 left: what is due after it is 184.5 - (100 + 84.5) = 0
		Payment second = payment(invoice, 184.5, "Card");
		assertTrue(invoiceService.saveOrUpdatePayment(second, clientId, "partial", 84.5));
		// The tendered amount is expected to be cut from the 184.5 set on the payment to the 84.5
		// passed in.
		assertEquals(84.5, second.getAmountTendered(), D);
		assertEquals(0, second.getAmountDue(), D);
		assertTrue(invoiceService.updateInvoiceStatus(second, "no"));
		Map<String, Object> model = invoiceService.loadInvoiceById(invoice.getId(), clientId);
		// Fully paid: amountPaid sums both tenders, 100 + 84.5.
		assertEquals("Paid", ((Invoice) model.get("invoice")).getJobStatus());
		assertEquals(184.5, (Double) model.get("amountPaid"), D);
		assertEquals(0, (Double) model.get("amountDue"), D);
		// The day's payments of 184.5 appear in the weekly payment report as the whole number 185.
		assertEquals(week(185), invoiceService.loadDashBoardReport(clientId, "UTC").get("weeklyPaymentReport"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void invoiceReportsSumPerClient() {
		catalogue();
		Invoice paid = handInvoice("R" + RUN);
		Invoice open = handInvoice("S" + RUN);
		// The open invoice gains a material line of 2 (25 with 1.25 tax), making 195 + 15.75 =
		// 210.75.
		invoiceService.addInvoiceDetails(open.getId(), line(false, 2));
		invoiceService.insertPayment(payment(paid, 150, "Cash"), clientId);
		invoiceService.insertPayment(payment(paid, 34.5, "Card"), clientId);
		// A zero payment with no tender type only carries the paid invoice into
		// updateInvoiceStatus once both tenders are in.
		invoiceService.updateInvoiceStatus(payment(paid, 0, null), "no");

		// totals: 184.5 + 210.75 invoiced, 150 + 34.5 paid
		assertEquals(395.25, invoiceReportService.getInvoiceTotalAmountByClient(clientId, branchIds), D);
		assertEquals(184.5, invoiceReportService.getPaidInvoiceTotalByClient(clientId, branchIds), D);
		// The list is expected with the open invoice first and the paid one second, its two
		// tenders summed.
		List<Invoice> all = invoiceReportService.loadAllInvoiceReportByClientId(clientId, branchIds);
		assertEquals(2, all.size());
		assertEquals(0, all.get(0).getPaidAmount(), D);
		assertEquals(184.5, all.get(1).getPaidAmount(), D);
		// One row for each tender on the paid invoice.
		assertEquals(2, invoiceReportService.loadPaymentByInvoiceId(paid.getId()).size());
		assertEquals(2, invoiceReportService.loadInvoiceList(clientId).size());

		// The arguments as used here are invoice number, date range, tender type, status, client,
		// time zone and a final label, and an empty string leaves that filter off; the range
		// covers both invoice dates, so the Paid status alone picks out the paid invoice.
		List<Map<String, Object>> rows = (List) invoiceReportService.searchByFilter("", "03/01/2024 - 03/10/2024",
				"", "Paid", clientId, "UTC", "Customer");
		assertEquals(1, rows.size());
		assertEquals("R" + RUN, rows.get(0).get("invoiceNumber"));
		assertEquals(184.5, (Double) rows.get(0).get("totalAmount"), D);
		rows = (List) invoiceReportService.searchByFilter("S" + RUN, "", "", "", clientId, "UTC", "");
		assertEquals(210.75, (Double) rows.get(0).get("totalAmount"), D);
		// Only the paid invoice has a Card tender, so one row comes back.
		assertEquals(1, invoiceReportService.searchByFilter("", "", "Card", "", clientId, "UTC", "").size());
		// Both invoices are dated before this range, so nothing matches.
		assertEquals(0, invoiceReportService.searchByFilter("", "03/11/2024 - 03/31/2024", "", "", clientId, "UTC", "")
				.size());
	}

	@Test
	public void duplicateInvoiceNumbersAreCaught() {
		catalogue();
		Invoice first = handInvoice("N" + RUN);
		Invoice second = new Invoice();
		second.setInvoiceNumber(" N" + RUN + " ");
		// The padded copy still counts as a duplicate within the client, so the check is expected
		// to trim the number; under another client id it is not a duplicate.
		assertTrue(invoiceService.checkduplicateInvoiceNumber(second, clientId));
		assertFalse(invoiceService.checkduplicateInvoiceNumber(second, clientId + 1));
		// The saved invoice is not a duplicate of itself.
		assertFalse(invoiceService.checkduplicateInvoiceNumber(first, clientId));
		// a work order whose number is already an invoice number gets a number of its own
		WorkOrder workOrder = completedWorkOrder("N" + RUN);
		Invoice fromWorkOrder = invoiceService.loadSaveWorkOrder(workOrder.getId(), clientId, "UTC");
		assertNotEquals("N" + RUN, fromWorkOrder.getInvoiceNumber());
		// The new number starts with the clashing one and is itself free.
		assertTrue(fromWorkOrder.getInvoiceNumber().startsWith("N" + RUN));
		assertFalse(invoiceService.checkduplicateInvoiceNumber(fromWorkOrder, clientId));
		// so does one whose number is too long to take the suffix whole
		String longNumber = ("L" + RUN + "0123456789012345678").substring(0, 19);
		handInvoice(longNumber);
		Invoice fromLongNumber = invoiceService.loadSaveWorkOrder(completedWorkOrder(longNumber).getId(), clientId, "UTC");
		assertFalse(invoiceService.checkduplicateInvoiceNumber(fromLongNumber, clientId));
		// The new number is expected to keep at least the first 14 characters, shortening the
		// clashing number to fit what is appended.
		assertTrue(fromLongNumber.getInvoiceNumber().startsWith(longNumber.substring(0, 14)));
	}
}
