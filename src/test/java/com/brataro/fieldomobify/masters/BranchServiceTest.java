/*
 * Saves three branches for a random client, two active with one of them marked main, and checks
 * the BranchService listings, counts and searches against them. The active calls leave out the
 * inactive branch, which shows up in the archived list. branch() looks the state up by id before
 * saving, so states 1 and 2 must exist as reference rows.
 */
package com.brataro.fieldomobify.masters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brataro.fieldomobify.ContextTestBase;
import com.brataro.fieldomobify.pojo.Branch;
import com.brataro.fieldomobify.service.BranchService;
import com.brataro.fieldomobify.service.MasterSettingService;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Job 1: branches of a client through BranchService (save, lists, search, counts, main branch,
 * archived list).
 */
public class BranchServiceTest extends ContextTestBase {

	@Autowired
	BranchService branchService;

	@Autowired
	MasterSettingService masterSettingService;

	private final long clientId = 900000000L + new Random().nextInt(90000000);

	private Branch branch(String name, long stateId, int main, boolean active) {
		Branch branch = new Branch();
		branch.setName(name + "-" + RUN);
		branch.setState(masterSettingService.getStatebyId(stateId));
		branch.setClient_id(clientId);
		branch.setMainBranch(main);
		branch.setIsActive(active);
		assertTrue(branchService.saveBranchDetails(branch));
		return branch;
	}

	private static List<String> names(List<Branch> branches) {
		List<String> names = new ArrayList<String>();
		for (Branch branch : branches) {
			names.add(branch.getName());
		}
		return names;
	}

	@Test
	public void branchesOfAClient() {
		Branch main = branch("Main", 1L, 1, true);
		Branch north = branch("North", 2L, 0, true);
		branch("Old", 1L, 0, false);

		// Active branches only, expected in name order.
		assertEquals(names(branchService.loadAllBranchClientId(clientId)).toString(),
				"[Main-" + RUN + ", North-" + RUN + "]");
		assertEquals(2, branchService.loadBranches(clientId, 0).size());
		// The second argument is expected to be a start offset: from 0 both active branches come
		// back, from 20 none.
		assertEquals(0, branchService.loadBranches(clientId, 20).size());
		assertEquals("North-" + RUN, branchService.showBranchById(north.getId()).getName());
		assertEquals(main.getId(), branchService.loadMainBranch(clientId).getId());
		assertEquals(Long.valueOf(2), branchService.getCountofBranch(clientId, true));
		assertEquals(1, ((List<?>) branchService.loadAllArchivedBranchbyClientId(clientId)).size());

		// search by name, then by name within a state (the second argument is a state id)
		assertEquals(2, branchService.loadBranchBySearch(clientId, 0L, RUN, 0).size());
		assertEquals(names(branchService.loadBranchBySearch(clientId, 2L, RUN, 0)).toString(), "[North-" + RUN + "]");
		// The search text is padded with spaces, so the count is expected to trim it; state 1
		// holds both the main branch and the inactive one, and the count is 1.
		assertEquals(Long.valueOf(1), branchService.getCountofBranchBySearch(clientId, 1L, false, " " + RUN + " "));
		assertEquals(Long.valueOf(2), branchService.getCountofBranchBySearch(clientId, null, false, ""));

		// an unknown id and a search that matches nothing
		assertNull(branchService.showBranchById(-1L));
		assertTrue(branchService.loadBranchBySearch(clientId, null, "no-such-branch", 0).isEmpty());
		assertEquals(Long.valueOf(0), branchService.getCountofBranchBySearch(clientId, null, false, "no-such-branch"));
		// A different client id has no main branch.
		assertNull(branchService.loadMainBranch(clientId + 1));
	}
}
