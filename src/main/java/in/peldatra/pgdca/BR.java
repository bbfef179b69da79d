/*
 * Defines one static int constant, _all, equal to zero.
 */
package in.peldatra.pgdca;

public class BR {
  public static final int _all = 0;
}
