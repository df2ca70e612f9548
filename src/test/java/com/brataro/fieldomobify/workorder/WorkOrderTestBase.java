package com.brataro.fieldomobify.workorder;

import com.brataro.fieldomobify.ContextTestBase;
import com.brataro.fieldomobify.pojo.Asset;
import com.brataro.fieldomobify.pojo.AssetContract;
import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.pojo.Location;
import com.brataro.fieldomobify.pojo.Material;
import com.brataro.fieldomobify.pojo.Party;
import com.brataro.fieldomobify.pojo.PartyContact;
import com.brataro.fieldomobify.pojo.PaymentTerms;
import com.brataro.fieldomobify.pojo.Service;
import com.brataro.fieldomobify.pojo.Sku;
import com.brataro.fieldomobify.pojo.WorkOrder;
import com.brataro.fieldomobify.service.AssetService;
import com.brataro.fieldomobify.service.PartyService;
import com.brataro.fieldomobify.service.WorkOrderService;

import java.util.Arrays;
import java.util.List;

import javax.sql.DataSource;

import org.junit.Before;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * Shared set-up for the work-order, asset and contract tests: a client party of its own with one
 * branch, a customer with a site in that branch, staff, services, materials and contracts.
 */
public abstract class WorkOrderTestBase extends ContextTestBase {

	/**
	 * Every service call gets this zone.
	 */
	protected static final String TZ = "UTC";

	@Autowired
	protected PartyService partyService;
	@Autowired
	protected WorkOrderService workOrderService;
	@Autowired
	protected AssetService assetService;
	@Autowired
	private DataSource dataSource;

	/** Whether this JVM has loaded workorder-visits.sql (rows that only the mobile app writes). */
	private static boolean visitsLoaded;

	@Before
	public void loadVisits() {
		// The flag is static because @Before runs before every test, and without it the script
		// would run again each time.
		if (!visitsLoaded) {
			new ResourceDatabasePopulator(new ClassPathResource("workorder-visits.sql")).execute(dataSource);
			visitsLoaded = true;
		}
	}

	protected Long clientId;
	protected Branch branch;
	protected Location location;
	protected Party customer;
	protected Sku site;

	/** A new client party (its id is the client id), a branch, a customer and its site. */
	protected void newClient() {
		Party client = new Party();
		client.setPartyName("Client " + RUN);
		client.setType("Client");
		client.setCode("C" + RUN);
		// The client is saved with client id 0; its own id then serves as clientId for everything
		// below.
		partyService.saveCustomer(client, 0L);
		clientId = client.getId();
		branch = new Branch();
		branch.setName("Branch " + RUN);
		branch.setClient_id(clientId);
		branch.setIsActive(true);
		partyService.saveBranch(branch);
		location = new Location();
		location.setBranch(branch);
		partyService.saveLocation(location);
		customer = new Party();
		customer.setPartyName("Customer " + RUN);
		customer.setType("Customer");
		customer.setCode("K" + RUN);
		customer.setIsActive(true);
		// The location is added before saving, so the customer is stored with it.
		customer.getPartyLocationArray().add(location);
		partyService.saveCustomer(customer, clientId);
		site = partyService.saveSku("Site " + RUN, "test", clientId, customer, location);
	}

	/** An active staff member of the client. */
	protected PartyContact staff(String firstName) {
		PartyContact contact = new PartyContact();
		contact.setParty(partyService.loadPartyById(clientId));
		contact.setClient_id(clientId);
		contact.setFirstName(firstName);
		contact.setLastName(RUN);
		contact.setIsActive(true);
		// Staff are saved through the spreadsheet import path.
		partyService.savePartyContactFromexcel(contact);
		return contact;
	}

	/** A flat-rate service (saveService with no work order). */
	protected Service service(String name, double rate) {
		Service service = new Service();
		service.setName(name + " " + RUN);
		service.setBillingType("2");
		service.setBillingRate(rate);
		service.setIsActive(true);
		service.setClient_id(clientId);
		workOrderService.saveService(service, "taxNo", null, 0L, 1d);
		return service;
	}

	protected Material material(String name, double rate, double cost) {
		Material material = new Material();
		material.setName(name + " " + RUN);
		material.setBillingRate(rate);
		// The billing rate prices a line (3 x 20 = 60); the billing cost is what costing reports
		// multiply by quantity.
		material.setBillingCost(cost);
		material.setIsActive(true);
		material.setClient_id(clientId);
		workOrderService.saveMaterial(material, "taxNo", null, 0L, 1d);
		return material;
	}

	/** A work order at the customer's site from 01/10/2025 to 01/20/2025. */
	protected WorkOrder workOrder(String number) {
		WorkOrder workOrder = new WorkOrder();
		workOrder.setWorkOrderNumber(number);
		workOrder.setJobNumber("J" + number + RUN);
		workOrder.setJobName("Job " + number);
		workOrder.setLocation(site);
		// The orders run 01/10 to 01/20, so a recurring copy 28 days on starts 02-07.
		workOrderService.saveWorkOrder(workOrder, "01/05/2025", "01/10/2025 - 01/20/2025", clientId, "tester",
				customer.getId(), TZ);
		return workOrder;
	}

	/** A contract of the customer for the site, with Quarterly payment terms of its own. */
	protected AssetContract contract(String number, String period, List<Long> services, Asset asset) {
		PaymentTerms terms = new PaymentTerms();
		terms.setName("Quarterly");
		terms.setClient_id(clientId);
		// Each contract gets payment terms of its own, all named Quarterly.
		assetService.addPaymentFrequency(terms);
		AssetContract contract = new AssetContract();
		contract.setContractId(number);
		contract.setClient_id(clientId);
		contract.setPaymentTerms(terms);
		contract.setStart_end_date(period);
		contract.setAsset(asset);
		// The services may be null, as in the status test; the contract covers the one site.
		assetService.addContract(contract, customer.getId(), services, clientId, Arrays.asList(site.getId()));
		return contract;
	}
}
