/*
 * Holds five integer and flag values that are read from or written to a JSON object under fixed
 * keys, with getters and a few setters. ToJson writes every key, so reading its output back
 * through the JSON constructor restores the same values.
 */
package com.veldevo.gk2a.GalSDK;

import org.json.JSONObject;

public class GalData
{
	private int m_galId;
	private int m_dlClearCnt;
	private int m_index;
    private int m_dlId;
	private boolean m_isHighResolution;

	GalData(int galId, int dlClearCnt, int index, int dlId, boolean isHighResolution)
	{
		m_galId = galId;
		m_dlClearCnt = dlClearCnt;
		m_index = index;
		m_dlId = dlId;
		m_isHighResolution = isHighResolution;
	}

	/**
	 * A missing or null key leaves its field at 0 or false. A value of the wrong type stops
	 * reading at that key, is printed, and leaves the later fields at their defaults.
	 */
	GalData(JSONObject json)
	{
		try
		{
			if (!json.isNull("gal_id"))
				m_galId = json.getInt("gal_id");

			if (!json.isNull("dl_clear_cnt"))
				m_dlClearCnt = json.getInt("dl_clear_cnt");

			if (!json.isNull("index"))
				m_index = json.getInt("index");

			if (!json.isNull("dl_id"))
				m_dlId = json.getInt("dl_id");

			if (!json.isNull("high_resolution_flg"))
				m_isHighResolution = json.getBoolean("high_resolution_flg");
		}
		catch (Exception e)
		{
            e.printStackTrace();
		}
	}

	public JSONObject ToJson()
	{
		JSONObject json = new JSONObject();
		json.put("gal_id", m_galId);
		json.put("dl_clear_cnt", m_dlClearCnt);
		json.put("index", m_index);
		json.put("dl_id", m_dlId);
		json.put("high_resolution_flg", m_isHighResolution);

		return json;
	}

	public int GetGalId()
	{
		return m_galId;
	}

	public void SetDlClearCnt(int value)
	{
		m_dlClearCnt = value;
	}

	public int GetDlClearCnt()
	{
		return m_dlClearCnt;
	}

	public int GetIndex()
	{
		return m_index;
	}

	public void SetIndex(int i)
	{
		m_index = i;
	}

    public int GetDLId(){return m_dlId;}

    public void SetDLId(int id){m_dlId = id;}

	public boolean IsHighResolution()
	{
		return m_isHighResolution;
	}
}
