package com.veldevo.gk2a.BsSDK;

import static org.junit.Assert.*;

import java.nio.ByteBuffer;

import org.junit.BeforeClass;
import org.junit.Test;

public class BsMathTest {

	/** cos in 16.16 (BsMatrix uses it as matrix entries), atan in 1024ths of a turn <<6; from offset 3. */
	@BeforeClass
	public static void load() {
		ByteBuffer b = ByteBuffer.allocate(3 + 513 * 4).position(3);
		for (int i = 0; i <= 256; i++)
			b.putInt((int) Math.round(65536 * Math.cos(i * Math.PI / 512)));
		for (int i = 0; i < 256; i++)
			b.putInt((int) Math.round(Math.atan(i / 256.0) * 32768 / Math.PI));
		assertTrue(BsMath.init(b.array(), 3));
	}

	@Test
	public void sinCosAndAtanReadTheTables() {
		for (int n = -1024; n <= 1024; n++) {
			assertEquals(65536 * Math.cos(n * Math.PI / 512), BsMath.cos(n), 1);
			assertEquals(65536 * Math.sin(n * Math.PI / 512), BsMath.sin(n), 1);
		}
		// atan(a, b) is the angle t of a = cos t, b = sin t; exact on axes and diagonals
		for (int t = 0; t < 1024; t++) {
			double r = t * Math.PI / 512;
			int a = BsMath.atan((int) Math.round(4096 * Math.cos(r)), (int) Math.round(4096 * Math.sin(r)));
			assertEquals(t, a, t % 128 == 0 ? 0 : 2);
		}
		assertEquals(0, BsMath.atan(0, 0));
	}

	@Test
	public void initRejectsShortData() {
		assertFalse(BsMath.init(new byte[2052], 1));
		assertFalse(BsMath.init(null, 0));
		assertEquals(65536, BsMath.cos(0));
	}

	@Test
	public void sqrtIsWithinOneOfTheRoot() {
		// Five fixed Newton steps: just below a square they can end on root+1 (8 gives 3).
		for (int a = -1; a < 1 << 20; a++)
			assertEquals(Math.sqrt(Math.max(a, 0)), BsMath.sqrt(a), 1);
		for (long k = 1; k < 1L << 31; k += k / 5 + 1)
			assertEquals(k, BsMath.sqrt(k * k));
		assertEquals(10, BsMath.sqrt(100));
		assertEquals(0, BsMath.sqrt(-9L));
	}
}
