/*
 * Round-trips a GalData through ToJson and the JSONObject constructor, then builds one from JSON
 * in which gal_id is null and most keys are absent.
 */
package com.veldevo.gk2a.GalSDK;

import static org.junit.Assert.*;

import org.json.JSONObject;
import org.junit.Test;

public class GalDataTest {

	@Test
	public void roundTripsThroughJsonAndMissingOrNullKeysStayZero() {
		GalData d = new GalData(new JSONObject(new GalData(7, 3, 2, 41, true).ToJson().toString()));
		assertEquals(7, d.GetGalId());
		assertEquals(3, d.GetDlClearCnt());
		assertEquals(2, d.GetIndex());
		assertEquals(41, d.GetDLId());
		assertTrue(d.IsHighResolution());
		// Only index is given here; the null gal_id and the missing keys must read as 0 or false.
		d = new GalData(new JSONObject("{\"gal_id\":null,\"index\":5}"));
		assertEquals(0, d.GetGalId());
		assertEquals(0, d.GetDlClearCnt());
		assertEquals(5, d.GetIndex());
		assertEquals(0, d.GetDLId());
		assertFalse(d.IsHighResolution());
	}
}
