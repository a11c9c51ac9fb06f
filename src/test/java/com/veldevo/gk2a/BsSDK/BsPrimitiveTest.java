/*
 * Builds matching BsPrimitive and GalSDKPrimitive objects, fills their input arrays with 1, 2, 3,
 * ..., runs update and compares the projected 2D vertex, colour and texture arrays with values
 * worked out by hand. Type 3 yields three 2D corners per primitive and type 4 six, since each quad
 * becomes two triangles. Flag 0x800 adds colours, 0x400 texture coordinates, and 0x200 or 0x300
 * normals.
 */
package com.veldevo.gk2a.BsSDK;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.veldevo.gk2a.GalSDK.GalSDKMatrix;
import com.veldevo.gk2a.GalSDK.GalSDKPrimitive;

import java.util.Arrays;

import org.junit.Test;

/** BsPrimitive and its twin GalSDKPrimitive must give the same 2D arrays. */
public class BsPrimitiveTest {

	/** Numbers each array 1, 2, 3, ... */
	private static void fill(int[]... arrays) {
		// The null check lets arrays that a primitive does not have be passed straight in.
		for (int[] a : arrays)
			for (int i = 0; a != null && i < a.length; i++)
				a[i] = i + 1;
	}

	@Test
	public void type3CopiesColoursOrTextureCoordinates() {
		// Each run turns on only colours (0x800) or only texture coordinates (0x400); the 2D array
		// of the other kind must then be null.
		for (int param : new int[] {0x800, 0x400}) {
			BsPrimitive b = new BsPrimitive(3, param, 1);
			GalSDKPrimitive g = new GalSDKPrimitive(3, param, 1);
			fill(b.getLocalVertex(), b.getColorArray(), b.getTextureCoordArray());
			fill(g.getLocalVertex(), g.getColorArray(), g.getTextureCoordArray());
			b.setPosition(10, 20, 30);
			g.setPosition(10, 20, 30);
			b.update();
			g.update();
			for (Object[] r : new Object[][] {{b.getVec2D(), b.getColor2D(), b.getTex2D()},
					{g.getVec2D(), g.getColor2D(), g.getTex2D()}}) {
				// Vertex v is (3v+1, 3v+2) from fill, plus the position (10, 20): (11, 22), (14,
				// 25), (17, 28); the z of 30 does not appear.
				assertArrayEquals(new float[] {11, 22, 14, 25, 17, 28}, (float[]) r[0], 0);
				assertArrayEquals(param == 0x800 ? new int[] {1} : null, (int[]) r[1]);
				// Texture coordinates pass through unchanged: two per vertex, 1 to 6.
				assertArrayEquals(param == 0x400 ? new float[] {1, 2, 3, 4, 5, 6} : null, (float[]) r[2], 0);
			}
		}
	}

	@Test
	public void type4SplitsEachQuadIntoTwoTriangles() {
		BsPrimitive b = new BsPrimitive(4, 0x400, 2);
		GalSDKPrimitive g = new GalSDKPrimitive(4, 0x400, 2);
		BsMatrix bm = new BsMatrix();
		GalSDKMatrix gm = new GalSDKMatrix();
		// 131072 is 2.0 in 16.16, so x and y are doubled and z is left as it is.
		bm.scale(131072, 131072, 65536);
		gm.scale(131072, 131072, 65536);
		bm.translation(5, 6, 0);
		gm.translation(5, 6, 0);
		b.setMatrix(bm);
		g.setMatrix(gm);
		fill(b.getLocalVertex(), b.getTextureCoordArray(), g.getLocalVertex(), g.getTextureCoordArray());
		b.setPosition(100, 200, 0);
		g.setPosition(100, 200, 0);
		b.update();
		g.update();
		// corners LT, RT, RB, LB (0-3) give LT-RT-RB and LT-RB-LB; vertex v is (3v+1, 3v+2),
		// scaled by 2, moved by (5, 6), then by the unscaled position (100, 200)
		int[] corner = {0, 1, 2, 0, 2, 3};
		float[] vec = new float[24], tex = new float[24];
		for (int i = 0; i < 12; i++) {
			// i / 6 picks the quad and corner[i % 6] the corner; for example, i = 8 is quad 1,
			// corner 2, so v = 6, giving (143, 246).
			int v = i / 6 * 4 + corner[i % 6];
			vec[i * 2] = 2 * (3 * v + 1) + 105;
			vec[i * 2 + 1] = 2 * (3 * v + 2) + 206;
			// Texture coordinates are neither scaled nor moved: vertex v keeps (2v+1, 2v+2).
			tex[i * 2] = 2 * v + 1;
			tex[i * 2 + 1] = 2 * v + 2;
		}
		assertArrayEquals(vec, b.getVec2D(), 0);
		assertArrayEquals(vec, g.getVec2D(), 0);
		assertArrayEquals(tex, b.getTex2D(), 0);
		assertArrayEquals(tex, g.getTex2D(), 0);
	}

	@Test
	public void normalsComePerFaceOrPerVertexAndABlendModeReplacesTheLast() {
		// Per face (0x200), two primitives with three values each give 6; per vertex (0x300), two
		// primitives with three corners of three values give 18.
		for (int[] c : new int[][] {{0x200, 6}, {0x300, 18}}) {
			assertEquals(c[1], new BsPrimitive(3, c[0], 2).getNormalArray().length);
			assertEquals(c[1], new GalSDKPrimitive(3, c[0], 2).getNormalArray().length);
		}
		BsPrimitive b = new BsPrimitive(3, 0, 1);
		b.setBlendMode(0x80);
		b.setBlendMode(0x20);
		// Setting 0x20 after 0x80 must leave only 0x20 beside the type 3 in the attribute.
		assertEquals(3 | 0x20, b.getAttribute());
	}

	@Test
	public void type4GivesEachQuadItsColourOnItsSixCorners() {
		BsPrimitive b = new BsPrimitive(4, 0x800, 2);
		GalSDKPrimitive g = new GalSDKPrimitive(4, 0x800, 2);
		fill(b.getColorArray(), g.getColorArray());
		b.update();
		g.update();
		// Each quad's single colour is repeated on all six corners of its two triangles; only
		// these first 12 entries are compared.
		int[] colours = {1, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2};
		assertArrayEquals(colours, Arrays.copyOf(b.getColor2D(), 12));
		assertArrayEquals(colours, Arrays.copyOf(g.getColor2D(), 12));
	}
}
