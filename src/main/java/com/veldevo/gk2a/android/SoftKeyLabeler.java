/*
 * Sets soft-key labels and queries or triggers UI changes.
 */
package com.veldevo.gk2a.android;

public interface SoftKeyLabeler
{
public void setSoftLabel(int softKey, String label);
public boolean isChangingUI();
public void changeDocomoUI();
}
