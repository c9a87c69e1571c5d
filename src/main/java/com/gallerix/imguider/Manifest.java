/*
 * Holds one custom permission name string as a compile-time constant.
 */
package com.gallerix.imguider;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.gallerix.imguider.permission.C2D_MESSAGE";
  }
}
