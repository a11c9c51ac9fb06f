/*
 * Holds one batch of count primitives of a single type. It stores local xyz vertices, world
 * vertices, optional normals, texture coordinates and colors, plus a position, matrix, texture and
 * blend bits. Callers fill the local vertex array and the other arrays returned by the getters,
 * set a position or matrix, then call update. update rebuilds the world vertices and, for types 3
 * and 4, flat float xy, texture and color arrays. getAttribute packs the type and blend bits into
 * one flags value.
 */
package com.veldevo.gk2a.BsSDK;

import java.util.Arrays;

public class BsPrimitive {

	private BsTexture texture;

	private int attribute;

	private BsMatrix mat;

	private int xpos;

	private int ypos;

	private int zpos;

	/**
	 * Local-space coordinates, three ints per vertex, the same length as vec; update only reads
	 * them and writes the results into vec.
	 */
	private int[] lvertex;

	private int num;

	private int type;

	private int param;

	/**
	 * World coordinates rebuilt by update; the getter hands out this array itself, so callers read
	 * and write the same storage.
	 */
	private int[] vec;

	private int[] normal;

	private int[] tex;

	private int[] color;

	private float[] vec2D;// for point & quad sprite

	private float[] tex2D;

	private int[] color2D;

	public BsPrimitive(int type, int param, int count)
	{
		mat = null;
		texture = null;
		attribute = 0;

		num = count;
		this.type = type;
		this.param = param;

		// create vertex array, sized by primitive type
		switch (type)
		{
		case 1:
			vec = new int[count * 3];
			lvertex = new int[count * 3];
			break;

		case 2:
			vec = new int[count * 6];
			lvertex = new int[count * 6];
			break;

		case 3:
			vec = new int[count * 9];
			lvertex = new int[count * 9];
			break;

		case 4:
			vec = new int[count * 12];
			lvertex = new int[count * 12];
			break;

		case 5:
			vec = new int[count * 3];
			lvertex = new int[count * 3];
			break;
		}

		// The field is reset here, so the normal and texture branches below test the argument, not
		// the stored value.
		this.param = 0;

		// create normal array
		if ((param & 0x300) == 0x200) // normal
		{
			// With 0x200 (and not 0x300), triangles and quads get a single xyz normal per primitive.
			// With 0x300 they get one per vertex.
			if (type == 3 || type == 4)
				normal = new int[count * 3];
		} else if ((param & 0x300) == 0x300)
		{
			if (type == 3)
				normal = new int[count * 9];
			else if (type == 4)
				normal = new int[count * 12];
		}

		// Texture coordinates take two ints per vertex: 6 per item for type 3 and 8 for types 4
		// and 5. The color array is only made when the texture bit is clear, with one int per
		// item.
		if ((param & 0x400) == 0x400) // texture
		{
			if (type == 3)
				tex = new int[count * 6];
			else if (type == 4)
				tex = new int[count * 8];
			else if (type == 5)
				tex = new int[count * 8];
		} else if ((param & 0x400) == 0x400)
		{
			this.param |= 0x400;
			color = new int[1];
		} else if ((param & 0x800) == 0x800) // color
			color = new int[count];
	}

	public void setTexture(BsTexture tex) {
		this.texture = tex;
	}

	public BsTexture getTexture() {
		return texture;
	}

	public int[] getVertexArray()
	{
		return vec;
	}

	public int[] getNormalArray()
	{
		return normal;
	}

	public int[] getTextureCoordArray()
	{
		return tex;
	}

	public int[] getColorArray()
	{
		return color;
	}

	/**
	 * The chosen bit is reported through getAttribute together with the type.
	 */
	public void setBlendMode(int mode)
	{
		// Clears the 0x20, 0x40 and 0x80 bits first. A mode other than the three listed therefore
		// leaves those bits off.
		attribute &= ~0xE0;
		switch (mode)
		{
		case 0x20:
			attribute |= 0x20;
			break;
		case 0x40:
			attribute |= 0x40;
			break;
		case 0x80:
			attribute |= 0x80;
			break;
		}
	}

	public void setColorKey(boolean bEnable) {
	}

	public int getNum()
	{
		return num;
	}

	public void setPosition(int x, int y, int z)
	{
		xpos = x;
		ypos = y;
		zpos = z;
	}

	public int getX()
	{
		return xpos;
	}

	public int getY()
	{
		return ypos;
	}

	public int getZ()
	{
		return zpos;
	}

	public int[] getLocalVertex()
	{
		return lvertex;
	}

	public void setMatrix(BsMatrix mat)
	{
		this.mat = mat;
	}

	public BsMatrix getMatrix()
	{
		return mat;
	}

	/**
	 * Must run after the local vertices, position or matrix change, because vec and the 2D arrays
	 * are only rebuilt here. Without a matrix each vertex is local plus position: local (1,2,3) at
	 * position (10,0,5) gives (11,2,8).
	 */
	public void update()
	{
		int[] vertex = getVertexArray();
		int vnum = vertex.length / 3;

		int i;
		if( mat == null )
		{
			for( i = 0; i < vnum; i++ )
			{
				vertex[i * 3 + 0] = xpos + lvertex[i * 3 + 0];
				vertex[i * 3 + 1] = ypos + lvertex[i * 3 + 1];
				vertex[i * 3 + 2] = zpos + lvertex[i * 3 + 2];
			}
		}
		else
		{
			// vertex multiply matrix ( note: vertex = matrix * lvertex(local) )
			mat.transform( vertex, lvertex );

			// add the position offset
			for( i = 0; i < vnum; i++ )
			{
				vertex[i * 3 + 0] += xpos;
				vertex[i * 3 + 1] += ypos;
				vertex[i * 3 + 2] += zpos;
			}
		}
		// Runs last so the 2D arrays are built from the finished world vertices.
		make2DVertices();
	}

	/**
	 * Only types 3 and 4 produce 2D arrays, dropping z and turning ints into floats. Each call
	 * allocates new arrays, so references taken from the 2D getters before an update keep the old
	 * data.
	 */
	private void make2DVertices() {
		int[] vertex = getVertexArray();
		int vnum = vertex.length / 3;
		if (type == 3) {

			vec2D = new float[vnum * 2];
			for (int i = 0; i < vnum; i++) {
				vec2D[i * 2 + 0] = vertex[i * 3 + 0];
				vec2D[i * 2 + 1] = vertex[i * 3 + 1];
			}

			// copy color array
			int[] temp = getColorArray();
			if (temp != null) {
				color2D = new int[temp.length];
				for (int i = 0; i < color2D.length; i++) {
					color2D[i] = temp[i];
				}
			}

			// copy texture coordinate array
			temp = getTextureCoordArray();
			if (temp != null) {
				vnum = temp.length / 2;
				tex2D = new float[vnum * 2];
				for (int i = 0; i < vnum; i++) {
					tex2D[i * 2 + 0] = temp[i * 2 + 0];
					tex2D[i * 2 + 1] = temp[i * 2 + 1];
				}
			}
		} else if (type == 4) {
			// each quad is split into two triangles
			vnum = vertex.length / 3 / 4;
			vec2D = new float[vnum * 12];
			// Quad i's corners start at vertex[i*12], [i*12+3], [i*12+6] and [i*12+9]. The output
			// is triangles (0,1,2) and (0,2,3), six xy pairs per quad, so quad 1 reads vertex 12
			// to 23 and writes vec2D 12 to 23.
			for (int i = 0; i < vnum; i++) {
				vec2D[i * 12 + 0] = vertex[i * 12 + 0]; // 0-1
				vec2D[i * 12 + 1] = vertex[i * 12 + 1];
				vec2D[i * 12 + 2] = vertex[i * 12 + 3]; // 1-2
				vec2D[i * 12 + 3] = vertex[i * 12 + 4];
				vec2D[i * 12 + 4] = vertex[i * 12 + 6]; // 2-3
				vec2D[i * 12 + 5] = vertex[i * 12 + 7];
				vec2D[i * 12 + 6] = vertex[i * 12 + 0]; // 0-2
				vec2D[i * 12 + 7] = vertex[i * 12 + 1];
				vec2D[i * 12 + 8] = vertex[i * 12 + 6]; // 2-4
				vec2D[i * 12 + 9] = vertex[i * 12 + 7];
				vec2D[i * 12 + 10] = vertex[i * 12 + 9]; // 3-4
				vec2D[i * 12 + 11] = vertex[i * 12 + 10];
			}

			int[] temp = getColorArray();
			if (temp != null) {
				color2D = new int[vnum * 12];
				for (int i = 0; i < vnum; i++) {
					// A one-entry color array holds a single color for the whole primitive and is
					// copied to every output vertex; otherwise quad i's color goes to its 6 corners.
					Arrays.fill(color2D, i * 6, i * 6 + 6, (temp.length == 1) ? temp[0] : temp[i]);
				}
			}

			temp = getTextureCoordArray();
			if (temp != null) {
				tex2D = new float[vnum * 12];
				// Texture pairs follow the same corner order, reading 8 ints per quad: the uv of
				// corners 0, 1, 2, then 0, 2, 3.
				for (int i = 0; i < vnum; i++) {
					tex2D[i * 12 + 0] = temp[i * 8 + 0];// 0-1
					tex2D[i * 12 + 1] = temp[i * 8 + 1];
					tex2D[i * 12 + 2] = temp[i * 8 + 2];// 1-2
					tex2D[i * 12 + 3] = temp[i * 8 + 3];
					tex2D[i * 12 + 4] = temp[i * 8 + 4];// 2-3
					tex2D[i * 12 + 5] = temp[i * 8 + 5];
					tex2D[i * 12 + 6] = temp[i * 8 + 0];// 0-2
					tex2D[i * 12 + 7] = temp[i * 8 + 1];
					tex2D[i * 12 + 8] = temp[i * 8 + 4];// 2-4
					tex2D[i * 12 + 9] = temp[i * 8 + 5];

					tex2D[i * 12 + 10] = temp[i * 8 + 6];// 3-4
					tex2D[i * 12 + 11] = temp[i * 8 + 7];
				}
			}
		}
	}

	/**
	 * Type values 1 to 5 fit below 0x20, so they never overlap the blend bits: type 4 with blend
	 * 0x40 gives 0x44.
	 */
	int getAttribute()
	{
		return type | param | attribute;
	}

	public float[] getVec2D() {
		return vec2D;
	}

	public float[] getTex2D() {
		return tex2D;
	}

	public int[] getColor2D() {
		return color2D;
	}

}
