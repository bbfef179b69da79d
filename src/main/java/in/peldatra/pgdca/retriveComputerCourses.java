/*
 * Holds one computer course as five string fields with a getter and setter each. It has only the
 * implicit no-argument constructor, so it is filled one field at a time. Nothing checks the
 * values: each field stays null until its setter runs.
 */
package in.peldatra.pgdca;

/**
 * A course row of the computer course list.
 */
public class retriveComputerCourses {

    private String name;
    private String language;
    private String level;
    /**
     * Stored exactly as given; nothing here checks that the id is non-empty or unique.
     */
    private String courseId;
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
