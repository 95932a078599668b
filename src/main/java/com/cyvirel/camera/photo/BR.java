/*
 * Data-binding id holder; its only id, _all, is zero.
 */
package com.cyvirel.camera.photo;

public class BR {
  public static final int _all = 0;
}
