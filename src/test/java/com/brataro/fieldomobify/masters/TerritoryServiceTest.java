/*
 * Creates three branches for a random client, groups them into two territories and then checks
 * both the territories and the branches. Each branch is saved with main branch 0 and active. The
 * territory helper passes the branch ids as a list beside the territory, and the test counts each
 * loaded territory's branch array, picking the expected count by the name prefix.
 */
package com.brataro.fieldomobify.masters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brataro.fieldomobify.ContextTestBase;
import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.pojo.Territory;
import com.brataro.fieldomobify.service.BranchService;
import com.brataro.fieldomobify.service.TerritoryService;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Job 3: territories grouping a client's branches through TerritoryService.
 */
public class TerritoryServiceTest extends ContextTestBase {

	@Autowired
	TerritoryService territoryService;

	@Autowired
	BranchService branchService;

	private final long clientId = 900000000L + new Random().nextInt(90000000);

	/**
	 * Returns the id that the save set on the branch, which the territory then lists as a member.
	 */
	private Long branch(String name) {
		Branch branch = new Branch();
		branch.setName(name + "-" + RUN);
		branch.setClient_id(clientId);
		branch.setMainBranch(0);
		branch.setIsActive(true);
		assertTrue(branchService.saveBranchDetails(branch));
		return branch.getId();
	}

	private Territory territory(String name, Long... branchIds) {
		Territory territory = new Territory();
		territory.setTerritoryName(name + "-" + RUN);
		territory.setTerritoryDesc("Branches of " + name);
		territory.setClientId(clientId);
		assertTrue(territoryService.saveTerritory(Arrays.asList(branchIds), territory));
		return territory;
	}

	@Test
	public void territoriesOfAClient() {
		Long east = branch("East");
		Long west = branch("West");
		Long south = branch("South");
		// All three branches are offered for grouping before any territory exists.
		assertEquals(3, territoryService.loadAllBranchesByClientId(clientId).size());

		territory("Coast", east, west);
		// an unknown branch id is left out of the territory
		territory("Inland", south, -1L);

		List<Territory> territories = territoryService.loadAllTerritoriesByClientId(clientId);
		assertEquals(2, territories.size());
		for (Territory territory : territories) {
			// Coast was saved with two known ids and gets 2; Inland was saved with one known id
			// and -1 and gets 1.
			int expected = territory.getTerritoryName().startsWith("Coast") ? 2 : 1;
			assertEquals(territory.getTerritoryName(), expected, territory.getTerritoryBrancharray().size());
		}
		// saving a territory leaves its branches as they were
		assertEquals(3, territoryService.loadAllBranchesByClientId(clientId).size());
		// The name is unchanged, so saving the territory neither renamed nor removed the branch.
		assertEquals("South-" + RUN, branchService.showBranchById(south).getName());
	}
}
