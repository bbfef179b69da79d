package in.peldatra.pgdca.Model;

/**
 * The element type of the dashboard's second course list. The dashboard reads none of its fields.
 */
public class CategoryTwo {
}
