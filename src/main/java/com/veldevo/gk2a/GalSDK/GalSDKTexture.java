package com.veldevo.gk2a.GalSDK;

/**
 * The texture a GalSDKPrimitive carries. Nothing here reads it yet.
 */
public class GalSDKTexture {
}
