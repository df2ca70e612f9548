/*
 * Builds asset types, statuses, assets, contracts and service call reports through AssetService
 * and ServiceCallReportService for a fresh client, then reads them back through the service's
 * finders, listings and searches. Each test calls newClient() first, and the rest of the test
 * passes the clientId, customer, branch and site that the base class then holds. The helpers
 * parameter and asset build the inputs, and asset also saves. The service, staff, contract and
 * workOrder helpers come from WorkOrderTestBase. Within each test, the order of steps matters,
 * because later checks read what earlier steps stored.
 */
package com.brataro.fieldomobify.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brataro.fieldomobify.pojo.Asset;
import com.brataro.fieldomobify.pojo.AssetAssignmentDetails;
import com.brataro.fieldomobify.pojo.AssetContract;
import com.brataro.fieldomobify.pojo.AssetParameters;
import com.brataro.fieldomobify.pojo.AssetStatus;
import com.brataro.fieldomobify.pojo.AssetType;
import com.brataro.fieldomobify.pojo.ContactStatus;
import com.brataro.fieldomobify.pojo.ContractType;
import com.brataro.fieldomobify.pojo.CustomerGroup;
import com.brataro.fieldomobify.pojo.Parameter;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.Service;
import com.brataro.fieldomobify.pojo.ServiceCallReport;
import com.brataro.fieldomobify.pojo.ServiceCallReportParameters;
import com.brataro.fieldomobify.pojo.UploadAssetFiles;
import com.brataro.fieldomobify.pojo.WorkOrder;
import com.brataro.fieldomobify.pojo.WorkOrderDetail;
import com.brataro.fieldomobify.scheduler.view.PartyContactVM;
import com.brataro.fieldomobify.service.MasterSettingService;
import com.brataro.fieldomobify.service.ServiceCallReportService;
import com.brataro.fieldomobify.workorder.WorkOrderTestBase;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Assets (job 39), contracts (job 40) and service call reports (job 38): asset types and their
 * parameters, statuses, assets, assignments; contract types, statuses, payment terms, contracts,
 * their lists and searches, contract services, work orders by contract, the next contract number
 * and the duplicate-number check; a report's parameters and their values.
 */
public class AssetServiceTest extends WorkOrderTestBase {

	/**
	 * Saves and loads the service call reports in serviceCallReports.
	 */
	@Autowired
	private ServiceCallReportService serviceCallReportService;

	/**
	 * Used only to save the customer group that the contract searches filter on.
	 */
	@Autowired
	private MasterSettingService masterSettingService;

	/**
	 * The description holds two comma-separated entries. The assets test checks that this gives a
	 * "Select" parameter two possible values and a "Text" parameter one.
	 */
	private Parameter parameter(String label, String type) {
		Parameter parameter = new Parameter();
		parameter.setLable(label);
		parameter.setType(type);
		parameter.setDescription("Red,Green");
		return parameter;
	}

	/**
	 * Saves an asset with code "AC" + RUN for the current client, and fails the test if addAsset
	 * returns false. The type and status may be null, as in contracts. With no parameters, the
	 * asset gets an empty parameter list.
	 */
	private Asset asset(AssetType type, AssetStatus status, AssetParameters... parameters) {
		Asset asset = new Asset();
		asset.setAssetCode("AC" + RUN);
		asset.setClient_id(clientId);
		asset.setAssetType(type);
		asset.setAssetStatus(status);
		asset.setInvoice_date_string("01/02/2025");
		// Copied into an ArrayList, because the fixed-size list from Arrays.asList rejects add and
		// remove.
		asset.setAssetParameterList(new ArrayList<>(Arrays.asList(parameters)));
		assertTrue(assetService.addAsset(asset));
		return asset;
	}

	@Test
	public void assets() {
		// Must come first, since every call below passes clientId.
		newClient();
		AssetType type = new AssetType();
		type.setName("Pump " + RUN);
		type.setClient_id(clientId);
		type.setParametersList(new ArrayList<>(Arrays.asList(parameter("Colour", "Select"), parameter("Serial", "Text"))));
		assetService.addAssetType(type);
		AssetType found = assetService.findAssetTypeById(clientId, type.getId());
		// Both parameters given with the type are stored against its id.
		assertEquals(2, assetService.findparameterListForID(type.getId(), clientId).size());
		// a Select parameter gets one value per entry, any other the whole text
		for (Parameter p : found.getParametersList())
			assertEquals(p.getType().equals("Select") ? 2 : 1, p.getPossibleValues().size());
		// Four counts are compared at once. Each listing, by keyword "Pump" as well, gives the one
		// type of the new client. The two listAll calls return maps with the count under
		// "totalAssetTypeList".
		assertEquals(Arrays.asList(1, 1, 1, 1), Arrays.asList(assetService.listAllAssetType(clientId).get("totalAssetTypeList"),
				assetService.listAllAssetTypeByKeyword(clientId, "Pump").get("totalAssetTypeList"),
				assetService.loadAllAssetType(clientId).size(), assetService.loadAllAssetTypeList(clientId).size()));
		found.setName("Big " + RUN);
		assetService.saveAssetType(found);

		AssetStatus working = new AssetStatus();
		working.setClient_id(clientId);
		AssetStatus repair = new AssetStatus();
		repair.setClient_id(clientId);
		// With &&, the second status is not added if the first add fails, and the assertion fails
		// either way.
		assertTrue(assetService.addAssetStatus(working) && assetService.addAssetStatus(repair));
		assertEquals(2, assetService.listAllAssetStatus(clientId).size());
		Service spray = service("Spray", 40);
		PartyContact ann = staff("Ann");
		// The service and staff member just made are the first entries of the client's service and
		// user lists.
		assertEquals(spray.getId(), assetService.listAllService(clientId).get(0).getId());
		assertEquals(ann.getId(), assetService.listAllUsers(clientId).get(0).getId());
		assertEquals(repair.getId(), assetService.findAssetStatusById(clientId, repair.getId()).getId());

		AssetParameters serial = new AssetParameters();
		serial.setTextvalue("SN-1");
		AssetParameters manual = new AssetParameters();
		manual.setUploadAssetFiles(new UploadAssetFiles());
		Asset asset = asset(type, working, serial, manual);
		Asset saved = assetService.findAssetById(clientId, asset.getId());
		// Timestamp.valueOf reads the text in the default zone, as the parsed invoice date is
		// expected to be, so the two instants match.
		assertEquals(Timestamp.valueOf("2025-01-02 00:00:00").getTime(), saved.getInvoice_date().getTime());
		// A null second argument still gives a map whose "totalAssetList" is 1.
		assertEquals(1, assetService.listAllAsset(clientId, null).get("totalAssetList"));
		assertEquals(1, assetService.listAllAssetByKeyword(clientId, "AC" + RUN).get("totalAssetList"));
		assertEquals(2, assetService.getAssetParameters(asset.getId(), clientId).size());
		// The file lookup is scoped to the client: the same id under clientId + 1 gives null.
		assertNotNull(assetService.getUploadedFileById(manual.getUploadAssetFiles().getId(), clientId));
		assertNull(assetService.getUploadedFileById(manual.getUploadAssetFiles().getId(), clientId + 1));
		saved.setAssetName("Renamed");
		assetService.saveAsset(saved);
		assertEquals("Renamed", assetService.findAssetById(clientId, asset.getId()).getAssetName());

		// an assignment records the status given and moves the asset to it
		AssetAssignmentDetails assignment = new AssetAssignmentDetails();
		assignment.setAsset(saved);
		assignment.setClient_id(clientId);
		assignment.setAssignedTo(staff("Bob"));
		assignment.setAssetStatus(repair);
		// addAssetAssignmentDetails returns true on success. The asset was "working" before and
		// should be "repair" after.
		assertTrue(assetService.addAssetAssignmentDetails(assignment));
		// The assignment history of the asset now holds this one record.
		assertEquals(1, assetService.AssetAssignmentDetailsById(clientId, asset.getId()).size());
		assertEquals(repair.getId(), assetService.findAssetById(clientId, asset.getId()).getAssetStatus().getId());
	}

	@Test
	public void contracts() {
		newClient();
		ContractType type = new ContractType();
		type.setContractType("AMC " + RUN);
		type.setClient_id(clientId);
		ContactStatus status = new ContactStatus();
		status.setClient_id(clientId);
		// Both adds must succeed. && skips the status if the type fails.
		assertTrue(assetService.addContractType(type) && assetService.addContractStatus(status));
		// The count sits under "totalContractTypeCount" in the returned map.
		assertEquals(1, assetService.listAllContractType(clientId).get("totalContractTypeCount"));
		assertEquals("AMC " + RUN, assetService.findContractTypeById(clientId, type.getId()).getContractType());
		assertEquals(status.getId(), assetService.findContactStatusById(clientId, status.getId()).getId());
		assertEquals(1, assetService.listAllContractStatus(clientId).size());

		Service spray = service("Spray", 100);
		// An asset with no type, status or parameters, enough to hang the contract on.
		Asset asset = asset(null, null);
		// The period is month-first "from - to". The contract gets the spray service and this
		// asset.
		AssetContract contract = contract("K" + RUN, "01/01/2025 - 12/31/2025", Arrays.asList(spray.getId()), asset);
		// The sizes are non-negative, so the product is 1 only when both lists hold exactly one
		// entry (1 × 1).
		assertEquals(1, assetService.listAllPaymentFrequency(clientId).size() * assetService.loadPaymentTerms(clientId).size());
		assertEquals("Quarterly", assetService.findPaymentTermsById(clientId, contract.getPaymentTerms().getId()).getName());
		AssetContract saved = assetService.getAssetContractByContractId(contract.getId(), clientId);
		// The to-date comes from the text after " - ", giving midnight on 31 December 2025.
		assertEquals(Timestamp.valueOf("2025-12-31 00:00:00").getTime(), saved.getToDate().getTime());
		assertEquals(site.getId(), saved.getContractSite().get(0).getId());
		// Branch ids are passed as text.
		String br = "" + branch.getId();
		assertEquals(1, assetService.listAllContract(clientId, br, 1, true).get("totalContractCount"));
		// The contract list of a customer comes back as PartyContactVM rows whose name is the
		// contract number.
		assertEquals("K" + RUN, ((PartyContactVM) assetService.loadAllPartyContract(clientId, customer.getId()).get(0)).name);
		assertEquals(1, assetService.loadAllAssetContract(clientId, customer.getId()).size());
		assertEquals(1, assetService.listAllContractByAsset(clientId, asset.getId()).size());
		// The lower-case "k" + RUN still finds "K" + RUN, so the search ignores case. "-1" in both
		// filter slots leaves them open.
		assertEquals(1, assetService.searchedlistAllContract(clientId, "k" + RUN, "-1", "-1", br).get("totalContractCount"));
		// With group "-1", the report labels the customer category "All".
		assertEquals("All", assetService.searchedlistAllContractForReport(clientId, "K" + RUN, "-1", "-1").get("customerCategory"));
		// both searches keep to the contracts of a customer group's customers
		CustomerGroup group = new CustomerGroup();
		group.setName("Group " + RUN);
		group.setClient_id(clientId);
		// The group must be saved and linked to the customer, and the customer updated, before the
		// filtered searches can match it.
		masterSettingService.savecustomerCategory(group);
		customer.setCustomerGroup(group);
		partyService.updateCustomer(customer);
		assertEquals(1, assetService.searchedlistAllContract(clientId, "k" + RUN, "-1", "" + group.getId(), br).get("totalContractCount"));
		assertEquals(1, assetService.searchedlistAllContractForReport(clientId, "K" + RUN, "-1", "" + group.getId()).get("totalContractCount"));
		// One row, because the client has one customer with contracts.
		assertEquals(1, assetService.listAllContractGroupbyCustomer(clientId).size());

		// the contract's price for a service is changed in place; another service is added, then removed
		assetService.addContractService(contract.getId(), spray.getId(), 750d, "", clientId);
		assetService.addContractService(contract.getId(), service("Check", 50).getId(), 80d, "", clientId);
		saved = assetService.getAssetContractByContractId(contract.getId(), clientId);
		// The delta of 0 demands exactly 750.
		assertEquals(750d, saved.getContractServicesList().get(0).getServicecost(), 0);
		// removeContractService returns the id of the contract the removed line belonged to.
		assertEquals(Long.valueOf(contract.getId()), assetService.removeContractService(saved.getContractServicesList().get(1).getId(), "", clientId));
		assertEquals(1, assetService.getAssetContractByContractId(contract.getId(), clientId).getContractServicesList().size());

		WorkOrder wo = workOrder("W" + RUN);
		// Links the work order to the contract, which loadWorkOrderListByContrcat then lists.
		workOrderService.saveWorkOrderSummary(wo.getId(), "s", "s", contract.getId(), "d");
		WorkOrderDetail line = new WorkOrderDetail();
		line.setService(spray);
		line.setQty(1d);
		workOrderService.addWorkOrderDetails(wo.getId(), line);
		// The linked work order is listed under status "Open".
		assertEquals(wo.getId(), assetService.loadWorkOrderListByContrcat(contract.getId(), "Open").get(0).getId());
		assertEquals(1, assetService.loadAllServiceOfAsset(asset.getId(), clientId).size());
		// With null date bounds, costing data for this contract comes back empty.
		assertTrue(assetService.loadContractCostingData(contract.getId(), TZ, null, null).isEmpty());
	}

	/**
	 * The next contract number is the client's contract count plus one, padded to four digits,
	 * skipping numbers taken; a number in use is a duplicate. A period without " - " sets no dates.
	 */
	@Test
	public void contractNumbers() {
		newClient();
		// A client with no contracts has a count of 0, so the next number is 0 + 1, padded to
		// "0001".
		assertEquals("0001", assetService.listAllAsset(clientId, null).get("generatedContractNumber"));
		AssetContract contract = contract("0002", "01/01/2025", null, null);
		// "0002" is in use, so the generator moves on to "0003".
		assertEquals("0003", assetService.listAllAsset(clientId, null).get("generatedContractNumber"));
		assertTrue(assetService.getContractNumberByClientIdAndContractNumber("0002", clientId));
		assertFalse(assetService.getContractNumberByClientIdAndContractNumber("0003", clientId));
		assertNull(assetService.getAssetContractByContractId(contract.getId(), clientId).getFromDate());
	}

	/**
	 * A service call report gets a "reading" parameter first; a Select parameter gets one value per
	 * comma-separated entry, any other its text as its one value.
	 */
	@Test
	public void serviceCallReports() {
		newClient();
		AssetType type = new AssetType();
		type.setClient_id(clientId);
		// An empty list, not null, so the type saves with no parameters.
		type.setParametersList(new ArrayList<Parameter>());
		assetService.addAssetType(type);
		Service spray = service("Spray", 100);
		ServiceCallReport report = new ServiceCallReport();
		report.setAssetType(type);
		report.setService(spray);
		// Two parameters with the same description "Low,High": one Select, one Text.
		for (String kind : new String[] { "Select", "Text" }) {
			ServiceCallReportParameters parameter = new ServiceCallReportParameters();
			parameter.setType(kind);
			parameter.setDescription("Low,High");
			report.getServiceCallReportParameters().add(parameter);
		}
		assertTrue(serviceCallReportService.saveServiceCallReport(report, clientId));
		assertEquals(1, serviceCallReportService.loadAllServiceCallReportByClientId(clientId).size());
		List<ServiceCallReportParameters> parameters = serviceCallReportService.getServiceCallReportById(report.getId())
				.getServiceCallReportParameters();
		// Three parameters in one string: the added "reading" parameter first, flagged as a
		// reading, then the two given.
		assertEquals("3 reading true", parameters.size() + " " + parameters.get(0).getLabel() + " " + parameters.get(0).getIs_reading());
		// Index 1 is the Select: its values are "Low", "High", so get(1) is "High". Index 2 is the
		// Text: its one value is the whole "Low,High".
		assertEquals("High Low,High", parameters.get(1).getCallReportParamterValues().get(1).getParameterValue() + " "
				+ parameters.get(2).getCallReportParamterValues().get(0).getParameterValue());
		// The report is found again by the asset type id and service id it was saved with.
		assertEquals(report.getId(), assetService.getServiceCallReportByAssetIdAndServiceId(type.getId(), spray.getId(), clientId).getId());
	}
}
