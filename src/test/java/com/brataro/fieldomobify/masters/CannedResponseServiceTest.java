/*
 * Saves three canned responses for a random client, two of them active, then checks the active
 * list, the archived list and the lookup by id. It also checks that saving an active response as
 * inactive moves it from one list to the other.
 */
package com.brataro.fieldomobify.masters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brataro.fieldomobify.ContextTestBase;
import com.brataro.fieldomobify.pojo.CannedResponses;
import com.brataro.fieldomobify.service.CannedResponseService;

import java.util.Date;
import java.util.Random;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Job 4: canned responses of a client through CannedResponseService (all four calls).
 */
public class CannedResponseServiceTest extends ContextTestBase {

	@Autowired
	CannedResponseService cannedResponseService;

	/**
	 * A random id from 900000000 to 989999999, so the list sizes count only this test's responses.
	 */
	private final long clientId = 900000000L + new Random().nextInt(90000000);

	private CannedResponses canned(String name, boolean active) {
		CannedResponses canned = new CannedResponses();
		canned.setName(name + "-" + RUN);
		canned.setDescription("Text of " + name);
		canned.setIsActive(active);
		canned.setCreateDate(new Date());
		canned.setClient_id(clientId);
		assertTrue(cannedResponseService.saveCannedResponseDetails(canned));
		return canned;
	}

	@Test
	public void cannedResponsesOfAClient() {
		CannedResponses thanks = canned("Thanks", true);
		canned("Visit", true);
		canned("Old", false);

		assertEquals(2, cannedResponseService.loadAllCannedbyClientId(clientId).size());
		// Before the archive step, Old is the only archived response, so it is the first entry.
		assertEquals("Old-" + RUN, cannedResponseService.loadAllArchivedCannedbyClientId(clientId).get(0).getName());
		assertEquals("Text of Thanks", cannedResponseService.showCannedResponseByCannedId(thanks.getId()).getDescription());

		// archiving moves it from the active list to the archived one
		thanks.setIsActive(false);
		assertTrue(cannedResponseService.saveCannedResponseDetails(thanks));
		assertEquals(1, cannedResponseService.loadAllCannedbyClientId(clientId).size());
		assertEquals(2, cannedResponseService.loadAllArchivedCannedbyClientId(clientId).size());

		// an unknown id
		assertNull(cannedResponseService.showCannedResponseByCannedId(-1L));
	}
}
