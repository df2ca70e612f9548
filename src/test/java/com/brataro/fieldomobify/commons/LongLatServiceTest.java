/*
 * Runs GeocoderStub once for the whole class, and the hosts file named by the JVM option sends the
 * geocoding host name to it. LongLatService's forward lookups, reverse lookups and main are then
 * checked against the answers the stub gives. The tests depend on that JVM option and on the
 * stub's port being free.
 */
package com.brataro.fieldomobify.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brataro.fieldomobify.ContextTestBase;
import com.brataro.fieldomobify.pojo.SystemLocation_latlon;
import com.brataro.fieldomobify.stubs.GeocoderStub;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 55: LongLatService geocodes through Google's service by host name, here the stand-in
 * GeocoderStub on 127.0.0.1:80 (the JVM runs with -Djdk.net.hosts.file=src/test/resources/hosts):
 * getLatitude/getLongitude read the XML answer, decodeLatLong reads the JSON reverse lookup through
 * geocoder-java; unknown places give null or "".
 */
public class LongLatServiceTest extends ContextTestBase {

	private static final String ADDRESS = "1 Sample Street, Exampletown, Exampleland";

	private static GeocoderStub geocoder;

	@BeforeClass
	public static void startGeocoder() throws Exception {
		geocoder = new GeocoderStub(GeocoderStub.PORT).start();
	}

	@AfterClass
	public static void stopGeocoder() {
		geocoder.stop();
	}

	private static SystemLocation_latlon location(double lat, double lon) {
		SystemLocation_latlon location = new SystemLocation_latlon();
		location.setLat(lat);
		location.setLon(lon);
		return location;
	}

	@Test
	public void geocodesAnAddressAndALocation() throws Exception {
		// Coordinates come back as text with seven decimal places.
		assertEquals("12.9716000", LongLatService.getLatitude(ADDRESS));
		assertEquals("77.5946000", LongLatService.getLongitude(ADDRESS));
		assertEquals(ADDRESS, LongLatService.decodeLatLong(location(12.9716, 77.5946)));
		// south of the equator and west of Greenwich as well
		assertEquals("3 Bay Street, Southport, Exampleland", LongLatService.decodeLatLong(location(-33.8688, -70.6693)));

		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true));
		try {
			// main's console output is captured to check that it sends the sample address
			// URL-encoded, spaces as + and commas as %2C, and reports OK.
			LongLatService.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(captured.toString(), captured.toString().contains("address=1+Sample+Street%2C+Exampletown%2C+Exampleland -> OK"));
	}

	@Test
	public void unknownOrSkippedPlaces() {
		assertNull(LongLatService.getLatitude("99 Nowhere Lane"));
		assertNull(LongLatService.getLongitude("99 Nowhere Lane"));
		// A blank address also gives null.
		assertNull(LongLatService.getLatitude(" "));
		assertEquals("22 Harbour Road, Portville, Exampleland", LongLatService.decodeLatLong(location(13.0827, 80.2707)));
		// A point the stub does not know, a known point with its latitude negated, the origin and
		// a null location all give an empty string, never null.
		assertEquals("", LongLatService.decodeLatLong(location(1.5, 1.5)));
		assertEquals("", LongLatService.decodeLatLong(location(-13.0827, 80.2707)));
		assertEquals("", LongLatService.decodeLatLong(location(0, 0)));
		assertEquals("", LongLatService.decodeLatLong(null));
	}
}
