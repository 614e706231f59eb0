/*
 * Holds the app's C2D_MESSAGE permission name as a string constant for code to reference.
 */
package com.allenix.flower;

public final class Manifest
{
 public static final class permission
 {
     public static final String C2D_MESSAGE = "com.allenix.flower.permission.C2D_MESSAGE";
 }
}
