/*
 * Checks that GalSDKMatrix applies scale and translation in call order.
 */
package com.veldevo.gk2a.GalSDK;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class GalSDKMatrixTest {

	@Test
	public void callsApplyToPointsInCallOrder() {
		GalSDKMatrix m = new GalSDKMatrix();
		int[] p = {10, 4, 6};
		m.scale(32768, 32768, 131072);
		m.translation(5, 0, 1);
		assertArrayEquals(new int[] {10, 2, 13}, m.transform(new int[3], p));
		m.identity();
		m.translation(5, 0, 1);
		m.scale(32768, 65536, 131072);
		// Move, then scale: x is (10 + 5) × 0.5 = 7.5, cut to 7; z is (6 + 1) × 2 = 14.
		assertArrayEquals(new int[] {7, 4, 14}, m.transform(p, p));
	}
}
