/*
 * Saves three areas for a random client, two active and one not, then checks that the active and
 * archived lists split them and that a lookup by id returns the saved name, including after a
 * rename.
 */
package com.brataro.fieldomobify.masters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brataro.fieldomobify.ContextTestBase;
import com.brataro.fieldomobify.pojo.Area;
import com.brataro.fieldomobify.service.AreaService;

import java.util.Random;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Job 2: areas of a client through AreaService (save, active and archived lists, lookup by id).
 */
public class AreaServiceTest extends ContextTestBase {

	@Autowired
	AreaService areaService;

	/**
	 * A random id from 900000000 to 989999999, so the list sizes count only this test's areas.
	 */
	private final long clientId = 900000000L + new Random().nextInt(90000000);

	private Area area(String name, boolean active) {
		Area area = new Area();
		area.setName(name + "-" + RUN);
		area.setClient_id(clientId);
		area.setIsActive(active);
		// The test reads the id that the save assigns back from the same object and uses it for
		// the lookups and the rename.
		assertTrue(areaService.saveAreaDetails(area));
		return area;
	}

	@Test
	public void areasOfAClient() {
		Area east = area("East", true);
		area("West", true);
		Area old = area("Old", false);

		assertEquals(2, areaService.loadAllAreabyClientId(clientId).size());
		assertEquals(1, areaService.loadAllArchivedAreabyClientId(clientId).size());
		assertEquals(old.getId(), areaService.loadAllArchivedAreabyClientId(clientId).get(0).getId());
		assertEquals("East-" + RUN, areaService.showareaByareaId(east.getId()).getName());

		// renaming saves over the same row
		east.setName("East2-" + RUN);
		assertTrue(areaService.saveAreaDetails(east));
		assertEquals("East2-" + RUN, areaService.showareaByareaId(east.getId()).getName());
		assertEquals(2, areaService.loadAllAreabyClientId(clientId).size());

		// an unknown id
		assertNull(areaService.showareaByareaId(-1L));
	}
}
