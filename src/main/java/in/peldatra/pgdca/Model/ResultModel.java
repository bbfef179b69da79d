/*
 * Holds the marks for one category as whole numbers, achievedMarks out of totalMarks. Both default
 * to zero, so a category whose marks are never set reads as 0 of 0.
 */
package in.peldatra.pgdca.Model;

/**
 * Marks of one question category in an exam result.
 */
public class ResultModel {

    private String category;
    private int totalMarks;
    private int achievedMarks;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getTotalMarks() {
        return totalMarks;
    }

    public void setTotalMarks(int totalMarks) {
        this.totalMarks = totalMarks;
    }

    public int getAchievedMarks() {
        return achievedMarks;
    }

    public void setAchievedMarks(int achievedMarks) {
        this.achievedMarks = achievedMarks;
    }
}
