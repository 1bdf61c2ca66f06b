/*
 * Holds the custom permission name used for cloud-to-device messaging.
 */
package com.pelneto.sample;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.englishgrammardaily.permission.C2D_MESSAGE";
  }
}
