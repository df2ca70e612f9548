/*
 * Exercises MaterialService for a random client id, so list sizes count only the rows this test
 * writes. The helpers build taxes, roles, materials and services with codes suffixed by RUN. The
 * material, tax and role helpers save at once and assert success, but the service helper only
 * builds the object, so each test adds detail lines and picks the tax, billing and currency
 * arguments to saveOrUpdateService itself. One test covers material lists, tax handling and the
 * code check; the other covers flat and per-role service pricing, the active, archived and
 * feedback lists, and a refused save.
 */
package com.brataro.fieldomobify.masters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brataro.fieldomobify.ContextTestBase;
import com.brataro.fieldomobify.pojo.Material;
import com.brataro.fieldomobify.pojo.Role;
import com.brataro.fieldomobify.pojo.Service;
import com.brataro.fieldomobify.pojo.ServiceDetail;
import com.brataro.fieldomobify.pojo.Tax;
import com.brataro.fieldomobify.service.MasterSettingService;
import com.brataro.fieldomobify.service.MaterialService;
import com.brataro.fieldomobify.service.RoleService;

import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Job 10: the material and service catalogue of a client through MaterialService: taxable or not,
 * flat or per-role pricing (with its price range), code checks, active and archived lists.
 */
public class MaterialServiceTest extends ContextTestBase {

	@Autowired
	MaterialService materialService;

	@Autowired
	MasterSettingService masterSettingService;

	@Autowired
	RoleService roleService;

	/**
	 * nextInt(90000000) yields 0 to 89999999, so the id lies between 900000000 and 989999999;
	 * clientId + 1 in the code checks is a client this test never writes to.
	 */
	private final long clientId = 900000000L + new Random().nextInt(90000000);

	/**
	 * Saves an 18 percent tax for the client; the tests later compare its id with the id of the
	 * tax loaded back on a material or service.
	 */
	private Tax tax() {
		Tax tax = new Tax();
		tax.setName("GST-" + RUN);
		tax.setTaxRate(18.0);
		tax.setClient_id(clientId);
		tax.setIsActive(true);
		assertTrue(masterSettingService.saveOrUpdateTax(tax));
		return tax;
	}

	/**
	 * The taxable argument is a string flag, "taxYes" or "taxNo", rather than a boolean; the
	 * material carries its tax object either way, and the loaded result shows whether the service
	 * kept it.
	 */
	private Material material(String code, boolean active, String taxable, Tax tax) {
		Material material = new Material();
		material.setCode(code + RUN);
		material.setName("Material " + code);
		material.setBillingRate(10.0);
		material.setBillingCost(6.0);
		material.setTax(tax);
		material.setIsActive(active);
		material.setClient_id(clientId);
		assertTrue(materialService.saveOrUpdateMaterial(material, taxable));
		return material;
	}

	/**
	 * Builds without saving, because per-role detail lines must be added to the service's detail
	 * array before saveOrUpdateService is called.
	 */
	private Service service(String code, boolean active) {
		Service service = new Service();
		service.setCode(code + RUN);
		service.setName("Service " + code);
		service.setBillingRate(40.0);
		service.setIsActive(active);
		service.setClient_id(clientId);
		return service;
	}

	/**
	 * One per-role price line: a role, a billing period type and value, and a rate; the role may
	 * be null here, and the service test shows such a line is not kept.
	 */
	private ServiceDetail detail(Role role, String periodType, double value, double rate) {
		ServiceDetail detail = new ServiceDetail();
		detail.setRole(role);
		detail.setBillingPeriodType(periodType);
		detail.setBillingPeriodValue(value);
		detail.setBillingRate(rate);
		return detail;
	}

	/**
	 * Roles are saved for the same client so that service detail lines can point at them.
	 */
	private Role role(String name) {
		Role role = new Role();
		role.setName(name + "-" + RUN);
		role.setClient_id(clientId);
		role.setIsActive(true);
		assertTrue(roleService.saveOrUpdateRole(role));
		return role;
	}

	@Test
	public void materialsOfAClient() {
		Tax gst = tax();
		Material paint = material("PNT", true, "taxYes", gst);
		Material rope = material("RPE", true, "taxNo", gst);
		// An inactive material with no tax; the two lookups below expect two active materials and
		// this one alone in the archive.
		material("OLD", false, "taxNo", null);

		assertEquals(2, materialService.loadAllMaterialsByClientId(clientId).size());
		// get(0) is safe only because this is the only archived material of the client.
		assertEquals("OLD" + RUN, materialService.loadAllArchiveMaterialsByClientId(clientId).get(0).getCode());
		for (Material material : materialService.loadAllMaterialsByClientId(clientId)) {
			if (material.getId().equals(paint.getId())) {
				assertTrue(material.getTaxable());
				assertEquals(gst.getId(), material.getTax().getId());
			} else {
				// not taxable: the tax is dropped
				assertFalse(material.getTaxable());
				assertNull(material.getTax());
			}
		}
		// The check answers true when this client already has the code, so true means the code is
		// taken, not free.
		assertTrue(materialService.checkMaterialCodeByClientId(rope.getCode(), clientId));
		// a code of another client, or unknown
		assertFalse(materialService.checkMaterialCodeByClientId(rope.getCode(), clientId + 1));
		assertFalse(materialService.checkMaterialCodeByClientId("NONE" + RUN, clientId));
	}

	@Test
	public void servicesOfAClient() {
		Role painter = role("Painter");
		Role helper = role("Helper");
		// With a tax, "taxYes" and "billRate" the service reads back as billing type "0" with no
		// detail lines.
		Service flat = service("FLT", true);
		flat.setTax(tax());
		assertTrue(materialService.saveOrUpdateService(flat, "taxYes", "billRate", "INR"));
		Service perRole = service("ROL", true);
		perRole.getServiceDetailArray().add(detail(painter, "flat", 1, 80));
		perRole.getServiceDetailArray().add(detail(helper, "hour", 3, 50));
		// This line has no role; the loaded service holds only the two role lines, so it is
		// dropped.
		perRole.getServiceDetailArray().add(detail(null, "hour", 9, 99));
		assertTrue(materialService.saveOrUpdateService(perRole, "taxNo", "roleRate", "INR"));
		assertTrue(materialService.saveOrUpdateService(service("OLD", false), "taxNo", "billRate", "INR"));

		List<Service> services = materialService.loadAllServicesByClientId(clientId);
		assertEquals(2, services.size());
		for (Service service : services) {
			if (service.getId().equals(perRole.getId())) {
				assertEquals("1", service.getBillingType());
				// The total is the range of period value times rate over the kept lines: 1 × 80 =
				// 80 up to 3 × 50 = 150, with the currency before the upper bound; the role-less 9
				// × 99 = 891 is not counted.
				assertEquals("80.0 to INR150.0", service.getTotal());
				assertEquals(2, service.getServiceDetailArray().size());
			} else {
				assertEquals("0", service.getBillingType());
				assertTrue(service.getTaxable());
				assertEquals(flat.getTax().getId(), service.getTax().getId());
				assertTrue(service.getServiceDetailArray().isEmpty());
			}
		}
		// The feedback list holds both active services, flat and per-role, and leaves out the
		// archived one.
		assertEquals(2, materialService.loadAllServicesFeedbackByClientId(clientId).size());
		assertEquals("OLD" + RUN, materialService.loadAllArchiveServicesByClientId(clientId).get(0).getCode());
		assertTrue(materialService.checkServiceCodeByClientId(flat.getCode(), clientId));
		assertFalse(materialService.checkServiceCodeByClientId("NONE" + RUN, clientId));

		// two rates for one role: nothing is saved
		Service twice = service("TWO", true);
		twice.getServiceDetailArray().add(detail(painter, "flat", 1, 80));
		twice.getServiceDetailArray().add(detail(painter, "hour", 2, 50));
		// The whole save is refused, and the code check after it shows that no service row was
		// written.
		assertFalse(materialService.saveOrUpdateService(twice, "taxNo", "roleRate", "INR"));
		assertFalse(materialService.checkServiceCodeByClientId(twice.getCode(), clientId));
	}
}
