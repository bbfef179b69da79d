package in.peldatra.pgdca.Model;

/**
 * An entry of the newcourses node, the element type of the dashboard's Category list. The dashboard
 * reads none of its fields.
 */
public class Category {
}
