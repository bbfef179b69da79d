/*
 * Declares an empty public class with no fields or methods.
 */
package in.peldatra.pgdca;

public class ttrcreadwritefirebasedata{
}
