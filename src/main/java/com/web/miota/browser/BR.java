/*
 * Fixed integer ids for bindable variables; 0 stands for every variable.
 */
package com.web.miota.browser;

public class BR {
  public static final int _all = 0;

  public static final int downloadentity = 1;

  public static final int handlers = 2;

  public static final int viewmodel = 3;
}
