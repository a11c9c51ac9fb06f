/*
 * Checks that BsMatrix applies calls to points in call order, with 16.16 fixed-point scales.
 */
package com.veldevo.gk2a.BsSDK;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class BsMatrixTest {

	@Test
	public void callsApplyToPointsInCallOrder() {
		BsMathTest.load();
		BsMatrix m = new BsMatrix();
		int[] p = {10, 1, 0};
		m.scale(131072, 131072, 65536);
		m.translation(5, 0, 0);
		// Scale by 2 first, then move: (10, 1) becomes (20, 2), then (25, 2).
		assertArrayEquals(new int[] {25, 2, 0}, m.transform(new int[3], p));
		m.identity();
		m.translation(5, 0, 0);
		m.scale(131072, 65536, 65536);
		// Move first, then scale x by 2: (10 + 5) × 2 = 30, y stays 1.
		assertArrayEquals(new int[] {30, 1, 0}, m.transform(p, p));
		// quarter turns: z (x,y,z)->(-y,x,z), x (x,y,z)->(x,-z,y), y (x,y,z)->(z,y,-x)
		m.identity();
		m.rotateZ(256);
		m.rotateX(256);
		m.rotateY(256);
		// The turns run in call order: (1, 2, 3) goes to (-2, 1, 3), then (-2, -3, 1), then (1,
		// -3, 2).
		assertArrayEquals(new int[] {1, -3, 2}, m.transform(new int[3], new int[] {1, 2, 3}));
	}
}
